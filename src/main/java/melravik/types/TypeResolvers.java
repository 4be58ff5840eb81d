/*
 * Holds resolver bases that share AbstractTypeResolver's serviceTypes map; MapBackedResolver
 * answers from that map and leaves the fallback to subclasses.
 */
package melravik.types;

import java.lang.reflect.Type;
import java.util.Map;

final class TypeResolvers {

    private TypeResolvers() {
    }

    /**
     * Looks the domain up in the map; a domain with no entry (or a null domain) gets the default
     * type.
     */
    abstract static class MapBackedResolver extends AbstractTypeResolver {

        MapBackedResolver(Map<String, Type> serviceTypes) {
            super(serviceTypes);
        }

        @Override
        protected Type lookupType(String domain, Type defaultType) {
            Type type = serviceTypes.get(domain);
            // A domain that maps to null also falls back.
            return type == null ? defaultType : type;
        }
    }
}
