/*
 * Opens a small edit dialog on the wallet screen, reusing one layout with discard and update
 * buttons and an input field. Mode 0 lets any user edit walletName in a field that starts filled
 * with it, and hands the entry to MultiActionClickListener mode 3. Any other mode is for super
 * admins only: it edits myId and hands it to DialogClickListener5 mode 1. Discard is wired to
 * DismissDialogClickListener or DismissDialogListener. Each update listener gets the dialog along
 * with the field.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.telnovel.R;
import org.telnovel.bkash.MyWallet;

import app.listeners.DialogClickListener5;
import app.listeners.DismissDialogClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.MultiActionClickListener;

public final class EditInputClickListener implements View.OnClickListener {
    public final int mode;
    public final MyWallet wallet;

    public EditInputClickListener(MyWallet myWallet, int i) {
        this.mode = i;
        this.wallet = myWallet;
    }

    @Override
    public final void onClick(View view) {
        MyWallet myWallet = this.wallet;
        switch (this.mode) {
            case 0:
                // A new dialog and view are built on every click, and nothing is kept between
                // clicks.
                AlertDialog create = new AlertDialog.Builder(myWallet.wallet).create();
                View inflate = myWallet.getLayoutInflater().inflate(R.layout.edit_post_reply_layout, (ViewGroup) null);
                TextView textView = (TextView) inflate.findViewById(R.id.discard);
                TextView textView2 = (TextView) inflate.findViewById(R.id.update);
                final EditText editText = (EditText) inflate.findViewById(R.id.input);
                editText.setText(myWallet.walletName);
                // Input type 2 is InputType.TYPE_CLASS_NUMBER, so the keyboard offers digits.
                editText.setInputType(2);
                textView.setOnClickListener(new DismissDialogClickListener(create, 9));
                textView2.setOnClickListener(new MultiActionClickListener(myWallet, editText, create, 3));
                create.setView(null);
                create.setView(inflate);
                create.show();
                return;
            default:
                // Users who are not super admins get no dialog and no feedback in this mode.
                String str = myWallet.superAdminFlag;
                if (str != null && str.equals("Y")) {
                    AlertDialog dialog2 = new AlertDialog.Builder(myWallet.wallet).create();
                    View inflate2 = myWallet.getLayoutInflater().inflate(R.layout.edit_post_reply_layout, (ViewGroup) null);
                    TextView textView3 = (TextView) inflate2.findViewById(R.id.discard);
                    TextView textView4 = (TextView) inflate2.findViewById(R.id.update);
                    final EditText editText2 = (EditText) inflate2.findViewById(R.id.input);
                    // The field starts with the current myId so the admin edits it in place.
                    editText2.setText(myWallet.myId);
                    editText2.setInputType(32);
                    textView3.setOnClickListener(new DismissDialogListener(dialog2, 2));
                    textView4.setOnClickListener(new DialogClickListener5(myWallet, editText2, dialog2, 1));
                    dialog2.setView(null);
                    dialog2.setView(inflate2);
                    dialog2.show();
                    return;
                }
                return;
        }
    }
}
