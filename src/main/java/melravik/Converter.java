/*
 * Converts F to T; its nested factory builds a String-keyed converter from a TypeLookup.
 */
package melravik;

public interface Converter<F,T> {

    T convert(F from);

    interface ConverterFactory {
        Converter<String, ?> create(TypeLookup typeLookup);
    }

}
