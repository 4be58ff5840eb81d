/*
 * Holds the Gson type for Mixture with NullIntent and NullResult, keeping both generic arguments
 * for deserialization.
 */
package melravik.types;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import melravik.scheme.Intent;
import melravik.scheme.Mixture;
import melravik.scheme.Result;

final class MixtureTypes {

    static final Type mixtureType = new TypeToken<Mixture<Intent.NullIntent, Result.NullResult>>() {
    }.getType();

}
