// Stand-in for Firebase datatransport internal event encoder holder (misnamed by the renamer), named only by merged library branches of app/work/CallbackHub.
package dialogs;

import streamencoding.StreamEncoder;

public final class DismissDialogListener {
    private DismissDialogListener() {
    }

    public static final StreamEncoder encoder = new StreamEncoder();
}
