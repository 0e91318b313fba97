// Stand-in for Firebase Realtime Database internal token-change listener bridge, named only by merged library branches of app/callbacks/TokenProviderBridge.
package bridges;

import com.google.firebase.database.core.p_2;

import events.EventTarget;
import inject.DeferredValue;
import inject.ValueProvider;

public final class TokenListenerBridge implements DeferredValue.ReadyHandler {
    public final EventTarget executor;
    public final p_2.b_2 listener;

    public TokenListenerBridge(EventTarget executor, p_2.b_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onAnalyticsAvailable(ValueProvider provider) {
    }
}
