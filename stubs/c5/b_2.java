// Stand-in for the Credentials API's CredentialsClient (R8 name).
package c5;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApi;

public class b_2 extends GoogleApi<a5.a_2.a_3> {
    public b_2(Activity activity, c_2 options) {
        super(activity, options);
    }
}
