/*
 * Handles clicks on the AddOnlineChamber screen, with kind choosing the action. Kind 0 opens the
 * time picker for timeFromView. Any other kind shows a cancelable progress dialog and starts a
 * Firestore request built from "wallet" and myId, handing the dialog to a FirestoreSuccessListener
 * of kind 1.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import app.common.HospitalUtils;

import org.telnovel.R;
import org.telnovel.activity.AddOnlineChamber;

public final class AddOnlineChamberClickListener implements View.OnClickListener {
   public final int kind;
   public final AddOnlineChamber myAc;

   public AddOnlineChamberClickListener(AddOnlineChamber activity, int kind) {
      this.kind = kind;
      this.myAc = activity;
   }

   @Override
   public final void onClick(View v) {
      switch (this.kind) {
            case 0: {
               myAc.showTimePicker(myAc.timeFromView);
            }
            break;

            default: {
               // The offline snackbar only warns: the request below starts whether or not the
               // network is up.
               if (!HospitalUtils.isNetworkConnected(myAc.activity))
                  HospitalUtils.showOfflineSnackbar(myAc.activity, myAc.findViewById(R.id.scroll_view));

               final Dialog dialog = ProgressDialog.show(myAc.activity, "", "Checking Clinicly wallet...", true, true);
               dialog.show();

               myAc.firestore.b("wallet").k(myAc.myId).g().addOnSuccessListener(new FirestoreSuccessListener(1, myAc, dialog));
               myAc.locationData.put("Pr", "b");
            }
      }
   }
}
