// Stand-in for a Firebase components' key/value holder.
package values;

public class ValueHolder {
    private final Object key;
    private final Object value;

    public ValueHolder(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
