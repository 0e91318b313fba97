/*
 * Listener for the realtime call and message history, rebuilding the main screen's history state
 * each time it loads. It walks every entry and records whether any has status "N" (a pending
 * message, keeping that entry's name and image). It updates lastFilter from entries in the "m" tab
 * and collects "R" entries as HistoryModel rows. It then decides between follow-up and new
 * activity, configures a dialog and the new-message badge, and shows the dialog at most once until
 * wasSearching is reset. lastFilter, callSeen and wasSearching live on MainActivity and carry over
 * between loads.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Collections;

import app.realtime.MessageData;
import app.realtime.MessageListener;
import org.telnovel.R;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.MainActivity;
import org.telnovel.modelClass.HistoryModel;
import history.HistoryDecoder;
import history.HistoryEntry;

public final class MainActivityHistoryListener implements MessageListener {

    public final MainActivity activity;

    @Override
    public final void onHistoryLoaded(MessageData historyData) {

        // Both lists are rebuilt from scratch on every load, and the intent is created fresh each
        // time as well.
        activity.filterItems.clear();
        activity.historyItems.clear();
        Intent intent = new Intent(activity.context, HistoryActivity.class);

        boolean isMessage;
        String findValue, findName, callStatus;
        isMessage = false;
        findValue = null;
        findName = null;
        callStatus = null;

        MessageData historyRecord;

        for (HistoryEntry calls : historyData.entries) {

            // Each entry is wrapped as a MessageData at its child reference, with its node decoded
            // through HistoryDecoder.
            historyRecord = new MessageData(historyData.reference.child(calls.key.name),
                    HistoryDecoder.decode(calls.node));

            activity.filterItems.add(String.valueOf(historyRecord.getValue()));

            //Call status field
            callStatus = historyRecord.child("s").getValue(String.class);
            String tab = historyRecord.child("c").getValue(String.class);
            // When several entries have status "N", the last one in iteration order supplies the
            // name and image shown.
            if (callStatus != null && callStatus.equals("N")) {

                activity.wasSearching = false;
                isMessage = true;
                //Finds name
                findName = historyRecord.child("n").getValue(String.class);
                //Finds name image
                findValue = historyRecord.child("i").getValue(String.class);

            }

            if(tab!=null&&tab.equals("m")){
                // lastFilter is taken from every "m" entry, even those that are not "R", so the
                // last "m" entry wins. It is not reset when no "m" entry exists. Long.parseLong
                // below throws if h is null or not numeric.
                activity.lastFilter= historyRecord.child("h").getValue(String.class);
                String obj=historyRecord.child("o").getValue(String.class);
                if (obj!=null&&obj.equals("R")){

                    HistoryModel m= new HistoryModel(historyRecord.child("n").getValue(String.class),historyRecord.child("i").getValue(String.class), Long.parseLong(activity.lastFilter),historyRecord.child("c").getValue(String.class),historyRecord.child("o").getValue(String.class),historyRecord.child("f").getValue(String.class));
                    activity.historyItems.add(m);
                }
            }

        }

        String isFollowUp;
        // "Y" when there is no last entry or it matches the one already seen
        if (activity.lastFilter == null || activity.callSeen != null && activity.callSeen.equals(activity.lastFilter)) {
            isFollowUp = "Y";
        } else {
            isFollowUp = "N";
            activity.wasSearching = false;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(activity.context).create();
        // Dialog layout
        @SuppressLint("InflateParams") View inflatedView = activity.getLayoutInflater().inflate(R.layout.layout_missed_call_message, null);

        TextView nameTextMissedCall = inflatedView.findViewById(R.id.user_name_missed_call);
        TextView nameTextMessage = inflatedView.findViewById(R.id.user_name_message);
        TextView show = inflatedView.findViewById(R.id.show);
        ImageView profileMissedCall = inflatedView.findViewById(R.id.profile_missed);
        ImageView profileMessage = inflatedView.findViewById(R.id.profile_message);

        RelativeLayout messageLayout = inflatedView.findViewById(R.id.message_layout);
        RelativeLayout missedCallLayout = inflatedView.findViewById(R.id.missed_layout);

        // The badge stays hidden only when there is nothing new and no pending message.
        if (isFollowUp.equals("Y") && !isMessage) {

            activity.newMessageText.setVisibility(View.INVISIBLE);

        } else {

            activity.newMessageText.setVisibility(View.VISIBLE);

        }

        // With new activity and a pending message, both layouts are shown and the intent opens tab
        // "m". With new activity alone, only the missed-call layout is shown, also on tab "m".
        // With a pending message alone, only the message layout is shown, on tab "M_Pt". With
        // neither, both layouts keep their inflated visibility and no tab extra is set.
        if (isFollowUp.equals("N") && isMessage) {

            intent.putExtra("history_tab", "m");
            messageLayout.setVisibility(View.VISIBLE);
            missedCallLayout.setVisibility(View.VISIBLE);

        }

        if (isFollowUp.equals("N") && !isMessage) {

            messageLayout.setVisibility(View.GONE);
            missedCallLayout.setVisibility(View.VISIBLE);
            intent.putExtra("history_tab", "m");

        }

        if (isMessage && isFollowUp.equals("Y")) {

            messageLayout.setVisibility(View.VISIBLE);
            missedCallLayout.setVisibility(View.GONE);
            intent.putExtra("history_tab", "M_Pt");

        }

        // DialogClickListener receives the dialog and the intent as configured so far; the extras
        // set above are already in place.
        show.setOnClickListener(new DialogClickListener(this, alertDialog, intent));

        //Setting image and name
        nameTextMessage.setText(findName);

        // Shows the latest entry of the history list
        if (!activity.historyItems.isEmpty()) {
            // The list is sorted by HistoryModel.FACTORY and then reversed, so index 0 is the last
            // item in that order. Only that item's name and image fill the missed-call view.
            Collections.sort(activity.historyItems, HistoryModel.FACTORY);
            Collections.reverse(activity.historyItems);
            String imageMissed = activity.historyItems.get(0).image;
            String nameMissed = activity.historyItems.get(0).name;
            nameTextMissedCall.setText(nameMissed);

            Glide.with(activity.context.getApplicationContext())
                    .load(imageMissed).into(profileMissedCall);
        }

        // findValue may be null when no entry had status "N"; it is still passed to Glide.
        Glide.with(activity.context.getApplicationContext())
                .load(findValue).into(profileMessage);
        alertDialog.setView(inflatedView);

        // wasSearching is set even when the activity is finishing and the dialog is skipped, so
        // that dialog is not retried on the next load.
        if (!activity.wasSearching && (isFollowUp.equals("N") || isMessage)) {

            if (!activity.isFinishing()) {

                alertDialog.show();

            }

            activity.wasSearching = true;

        }

        // This runs last and overrides the badge choice above, hiding it whenever the history had
        // no entries.
        if (activity.filterItems.size() == 0) {

            activity.newMessageText.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public final void onHistoryEmpty() {

    }

    public MainActivityHistoryListener(MainActivity activity) {

        this.activity = activity;

    }

}
