/*
 * Chains the checks for deleting a chamber from DoctorProfile and also finishes a forum post
 * update. Mode 0 takes a first query result for the chamber at position. Any documents stop the
 * delete; an empty result starts a second query with this class in mode 1. Mode 1 applies the same
 * test and, if that result is also empty, commits the prepared batch. Mode 2, from the Forum
 * constructor, refreshes the changed row, restores the scroll state and hands the stored reference
 * and map to CounterUpdateListener.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import app.common.HospitalUtils;
import batch.BatchWriter;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;

public final class FirestoreSuccessListener2 implements OnSuccessListener {
    public final int mode;
    public final Activity activity;
    /**
     * In modes 0 and 1, dialog holds a ProgressDialog and batch holds a BatchWriter. In mode 2
     * they hold a DocumentReference and the pushed map, so each cast must match the mode.
     */
    public final Object dialog;
    public final int position;
    public final Object batch;

    public FirestoreSuccessListener2(DoctorProfile activity, ProgressDialog progressDialog, int position, BatchWriter batchWriter, int code) {
        this.mode = code;
        this.activity = activity;
        this.dialog = progressDialog;
        this.position = position;
        this.batch = batchWriter;
    }

    public FirestoreSuccessListener2(Forum activity, int position, com.google.firebase.firestore.DocumentReference reference, HashMap<String, Object> hashMapPush) {
        this.mode = 2;
        this.activity = activity;
        this.position = position;
        this.dialog = reference;
        this.batch = hashMapPush;
    }

    @Override
    public final void onSuccess(Object object) {
        Object object2;
        BatchWriter batchWriter;
        ProgressDialog progressDialog;
        DoctorProfile activity;
        int code;
        com.google.firebase.firestore.QuerySnapshot snapshot;
        Activity activity2= this.activity;
        switch (mode){
            case 0:
                activity=(DoctorProfile) activity2;

                object2=this.dialog;
                code=this.position;
                snapshot=(com.google.firebase.firestore.QuerySnapshot)object;

                progressDialog=(ProgressDialog)object2;
                batchWriter=(BatchWriter)this.batch;

                int defaultFlag=DoctorProfile.DEFAULT_FLAG;
                boolean empty= snapshot.isEmpty();

                // Any document in the result stops the deletion: the progress dialog closes and
                // showDeleteChamberDialog(code) is shown instead.
                if (!empty){
                    progressDialog.dismiss();
                    activity.showDeleteChamberDialog(code);
                }
                else {
                    final DoctorProfile owner = activity;
                    final ProgressDialog shownDialog = progressDialog;
                    // The chamber id is read again from chamberList at the same position, so the
                    // list must not change between the two queries. The same dialog, position and
                    // batch are passed on to mode 1.
                    activity.firebaseFirestore.b("doctors")
                            .k(activity.doctorId)
                            .d("C")
                            .k(activity.chamberList.get(code).id)
                            .d("e")
                            .c()
                            .addOnSuccessListener(new FirestoreSuccessListener2(activity, progressDialog, code,batchWriter, 1))
                            .addOnFailureListener(e -> {
                                // If the second query fails, the progress dialog closes and a
                                // toast reports that the delete failed.
                                shownDialog.dismiss();
                                HospitalUtils.showShortToast(owner.activity, "Delete failed");
                            });
                }
                break;
            case 1:
                activity=(DoctorProfile) activity2;

                object2=this.dialog;
                code=this.position;
                snapshot=(com.google.firebase.firestore.QuerySnapshot)object;

                ProgressDialog progressDialog1 =(ProgressDialog)object2;
                batchWriter=(BatchWriter)this.batch;

                int defaultFlag1=DoctorProfile.DEFAULT_FLAG;
                boolean empty1= snapshot.isEmpty();

                if (!empty1){
                    progressDialog1.dismiss();
                    activity.showDeleteChamberDialog(code);
                }
                else {
                    // The batch prepared before mode 0 ran is committed only here, after both
                    // queries came back empty: zero documents in the first and zero in the second.
                    Task task=batchWriter.commit();
                    SuccessDispatcher dispatcher=new SuccessDispatcher(activity,progressDialog1,code,0);
                    Task successTask=task.addOnSuccessListener(dispatcher);
                    DoctorProfileFailureListener failureListener=new DoctorProfileFailureListener(activity,1);
                    // The failure listener is attached to the task that addOnSuccessListener
                    // returns. Play Services returns the same task, so both listeners observe the
                    // commit.
                    successTask.addOnFailureListener(failureListener);
                }
                break;
            default:
                Void voidVar = (Void)object;

                Forum forum2 = (Forum)activity2;
                com.google.firebase.firestore.DocumentReference reference = (com.google.firebase.firestore.DocumentReference)this.dialog;
                Map<String,Object> map2 =(Map) this.batch;

                int n2 = this.position;

                // The row at n2 is redrawn only when its note is non-null. n2 must still be a
                // valid index into forum2.list.
                if (forum2.list.get(n2).note != null){
                    forum2.adapter.notifyItemChanged(n2);
                }
                if (forum2.forumRecyclerView.getLayoutManager() != null) {
                    // Restoring savedListState puts back the scroll position saved on the Forum.
                    // This step is skipped when no layout manager is set.
                    forum2.forumRecyclerView.getLayoutManager().onRestoreInstanceState(forum2.savedListState);
                }
                reference.g().addOnSuccessListener(new CounterUpdateListener(reference,map2,0));
        }
    }
}
