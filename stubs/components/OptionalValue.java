// Stand-in for Firebase components' OptionalProvider: a Deferred whose value may be set later.
package components;

import inject.DeferredValue;
import inject.ValueProvider;

public class OptionalValue<T> extends DeferredValue<T> implements ValueProvider {
    private volatile T value;

    @Override
    public T get() {
        return value;
    }

    public void set(T newValue) {
        value = newValue;
        provide(this);
    }
}
