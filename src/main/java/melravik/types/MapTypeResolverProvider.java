/*
 * Builds, from a map of service names to Types, a resolver that extends
 * TypeResolvers.MapBackedResolver and supplies the Mixture type of MixtureTypes as its default
 * Type; the map goes straight to the base constructor.
 */
package melravik.types;

import java.lang.reflect.Type;
import java.util.Map;

import melravik.TypeLookup;

public final class MapTypeResolverProvider implements TypeLookup.TypeLookupFactory {

    public static MapTypeResolverProvider create() {
        return new MapTypeResolverProvider();
    }

    private MapTypeResolverProvider() {
    }

    @Override
    public TypeLookup create(Map<String, Type> serviceTypes) {
        return new DefaultMixtureTypeResolver(serviceTypes);
    }

    static final class DefaultMixtureTypeResolver extends TypeResolvers.MapBackedResolver {

        DefaultMixtureTypeResolver(Map<String, Type> serviceTypes) {
            super(serviceTypes);
        }

        @Override
        protected Type defaultType() {
            return MixtureTypes.mixtureType;
        }
    }
}
