package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.telnovel.activity.Browser;
import org.telnovel.activity.DocSites;
import org.telnovel.activity.GazetteActivity;

@RunWith(RobolectricTestRunner.class)
public class DocSitesTest {

    /** DocSites as the main menu opens it, with one category chosen; returns the category's site list. */
    static RecyclerView category(DocSites sites, int position) {
        ForumTest.shown(sites.gridRecycler);
        sites.gridRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.appointment_constraint).performClick();
        ChatBoxTest.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog.findViewById(R.id.recyclerView);
    }

    static DocSites open() {
        DocSites sites = Robolectric.buildActivity(DocSites.class,
                new Intent(RuntimeEnvironment.getApplication(), DocSites.class)).setup().get();
        ChatBoxTest.idle();
        return sites;
    }

    static void tap(RecyclerView list, int position) {
        ForumTest.shown(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relativeLayout).performClick();
    }

    /** Lets the page loaders' threads finish (offline they fail at once) and their posts run. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ChatBoxTest.idle();
        }
    }

    @Test
    public void aCategoryListsItsSitesAndASiteOpensInTheBrowser() {
        DocSites sites = open();
        RecyclerView list = category(sites, 0);
        String shown = ForumTest.shown(list);
        assertTrue(shown, shown.startsWith("BSMMU website|Notices|Residency results"));

        tap(list, 0);
        Intent started = Shadows.shadowOf(sites).getNextStartedActivity();
        assertEquals(Browser.class.getName(), started.getComponent().getClassName());
        assertEquals("https://bsmmu.ac.bd/", started.getStringExtra("value"));

        Browser browser = Robolectric.buildActivity(Browser.class, started).setup().get();
        assertEquals("https://bsmmu.ac.bd/", Shadows.shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, browser.speedDial.getVisibility());
    }

    @Test
    public void offlineScrapedListsStayEmptyWithoutACrash() throws InterruptedException {
        DocSites sites = open();
        RecyclerView list = category(sites, 0);
        tap(list, 3);
        settle();
        assertEquals("", ForumTest.shown(list));

        tap(category(sites, 5), 3);
        Intent started = Shadows.shadowOf(sites).getNextStartedActivity();
        assertEquals("WEEKLY", started.getStringExtra("exam_name"));
        GazetteActivity gazette = Robolectric.buildActivity(GazetteActivity.class, started).setup().get();
        settle();
        assertEquals("Weekly gazette", gazette.heading.getText().toString());
        assertEquals(0, gazette.years.size());
        assertEquals(0, gazette.results.size());
    }
}
