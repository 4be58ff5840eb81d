/*
 * Supplies the TypeLookup that picks a parse type for each NLU domain: create(map) wraps the
 * domain-to-type map in a map-backed resolver whose fallback is NluTypes.nluType.
 */
package melravik.types;

import java.lang.reflect.Type;
import java.util.Map;

import melravik.TypeLookup;

public final class DefaultNluTypeLookupFactory implements TypeLookup.TypeLookupFactory {

    public static DefaultNluTypeLookupFactory create() {
        return new DefaultNluTypeLookupFactory();
    }

    /**
     * Private, so instances come only from the static create().
     */
    private DefaultNluTypeLookupFactory() {
    }

    @Override
    public TypeLookup create(Map<String, Type> serviceTypes) {
        return new DefaultNluTypeResolver(serviceTypes);
    }

    /**
     * Falls back to NLU<NullIntent, NullResult> for a domain the map does not name.
     */
    static final class DefaultNluTypeResolver extends TypeResolvers.MapBackedResolver {

        DefaultNluTypeResolver(Map<String, Type> serviceTypes) {
            super(serviceTypes);
        }

        @Override
        protected Type defaultType() {
            return NluTypes.nluType;
        }
    }
}
