// Stand-in for the Credentials API's AuthCredentialsOptions (R8 name) and its Builder (a_2).
package c5;

import java.util.UUID;

public class c_2 extends a5.a_2.a_3 {
    public final Boolean forceEnableSaveDialog;

    public c_2(a_2 builder) {
        super(UUID.randomUUID().toString());
        forceEnableSaveDialog = builder.a;
    }

    public static class a_2 {
        public Boolean a = Boolean.FALSE;
    }
}
