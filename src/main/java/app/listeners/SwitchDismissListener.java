/*
 * Turns the given switch off when the dialog is dismissed, however it closes; both mode branches
 * do the same thing.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Switch;

public final class SwitchDismissListener implements DialogInterface.OnDismissListener
{
    public final int mode;
    public final Switch switchView;

    public SwitchDismissListener(Switch switchView, int mode)
    {
        this.mode = mode;
        this.switchView = switchView;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        switch (mode)
        {
            case 0:
                switchView.setChecked(false);
                break;
            default:
                switchView.setChecked(false);
                break;
        }
    }
}
