// Stand-in for Google Sign-In's GoogleSignInClient (R8 name): builds the sign-in intent; the
// account comes back only in the result intent that the run or test returns.
package g5;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;

public class a_2 {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public final Activity activity;
    public final GoogleSignInOptions options;

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** getSignInIntent. */
    public Intent getSignInIntent() {
        ArrayList<String> scopes = new ArrayList<>();
        for (com.google.android.gms.common.api.Scope scope : options.b) {
            scopes.add(scope.getScopeUri());
        }
        return new Intent(ACTION_SIGN_IN).setPackage(activity.getPackageName())
                .putStringArrayListExtra("scopes", scopes).putExtra("serverClientId", options.i);
    }
}
