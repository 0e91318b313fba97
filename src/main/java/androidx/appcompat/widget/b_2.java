/*
 * Static pass-throughs to ShortcutManager that check pin support, build a result intent and
 * request a pinned shortcut; each needs API 26.
 */
package androidx.appcompat.widget;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

/**
 * Pinned-shortcut calls (API 26) that HospitalUtils makes through one place.
 */
public final class b_2 {

    private b_2() {
    }

    public static boolean y(ShortcutManager manager) {
        return manager.isRequestPinShortcutSupported();
    }

    public static Intent f(ShortcutManager manager, ShortcutInfo shortcut) {
        return manager.createShortcutResultIntent(shortcut);
    }

    /**
     * True only means the request was sent. The user still confirms the pin, and callback is sent
     * once the shortcut is added.
     */
    public static boolean s(ShortcutManager manager, ShortcutInfo shortcut, IntentSender callback) {
        return manager.requestPinShortcut(shortcut, callback);
    }
}
