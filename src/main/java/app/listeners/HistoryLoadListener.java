/*
 * Rebuilds the history screen each time a snapshot is delivered to a. It saves the list's scroll
 * state, empties the four lists on HistoryActivity, refills them from the snapshot's entries,
 * sorts each list, attaches an adapter for the visible tab and restores the scroll state. Entries
 * with a t value feed fullHistory and profileVisitsList, and entries with an h value feed
 * callsList and messagesList, so one entry can feed all four. Status checks along the way tint
 * tabs red and store the entry's t or h value in the preferences as CHAT_SEEN or CALL_SEEN.
 */
package app.listeners;

import android.graphics.Color;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Collections;

import org.telnovel.activity.HistoryActivity;
import org.telnovel.modelClass.HistoryModel;
import adapters.CancelClickListener;

public final class HistoryLoadListener implements f9.r_2 {
    public final HistoryActivity activity;
    public final SharedPreferences preferences;

    public HistoryLoadListener(HistoryActivity historyActivity, SharedPreferences sharedPreferences) {
        this.activity = historyActivity;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void a(f9.b_2 snapshot) {
        // Scroll state is captured before the lists are cleared and notified, which would
        // otherwise reset the position; it is put back at the end.
        if (this.activity.historyList.getLayoutManager() != null) {
            this.activity.listState = this.activity.historyList.getLayoutManager().onSaveInstanceState();
        }
        // Clearing and notifying before refilling keeps rows from an earlier snapshot out of the
        // lists, so a repeated delivery does not duplicate rows.
        this.activity.fullHistory.clear();
        this.activity.callsList.clear();
        this.activity.messagesList.clear();
        this.activity.profileVisitsList.clear();
        this.activity.historyAdapter.notifyDataSetChanged();
        this.activity.loadingBar.setVisibility(View.INVISIBLE);
        // When snapshot.a.a is empty nothing is added, but the sort and adapter steps below still
        // run on the empty lists.
        if (!snapshot.a.a.isEmpty()) {
            for (final q9.e_2 historyEntry : snapshot.a) {
                final f9.b_2 messageData = new f9.b_2(snapshot.b.e(historyEntry.a.a), q9.c_2.b(historyEntry.b));
                final String chatTime = messageData.a("t").c(String.class);
                // An entry counts as a chat only when t is present; t must parse as a long, and if
                // it does not, Long.parseLong throws outside the try below.
                if (chatTime != null) {
                    final HistoryModel historyModel = new HistoryModel(messageData.a("n").c(String.class), messageData.a("i").c(String.class), Long.parseLong(chatTime), messageData.a("s").c(String.class), messageData.a("U").c(String.class), messageData.b());
                    final String chatStatus = messageData.a("s").c(String.class);
                    if (chatStatus != null && chatStatus.equals("N")) {
                        // When several entries have status "N",
                        // the last one iterated decides CHAT_SEEN.
                        this.activity.messagesTab.setTextColor(Color.RED);
                        this.preferences.edit().putString("CHAT_SEEN", messageData.a("t").c(String.class)).apply();
                    }
                    this.activity.fullHistory.add(historyModel);
                    // The profile-visit copy keeps the same name, image, time and U value but
                    // takes its status from V instead of s.
                    this.activity.profileVisitsList.add(new HistoryModel(messageData.a("n").c(String.class), messageData.a("i").c(String.class), Long.parseLong(chatTime), messageData.a("V").c(String.class), messageData.a("U").c(String.class), messageData.b()));
                }
                final String callTime = messageData.a("h").c(String.class);
                // Call data is checked independently of t, so an entry carrying both t and h lands
                // in all four lists.
                if (callTime != null) {
                    final HistoryModel callModel = new HistoryModel(messageData.a("n").c(String.class), messageData.a("i").c(String.class), Long.parseLong(callTime), messageData.a("c").c(String.class), messageData.a("o").c(String.class), messageData.a("f").c(String.class));
                    final String callType = messageData.a("c").c(String.class);
                    // A call type of "m" tints the calls tab red and stores this entry's h value
                    // as CALL_SEEN; as with chats, the last such entry iterated wins.
                    if (callType != null && callType.equals("m")) {
                        this.activity.callsTab.setTextColor(Color.RED);
                        this.preferences.edit().putString("CALL_SEEN", messageData.a("h").c(String.class)).apply();
                    }
                    this.activity.callsList.add(callModel);
                    this.activity.messagesList.add(new HistoryModel(messageData.a("n").c(String.class), messageData.a("i").c(String.class), Long.parseLong(callTime), messageData.a("V").c(String.class), messageData.a("U").c(String.class), messageData.b()));
                }
            }
        }
        try {
            if (!this.activity.fullHistory.isEmpty()) {
                // Sorting with HistoryModel.FACTORY and then reversing leaves each list in the
                // opposite of the comparator's order; empty lists skip both steps.
                Collections.sort(this.activity.fullHistory, HistoryModel.FACTORY);
                Collections.reverse(this.activity.fullHistory);
            }
            if (!this.activity.callsList.isEmpty()) {
                Collections.sort(this.activity.callsList, HistoryModel.FACTORY);
                Collections.reverse(this.activity.callsList);
            }
            if (!this.activity.messagesList.isEmpty()) {
                Collections.sort(this.activity.messagesList, HistoryModel.FACTORY);
                Collections.reverse(this.activity.messagesList);
            }
            if (!this.activity.profileVisitsList.isEmpty()) {
                Collections.sort(this.activity.profileVisitsList, HistoryModel.FACTORY);
                Collections.reverse(this.activity.profileVisitsList);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Only the calls tab or the chat tab gets a fresh adapter; when neither flag is set, the
        // previous adapter stays attached and is not notified again after the refill.
        if (this.activity.showingCalls) {
            this.activity.historyAdapter = new CancelClickListener(1, this.activity.hostActivity, this.activity.callsList);
            this.activity.historyList.setAdapter(this.activity.historyAdapter);
            this.activity.historyAdapter.notifyDataSetChanged();
        }
        else if (this.activity.showingMessages) {
            this.activity.historyAdapter = new CancelClickListener(0, this.activity.hostActivity, this.activity.fullHistory);
            this.activity.historyList.setAdapter(this.activity.historyAdapter);
            this.activity.historyAdapter.notifyDataSetChanged();
        }
        if (this.activity.historyList.getLayoutManager() != null) {
            this.activity.historyList.getLayoutManager().onRestoreInstanceState(this.activity.listState);
        }
    }

    /**
     * No action is taken for this callback.
     */
    @Override
    public final void b() {
    }
}
