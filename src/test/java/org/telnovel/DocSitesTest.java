/*
 * Robolectric tests of DocSites, a grid of categories whose cells open an AlertDialog listing that
 * category's sites. A tapped site starts either Browser, with the address in the "value" extra, or
 * GazetteActivity, with an "exam_name" extra. The static helpers open, category, tap, names and
 * settle are shared by all the tests. The tests cover offline scraping, drug ads read from
 * drugPromotion, gazette paging against a local HttpServer used as the HTTP proxy, and Browser's
 * WebViewClient handling of a terms link, page links, tel: links and certificate errors.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.telnovel.activity.Browser;
import org.telnovel.activity.DocSites;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.GazetteActivity;

@RunWith(RobolectricTestRunner.class)
public class DocSitesTest {

    /** DocSites as the main menu opens it, with one category chosen; returns the category's site list. */
    static RecyclerView category(DocSites sites, int position) {
        // The grid is laid out first, because findViewHolderForAdapterPosition returns null for
        // rows that have never been laid out.
        ForumTest.shown(sites.gridRecycler);
        sites.gridRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.appointment_constraint).performClick();
        ChatBoxTest.idle();
        // The category's sites show in the most recent AlertDialog; its list is returned without
        // layout, and callers lay it out through shown or tap.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog.findViewById(R.id.recyclerView);
    }

    static DocSites open() {
        // The activity is built from a bare intent with no extras.
        DocSites sites = Robolectric.buildActivity(DocSites.class,
                new Intent(RuntimeEnvironment.getApplication(), DocSites.class)).setup().get();
        ChatBoxTest.idle();
        return sites;
    }

    static void tap(RecyclerView list, int position) {
        ForumTest.shown(list);
        // Site rows take their click on relativeLayout, while grid cells take it on
        // appointment_constraint.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relativeLayout).performClick();
    }

    /** Lets the page loaders' threads finish (offline they fail at once) and their posts run. */
    static void settle() throws InterruptedException {
        // The wait is fixed rather than conditional: ten rounds of a 100 ms sleep and an idle,
        // about one second in all.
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
        // Only the first three rows of category 0 are pinned, joined in adapter order.
        assertTrue(shown, shown.startsWith("BSMMU website|Notices|Residency results"));

        tap(list, 0);
        // getNextStartedActivity removes the intent it returns, so each check consumes one start.
        Intent started = Shadows.shadowOf(sites).getNextStartedActivity();
        assertEquals(Browser.class.getName(), started.getComponent().getClassName());
        assertEquals("https://bsmmu.ac.bd/", started.getStringExtra("value"));

        // A Browser built from the started intent must load the "value" address into its WebView
        // and show its speed dial.
        Browser browser = Robolectric.buildActivity(Browser.class, started).setup().get();
        assertEquals("https://bsmmu.ac.bd/", Shadows.shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, browser.speedDial.getVisibility());
    }

    @Test
    public void offlineScrapedListsStayEmptyWithoutACrash() throws InterruptedException {
        DocSites sites = open();
        RecyclerView list = category(sites, 0);
        // Row 3 of category 0 fills the same list from a scraped page; offline it must stay empty,
        // so shown returns an empty string.
        tap(list, 3);
        settle();
        assertEquals("", ForumTest.shown(list));

        // Category 5, row 3 starts the gazette activity for the WEEKLY exam; offline, both its
        // years and its results stay empty.
        tap(category(sites, 5), 3);
        Intent started = Shadows.shadowOf(sites).getNextStartedActivity();
        assertEquals("WEEKLY", started.getStringExtra("exam_name"));
        GazetteActivity gazette = Robolectric.buildActivity(GazetteActivity.class, started).setup().get();
        settle();
        assertEquals("Weekly gazette", gazette.heading.getText().toString());
        assertEquals(0, gazette.years.size());
        assertEquals(0, gazette.results.size());
    }

    /** The rows' names in a list, in order. */
    static String names(RecyclerView list, int nameId) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled to before the lookup, since only rows that are laid out have
            // holders; for three rows A, B and C the result is "A|B|C".
            list.scrollToPosition(i);
            ForumTest.shown(list);
            names.append(i == 0 ? "" : "|").append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(nameId)).getText());
        }
        return names.toString();
    }

    /** A doctor not yet verified: ads for everyone and for the unverified show, ads for verified doctors do not. */
    @Test
    public void theGridListsItsCategoriesAnOptionOpensItsSiteAndTheDrugAdsShow() {
        // One nanoTime tag suffixes both the ad names and the document ids, so ads left by earlier
        // runs cannot be mistaken for these.
        String tag = "" + System.nanoTime();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Type "A" is the only ad given a "G" value, the address its click must open below.
        db.collection("drugPromotion").document("a" + tag).set(NotificationTest.map("T", "A", "n", "Napa " + tag, "cd", "Paracetamol", "i", "https://files.example/napa.png", "G", "https://napa.example/"));
        db.collection("drugPromotion").document("u" + tag).set(NotificationTest.map("T", "U", "n", "Ace " + tag, "cd", "Paracetamol", "i", "https://files.example/ace.png"));
        // Type "D" is the one the assertions expect to be missing from the ad list.
        db.collection("drugPromotion").document("d" + tag).set(NotificationTest.map("T", "D", "n", "Seclo " + tag, "cd", "Omeprazole", "i", "https://files.example/seclo.png"));
        ChatBoxTest.idle();
        DocSites sites = open();

        // The grid's ten category names are pinned in order; the positions 0, 5 and 8 used by the
        // tests index into this order.
        assertEquals("BSMMU|BCPS|DGHS|MOHFW|BPSC|Gazette|DGFP|DLP BADAS|BMDC|Results", names(sites.gridRecycler, R.id.user_name));
        String ads = names(sites.adRecycler, R.id.company_name);
        assertTrue(ads, ads.contains("Napa " + tag) && ads.contains("Ace " + tag));
        assertFalse(ads, ads.contains("Seclo " + tag));
        // A recent doctor's profile opened from the sites and closed again leaves the sites' ads to the sites.
        new ProfileTest().deviceClockIsAutomatic();
        db.collection("doctors").document("doctor-" + tag).set(NotificationTest.map("1", "Rahima", "2", "Khatun", "V", "Y", "x", "N"));
        // DoctorProfile goes through its whole lifecycle and is destroyed; the ad tap that follows
        // must still work on the sites' list.
        Robolectric.buildActivity(DoctorProfile.class, new Intent(sites, DoctorProfile.class).putExtra("doctors_ID", "doctor-" + tag)).setup().pause().stop().destroy();
        ChatBoxTest.idle();
        // The ad's position comes from the names string, which names() joined in adapter order.
        int napa = java.util.Arrays.asList(ads.split("\\|")).indexOf("Napa " + tag);
        sites.adRecycler.scrollToPosition(napa);
        ForumTest.shown(sites.adRecycler);
        // Tapping the ad's container starts an activity whose "value" is the ad's "G" address.
        sites.adRecycler.findViewHolderForAdapterPosition(napa).itemView.findViewById(R.id.container).performClick();
        assertEquals("https://napa.example/", Shadows.shadowOf(sites).getNextStartedActivity().getStringExtra("value"));

        // Category 8, row 1 is the registration check, and it opens in Browser like any other
        // site.
        RecyclerView bmdc = category(sites, 8);
        assertTrue(ForumTest.shown(bmdc).startsWith("BMDC website|Verify registration"));
        tap(bmdc, 1);
        Intent started = Shadows.shadowOf(sites).getNextStartedActivity();
        assertEquals(Browser.class.getName(), started.getComponent().getClassName());
        assertEquals("https://verify.bmdc.org.bd/", started.getStringExtra("value"));

        // Category 5, row 0 starts GazetteActivity with the SENIOR exam.
        tap(category(sites, 5), 0);
        started = Shadows.shadowOf(sites).getNextStartedActivity();
        assertEquals(GazetteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("SENIOR", started.getStringExtra("exam_name"));
    }

    /** The gazette site as its server holds every page: twelve linked gazettes and two further pages. */
    static HttpServer gazetteSite() throws IOException {
        // Port 0 lets the system choose a free port, and the socket binds only to loopback.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same page, whose pagination links are built from the request path: a
        // request for /x links to /x/2 and /x/3.
        server.createContext("/", exchange -> {
            String page = exchange.getRequestURI().getPath();
            StringBuilder html = new StringBuilder("<html><body><table id='MyResult'>");
            for (int i = 1; i <= 12; i++) {
                html.append("<tr><td><a href='/gazette/").append(i).append(".pdf'>Gazette ").append(i).append("</a></td></tr>");
            }
            html.append("</table><div id='pagination-bar'><a href='").append(page).append("/2'>2</a><a href='")
                    .append(page).append("/3'>3</a></div></body></html>");
            byte[] body = html.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The response length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // These JVM properties send plain-http requests through this server, so the gazette's http
        // address is answered locally; the caller must stop the server and clear them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        return server;
    }

    @Test
    public void weeklyAfterSeniorPagesItsOwnList() throws Exception {
        HttpServer site = gazetteSite();
        try {
            DocSites sites = open();
            tap(category(sites, 5), 0);
            GazetteActivity senior = Robolectric.buildActivity(GazetteActivity.class,
                    Shadows.shadowOf(sites).getNextStartedActivity()).setup().get();
            settle();
            assertEquals(24, senior.years.size());
            // The senior activity's url is saved so that the weekly activity's paging can be shown
            // not to change it.
            String seniorUrl = senior.url;

            tap(category(sites, 5), 3);
            GazetteActivity weekly = Robolectric.buildActivity(GazetteActivity.class,
                    Shadows.shadowOf(sites).getNextStartedActivity()).setup().get();
            settle();
            // The weekly year list shows the two pagination labels from the served page.
            assertEquals("2|3", ForumTest.shown(weekly.yearList));

            // Tapping row 1, labelled "3", points the weekly activity's url at its own listing
            // with /3 appended. The senior activity keeps its url and its 24 entries, so the two
            // activities do not share paging state.
            tap(weekly.yearList, 1);
            assertEquals("http://www.dpp.gov.bd/bgpress/index.php/document/weekly_gazettes/151/3", weekly.url);
            settle();
            assertEquals("2|3", ForumTest.shown(weekly.yearList));
            assertEquals(seniorUrl, senior.url);
            assertEquals(24, senior.years.size());
        } finally {
            // stop(0) stops without waiting, and the properties are cleared so later tests do not
            // go through a proxy that is gone.
            site.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * The bKash terms link tapped on a page in the Browser opens the terms to view; the same page loaded without a tap
     * opens nothing. A page link opens in a new Browser of the sites; a tel: link calls once confirmed.
     */
    @Test
    public void theBrowsersLinksOpenTheTermsAPageOrACall() {
        DocSites sites = open();
        tap(category(sites, 0), 0);
        Browser browser = Robolectric.buildActivity(Browser.class, Shadows.shadowOf(sites).getNextStartedActivity()).setup().get();
        ShadowWebView page = Shadows.shadowOf(browser.webView);
        String terms = "https://checkout.pay.example/checkout/terms-of-use-checkout.html";

        // With no hit-test result set, loading the terms page must start nothing.
        page.getWebViewClient().onLoadResource(browser.webView, terms);
        assertNull(Shadows.shadowOf(browser).getNextStartedActivity());

        // The anchor hit-test now points at the terms, but a different resource loading must still
        // start nothing; only the terms address with a matching tap opens it.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, terms));
        page.getWebViewClient().onLoadResource(browser.webView, "https://bsmmu.ac.bd/logo.png");
        assertNull(Shadows.shadowOf(browser).getNextStartedActivity());
        // Now that both match, an ACTION_VIEW intent for the terms is started.
        page.getWebViewClient().onLoadResource(browser.webView, terms);
        Intent started = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(terms, started.getDataString());

        // Returning true means the WebView does not load the link itself; it goes to a new Browser
        // marked with "DocSites" "Y".
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(browser.webView, "https://bsmmu.ac.bd/notice"));
        started = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals("https://bsmmu.ac.bd/notice", started.getStringExtra("value"));
        assertEquals("Y", started.getStringExtra("DocSites"));
        // CALL_PHONE is granted before the tel: link, so confirming the dialog reaches the call
        // itself.
        Shadows.shadowOf(browser.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.getWebViewClient().shouldOverrideUrlLoading(browser.webView, "tel:01711000111");
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message quotes the number that follows "tel:".
        assertEquals("Call 01711000111?", Shadows.shadowOf(call).getMessage().toString());
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();
        started = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals("tel:01711000111", started.getDataString());

        // A page with a bad certificate is not loaded, and the dialog says so.
        page.getWebViewClient().onReceivedSslError(browser.webView, new SslErrorHandler(),
                new SslError(SslError.SSL_EXPIRED, new SslCertificate("bsmmu.ac.bd", "CA", "", ""), "https://bsmmu.ac.bd/"));
        assertEquals("The certificate has expired. The page was not loaded.",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
