/*
 * Shows the stored user's forum notifications in a list and keeps the list in step with live
 * updates. onCreate reads myId and, only when one exists, builds the reference from
 * "commonProfile", myId and "FN" and registers a SnapshotCallback in mode 2, scoped to this
 * activity. The listening flag tracks that registration: onStop clears it, and onResume registers
 * the same callback again once it is clear. Item taps and deletions go to listener objects built
 * from this activity.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.q0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;

import session.NotificationItem;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

import org.telnovel.R;

import app.listeners.SnapshotCallback;

import adapters.NotificationAdapter;

import app.compat.CallbackDispatcher;

public class ForumNotification extends Activity {
    public FirebaseFirestore firebaseFirestore;
    public RecyclerView notificationList;
    public ArrayList<NotificationItem> list;
    public ArrayList<String> ids;
    public ArrayList<String> keys;
    public String myId;
    public NotificationAdapter adapter;
    public ForumNotification mActivity;
    public static final int initialCode = 0;
    public Parcelable savedListState;
    public CollectionReference documentReference;
    public SnapshotCallback snapshotListener;
    /**
     * True while the activity-scoped listener is registered; it is already true after onCreate, so
     * the first onResume does not register a second copy.
     */
    private boolean listening;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_notification);
        mActivity=this;
        firebaseFirestore = FirebaseFirestore.d();
        list=new ArrayList<>();
        ids=new ArrayList<>();
        keys=new ArrayList<>();
        notificationList = findViewById(R.id.notification_recyclerView);
        notificationList.setLayoutManager(new LinearLayoutManager(notificationList.getContext(), 1, false));
        adapter = new NotificationAdapter(mActivity, list);
        SharedPreferences idPref = getSharedPreferences("my_ID", MODE_PRIVATE);
        myId = idPref.getString("my_ID", null);
        // The lookup, callback and registration happen only when myId is stored. Otherwise they stay null.
        if(myId!=null){
             documentReference = firebaseFirestore.b("commonProfile").k(myId)
                .d("FN");
             snapshotListener = new SnapshotCallback(this, 2);
             documentReference.addSnapshotListener(mActivity,snapshotListener);
             listening = true;
        }
        adapter.clickListener = new q0_2(this,23);
        adapter.deleteListener = new CallbackDispatcher(this,12);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This registers again only after the activity-bound registration was removed at stop.
        if(documentReference!=null && !listening){
            documentReference.addSnapshotListener(mActivity,snapshotListener);
            listening = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Firestore detaches activity-scoped snapshot listeners when the activity stops, so the
        // flag is cleared here to let onResume attach the listener again.
        listening = false;
    }
}
