/*
 * Handles button clicks in three kinds of dialogs, chosen by mode. Mode 0 submits a chamber name
 * typed into an EditText, mode 1 asks before deleting a diagnostic test, and any other mode closes
 * the dialog and starts a copy of a stored Intent. The context, extra and dialog fields hold
 * different types per mode and are cast inside onClick, so the constructor arguments must match
 * the mode.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.telnovel.activity.AddChamber;
import org.telnovel.activity.DiagnosticTestList;
import validation.AmountValidator;

public final class DialogClickListener implements View.OnClickListener {
    public final Object context,extra;
    public final AlertDialog dialog;
    public final int mode;

    /**
     * Always sets mode 2, which is handled by the default branch, and stores the intent as extra.
     */
    public DialogClickListener(MainActivityHistoryListener context, AlertDialog dialog, Intent intent) {
        this.mode=2;
        this.context = context;
        this.dialog = dialog;
        this.extra = intent;
    }

    public DialogClickListener(Activity context, Object extra, AlertDialog dialog,final int mode) {
        this.mode=mode;
        this.context = context;
        this.extra = extra;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        switch (mode)
        {
            case 0: AddChamber context=(AddChamber)this.context;EditText nameEditText=(EditText) this.extra;
                Dialog dialog=this.dialog;
                // An empty name leaves the dialog open and starts nothing. A non-empty name shows
                // a cancelable "Getting profile..." progress dialog, hands it to checkProfile,
                // then dismisses this dialog.
                if (nameEditText.getText() != null && AmountValidator.textLength(nameEditText) != 0) {
                    context.checkProfile(true, nameEditText.getText().toString(), ProgressDialog.show(context.chamberActivity, "", "Getting profile...", true, true));
                    dialog.dismiss();
                }break;
            case 1:
                DiagnosticTestList context1=(DiagnosticTestList)this.context;
                String test_title=(String)extra;
                AlertDialog alertDialog=(AlertDialog)this.dialog;
                // The original dialog is passed on to the Delete handler rather than dismissed
                // here; No gets an ActivityClickDispatcher with code 12.
                new AlertDialog.Builder(context1.activity).setMessage("Delete " + test_title + " from entry?").setPositiveButton("Delete", new DialogClickHandler2(2,context1,test_title,alertDialog)).setNegativeButton("No",new ActivityClickDispatcher(12)).show();
                break;
            default:MainActivityHistoryListener context2=(MainActivityHistoryListener)this.context;
                Dialog dialog2=this.dialog;Intent intent=(Intent)extra;
                dialog2.dismiss();
                context2.activity.startActivity(new Intent(intent));
                break;
        }
    }
}
