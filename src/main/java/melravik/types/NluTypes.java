/*
 * Holds the NLU type with NullIntent and NullResult arguments, captured by an anonymous TypeToken
 * subclass for Gson.
 */
package melravik.types;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import melravik.scheme.Intent;
import melravik.scheme.NLU;
import melravik.scheme.Result;

final class NluTypes {

    static final Type nluType = new TypeToken<NLU<Intent.NullIntent, Result.NullResult>>() {
    }.getType();

}
