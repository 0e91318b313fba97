/*
 * Shows a user's call, message and profile-visit history in one RecyclerView with three tabs.
 * onCreate reads the user's id, name, key, email and flags from shared preferences. It then either
 * opens the tab named by the launching intent or shows the profile-visit tab, filled from a
 * locally serialized list. The calls and messages tabs attach a HistoryLoadListener to a database
 * registration keyed by the saved email, or by an admin's search text, replacing any earlier
 * listener; onDestroy detaches the last one. Scrolling to the bottom raises pageSize and posts
 * delayed work, and static adapter callbacks are set to objects built with this activity.
 */
package org.telnovel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.media.c_2;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.q0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.work.CallbackHub;

import adapters.CancelClickListener;

import app.dispatch3.ResultDispatcher;

import database.DataHelper;
import database.ListenerRegistration;

import validation.AmountValidator;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.telnovel.R;
import org.telnovel.modelClass.HistoryModel;

import app.listeners.ConfirmDialogListener;
import app.listeners.HistoryLoadListener;
import app.listeners.NotifyDoctorListener;

import app.ui.textinput.ClickHandler;

public class HistoryActivity extends AppCompatActivity {
    /**
     * Set together with historyListener in subscribeToHistory; the pair is kept so the same
     * listener can be detached from the same registration later, both on resubscribe and in
     * onDestroy.
     */
    public ListenerRegistration historyRegistration;
    public TextView callsTab, messagesTab, profileVisitsTab;
    public ProgressDialog profileDialog;
    public ProgressBar loadingBar;
    public EditText searchField;
    public String savedEmail, myKey, myId, searchText, myName, verificationStatus;
    public HistoryLoadListener historyListener;
    public Parcelable listState;
    /**
     * pageSize caps how many stored entries loadLocalHistory copies into fullHistory; it starts at
     * 25, and the scroll listener raises it to the current item count plus 10. The other three are
     * scratch values refreshed on every scroll event.
     */
    public int pageSize = 25, totalItemCount, firstVisibleItem, visibleItemCount;
    /**
     * Exactly one of the three showing flags is true after any tab switch. hasShownNotifyHint
     * lives only as long as this activity instance, so the calls-tab hint appears again after the
     * activity is recreated.
     */
    public boolean showingCalls, showingMessages, showingProfileVisits, hasShownNotifyHint;
    /**
     * fullHistory is the list handed to the adapters; loadLocalHistory clears and refills it in
     * place, so every adapter built over it sees the new entries.
     */
    public ArrayList<HistoryModel> fullHistory, callsList, messagesList, profileVisitsList;
    public DataHelper dataHelper;
    public LinearLayoutManager layoutManager;
    public CancelClickListener historyAdapter;
    /**
     * Set on a drag and cleared when a page load is triggered. Scroll events not started by a
     * drag, such as a restored position, never trigger a load, and each drag triggers at most one.
     */
    public boolean userScrolling;
    //==================================================================<====initialization
    public HistoryActivity hostActivity;
    public RecyclerView historyList; //<======Recycler view to show history

    public static final int defaultMode = 0;

    @Override//<================================Loading activity for first time
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

//instances
        hostActivity = this;
        dataHelper = DataHelper.getInstance();

        //top tabs
        callsTab = findViewById(R.id.calls);
        messagesTab = findViewById(R.id.messages);
        profileVisitsTab = findViewById(R.id.profile_visits);

        loadingBar = findViewById(R.id.progressBar);
        searchField = findViewById(R.id.admin);//to search history for admin

        fullHistory = new ArrayList<>();
        callsList = new ArrayList<>();
        messagesList = new ArrayList<>();
        profileVisitsList = new ArrayList<>();

