/*
 * Drives the admin statistics and revenue statistics screens against Firestore and checks that
 * their counters follow changes made while the screen is open. Each counter test first reads the
 * value the screen shows and then asserts only the increase, so the checks hold whatever the
 * counters held before. number() turns a displayed counter into a long. The revenue test seeds
 * month keys for the current year and one for another year, and checks which of them the screen
 * shows.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.common.HospitalUtils;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telnovel.activity.CompanyStatistics;
import org.telnovel.activity.RevenueStatistics;
import org.telnovel.activity.SendAgoraVideo;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Text made only of digits is parsed; anything else, such as an empty view or a decimal, reads
     * as 0, so a counter that has not loaded yet counts from zero.
     */
    static long number(CharSequence text) {
        return text.toString().matches("\\d+") ? Long.parseLong(text.toString()) : 0;
    }

    @Test
    public void companyStatisticsShowTheCountersTheAppKeepsAndTheStoredProfit() {
        // The profit document is written before the screen opens, so the first load already shows
        // the stored value, printed as the double's text.
        FirebaseFirestore.getInstance().collection("profit").document("i").set(NotificationTest.map("netProfit", 1250.5));
        // As the admin menu opens it.
        CompanyStatistics screen = Robolectric.buildActivity(CompanyStatistics.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyStatistics.class)).setup().get();
        ChatBoxTest.idle();
        assertEquals("1250.5", screen.profit.getText().toString());
        // Baselines are taken after the first load, and the later asserts add to them.
        long audio = number(screen.audioCallView.getText()), video = number(screen.connectedVideoView.getText());

        // Two "AC" updates and one "CVC" update should move the audio counter by 2 and the
        // connected-video counter by 1 (for example 7 to 9 and 3 to 4) without the screen being
        // reopened.
        HospitalUtils.updateStat("AC", true);
        HospitalUtils.updateStat("AC", true);
        HospitalUtils.updateStat("CVC", true);
        ChatBoxTest.idle();
        assertEquals(Long.toString(audio + 2), screen.audioCallView.getText().toString());
        assertEquals(Long.toString(video + 1), screen.connectedVideoView.getText().toString());
    }

    @Test
    public void revenueStatisticsShowThisYearsStoredMonths() {
        // The nanoTime suffix gives each run its own profile. The year comes from
        // HospitalUtils.getCurrentYear, the same source the month keys need to match.
        String me = "doc" + System.nanoTime(), year = HospitalUtils.getCurrentYear();
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann");
        // Keys are a month code followed by a year. FEB2001 carries a different year, so February
        // must stay empty while January and March show their amounts.
        FirebaseFirestore.getInstance().collection("commonProfile").document(me)
                .set(NotificationTest.map("JAN" + year, 1500.0, "MAR" + year, 320.5, "FEB2001", 99.0));
        // As the main screen's revenue entry opens it.
        RevenueStatistics screen = Robolectric.buildActivity(RevenueStatistics.class,
                new Intent(RuntimeEnvironment.getApplication(), RevenueStatistics.class)).setup().get();
        ChatBoxTest.idle();
        assertEquals("1500.0", screen.januaryView.getText().toString());
        assertEquals("320.5", screen.marchView.getText().toString());
        assertEquals("", screen.februaryView.getText().toString());
    }

    @Test
    public void aVideoCallFromADoctorsProfileIsCounted() {
        CompanyStatistics screen = Robolectric.buildActivity(CompanyStatistics.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyStatistics.class)).setup().get();
        ChatBoxTest.idle();
        // Baseline of the video-call counter before the call is placed.
        long video = number(screen.videoCallView.getText());

        ChatBoxTest.signIn("patId", "uidPat", "pat@x.org", "Ann");
        // Creating, starting and resuming the video-call screen with verification status "Y" is
        // enough to count one call. The statistics screen opened earlier shows the new value once
        // the looper drains.
        Robolectric.buildActivity(SendAgoraVideo.class, new Intent(RuntimeEnvironment.getApplication(), SendAgoraVideo.class)
                .putExtra("CALLER_UID", "uidPat").putExtra("RECIPIENT_UID", "uidDoc").putExtra("verification_status", "Y")
                .putExtra("doctors_ID", "docId").putExtra("e", "doc@x.org").putExtra("DOCTORS_NAME", "Dr. Rahim")
                .putExtra("n", "Ann").putExtra("ED", false).putExtra("MY_PHONE", "+8801900000000")).create().start().resume();
        ChatBoxTest.idle();
        assertEquals(Long.toString(video + 1), screen.videoCallView.getText().toString());
    }
}
