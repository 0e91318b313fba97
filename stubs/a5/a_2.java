// Stand-in for the Credentials API's Auth class (R8 name); a_3 = its AuthCredentialsOptions base.
package a5;

public class a_2 {
    public static class a_3 {
        /** The log session id. */
        public final String b;

        public a_3(String logSessionId) {
            b = logSessionId;
        }
    }
}
