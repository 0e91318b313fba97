/*
 * Sets up a notification list screen. onCreate binds the views, creates empty items, ids and names
 * lists, and reads the "usage" extra. onResume reads the stored id, uid and name. Only when usage
 * is "N" does it title the screen, build a NotificationAdapter over items, set the adapter's
 * static listener, and pass a SnapshotResultHandler to a call chain on db built from
 * "commonProfile", myId and "N". For any other usage, or when there are no extras, the views stay
 * as onCreate left them. Because this work sits in onResume, it runs again each time the activity
 * returns to the foreground.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.ResultDispatcher;
import app.listeners.SnapshotResultHandler;
import app.session.ItemData;

import adapters.NotificationAdapter;

import utils.ActivityUtils;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

import org.telnovel.R;

public class NotificationActivity extends Activity {

    public Button createShortcut;
    public TextView chamberChooser;
    public RecyclerView chamberList;
    public TextView title;

    public Parcelable listState;

    /**
     * Passed as the mode argument to getSharedPreferences, where 0 is the private mode.
     */
    public static final int UNSET = 0;
    public String usage;
    public String myId;

    public String uid;
    public String myName;
    public FirebaseFirestore db;
    public ArrayList<ItemData> items;
    public NotificationAdapter adapter;
    public ArrayList<String> names;
    public ArrayList<String> ids;
    public NotificationActivity self;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chamber_list);
        self = this;
        ActivityUtils.init(this);
        db = FirebaseFirestore.d();
        items = new ArrayList<>();
        ids = new ArrayList<>();
        names = new ArrayList<>();
        chamberChooser = findViewById(R.id.chamber_chooser);
        // Starts disabled, and nothing in this class enables it again.
        chamberChooser.setEnabled(false);
        createShortcut = findViewById(R.id.create_shortcut);
        chamberList = findViewById(R.id.chamber_list);
        title = findViewById(R.id.title);
        chamberList.setLayoutManager(new LinearLayoutManager(chamberList.getContext(), 1, false));
        progressBar = findViewById(R.id.progress_bar);
        // Without extras, usage stays null, and onResume then skips all list setup.
        if (getIntent().getExtras() != null) {
            usage = getIntent().getExtras().getString("usage");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each read falls back to null when its preference file has no such key, so myId can be
        // null when it reaches the query chain below.
        myId = getSharedPreferences("my_ID", UNSET).getString("my_ID", null);
        uid = getSharedPreferences("U", UNSET).getString("U", null);
        myName = getSharedPreferences("MY_NAME", UNSET).getString("MY_NAME", null);

        if (usage != null) {
            if (usage.equals("N")) {
                title.setText(getString(R.string.notification));

                adapter = new NotificationAdapter(self, items);
                // The listener is static, so this assignment replaces the one used by every
                // NotificationAdapter, including adapters built on earlier resumes.
                NotificationAdapter.listener = new ResultDispatcher(this, 14);

                db.b("commonProfile").k(myId).d("N")
                        .a(self, new SnapshotResultHandler(this, 6));

                chamberChooser.setVisibility(View.INVISIBLE);
                createShortcut.setVisibility(View.INVISIBLE);

            }
        }
    }
}
