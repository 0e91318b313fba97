// Stand-in for Google Sign-In's GoogleSignInOptions, with the R8 field names the app reads.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GoogleSignInOptions {
    /** Scopes: email, openid, games_lite, games. */
    public static final Scope q_2 = new Scope("email");
    public static final Scope r = new Scope("openid");
    public static final Scope s = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope t = new Scope("https://www.googleapis.com/auth/games");
    /** DEFAULT_SIGN_IN: the user's id and basic profile. */
    public static final GoogleSignInOptions p = new GoogleSignInOptions(3,
            new ArrayList<>(Arrays.asList(r, new Scope("profile"))), null, false, false, false, null, null, new HashMap<>(), null);

    public final int a;
    public final ArrayList<Scope> b;
    public final Account c;
    public final boolean d;
    public final boolean e;
    public final boolean g;
    public final String i;
    public final String m;
    public final ArrayList<Object> n;
    public final String o;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, HashMap<Integer, Object> extensions, String logSessionId) {
        a = version;
        b = scopes;
        c = account;
        d = idTokenRequested;
        e = serverAuthCodeRequested;
        g = forceCodeForRefreshToken;
        i = serverClientId;
        m = hostedDomain;
        n = new ArrayList<>(extensions.values());
        o = logSessionId;
    }

    /** The extensions list as a map keyed by position. */
    public static HashMap<Integer, Object> P0(List<Object> extensions) {
        // Keys by list position; Google Sign-In keys each extension by its own type.
        HashMap<Integer, Object> map = new HashMap<>();
        if (extensions != null) {
            for (int k = 0; k < extensions.size(); k++) {
                map.put(k, extensions.get(k));
            }
        }
        return map;
    }
}
