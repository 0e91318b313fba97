/*
 * Handles taps on a grouped list of external sites: section picks the group and the tapped index
 * picks the entry. Most entries just open a web page through BrowserLauncher. Some replace the
 * list contents: they clear the shared items list, show the progress bar, and run a loader or
 * scraper task on a new single-thread executor, handing it a fresh type-1 DocSitesAdapter over the
 * same list. Others start GazetteActivity with an exam name and dismiss the dialog. The group
 * checks are separate if statements, each comparing section with 0 or a DocSites option field, and
 * an index a switch does not list does nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import adapters.DocSitesAdapter;
import app.sites.BrowserLauncher;
import app.sites.InstituteSiteLoader;
import app.sites.ItemClickHandler;
import app.sites.PageScraperTask;
import app.sites.SiteLoaderTask;
import org.telnovel.activity.DocSites;
import org.telnovel.activity.GazetteActivity;
import org.telnovel.modelClass.UserDataModel;

public final class DocSitesItemListener implements DocSitesAdapter.SiteClickListener {

    /**
     * Group this listener serves; compared with 0 and with the option1 to option8 fields of site
     * when a tap arrives.
     */
    public final int section;
    public final RecyclerView recyclerView;
    /**
     * Raw list shared with the adapters and the loader tasks. It is cleared and refilled in place,
     * so every adapter built over it sees the new contents.
     */
    public final ArrayList items;
    /**
     * Shown before a background load starts and handed to the task together with the recycler
     * view.
     */
    public final ProgressBar progressBar;
    /**
     * Adapter currently bound to the list; it is notified after clearing so the old entries vanish
     * before loading begins.
     */
    public final DocSitesAdapter adapter;
    /**
     * Dismissed only by the entries that start GazetteActivity.
     */
    public final AlertDialog dialog;
    /**
     * Supplies the activity for every launch and the option fields that section is matched
     * against.
     */
    public final DocSites site;

    @Override
    public final void onSiteClick(int index) {
        if (section == 0) {
            // The type-1 adapter is built up front over the same items list and passed to
            // whichever loader runs; it is not set on the recycler view here.
            DocSitesAdapter siteClickAdapter = new DocSitesAdapter(1, site.activity, items);
            switch (index) {
                case 0:
                    BrowserLauncher.openBrowser(site.activity, "https://bsmmu.ac.bd/");
                    break;
                case 1:
                    // Clearing and notifying the current adapter first empties the screen at once;
                    // the background task then fills the same list object.
                    items.clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                    items.clear();
                    // Each tap makes its own single-thread executor, so the load runs off the main
                    // thread and separate taps run separate tasks.
                    Executors.newSingleThreadExecutor().execute(new InstituteSiteLoader(site.activity, progressBar, recyclerView, items, siteClickAdapter));
                    break;
                case 2:
                    items.clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                    items.clear();
                    // The leading 1 picks a SiteLoaderTask variant; the option1 group passes 0
                    // with otherwise identical arguments.
                    Executors.newSingleThreadExecutor().execute(new SiteLoaderTask(1, site.activity, progressBar, recyclerView, items, siteClickAdapter));
                    break;
                case 3:
                    items.clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                    items.clear();
                    // Entries 3 and 4 differ only in the PageScraperTask variant number, 0 or 1;
                    // the option6 group uses the constructor without that number.
                    Executors.newSingleThreadExecutor().execute(new PageScraperTask(0, site.activity, progressBar, recyclerView, items, siteClickAdapter));
                    break;
                case 4:
                    items.clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                    items.clear();
                    Executors.newSingleThreadExecutor().execute(new PageScraperTask(1, site.activity, progressBar, recyclerView, items, siteClickAdapter));
                    break;
                case 5:
                    BrowserLauncher.openBrowser(site.activity, "https://bsmmu.ac.bd/?page=menu&content=139020387254");
                    break;
                case 6:
                    BrowserLauncher.openBrowser(site.activity, "https://bsmmu.ac.bd/?page=menu&content=139020390785");
                    break;
            }
        }

        // Section numbers other than 0 come from DocSites fields, read at tap time, so DocSites
        // owns the numbering of these groups.
        if (section == site.option1) {
            DocSitesAdapter siteClickAdapter = new DocSitesAdapter(1, site.activity, items);
            switch (index) {
                case 0:
                    BrowserLauncher.openBrowser(site.activity, "https://bcps.edu.bd/");
                    break;
                case 1:
                    BrowserLauncher.openBrowser(site.activity, "https://bcps.edu.bd/notice.php");
                    break;
                case 2:
                    BrowserLauncher.openBrowser(site.activity, "https://bcps.edu.bd/result/");
                    break;
                case 3:
                    BrowserLauncher.openBrowser(site.activity, "https://bcps.edu.bd/exam_fees.htm");
                    break;
                case 4:
                    items.clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                    items.clear();
                    // Only entry 4 of this group loads in the background, with SiteLoaderTask
                    // variant 0; the others open pages.
                    Executors.newSingleThreadExecutor().execute(new SiteLoaderTask(0, site.activity, progressBar, recyclerView, items, siteClickAdapter));
                    break;
                case 5:
                    BrowserLauncher.openBrowser(site.activity, "https://bcps.edu.bd/searchby.php");
                    break;
            }
        }

        // This group only opens pages and never touches the list, the progress bar or the dialog.
        if (section == site.option2) {
            switch (index) {
                case 0:
                    BrowserLauncher.openBrowser(site.activity, "https://dghs.gov.bd/");
                    break;
                case 1:
                    BrowserLauncher.openBrowser(site.activity, "https://dghs.gov.bd/site/view/notices");
                    break;
                case 2:
                    BrowserLauncher.openBrowser(site.activity, "https://dghs.gov.bd/site/view/notices_archieve");
                    break;
                case 3:
                    BrowserLauncher.openBrowser(site.activity, "https://app.dghs.gov.bd/mis_h/fileupload/file_list.php");
                    break;
                case 4:
                    BrowserLauncher.openBrowser(site.activity, "https://hrm.dghs.gov.bd/");
                    break;
            }
        }

        // Indices 0 to 10 each open one fixed page, and the dialog stays open afterwards.
        if (section == site.option3) {
            switch (index) {
                case 0:
                    BrowserLauncher.openBrowser(site.activity, "http://www.mohfw.gov.bd/index.php?option=com_content&view=frontpage&Itemid=1&lang=en");
                    break;
                case 1:
                    BrowserLauncher.openBrowser(site.activity, "https://www.google.com/url?sa=t&rct=j&q=&esrc=s&source=web&cd=&cad=rja&uact=8&ved=2ahUKEwjYor3Njdz_AhWKT2wGHcR1BGUQFnoECA0QAQ&url=https%3A%2F%2Fmefwd.portal.gov.bd%2Fsites%2Fdefault%2Ffiles%2Ffiles%2Fmefwd.portal.gov.bd%2Fpolicies%2F339508bd_74de_4928_bbed_c974accf7e23%2FDeputation%2520Policy-2022.pdf&usg=AOvVaw1wMh68ldV500tU0wSfTgXs&opi=89978449");
                    break;
                case 2:
                    BrowserLauncher.openBrowser(site.activity, "http://www.mohfw.gov.bd/index.php?option=com_content&view=article&id=61%3Amedical-education&catid=46%3Amedical-education&Itemid=&lang=en");
                    break;
                case 3:
                    BrowserLauncher.openBrowser(site.activity, "https://mefwd.gov.bd/site/view/go_ultimate/চিকিৎসা শিক্ষা,প্রেষণ ও নীতিও কার্যক্রম");
                    break;
                case 4:
                    BrowserLauncher.openBrowser(site.activity, "https://mefwd.gov.bd/site/view/go_ultimate/বিসিএস হেলথ-হেলথ সার্ভিস");
                    break;
                case 5:
                    BrowserLauncher.openBrowser(site.activity, "https://hsd.gov.bd/site/view/go_ultimate/বিসিএস হেলথ-হেলথ সার্ভিস");
                    break;
                case 6:
                    BrowserLauncher.openBrowser(site.activity, "http://mohfw.gov.bd/index.php?option=com_content&view=article&id=111:bcs-health&catid=38:bcs-health&Itemid=&lang=en");
                    break;
                case 7:
                    BrowserLauncher.openBrowser(site.activity, "https://mefwd.gov.bd/site/view/go_ultimate/অর্জিত ছুটি-বহিঃবাংলাদেশ ছুটি");
                    break;
                case 8:
                    BrowserLauncher.openBrowser(site.activity, "https://hsd.gov.bd/site/view/go_ultimate/অর্জিত ছুটি-বহিঃবাংলাদেশ ছুটি");
                    break;
                case 9:
                    BrowserLauncher.openBrowser(site.activity, "http://mohfw.gov.bd/index.php?option=com_content&view=article&id=121%3Aearn-leave&catid=101%3Aearn-leave-ex-bangladesh-leave&Itemid=&lang=en");
                    break;
                case 10:
                    BrowserLauncher.openBrowser(site.activity, "https://mefwd.gov.bd/site/view/go_ultimate/বিসিএস পরিবার পরিকল্পনা");
                    break;
            }
        }

        // Mostly page links; entry 4 swaps in a local list instead.
        if (section == site.option4) {
            switch (index) {
                case 0:
                    BrowserLauncher.openBrowser(site.activity, "https://bpsc.gov.bd/");
                    break;
                case 1:
                    BrowserLauncher.openBrowser(site.activity, "http://bpsc.teletalk.com.bd/");
                    break;
                case 2:
                    BrowserLauncher.openBrowser(site.activity, "https://bpsc.gov.bd/site/view/psc_exam/BCS%20Examination/%E0%A6%AC%E0%A6%BF%E0%A6%B8%E0%A6%BF%E0%A6%8F%E0%A6%B8-%E0%A6%AA%E0%A6%B0%E0%A7%80%E0%A6%95%E0%A7%8D%E0%A6%B7%E0%A6%BE");
                    break;
                case 3:
                    BrowserLauncher.openBrowser(site.activity, "https://bpsc.gov.bd/site/view/psc_exam_archive/BCS%20Examination");
                    break;
                case 4:
                    // Entry 4 fills the list with two fixed entries and no network load, so the
                    // progress bar is hidden rather than shown.
                    items.clear();
                    progressBar.setVisibility(View.GONE);
                    UserDataModel formTwoModel = new UserDataModel("বিপিএসসি ফরম-২", "https://bpsc.gov.bd/site/forms/423387e9-924a-4204-aab2-42fa0e8990f3/%E0%A6%AC%E0%A6%BF%E0%A6%AA%E0%A6%BF%E0%A6%8F%E0%A6%B8%E0%A6%B8%E0%A6%BF-%E0%A6%AB%E0%A6%B0%E0%A6%AE-%E0%A7%A8");
                    UserDataModel formThreeModel = new UserDataModel("বিপিএসসি ফরম-৩", "https://bpsc.gov.bd/site/forms/d26e1de3-990b-4400-b595-afd40d090c95/%E0%A6%AC%E0%A6%BF%E0%A6%AA%E0%A6%BF%E0%A6%8F%E0%A6%B8%E0%A6%B8%E0%A6%BF-%E0%A6%AB%E0%A6%B0%E0%A6%AE-%E0%A7%A9");
                    items.add(formTwoModel);
                    items.add(formThreeModel);
                    // Setting the existing adapter again makes the recycler view rebind to the new
                    // contents. Its click listener is then replaced, so later taps through this
                    // adapter reach ItemClickHandler (mode 0) over the two new items.
                    recyclerView.setAdapter(adapter);
                    adapter.siteClickListener = new ItemClickHandler(0, site.activity, items);
                    break;
                case 5:
                    BrowserLauncher.openBrowser(site.activity, "http://bpsc.teletalk.com.bd/snr/");
                    break;
                case 6:
                    BrowserLauncher.openBrowser(site.activity, "https://bpsc.gov.bd/site/view/psc_exam/Departmental_Examination/%E0%A6%AC%E0%A6%BF%E0%A6%AD%E0%A6%BE%E0%A6%97%E0%A7%80%E0%A7%9F-%E0%A6%AA%E0%A6%B0%E0%A7%80%E0%A6%95%E0%A7%8D%E0%A6%B7%E0%A6%BE");
                    break;
                case 7:
                    BrowserLauncher.openBrowser(site.activity, "https://bpsc.gov.bd/site/view/psc_exam_archive/Departmental_Examination");
                    break;
                case 8:
                    BrowserLauncher.openBrowser(site.activity, "https://bpsc.gov.bd/site/page/3438e983-4eeb-4d15-a1c1-45c2449ac6a5/%E0%A6%B8%E0%A6%BF%E0%A6%A8%E0%A6%BF%E0%A7%9F%E0%A6%B0-%E0%A6%B8%E0%A7%8D%E0%A6%95%E0%A7%87%E0%A6%B2-%E0%A6%AA%E0%A6%B0%E0%A7%80%E0%A6%95%E0%A7%8D%E0%A6%B7%E0%A6%BE");
                    break;
                case 9:
                    BrowserLauncher.openBrowser(site.activity, "https://bpsc.gov.bd/site/view/psc_exam/Senior_Scale_Examination/%E0%A6%B8%E0%A6%BF%E0%A6%A8%E0%A6%BF%E0%A7%9F%E0%A6%B0-%E0%A6%B8%E0%A7%8D%E0%A6%95%E0%A7%87%E0%A6%B2-%E0%A6%AA%E0%A6%B0%E0%A7%80%E0%A6%95%E0%A7%8D%E0%A6%B7%E0%A6%BE");
                    break;
                case 10:
                    BrowserLauncher.openBrowser(site.activity, "https://bpsc.gov.bd/site/view/psc_exam_archive/Senior_Scale_Examination");
                    break;
            }
        }


        // Entries 0, 1 and 3 start GazetteActivity with exam_name SENIOR, DEPARTMENTAL or WEEKLY,
        // then dismiss the dialog so it does not remain behind the new screen; entry 2 only opens
        // a page and leaves the dialog open.
        if (section == site.option5) {
            switch (index) {
                case 0:
                    site.activity.startActivity(new Intent(site.activity, GazetteActivity.class).putExtra("exam_name", "SENIOR"));
                    dialog.dismiss();
                    break;
                case 1:
                    site.activity.startActivity(new Intent(site.activity, GazetteActivity.class).putExtra("exam_name", "DEPARTMENTAL"));
                    dialog.dismiss();
                    break;
                case 2:
                    BrowserLauncher.openBrowser(site.activity, "https://hsd.gov.bd/site/view/go_ultimate/%E0%A6%AC%E0%A6%BF%E0%A6%B8%E0%A6%BF%E0%A6%8F%E0%A6%B8%20%E0%A6%B9%E0%A7%87%E0%A6%B2%E0%A6%A5-%E0%A6%B9%E0%A7%87%E0%A6%B2%E0%A6%A5%20%E0%A6%B8%E0%A6%BE%E0%A6%B0%E0%A7%8D%E0%A6%AD%E0%A6%BF%E0%A6%B8");
                    break;
                case 3:
                    site.activity.startActivity(new Intent(site.activity, GazetteActivity.class).putExtra("exam_name", "WEEKLY"));
                    dialog.dismiss();
                    break;
            }
        }

        if (section == site.option6) {
            // Built for every tap in this group, though only entry 3 uses it.
            DocSitesAdapter siteClickAdapter = new DocSitesAdapter(1, site.activity, items);
            switch (index) {
                case 0:
                    BrowserLauncher.openBrowser(site.activity, "https://dgfp.gov.bd/");
                    break;
                case 1:
                    BrowserLauncher.openBrowser(site.activity, "https://dgfp.gov.bd/site/view/office_order/অফিস-আদেশ");
                    break;
                case 2:
                    BrowserLauncher.openBrowser(site.activity, "https://dgfp.gov.bd/site/view/notices/নোটিশ");
                    break;
                case 3:
                    items.clear();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.VISIBLE);
                    items.clear();
                    // Unlike the section-0 loaders, the new adapter is also notified before the
                    // scraper starts; the load path is otherwise the same.
                    siteClickAdapter.notifyDataSetChanged();
                    Executors.newSingleThreadExecutor().execute(new PageScraperTask(site.activity, progressBar, recyclerView, items, siteClickAdapter));
                    break;
            }
        }


        // Four page links only; no list or dialog changes.
        if (section == site.option7) {
            switch (index) {
                case 0:
                    BrowserLauncher.openBrowser(site.activity, "https://www.bmdc.org.bd/");
                    break;
                case 1:
                    BrowserLauncher.openBrowser(site.activity, "https://verify.bmdc.org.bd/");
                    break;
                case 2:
                    BrowserLauncher.openBrowser(site.activity, "https://www.bmdc.org.bd/forms-all");
                    break;
                case 3:
                    BrowserLauncher.openBrowser(site.activity, "https://www.bmdc.org.bd/about-college-n");
                    break;
            }
        }

        // Two page links only; other indices do nothing.
        if (section == site.option8) {
            switch (index) {
                case 0:
                    BrowserLauncher.openBrowser(site.activity, "http://result.dghs.gov.bd/mbbs/");
                    break;
                case 1:
                    BrowserLauncher.openBrowser(site.activity, "http://result.dghs.gov.bd/bds/");
                    break;
            }
        }
    }

    /**
     * Stores references only; nothing runs until onSiteClick.
     */
    public DocSitesItemListener(DocSites site, int section, RecyclerView recyclerView, ArrayList items, ProgressBar progressBar, DocSitesAdapter adapter, AlertDialog dialog) {
        this.section = section;
        this.recyclerView = recyclerView;
        this.items = items;
        this.progressBar = progressBar;
        this.adapter = adapter;
        this.dialog = dialog;
        this.site = site;
    }
}
