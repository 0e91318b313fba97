// Stand-in for Firebase components internal OptionalProvider, named only by merged library branches of app/callbacks/TokenProviderBridge.
package components;

import inject.DeferredValue;

public class OptionalValue<T> extends DeferredValue<T> {
}
