/*
 * Routes a successful Task result to one of nineteen reactions chosen by kind, acting on the
 * target given at construction and, for some kinds, on the result value. Each branch casts target,
 * and result where it is used, to the type it expects, so a mismatched pair throws
 * ClassCastException. The branches cover an auth token hand-off, which TokenProviderBridge pairs
 * with FailureDispatcher kind 0, and a messaging sync gate. Others give UI confirmations after
 * writes, render Firestore documents into screens, set up call timers, parse an NID card image
 * from text recognition and build payment page URLs.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.core.p_2;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.telnovel.R;
import org.telnovel.activity.AddICU;
import org.telnovel.activity.AddMissingDegree;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.ProfilePromote;
import org.telnovel.activity.ReceiveAgoraAudio;
import org.telnovel.activity.ReceiveAgoraVideo;
import org.telnovel.activity.Reply;
import org.telnovel.activity.ScanNid;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.bkash.ChamberOnlineCall_Bkash;
import org.telnovel.bkash.ProfilePromoteBkash;

import auth.AccessTokenResult;
import app.common.HospitalUtils;
import app.listeners.ActivityActionRunnable;
import app.listeners.DialogActionHandler;
import app.listeners.FirestoreResultHandler;
import app.listeners.TaggedSuccessListener;
import messaging.TopicsSyncTask;
import app.auth.PhoneAuthCallbacks;
import vision.RecognizedText;

public final class SuccessDispatcher implements OnSuccessListener {
    /**
     * 0 to 17 select a case; any other value reaches the ProfilePromoteBkash default.
     */
    public final int kind;
    public final Object target;

    public SuccessDispatcher(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // The token string from the AccessTokenResult is passed to a on the Firebase
                    // completion; FailureDispatcher kind 0 serves the same completion on error.
                    p_2.a_2 listener = (p_2.a_2)target;
                    String authToken = ((AccessTokenResult)result).getToken();
                    ((com.google.firebase.database.core.a_2) listener).a(authToken);
                }
                break;
            case 1:
                {
                    FirebaseMessaging messaging = (FirebaseMessaging) target;
                    TopicsSyncTask task = (TopicsSyncTask) result;
                    FirebaseMessaging.a_2 holder = messaging.g;
                    boolean enabled;
                    // The flag is decided while holding the holder's monitor: a is called first,
                    // then a non-null c is used, otherwise the value of k on the outer instance's
                    // a.
                    synchronized (holder) {
                        holder.a();
                        Boolean c = holder.c;
                        enabled = c != null ? c.booleanValue() : holder.this$0.a.k();
                    }
                    // The sync task starts only when that flag is true; otherwise the result is
                    // dropped.
                    if (enabled) {
                        task.startSync();
                    }
                }
                break;
            case 2:
                {
                    AddICU instance = (AddICU) target;
                    HospitalUtils.showShortToast(instance.activity, "Location updated successfully");
                }
                break;
            case 3:
                {
                    AddMissingDegree instance = (AddMissingDegree) target;
                    Toast.makeText(instance, "Submitted successfully", Toast.LENGTH_SHORT).show();
                    // After a successful submit the pending entries and the subject input are
                    // cleared before the activity finishes.
                    instance.pendingEntries.clear();
                    instance.subjectInput.setText(null);
                    instance.finish();
                }
                break;
            case 4:
                {
                    BMDCVerificationSubmit instance = (BMDCVerificationSubmit) target;
                    // Starts a further Firestore call chain under "verify" with the selected
                    // college and batch as arguments, tied to the activity, and
                    // FirestoreResultHandler kind 2 receives its outcome; the dialog below is
                    // shown without waiting for it.
                    instance.firestore.b("verify").j(instance.selectedCollege, "N").j(instance.selectedBatch, "B").j("N", "R").a(instance.activity, new FirestoreResultHandler(instance, 2));
                    instance.submitButton.a(Color.parseColor("#000000"), BitmapFactory.decodeResource(instance.getResources(), R.drawable.ok));
                    // The Exit button is handled by DialogActionHandler kind 1, and the message
                    // text comes from the wait_72_hour string.
                    new AlertDialog.Builder(instance.activity)
                        .setMessage(instance.getString(R.string.wait_72_hour))
                        .setPositiveButton("Exit", new DialogActionHandler(instance, 1))
                        .show();
                }
                break;
            case 5:
                {
                    Map seenData = (Map) target;
                    // Here the target is a map, and success just empties it; the result is
                    // ignored.
                    seenData.clear();
                }
                break;
            case 6:
                {
                    CommonProfile instance = (CommonProfile) target;
                    instance.finishProgressButton();
                }
                break;
            case 7:
                {
                    ProgressDialog dismissable = (ProgressDialog) target;
                    dismissable.dismiss();
                }
                break;
            case 8:
                {
                    Context context = (Context) target;
                    HospitalUtils.showShortToast(context, "Message submitted successfully");
                }
                break;
            case 9:
                {
                    NewFeatureSetUp instance = (NewFeatureSetUp) target;
                    instance.submitButton.a(Color.parseColor("#009900"), BitmapFactory.decodeResource(instance.getResources(), R.drawable.ok));
                    // The follow-up runs on the main thread 500 ms after the button update,
                    // through a b_2 task tagged 23.
                    new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(instance, 23), 500L);
                }
                break;
            case 10:
                {
                    ProfilePromote instance = (ProfilePromote) target;
                    DocumentSnapshot doc = (DocumentSnapshot) result;
                    // The report is filled in only when doc.a() is true; otherwise the request
                    // holder is shown and the report holder and progress bar are hidden.
                    if (doc.a()) {
                        instance.reportHolder.setVisibility(View.VISIBLE);
                        instance.requestHolder.setVisibility(View.GONE);
                        String location = doc.j("L");
                        String gender = doc.j("G");
                        String days = doc.j("D");
                        String startTime = doc.j("S");
                        String postLink = doc.j("F");
                        instance.progressBar.setVisibility(View.GONE);
                        // A null S value or "N" skips the dates and shows a red not-started note
                        // instead.
                        if (startTime != null && !startTime.equals("N")) {
                            instance.startTimeView.setText(HospitalUtils.formatDate(Long.parseLong(startTime)));
                            // endTime stays 0 when D is missing, so the expiry check below then
                            // holds; with start 1,000,000 and D "7" it becomes 1,000,000 plus
                            // 604,800,000 ms.
                            long endTime = 0L;
                            if (days != null) {
                                endTime = Long.parseLong(startTime) + TimeUnit.DAYS.toMillis(Long.parseLong(days));
                                instance.endTimeView.setText(HospitalUtils.formatDate(endTime));
                            }
                            // the boost period is over
                            if (endTime < System.currentTimeMillis()) {
                                // The chain under "promote", keyed by userId, ends in a task whose
                                // success goes to TaggedSuccessListener kind 9.
                                FirebaseFirestore.d().b("promote").k(instance.userId).e().addOnSuccessListener(new TaggedSuccessListener(instance, 9));
                            }
                        } else {
                            instance.startTimeView.setText("Boost not started yet");
                            instance.startTimeView.setTextColor(Color.parseColor("#FF1E00"));
                        }
                        if (location != null) {
                            // The code "B" is shown as "Bangladesh"; any other non-null value is
                            // displayed unchanged.
                            if (location.equals("B")) {
                                instance.targetLocationReportView.setText("Bangladesh");
                            } else {
                                instance.targetLocationReportView.setText(location);
                            }
                        }
                        if (gender != null) {
                            // M and F map to Male and Female; any other non-null value, including
                            // an empty string, shows All.
                            if (gender.equals("M")) {
                                instance.targetGenderReportView.setText("Male");
                            } else if (gender.equals("F")) {
                                instance.targetGenderReportView.setText("Female");
                            } else {
                                instance.targetGenderReportView.setText("All");
                            }
                        }
                        if (days != null) {
                            String duration = android.support.v4.media.c_2.D(days, " days.");
                            instance.durationReportView.setText(duration);
                        }
                        // A present F value is shown as the post link with a live message;
                        // otherwise a red placeholder and a notify message are shown.
                        if (postLink != null) {
                            instance.postLinkView.setText(postLink);
                            instance.messageView.setText("Your profile boost is live, click the link to view post");
                        } else {
                            instance.postLinkView.setText("Post not created yet.");
                            instance.postLinkView.setTextColor(Color.parseColor("#FF1E00"));
                            instance.messageView.setText("We will notify you when the post is live");
                        }
                    } else {
                        instance.requestHolder.setVisibility(View.VISIBLE);
                        instance.reportHolder.setVisibility(View.GONE);
                        instance.progressBar.setVisibility(View.GONE);
                    }
                }
                break;
            case 11:
                {
                    ReceiveAgoraAudio instance = (ReceiveAgoraAudio) target;
                    DocumentSnapshot callLimitDoc = (DocumentSnapshot) result;
                    // call_limit is read as a Long; when it is absent, the timer text and
                    // callLimit stay unchanged.
                    Long limit = callLimitDoc.i("call_limit");
                    if (limit != null) {
                        // callLimit is set to the limit plus one before the comparison: a limit of
                        // 4 gives 5, which is below 10 and takes the branch starting from "0",
                        // while a limit of 12 gives 13 and starts from an empty builder.
                        String timerLabel = (instance.callLimit = limit.longValue() + 1L) < 10L
                                ? android.support.v4.media.c_2.q(android.support.v4.media.c_2.t("0"), instance.callLimit, ":00")
                                : android.support.v4.media.c_2.q(new StringBuilder(), instance.callLimit, ":00");
                        instance.timerText.setText(timerLabel);
                    }
                }
                break;
            case 12:
                {
                    ReceiveAgoraVideo instance = (ReceiveAgoraVideo) target;
                    DocumentSnapshot limitDoc = (DocumentSnapshot) result;
                    // Same timer setup as the audio case: callLimit becomes call_limit plus one,
                    // and values below 10 take the "0" branch.
                    Long limit = limitDoc.i("call_limit");
                    if (limit != null) {
                        String timerLabel = (instance.callLimit = limit.longValue() + 1L) < 10L
                                ? android.support.v4.media.c_2.q(android.support.v4.media.c_2.t("0"), instance.callLimit, ":00")
                                : android.support.v4.media.c_2.q(new StringBuilder(), instance.callLimit, ":00");
                        instance.timerText.setText(timerLabel);
                    }
                }
                break;
            case 13:
                {
                    Reply instance = (Reply) target;
                    // The activity is finished first, and the toast still uses its activity field
                    // as context.
                    instance.finish();
                    HospitalUtils.showShortToast(instance.activity, "Deleted Successfully");
                }
                break;
            case 14:
                {
                    ScanNid instance = (ScanNid) target;
                    RecognizedText visionText = (RecognizedText) result;
                    // foundFields collects each label as it is recognised and must end up, as a
                    // set, equal to requiredFields, so repeated matches of the same label do not
                    // matter.
                    ArrayList<String> foundFields = new ArrayList<>();
                    ArrayList<String> requiredFields = new ArrayList<>();
                    requiredFields.add(instance.getString(R.string.nid_card).toUpperCase());
                    requiredFields.add("Name");
                    requiredFields.add("Date of Birth");
                    requiredFields.add("NID");
                    // nameLine, smartCard and cardType are set by the last matching "Name" line
                    // and decide how the name and the NID number are read.
                    RecognizedText.Line nameLine = null;
                    int smartCard = 0;
                    String cardType = "";
                    // Every line of every block is scanned in order, and the block list is wrapped
                    // as unmodifiable again on each access.
                    for (int blockIndex = 0; blockIndex < Collections.unmodifiableList(visionText.blocks).size(); blockIndex++) {
                        RecognizedText.Block block = (RecognizedText.Block) Collections.unmodifiableList(visionText.blocks).get(blockIndex);
                        int lineIndex = 0;
                        while (true) {
                            List<RecognizedText.Line> lines;
                            // A block's line list is read while holding the block's monitor, and
                            // it is read again below before indexing.
                            synchronized (block) {
                                lines = block.lines;
                            }
                            if (lineIndex >= lines.size()) {
                                break;
                            }
                            List<RecognizedText.Line> currentLines;
                            synchronized (block) {
                                currentLines = block.lines;
                            }
                            RecognizedText.Line line = currentLines.get(lineIndex);
                            String lineText = line.getText();
                            // The card title is matched case-insensitively on both sides, while
                            // "Name", "Date of Birth" and "ID NO:" below are matched
                            // case-sensitively.
                            if (lineText.toUpperCase().contains(instance.getString(R.string.nid_card).toUpperCase())) {
                                foundFields.add(instance.getString(R.string.nid_card).toUpperCase());
                            }
                            if (lineText.contains("Name")) {
                                foundFields.add("Name");
                                // A one-element line is taken as the smart card layout, where the
                                // name is the first line of the following block; if this is the
                                // last block nothing is set, but the Name label is still counted.
                                if (line.getElements().size() == 1) {
                                    // only the label is on this line, the name is in the next block
                                    if (blockIndex + 1 < Collections.unmodifiableList(visionText.blocks).size()) {
                                        RecognizedText.Block nameBlock = (RecognizedText.Block) Collections.unmodifiableList(visionText.blocks).get(blockIndex + 1);
                                        List<RecognizedText.Line> nameLines;
                                        synchronized (nameBlock) {
                                            nameLines = nameBlock.lines;
                                        }
                                        nameLine = nameLines.get(0);
                                        cardType = "Smart Card";
                                        smartCard = 1;
                                    }
                                } else {
                                    // For a multi-element line, the first line of the current
                                    // block becomes nameLine, and the label is stripped from it
                                    // later.
                                    RecognizedText.Block nameBlock = (RecognizedText.Block) Collections.unmodifiableList(visionText.blocks).get(blockIndex);
                                    List<RecognizedText.Line> nameLines;
                                    synchronized (nameBlock) {
                                        nameLines = nameBlock.lines;
                                    }
                                    nameLine = nameLines.get(0);
                                    cardType = "Old NID card";
                                    smartCard = 0;
                                }
                            }
                            if (lineText.contains("Date of Birth")) {
                                try {
                                    Calendar calendar = Calendar.getInstance();
                                    // The pattern matches any text that contains at least one
                                    // digit, so "12" and "12th" pass but "Jan" does not.
                                    Pattern digitPattern = Pattern.compile("(.)*(\\d)(.)*");
                                    for (int elementIndex = 0; elementIndex < line.getElements().size(); elementIndex++) {
                                        // Only the first "Date" element is used, and the loop
                                        // breaks after it whether or not the date is accepted.
                                        if (!line.getElements().get(elementIndex).getText().equals("Date")) {
                                            continue;
                                        }
                                        // day, month and year follow the "Date of Birth" words
                                        int yearIndex = elementIndex + 5;
                                        // The elements at offsets 3, 4 and 5 from "Date" are taken
                                        // as day, month text and year; if the line has fewer
                                        // elements, get throws and the catch below shows the
                                        // format toast.
                                        boolean yearMatches = digitPattern.matcher(line.getElements().get(yearIndex).getText().trim()).matches();
                                        int dayIndex = elementIndex + 3;
                                        boolean dayMatches = digitPattern.matcher(line.getElements().get(dayIndex).getText().trim()).matches();
                                        if (yearMatches && dayMatches) {
                                            foundFields.add("Date of Birth");
                                            int year = Integer.parseInt(line.getElements().get(yearIndex).getText());
                                            // The month comes from ScanNid.parseMonth on the
                                            // element between day and year; Integer.parseInt
                                            // throws on text like "12th", which also lands in the
                                            // catch.
                                            calendar.set(year, ScanNid.parseMonth(line.getElements().get(elementIndex + 4).getText()),
                                                    Integer.parseInt(line.getElements().get(dayIndex).getText()));
                                            // The birth date is stored as epoch milliseconds, and
                                            // its time of day comes from Calendar.getInstance
                                            // because only year, month and day are set.
                                            instance.birthDateMillis = calendar.getTimeInMillis();
                                        } else {
                                            HospitalUtils.showShortToast(instance.activity, "Date of birth is blurry");
                                        }
                                        break;
                                    }
                                } catch (Exception e) {
                                    HospitalUtils.showShortToast(instance.activity, "Date of birth format exception");
                                }
                            }
                            try {
                                boolean matches = Pattern.compile("(.)*(\\d)(.)*").matcher(line.getText().trim()).matches();
                                // On smart cards, the number is taken from any digit-bearing line
                                // exactly 12 characters long, spaces included: "0123 456 789"
                                // becomes "0123456789", and the Long round trip turns it into
                                // "123456789".
                                if (matches && smartCard != 0 && line.getText().length() == 12) {
                                    String number = line.getText().replace(" ", "");
                                    instance.nidNumber = number;
                                    if (number != null) {
                                        instance.nidNumber = Long.toString(Long.parseLong(number));
                                        foundFields.add("NID");
                                    }
                                } else if (matches && lineText.contains("ID NO:")) {
                                    int elementIndex = 0;
                                    while (elementIndex < line.getElements().size()) {
                                        if (!line.getElements().get(elementIndex).getText().equals("ID")) {
                                            elementIndex++;
                                            continue;
                                        }
                                        String withoutLabel = lineText.replace(line.getElements().get(elementIndex).getText(), "");
                                        List<RecognizedText.Element> elements = line.getElements();
                                        elementIndex++;
                                        instance.nidNumber = withoutLabel.replace(elements.get(elementIndex).getText(), "");
                                        break;
                                    }
                                    // If no "ID" element exists, the previous nidNumber is parsed
                                    // instead; a null or non-numeric value throws, and the catch
                                    // shows the NID toast without adding the label.
                                    instance.nidNumber = Long.toString(Long.parseLong(instance.nidNumber.trim()));
                                    foundFields.add("NID");
                                }
                            } catch (Exception e) {
                                HospitalUtils.showShortToast(instance.activity, "NID Card number exception");
                            }
                            lineIndex++;
                        }
                    }
                    if (nameLine != null) {
                        // Smart card names start at element 0, so "Alpha Beta Gamma" gives
                        // firstName "Alpha Beta"; a one- or two-element line uses only the first
                        // word.
                        if (smartCard != 0) {
                            if (nameLine.getElements().size() < 3 && nameLine.getElements().size() >= 1) {
                                instance.firstName = nameLine.getElements().get(0).getText();
                            } else if (nameLine.getElements().size() >= 3) {
                                instance.firstName = nameLine.getElements().get(0).getText() + " " + nameLine.getElements().get(1).getText();
                            }
                            instance.fullName = nameLine.getText();
                        } else {
                            // Old-card lines begin with the label element, so names start at
                            // element 1: "Name: Alpha Beta Gamma" gives firstName "Alpha Beta"
                            // and, after the label text is removed, fullName " Alpha Beta Gamma".
                            if (nameLine.getElements().size() < 4 && nameLine.getElements().size() >= 2) {
                                instance.firstName = nameLine.getElements().get(1).getText();
                            } else if (nameLine.getElements().size() >= 4) {
                                instance.firstName = nameLine.getElements().get(1).getText() + " " + nameLine.getElements().get(2).getText();
                            }
                            instance.fullName = nameLine.getText().replace(nameLine.getElements().get(0).getText(), "");
                        }
                        String fullName = instance.fullName;
                        if (fullName != null) {
                            // lastName is what remains after removing firstName and trimming, so
                            // the example above yields "Gamma".
                            instance.lastName = fullName.replace(instance.firstName, "").trim();
                        }
                    }
                    instance.captureButton.setText(instance.getString(R.string.retake));
                    // Results are shown only when a name line was found and all four labels were
                    // seen, whatever the order or number of matches.
                    if (nameLine != null && new HashSet<>(foundFields).equals(new HashSet<>(requiredFields))) {
                        instance.cardTypeText.setText(cardType);
                        instance.nameText.setText(instance.fullName.trim());
                        TextView ageText = instance.ageText;
                        Long birthDate = instance.birthDateMillis;
                        // 365 days in milliseconds
                        ageText.setText((System.currentTimeMillis() - birthDate.longValue()) / 31536000000L + " years");
                        TextView birthDateText = instance.birthDateText;
                        long birthMillis = instance.birthDateMillis;
                        Locale locale = new Locale("US");
                        // The birth date is shown with day, short month and four-digit year in a
                        // US locale.
                        birthDateText.setText(new SimpleDateFormat("dd MMM yyyy", locale).format(Long.valueOf(birthMillis)));
                        instance.nidText.setText(instance.nidNumber);
                        instance.resultLayout.setVisibility(View.VISIBLE);
                        instance.statusText.setText(instance.getString(R.string.recheck_info));
                        instance.statusText.setTextColor(Color.RED);
                        instance.submitButton.setVisibility(View.VISIBLE);
                        instance.findViewById(R.id.reUpload_holder).setVisibility(View.VISIBLE);
                        instance.captureButton.setVisibility(View.INVISIBLE);
                    } else {
                        // On failure the retake caption set above stays, and the result layout is
                        // not revealed.
                        instance.statusText.setText("Selected image is not NID or Poor picture quality or missing field");
                        instance.statusText.setVisibility(View.VISIBLE);
                        instance.statusText.setTextColor(Color.RED);
                    }
                }
                break;
            case 15:
                {
                    SendAgoraVideo instance = (SendAgoraVideo) target;
                    DocumentSnapshot callLimitDoc = (DocumentSnapshot) result;
                    Long limit = callLimitDoc.i("call_limit");
                    if (limit != null) {
                        String timerLabel = (instance.callLimit = limit.longValue() + 1L) < 10L
                                ? android.support.v4.media.c_2.q(android.support.v4.media.c_2.t("0"), instance.callLimit, ":00")
                                : android.support.v4.media.c_2.q(new StringBuilder(), instance.callLimit, ":00");
                        instance.timerText.setText(timerLabel);
                    }
                }
                break;
            case 16:
                {
                    PhoneAuthCallbacks instance = (PhoneAuthCallbacks) target;
                    // The verification code is saved under key "b" in the private preferences file
                    // "b" with apply, which does not block; the toast follows, and
                    // ActivityActionRunnable kind 3 runs on the main thread 500 ms later.
                    instance.phoneAuth.getSharedPreferences("b", Context.MODE_PRIVATE).edit().putString("b", instance.phoneAuth.verificationCode).apply();
                    HospitalUtils.showShortToast(instance.phoneAuth.activity, "Phone number verified");
                    new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(instance, 3), 500L);
                }
                break;
            case 17:
                {
                    ChamberOnlineCall_Bkash instance = (ChamberOnlineCall_Bkash) target;
                    DocumentSnapshot doc = (DocumentSnapshot) result;
                    String url = doc.j("url");
                    if (url != null) {
                        // The page URL gets the caller, recipient, account and chamber id as query
                        // parameters, so url "U" becomes
                        // "U?1=<myUid>&2=<recipientUid>&write=<account>&cID=<chamberId>"; a null
                        // url leaves the web view untouched.
                        String finalUrl = url + "?1=" + instance.myUid + "&2=" + instance.recipientUid + "&write=" + instance.account + "&cID=" + instance.chamberId;
                        instance.paymentWebView.loadUrl(finalUrl);
                        // The PaymentWebViewClient is attached after loadUrl has been called.
                        instance.paymentWebView.setWebViewClient(instance.new PaymentWebViewClient());
                    }
                }
                break;
            default:
                {
                    ProfilePromoteBkash instance = (ProfilePromoteBkash) target;
                    DocumentSnapshot doc = (DocumentSnapshot) result;
                    String url = doc.j("url");
                    if (url != null) {
                        // Same pattern as the chamber payment: the url gets id, write and days
                        // parameters, then a PromoteWebViewClient is attached; nothing happens
                        // when url is null.
                        String finalUrl = url + "?id=" + instance.currentUser + "&write=" + instance.account + "&days=" + instance.days;
                        instance.bkashWebView.loadUrl(finalUrl);
                        instance.bkashWebView.setWebViewClient(instance.new PromoteWebViewClient());
                    }
                }
        }
    }
}
