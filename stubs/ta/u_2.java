// Stand-in for Firebase Cloud Messaging's RemoteMessage (R8 name): keeps the data map handed in.
package ta;

import java.util.Map;

public class u_2 {
    private final Map<String, String> data;

    public u_2(Map<String, String> data) {
        this.data = data;
    }

    /** getData. */
    public Map<String, String> O0() {
        return data;
    }
}
