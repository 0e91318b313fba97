// Stand-in for Google Sign-In's GoogleSignInResult (R8 name).
package g5;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class b_2 {
    public final Status a;
    public final GoogleSignInAccount b;

    public b_2(GoogleSignInAccount account, Status status) {
        a = status;
        b = account;
    }
}