        // The adapter is built over fullHistory before anything fills it; loadLocalHistory later
        // fills the same list and swaps in a new adapter.
        historyAdapter = new CancelClickListener(1, hostActivity, fullHistory);
        layoutManager = new LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.VERTICAL, false);
        historyList = findViewById(R.id.recyclerView);
        historyList.setLayoutManager(layoutManager);
        historyList.setAdapter(historyAdapter);

        //SHARED PREFERENCE
        //*****************************************************************************************MY_ID
        SharedPreferences myPref = getSharedPreferences("my_ID", MODE_PRIVATE);
        // Each value is stored in a preferences file with the same name as its key. Absent values
        // stay null, except the admin flag, which defaults to "N".
        myId = myPref.getString("my_ID", null);

        //*****************************************************************************************HISTORY_EMAIL
        SharedPreferences historyEmailPref = getSharedPreferences("e", MODE_PRIVATE);
        savedEmail = historyEmailPref.getString("e", null);

        //*****************************************************************************************MY_NAME
        SharedPreferences nameRef = getSharedPreferences("MY_NAME", MODE_PRIVATE);
        myName = nameRef.getString("MY_NAME", null);

        //*****************************************************************************************KEY
        SharedPreferences pref = getSharedPreferences("i", MODE_PRIVATE);
        myKey = pref.getString("i", null);

        //*****************************************************************************************VERIFICATION
        SharedPreferences verificationRef = getSharedPreferences("verification_status", MODE_PRIVATE);
        verificationStatus = verificationRef.getString("verification_status", null);

        //*****************************************************************************************ADMINS
        SharedPreferences adminRef = getSharedPreferences("admins", MODE_PRIVATE);
        String amAdmin = adminRef.getString("admins", "N");
        //admins get the search field
        if (amAdmin.equals("Y")) searchField.setVisibility(View.VISIBLE);

        //****************************************************************************************TAB FROM INTENT
        //open the tab requested by the launching intent
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Any value other than "M_Pt" opens the calls tab.
            if (bundle.getString("history_tab").equals("M_Pt")) {
                showMessagesTab();
            } else showCallsTab();
        }


        else {
            // Without extras, the profile-visits tab is highlighted and filled from the local file
            // instead of a live subscription.
            callsTab.setTextColor(Color.parseColor("#939393"));
            messagesTab.setTextColor(Color.parseColor("#939393"));
            profileVisitsTab.setTextColor(Color.parseColor("#1287DF"));

            callsTab.setBackgroundResource(R.drawable.inactive_history_tab);
            messagesTab.setBackgroundResource(R.drawable.inactive_history_tab);
            profileVisitsTab.setBackgroundResource(R.drawable.active_history_tab);

            showingCalls = false;
            showingMessages = false;
            showingProfileVisits = true;
            loadLocalHistory();
        }

        //*************************CLICK EVENT ******************************
        messagesTab.setOnClickListener(v -> showMessagesTab());//show messages
        callsTab.setOnClickListener(v -> showCallsTab());//show calls
        profileVisitsTab.setOnClickListener(new ClickHandler(this, 4));

        //adapter callbacks
        CancelClickListener.onHistoryActionListener = new ResultDispatcher(this, 12);
        // These adapter listeners are static fields of CancelClickListener, so each newly created
        // HistoryActivity replaces the objects set by the previous one.
        CancelClickListener.onNotifyDoctorClickListener = new q0_2(this, 24);
        CancelClickListener.onImageClickListener = new CallbackHub(19);

        //recycler view scrolling
        historyList.addOnScrollListener(new ReloadCallback() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    userScrolling = true;
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The child count is stored in firstVisibleItem and the first visible position in
                // visibleItemCount; their sum equals the item count when the last item is on
                // screen. Example: 25 items, 8 children attached and first visible position 17
                // give 8 + 17 = 25, so the bottom is reached.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();//get total number of items
                visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItem + visibleItemCount == totalItemCount) {

                    if (userScrolling) {
                        userScrolling = false;
                        loadingBar.setVisibility(View.VISIBLE);
                        // The delayed work is posted first and pageSize is raised right after on
                        // the main thread. By the time the work runs one second later, pageSize
                        // already holds the new value, e.g. 25 items give 35.
                        new Handler(Looper.getMainLooper()).postDelayed(new h_2(this, 22), 1000);
                        pageSize = totalItemCount + 10;
                    }
                }

                //---------------------------------------for Loading bar--------------------------------------
                else {{
                    // Any scroll that does not end at the bottom hides the loading bar again.
                    loadingBar.setVisibility(View.INVISIBLE);
                }}
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the listener attached in subscribeToHistory. Both fields stay null if no
        // subscription was ever made, as when savedEmail was null.
        if (historyRegistration != null && historyListener != null)
            historyRegistration.removeListener(historyListener);
    }

    //byDefault
    public final void loadLocalHistory() {

        // Cleared before reading, so a failed read leaves the list empty rather than holding old
        // entries.
        fullHistory.clear();
        // The scroll position is saved before the adapter is replaced, so the view can be put back
        // at the same position after setAdapter.
        if (historyList.getLayoutManager() != null)
            listState = historyList.getLayoutManager().onSaveInstanceState();
        historyAdapter = new CancelClickListener(2, hostActivity, fullHistory);

        try {
            FileInputStream fileIn = openFileInput("doctors");
            ObjectInputStream in = new ObjectInputStream(fileIn);
            // The file holds one serialized ArrayList of HistoryModel; a missing file or any other
            // content throws and lands in the catch block.
            ArrayList<HistoryModel> tempOfflineHistoryList = (ArrayList<HistoryModel>) in.readObject();
            // Sorting with HistoryModel.FACTORY and then reversing gives that comparator's
            // descending order, so the first pageSize entries are the ones it ranks last.
            Collections.sort(tempOfflineHistoryList, HistoryModel.FACTORY);
            Collections.reverse(tempOfflineHistoryList);


            // Copies at most pageSize entries: 40 stored with pageSize 25 gives 25, and 10 stored
            // gives all 10.
            int i = Math.min(tempOfflineHistoryList.size(), pageSize);
            for (int x = 0; x < i; x++) {
                fullHistory.add(tempOfflineHistoryList.get(x));
            }

            historyAdapter.notifyDataSetChanged();
            historyList.setAdapter(historyAdapter);
            in.close();
            fileIn.close();
            loadingBar.setVisibility(View.INVISIBLE);
            if (historyList.getLayoutManager() != null)
                historyList.getLayoutManager().onRestoreInstanceState(listState);
        } catch (Exception e) {
            // A failure only hides the loading bar; fullHistory stays empty and the view keeps the
            // adapter it had before this call.
            e.printStackTrace();
            loadingBar.setVisibility(View.INVISIBLE);
        }
    }





    public final void showCallsTab() {
        //---------------------------for verified users-----------------------------------------------
        if (verificationStatus != null && verificationStatus.equals("Y")) {
            // Inside the verified-only branch, where the stored status is exactly "Y", the hint
            // dialog is shown once per activity instance.
            if (hasShownNotifyHint == false) {
                new AlertDialog.Builder(hostActivity).
                        setMessage("Click on the missed call names to notify that you are ready to receive " +
                                "calls").setPositiveButton("OK", (dialog, which) -> {
                                }
                        ).show();
                hasShownNotifyHint = true;
            }
        }

        showingCalls = true;
        showingMessages = false;
        showingProfileVisits = false;


        callsTab.setTextColor(Color.parseColor("#1287DF"));
        messagesTab.setTextColor(Color.parseColor("#939393"));
        profileVisitsTab.setTextColor(Color.parseColor("#939393"));

        callsTab.setBackgroundResource(R.drawable.active_history_tab);
        messagesTab.setBackgroundResource(R.drawable.inactive_history_tab);
        profileVisitsTab.setBackgroundResource(R.drawable.inactive_history_tab);

        //when search item is not empty
        if ((searchField.getText() != null) && (AmountValidator.textLength(searchField) != 0)) {
            // A non-empty search field, made visible only for admins in onCreate, replaces
            // savedEmail. The subscription below then follows the searched account, and the
            // replacement persists for later tab switches.
            savedEmail = searchField.getText().toString();
            searchText = savedEmail;
        }
        subscribeToHistory();
    }

    //For messages tab
    public final void showMessagesTab() {
        historyAdapter = new CancelClickListener(0, hostActivity, callsList);
        showingCalls = false;
        showingMessages = true;
        showingProfileVisits = false;

        messagesTab.setTextColor(Color.parseColor("#1287DF"));
        callsTab.setTextColor(Color.parseColor("#939393"));
        profileVisitsTab.setTextColor(Color.parseColor("#939393"));

        messagesTab.setBackgroundResource(R.drawable.active_history_tab);
        callsTab.setBackgroundResource(R.drawable.inactive_history_tab);
        profileVisitsTab.setBackgroundResource(R.drawable.inactive_history_tab);

        historyAdapter = new CancelClickListener(0, hostActivity, fullHistory);
        historyAdapter.notifyDataSetChanged();

        if ((searchField.getText()) != null && AmountValidator.textLength(searchField) != 0) {
            savedEmail = searchField.getText().toString();
            searchText = savedEmail;
        }
        subscribeToHistory();
    }

    //===========> Subscribes to the history stored under the saved email
    public final void subscribeToHistory() {

        // The HISTORY preferences are handed to each new listener.
        final SharedPreferences historyPref = getSharedPreferences("HISTORY", MODE_PRIVATE);

        if (savedEmail != null) {
            // Any earlier listener is removed before these fields are overwritten, so onDestroy
            // removes the only one still attached.
            if (historyRegistration != null && historyListener != null)
                historyRegistration.removeListener(historyListener);
            historyListener = new HistoryLoadListener(hostActivity, historyPref);
            // The registration is the child named by savedEmail under the reference c_2.i returns
            // for dataHelper with "i" and "C". A changed savedEmail therefore moves the
            // subscription to another child.
            historyRegistration = c_2.i(dataHelper, "i", "C").child(savedEmail);
            historyRegistration.addListener(historyListener);
        } else {
            // With no saved or searched email there is nothing to subscribe to, so only the
            // loading bar is hidden.
            loadingBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * targetToken fills the prompt text and doctorName fills the notification message. The
     * message, doctorToken and callerToken go to NotifyDoctorListener, while Cancel hands position
     * to ConfirmDialogListener.
     */
    public final void showNotifyDialog(final String targetToken, final String doctorToken, final String doctorName, final String callerToken, final int position) {
        String title = "Let " + targetToken + " know you are ready to receive call again";
        String message = doctorName + " is waiting for your call. Click this notification to call again";

        new AlertDialog.Builder(hostActivity)
                .setMessage(title)
                .setPositiveButton("Notify",
                        new NotifyDoctorListener(this, doctorToken, message, callerToken))
                .setNeutralButton("Cancel",
                        new ConfirmDialogListener(this, position, 0))
                .show();
    }

    public final void openDoctorProfile(int position) {
        // Indexes messagesList, so position must be valid for that list. Only entries whose seen
        // flag is exactly "Y" open a profile; any other value, including null, does nothing.
        String seen = messagesList.get(position).seen;
        if ((seen != null) && seen.equals("Y")) {
            // The dialog is indeterminate and cancelable, and it is passed to openProfile together
            // with this activity.
            profileDialog = ProgressDialog.show(hostActivity, "", "Getting profile...", true, true);
            new MainActivity().openProfile("doctors", messagesList.get(position).uid, hostActivity, profileDialog);
        }
    }


    /** The list's scroll listener; the next page is loaded through outer (h_2 kind 22). */
    public class ReloadCallback extends RecyclerView.OnScrollListener {
        /**
         * Captured when the listener is created, giving code that receives the listener a path
         * back to the activity.
         */
        public final HistoryActivity outer = HistoryActivity.this;
    }
}
