/*
 * Failure handler for tasks tied to the NID scan screen: mode 0 swallows the failure, and any
 * other mode prints the stack trace.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import org.telnovel.activity.ScanNid;

public final class NidScanFailureListener implements OnFailureListener {
    public final int mode;

    public NidScanFailureListener(int mode) {
        this.mode = mode;
    }

    private void ignoreFailure(Exception e) {
        // Only a constant is read, so a mode-0 failure leaves no trace.
        int value = ScanNid.DEFAULT_FLAG;
    }

    private void printFailure(Exception e) {
        e.printStackTrace();
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode) {
            case 0:
                ignoreFailure(e);
                break;
            default:
                printFailure(e);
                break;
        }
    }
}
