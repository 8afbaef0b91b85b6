// Stand-in for Answers' event base: an event's custom attributes, keys and text cut to 100 characters.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class EventBase<T> {
    final Validator validator = new Validator();
    final Map<String, Object> customAttributes = new HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public T putAttribute(String key, Object value) {
        // No attribute count cap; Answers allows twenty.
        customAttributes.put(validator.limitStringLength(key),
                value instanceof String ? validator.limitStringLength((String) value) : value);
        return (T) this;
    }

    static class Validator {
        String limitStringLength(String value) {
            return value.length() > 100 ? value.substring(0, 100) : value;
        }
    }
}
