/*
 * Shows admins a live list of promotion requests. A Firestore query over the promote collection
 * feeds FirestoreResultHandler, and the CancelClickListener adapter draws the rows from
 * historyList. onCreate also stores three callback objects in static fields of the adapter class,
 * so every adapter instance shares them, and the two dispatchers hold this activity.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import app.compat.CallbackDispatcher;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.modelClass.HistoryModel;

import app.listeners.FirestoreResultHandler;
import app.listeners.VolleyResponseListener;

import adapters.CancelClickListener;

import app.dispatch3.ResultDispatcher;

public class PromoteAdmin extends Activity {

    public RecyclerView recyclerView;
    public TextView totalRequestView;
    /**
     * Starts empty and is passed to the adapter in onCreate.
     */
    public ArrayList<HistoryModel> historyList;
    public CancelClickListener adapter;

    public ProgressBar progressBar;
    public FirebaseFirestore firestore;

    public String pendingFilter;

    public static final int ZERO = 0;
    public PromoteAdmin activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_admin);

        activity = PromoteAdmin.this;

        firestore = FirebaseFirestore.getInstance();

        recyclerView = findViewById(R.id.recyclerView);

        progressBar = findViewById(R.id.progress_bar);

        totalRequestView = findViewById(R.id.total_request);

        historyList = new ArrayList<>();

        adapter = new CancelClickListener(ZERO, activity, historyList);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The query is registered with this activity, so the listener is dropped when the activity
        // stops. Its results go to FirestoreResultHandler with mode 9.
        Query docRef = firestore.
                collection("promote").
                j("N", "S");
        docRef.addSnapshotListener(activity, new FirestoreResultHandler(this, 9));

        // Set listeners shared by the adapter
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(activity, 17);
        // Because these fields are static, assigning here replaces the dispatcher for every
        // CancelClickListener, not just this adapter. Opening this screen again overwrites it with
        // the new activity.
        CancelClickListener.callbackDispatcher = callbackDispatcher;

        ResultDispatcher resultDispatcher = new ResultDispatcher(activity, 15);
        CancelClickListener.resultDispatcher = resultDispatcher;

        // Built with mode 0 and no activity reference, unlike the two dispatchers above.
        VolleyResponseListener volleyListener = new VolleyResponseListener(ZERO);
        CancelClickListener.volleyListener = volleyListener;
    }

    @Override
    public final void onResume() {
        // Does nothing beyond the base call. The snapshot listener set in onCreate keeps the list
        // current while the activity is started.
        super.onResume();
    }

}
