/*
 * Runs one of three jobs selected by mode. Mode 0 reads page links from a web page with jsoup and
 * queues a list update per link, mode 1 appends one archive entry to a RecyclerView list, and any
 * other mode turns drug rows from a Cursor into DrugItem entries on a Prescription screen. Every
 * input is held in six untyped fields whose meaning depends on mode and is cast back in run, so
 * the values passed to a constructor must match the mode they will be read under.
 */
package app.listeners;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import adapters.ArchiveAdapter;
import medicine.DrugItem;
import org.telnovel.activity.GazetteActivity;
import org.telnovel.activity.Prescription;
import org.telnovel.modelClass.UserDataModel;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class PageLoadRunnable implements Runnable {
    public final int mode;
    /**
     * The same six fields are reused by every mode; for the default mode they carry the
     * Prescription, three string maps, the Cursor and a group-id map, in that order.
     */
    public final Object first,second,list,recycler,adapter,progress;
    /**
     * Builds mode 1: s and date become the entry's text, and the bar, list, view and adapter are
     * the ones updated in run.
     */
    public PageLoadRunnable(ProgressBar progressBar, RecyclerView recyclerView, String s, String date, ArrayList<UserDataModel> itemList, ArchiveAdapter myAdapter) {
        this.mode = 1;
        this.first = s;
        this.progress = progressBar;
        this.list = itemList;
        this.second = date;
        this.recycler = recyclerView;
        this.adapter = myAdapter;
    }

    /**
     * Stores arguments by position: activity into first, then o through o4 into second, list,
     * recycler, adapter and progress.
     */
    public PageLoadRunnable(Activity activity, Object o, Object o1, Object o2, Object o3, Object o4, int mode) {
        this.mode = mode;
        this.first = activity;
        this.second = o;
        this.list = o1;
        this.recycler = o2;
        this.adapter = o3;
        this.progress = o4;
    }

    @Override
    public void run() {
        switch (mode)
        {
            // Mode 0 expects a GazetteActivity in first and a separate Activity in second that
            // posts UI work. The jsoup fetch blocks and every view change goes through
            // runOnUiThread, so this mode is meant to run off the main thread.
            case 0:GazetteActivity gazetteActivity=(GazetteActivity)first;Activity activity=(Activity)second;
                ArrayList<UserDataModel> itemList=(ArrayList<UserDataModel>)list;
                RecyclerView recyclerView=(RecyclerView)recycler;ArchiveAdapter myAdapter=(ArchiveAdapter)adapter;
                ProgressBar progressBar=(ProgressBar)progress;
                try {
                    // Collects every anchor under the element with id pagination-bar on the page
                    // at gazetteActivity.url.
                    Elements elements = org.jsoup.Jsoup.connect(gazetteActivity.url).get().select("#pagination-bar a");
                    for (int index = 0; index < elements.size(); index++) {
                        Element element = elements.get(index);
                        String pageNumber = element.text();
                        // The abs: prefix makes jsoup resolve the href against the page's base
                        // URL, so relative links become full URLs.
                        String url = element.select("a").attr("abs:href");
                        // Each link queues its own ListUpdateTask with its URL and link text, in
                        // page order.
                        activity.runOnUiThread(new ListUpdateTask(url, itemList, pageNumber, recyclerView, myAdapter));
                        // The bar is hidden only after the last link is queued; with no links, or
                        // when the fetch throws, it stays visible.
                        if (index == elements.size() - 1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed, and run still goes on to set the adapter
                    // callbacks below.
                    e.printStackTrace();
                }
                myAdapter.callbacks = new CashOutCallbacks(gazetteActivity, itemList, myAdapter, activity);
                break;
            case 1:
                String s= (String) first;ProgressBar progress= (ProgressBar) this.progress;ArrayList<UserDataModel> itemList1=(ArrayList<UserDataModel>)this.list;
                String date= (String) second;RecyclerView recyclerView1=(RecyclerView)recycler;
                ArchiveAdapter myAdapter1=(ArchiveAdapter)adapter;
                // A null s does nothing and leaves the bar showing. Otherwise the bar is removed,
                // the entry is appended with date first, and the adapter is set again so the list
                // is redrawn.
                if (s != null) {
                    progress.setVisibility(View.GONE);
                    itemList1.add(new UserDataModel(date, s));
                    recyclerView1.setAdapter(myAdapter1);
                }
                break;
            default:
                Prescription p=(Prescription)first;
                Map<String, String> drugForms=(Map<String, String>)second;
                Map<String, String> drugGroups=(Map<String, String>)list;
                Map<String, String> drugCategories=(Map<String, String>)recycler;
                Cursor cursor=(Cursor)adapter;
                Map<String, Object> hashMap=(Map<String, Object>)this.progress;
                // The catalog is built only when the three maps have exactly these sizes; any
                // other size leaves medicineCatalog untouched and the cursor unread.
                if (drugForms.size()==1421&&drugGroups.size()==645&&drugCategories.size()==21){
                    int counter = 1;
                    // Reads rows from the cursor's current position to its end. Column 1 keys
                    // drugForms for genericName and also keys hashMap, whose value then keys
                    // drugCategories. Column 2 keys drugGroups for the indication, column 3 is the
                    // brand, 4 the dose text and 5 the company.
                    while (cursor.moveToNext()) {
                        String drug_form = cursor.getString(1);
                        String generic_name = drugForms.get(drug_form);
                        String drug_id = cursor.getString(2);
                        String indication_id = drugGroups.get(drug_id);
                        String dose = cursor.getString(4);
                        String brand_name = cursor.getString(3);
                        String company = cursor.getString(5);
                        String generic_id = cursor.getString(1);
                        Object groupId = hashMap.get(generic_id);
                        String category = drugCategories.get(groupId);
                        DrugItem drugItem = new DrugItem();
                        android.support.v4.media.c_2.B("", counter);
                        // counter starts at 1 and rises once per row; only the call above reads
                        // it.
                        counter++;
                        // Each check looks at the original text; the last matching form wins
                        String shortDose = dose;
                        // dose.replace(dose, x) replaces the whole text, so any dose that matches
                        // becomes exactly x. Example: "Tablet Film Coated" matches Tablet, then
                        // Film, and ends as "Film"; "Eye Drops" matches both Drops and Drop, each
                        // giving "Drop".
                        if (dose.contains("Tablet") || dose.contains("tablet")|| dose.contains("tabet")|| dose.contains("Tabet")) {
                            shortDose = dose.replace(dose, "Tab");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Suspension") || dose.contains("suspension")) {
                            shortDose = dose.replace(dose, "Susp");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Syrup") || dose.contains("syrup")) {
                            shortDose = dose.replace(dose, "Syp");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Capsul") || dose.contains("capsul")) {
                            shortDose = dose.replace(dose, "Cap");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Injectio") || dose.contains("injectio")) {
                            shortDose = dose.replace(dose, "Inj");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Suspention") || dose.contains("suspention")) {
                            shortDose = dose.replace(dose, "Susp");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Drops") || dose.contains("drops")) {
                            shortDose = dose.replace(dose, "Drop");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Ointment") || dose.contains("ointment")) {
                            shortDose = dose.replace(dose, "Oint");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Solution") || dose.contains("solution")) {
                            shortDose = dose.replace(dose, "Soln");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Spray") || dose.contains("spray")) {
                            shortDose = dose.replace(dose, "Spray");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Gel") || dose.contains("gel")) {
                            shortDose = dose.replace(dose, "Gel");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Infusion") || dose.contains("infusion")) {
                            shortDose = dose.replace(dose, "Inf");
                            drugItem.dosageForm = shortDose;
                        }
                        // Also matches any text the Drops check above matched, with the same
                        // result.
                        if (dose.contains("Drop") || dose.contains("drop")) {
                            shortDose = dose.replace(dose, "Drop");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Powder") || dose.contains("powder")) {
                            shortDose = dose.replace(dose, "Pwd");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Cream") || dose.contains("cream")) {
                            shortDose = dose.replace(dose, "Cream");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Suppository") || dose.contains("suppository")) {
                            shortDose = dose.replace(dose, "Suppository");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Inhal") || dose.contains("inhal")) {
                            shortDose = dose.replace(dose, "Inhal");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Emulsion") || dose.contains("emulsion")) {
                            shortDose = dose.replace(dose, "Emulsion");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Liquid") || dose.contains("liquid")) {
                            shortDose = dose.replace(dose, "Liquid");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Paste") || dose.contains("paste")) {
                            shortDose = dose.replace(dose, "Paste");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Saline") || dose.contains("saline")) {
                            shortDose = dose.replace(dose, "Saline");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Film") || dose.contains("film")) {
                            shortDose = dose.replace(dose, "Film");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("2300")) {
                            shortDose = dose.replace(dose, "susp");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Cleanser") || dose.contains("cleanser")) {
                            shortDose = dose.replace(dose, "Cleanser");
                            drugItem.dosageForm = shortDose;
                        }
                        // Repeating the Emulsion check lets Emulsion outrank the Liquid through
                        // Cleanser checks above it; "Emulsion Liquid" ends as "Emulsion".
                        if (dose.contains("Emulsion") || dose.contains("emulsion")) {
                            shortDose = dose.replace(dose, "Emulsion");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Vaccine") || dose.contains("vaccine")) {
                            shortDose = dose.replace(dose, "Vaccine");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Lotion") || dose.contains("lotion")) {
                            shortDose = dose.replace(dose, "Lotion");
                            drugItem.dosageForm = shortDose;
                        }
                        if (dose.contains("Bandage") || dose.contains("bandage")) {
                            shortDose = dose.replace(dose, "Bandage");
                            drugItem.dosageForm = shortDose;
                        }
                        // Only the capitalised "Mouthwash" matches, and the result gains a space.
                        if (dose.contains("Mouthwash")) {
                            shortDose = dose.replace(dose, "Mouth Wash");
                            drugItem.dosageForm = shortDose;
                        }
                        // With no match, shortDose is still the full dose text, so dosageForm is
                        // never left unset; this line overwrites the per-branch assignments above.
                        drugItem.dosageForm = shortDose;
                        drugItem.brandName = brand_name;
                        drugItem.genericName = generic_name;
                        drugItem.company = company;
                        drugItem.indication = indication_id;
                        drugItem.category = category;
                        // medicineCatalog is not cleared here, so each run of this mode appends to
                        // what is already there.
                        p.medicineCatalog.add(drugItem);
                    }
                }
        }
    }
}
