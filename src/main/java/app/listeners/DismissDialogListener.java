/*
 * Closes the given AlertDialog on click. Every kind value, including an unexpected one, takes the
 * same dismiss path, so kind does not change the result.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener{
	public final android.app.AlertDialog dialog;
	@Override
	public final void onClick(View v){
		switch(kind){
		case 0:
			dialog.dismiss();
			break;
		case 1:
			dialog.dismiss();
			break;
		default:
			dialog.dismiss();
			break;
		}
	}

	public final int kind;
	public DismissDialogListener(android.app.AlertDialog dialog, int kind){
		this.kind = kind;
		this.dialog = dialog;
	}

}
