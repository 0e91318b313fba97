/*
 * Forms a two-step success chain for a verification submission. After an upload succeeds, branch 0
 * asks the certificate storage reference for the download URL and registers a new instance with
 * branch 1 to receive it. Branch 1 stores that URL and a marker in the screen's userData. It then
 * commits one batch that updates the user's doctors document and sets the verify document. Success
 * and failure are reported through SuccessDispatcher branch 4 and BmdcFailureListener branch 1.
 */
package app.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;

import org.telnovel.activity.BMDCVerificationSubmit;
import app.callbacks.SuccessDispatcher;
import batch.BatchWriter;

public final class BmdcSubmitListener implements OnSuccessListener {

    public final int branch;
    public final BMDCVerificationSubmit submitScreen;

    public BmdcSubmitListener(BMDCVerificationSubmit bs, int branch) {

        this.branch = branch;
        submitScreen = bs;
    }

    @Override
    public final void onSuccess(Object o) {

        switch (branch) {


            case 0:

                // The new listener with branch 1 handles the URL result, so the batch write below
                // runs only after the URL arrives.
                submitScreen.certificateUploader.child(submitScreen.myId).getDownloadUrl().addOnSuccessListener(new BmdcSubmitListener(submitScreen, 1));


                break;

            default:

                // In the default branch the result is expected to be the Uri from getDownloadUrl.
                // Any other type fails this cast.
                Uri uri = (Uri) o;

                submitScreen.userData.put("i", uri.toString());
                submitScreen.userData.put("R", "N");


                BatchWriter batch = submitScreen.firestore.batch();


                DocumentReference doct = submitScreen.firestore.collection("doctors").document(submitScreen.myId);
                DocumentReference verified = submitScreen.firestore.collection("verify").document(submitScreen.myId);

                HashMap td_ = new HashMap();
                td_.put("V", "S");
                batch.update(doct, td_);

                // The update and the set are sent in the same commit, so both success and failure
                // listeners see the outcome of the pair.
                batch.set(verified, submitScreen.userData);


                batch.commit().addOnSuccessListener(new SuccessDispatcher(submitScreen, 4)).addOnFailureListener(new BmdcFailureListener(submitScreen, 1));


        }


    }
}
