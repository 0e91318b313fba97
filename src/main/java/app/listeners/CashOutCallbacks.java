/*
 * Bundles three unrelated callbacks in one class, and each one casts the four Object fields
 * differently. The single-int onItemClick reacts to a year pick on the gazette screen. The
 * two-argument onItemClick opens a doctor or ICU profile from the main screen, and onResponse
 * handles a cash-out reply in the chat screen. An instance must therefore be built with objects
 * that match the callback it will serve, or a ClassCastException follows.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.GazetteActivity;
import org.telnovel.activity.ICUProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.modelClass.UserDataModel;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.AppointmentAdapter2;
import adapters.ArchiveAdapter;
import app.common.HospitalUtils;
import app.session.MapMarker;

public final class CashOutCallbacks
        implements
        com.android.volley.Response.Listener,
        ArchiveAdapter.OnItemClickListener,
        AppointmentAdapter2.ItemClickListener
{
    // The meaning of these fields depends on which callback the instance serves
    public final Activity context;
    public final Object data, extra, label;

    public CashOutCallbacks(Activity context, Object data, Object extra, Object label)
    {
        this.context = context;
        this.data = data;
        this.extra = extra;
        this.label = label;
    }

    @Override
    public void onItemClick(int position)
    {
        // Here context is the gazette screen, data the year items, extra their adapter, and label
        // the activity passed on to the loaders.
        GazetteActivity gazetteActivity = (GazetteActivity) context;
        ArrayList<UserDataModel> yearItems = (ArrayList<UserDataModel>) data;
        ArchiveAdapter yearAdapter = (ArchiveAdapter) extra;
        Activity activity = (Activity) label;

        gazetteActivity.progressBar.setVisibility(View.VISIBLE);
        // The chosen item's image value becomes the new URL, so it must be read before yearItems
        // is cleared two lines later.
        gazetteActivity.url = yearItems.get(position).getImage();
        gazetteActivity.results.clear();
        yearItems.clear();
        yearAdapter.notifyDataSetChanged();
        gazetteActivity.resultAdapter.notifyDataSetChanged();
        gazetteActivity.reloadResults(activity, gazetteActivity.progressBar,
                gazetteActivity.resultList, gazetteActivity.results, gazetteActivity.resultAdapter);
        gazetteActivity.years.clear();
        // Reloads the years off the main thread; each click creates a new single-thread executor
        // for this one task.
        Executors.newSingleThreadExecutor().execute(new PageLoadRunnable(gazetteActivity, activity,
                gazetteActivity.years, gazetteActivity.yearList, gazetteActivity.yearAdapter,
                gazetteActivity.progressBar, 0));
    }

    @Override
    public void onItemClick(int i, RelativeLayout categoryItem)
    {
        MainActivity mainActivity = (MainActivity) context;
        String tag = (String) label;
        ArrayList<UserDataModel> search_items = (ArrayList<UserDataModel>) data;
        ArrayList<MapMarker> hospitals = (ArrayList<MapMarker>) extra;
        // Tags other than "doctors" and "ICU" do nothing; the doctor id or the hospital snippet at
        // the clicked index goes out as an intent extra.
        if(tag.equals("doctors"))
        {
            String doctor = search_items.get(i).getId();
            mainActivity.startActivity(new Intent(mainActivity.context,
                    DoctorProfile.class).putExtra("doctors_ID", doctor));
        }
        else if(tag.equals("ICU"))
            mainActivity.startActivity(new Intent(mainActivity.context, ICUProfile.class).putExtra("ICU", hospitals.get(i).snippet));
    }

    @Override
    public void onResponse(Object response)
    {
        ChatBox chatBox = (ChatBox) context;
        android.app.AlertDialog confirmCashOutDialog = (android.app.AlertDialog) data;
        CircularProgressButton doCashOutButton = (CircularProgressButton) extra;
        String accountId = (String) label;

        JSONObject response1 = (JSONObject) response;
        try
        {
            // status and amount stay null when the reply omits them or holds JSON null, and are
            // passed on as null.
            String status = null;
            if(!response1.isNull("status")) status = response1.getString("status");
            String amount = null;
            if(!response1.isNull("amount")) amount = response1.getString("amount");
            if(!response1.isNull("code"))
            {
                String code = response1.getString("code");
                // Code "1001" closes the dialog, records the amount through
                // updateTransactionHistory and saves the transaction with the account id and
                // status.
                if(code.equals("1001"))
                {
                    confirmCashOutDialog.dismiss();
                    chatBox.updateTransactionHistory(amount, confirmCashOutDialog, doCashOutButton);
                    HospitalUtils.saveTransaction(chatBox.context, chatBox.myId, accountId, status);
                }
                else
                {
                    // Any other code puts the status text on screen and lets the dialog be
                    // cancelled again.
                    doCashOutButton.b();
                    chatBox.success_message.setText(status);
                    confirmCashOutDialog.setCancelable(true);
                    // Code "1005" also replaces the confirm dialog with a non-cancellable prompt
                    // to add a payment number, whose buttons lead to DialogActionListener3 and
                    // ChatBoxDialogListener.
                    if(code.equals("1005"))
                    {
                        confirmCashOutDialog.dismiss();
                        new AlertDialog.Builder(chatBox.context)
                                .setCancelable(false)
                                .setMessage("Add bKash number to receive payment")
                                .setPositiveButton("Add now", new DialogActionListener3(chatBox, 0))
                                .setNegativeButton("Later", new ChatBoxDialogListener(chatBox, 1))
                                .show();
                        chatBox.updateTransactionHistory(amount, confirmCashOutDialog, doCashOutButton);}}}
            // Checked on its own after the code handling, so a reply with both a code and an
            // errorMessage runs both paths; this path re-enables input and cancels the countdown.
            if(!response1.isNull("errorMessage"))
            {
                String errorMessage = "Cash out failed!\n" + response1.getString("errorMessage");
                chatBox.success_message.setText(errorMessage);
                chatBox.success_message.setTextColor(Color.RED);
                chatBox.messageInput.setTextColor(Color.BLACK);
                confirmCashOutDialog.setCancelable(true);
                chatBox.messageInput.setEnabled(true);
                chatBox.countDownTimer.cancel();
                doCashOutButton.b();
            }
        }
        catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * Used by the main screen: label is the tag read by the two-argument onItemClick, data holds
     * the search items and extra the hospital markers.
     */
    public CashOutCallbacks(String label, ArrayList data, ArrayList extra, MainActivity context)
    {
        this.context = context;
        this.label = label;
        this.data = data;
        this.extra = extra;
    }
}
