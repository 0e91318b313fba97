// Stand-in for the Maps SDK's IUiSettingsDelegate (R8 name): the map's UI flags, kept as data.
package g6;

public class e_2 {
    public boolean myLocationButtonEnabled;

    /** setMyLocationButtonEnabled(true). */
    public void p0() throws android.os.RemoteException {
        // Only stores the flag, with no argument, whereas the Maps SDK setter takes a value and
        // shows or hides the button.
        myLocationButtonEnabled = true;
    }
}
