/*
 * Opens the edit dialog for one diagnostic test when run, passing its position, its name and the
 * progress dialog to showEditTestDialog.
 */
package app.listeners;

import android.app.ProgressDialog;

import java.util.ArrayList;

import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.modelClass.UserDataModel;

public final class DiagnosticTestRunnable implements Runnable
{
    public final DiagnosticTestList list;
    public final int position;
    public final ArrayList<UserDataModel> items;
    public final ProgressDialog progressDialog;

    public DiagnosticTestRunnable(DiagnosticTestList list, int position,
                                  ArrayList<UserDataModel> items, ProgressDialog progressDialog)
    {
        this.list = list;
        this.position = position;
        this.items = items;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run()
    {
        // The item is looked up only when run, so the list must still hold an entry at position by
        // then, or get throws IndexOutOfBoundsException.
        list.showEditTestDialog(position, items.get(position).getName(),
                progressDialog, true, items, null);
    }
}
