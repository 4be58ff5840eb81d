/*
 * Resolves a domain key to a Type; its factory wraps a domain table.
 */
package melravik;

import java.lang.reflect.Type;
import java.util.Map;

public interface TypeLookup {

    Type find(String key);

    interface TypeLookupFactory {
        TypeLookup create(Map<String, Type> typeMap);
    }

}
