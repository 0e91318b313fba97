/*
 * Bridges a deferred auth token provider to the Firebase database core interface p_2. b answers a
 * token request: with a cached provider it requests a token, and success goes through
 * SuccessDispatcher kind 0 and failure through FailureDispatcher kind 0 to the same callback. With
 * no provider cached, b passes null to the callback's a. The method a registers a
 * TokenListenerBridge, pairing both listeners, on the deferred provider.
 */
package app.callbacks;

import androidx.fragment.app.q0_2;

import authinterop.TokenProvider;
import bridges.TokenListenerBridge;

import com.google.firebase.database.core.p_2;

import components.OptionalValue;

import events.EventTarget;

import inject.DeferredValue;

import java.util.concurrent.atomic.AtomicReference;

public final class TokenProviderBridge implements p_2 {
    public final DeferredValue<TokenProvider> tokenProvider;
    /**
     * Starts empty, and while it stays empty b reports null to the callback instead of requesting
     * a token.
     */
    public final AtomicReference<TokenProvider> cachedToken;

    public TokenProviderBridge(DeferredValue<TokenProvider> initialProvider) {
        this.tokenProvider = initialProvider;
        this.cachedToken = new AtomicReference<>();
        ((OptionalValue) initialProvider).whenAvailable(new q0_2(this, 14));
    }

    @Override
    public final void b(boolean forceRefresh, com.google.firebase.database.core.a_2 firebaseCallback) {
        TokenProvider provider = this.cachedToken.get();
        if (provider != null) {
            provider.getToken(forceRefresh)
                .addOnSuccessListener(new SuccessDispatcher(firebaseCallback, 0))
                .addOnFailureListener(new FailureDispatcher(firebaseCallback, 0));
        } else {
            firebaseCallback.a(null);
        }
    }

    @Override
    public final void a(EventTarget authtokenlistener, p_2.b_2 firebaseTokenListener) {
        DeferredValue<TokenProvider> provider = this.tokenProvider;
        TokenListenerBridge bridgedListener = new TokenListenerBridge(authtokenlistener, firebaseTokenListener);
        ((OptionalValue) provider).whenAvailable(bridgedListener);
    }
}
