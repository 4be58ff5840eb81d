/*
 * Base for type lookups: find first asks the subclass for a default Type and throws
 * NullPointerException if it is null, then delegates to lookupType with that default; the
 * constructor likewise rejects a null map.
 */
package melravik.types;

import java.lang.reflect.Type;
import java.util.Map;

import melravik.TypeLookup;

abstract class AbstractTypeResolver implements TypeLookup {

    final Map<String, Type> serviceTypes;

    AbstractTypeResolver(Map<String, Type> serviceTypes) {
        if (serviceTypes == null) {
            throw new NullPointerException("serviceTypes");
        }
        this.serviceTypes = serviceTypes;
    }

    @Override
    public final Type find(String domain) {
        Type defaultType = defaultType();
        if (defaultType == null) {
            throw new NullPointerException("default type");
        }
        return lookupType(domain, defaultType);
    }

    protected abstract Type defaultType();

    protected abstract Type lookupType(String domain, Type defaultType);
}
