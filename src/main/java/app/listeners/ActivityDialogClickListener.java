/*
 * Handles a dialog button press according to the mode fixed at construction: mode 4 and any value
 * outside 0 to 4 cancel the dialog, while modes 0 to 3 return without touching it.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * Chosen at construction and never changed; the button id passed to onClick plays no part.
     */
    public final int mode;

    public ActivityDialogClickListener(int mode)
    {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        switch (mode)
        {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                dialog.cancel();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
