/*
 * Reacts to a message by reading its string fields by key, choosing a target screen and
 * notification id from `activity`, and posting a styled notification whose style is chosen by
 * `notiType`. Shared preferences supply local state: the account id that silences this account's
 * own messages, the chat currently on screen, the saved call status and user, and feature
 * switches. When the message has a call key `e`, the code either rings through startIncomingCall
 * or sends a status map through the f9.i_2 chain, depending on that saved state. Messages that
 * carry both serial and room start AppointmentService unless the chamber-appointment switch is on.
 * Every notification posted here goes through showNotification, which sets up the channel, the
 * builder and the vibration.
 */
package org.telnovel.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import androidx.activity.i_2;
import androidx.core.graphics.drawable.IconCompat;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.common.HospitalUtils;

import app.compat.q;
import app.compat.s_2;
import app.compat.t_2;
import app.compat.v_2;

import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import app.listeners.AnalyticsRunnable;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.Reply;


import ta.u_2;

public class FCM extends FirebaseMessagingService {
    public static final int DEFAULT_INDEX;

    @Override
    public final void d(final u_2 message) {
        // Each field is looked up by key with getOrDefault and is null when the message lacks it.
        // A value that is not a String would make the cast throw ClassCastException.
        String notiType = (String) message.O0().getOrDefault("notiType", null);
        final String activityName = (String) message.O0().getOrDefault("activity", null);
        final String icon = (String) message.O0().getOrDefault("icon", null);
        final String picture = (String) message.O0().getOrDefault("picture", null);
        final String title = (String) message.O0().getOrDefault("title", null);
        final String body = (String) message.O0().getOrDefault("body", null);
        final String userId = (String) message.O0().getOrDefault("userID", null);
        final String callSenderId = (String) message.O0().getOrDefault("CALL_SENDER_ID", null);
        final String postId = (String) message.O0().getOrDefault("postID", null);
        final String facebookId = (String) message.O0().getOrDefault("facebook_id", null);
        final String callType = (String) message.O0().getOrDefault("CALL_TYPE", null);
        final String senderUid = (String) message.O0().getOrDefault("U", null);
        final String doctorId = (String) message.O0().getOrDefault("doctors_ID", null);
        // Only whether this `e` call key is present decides if the call-handling block near the
        // end runs at all.
        final String callKey = (String) message.O0().getOrDefault("e", null);
        final String edValue = (String) message.O0().getOrDefault("ED", null);
        final String csValue = (String) message.O0().getOrDefault("CS", null);
        final String verificationStatus = (String) message.O0().getOrDefault("verification_status", null);
        boolean csEnabled = false;
        boolean edEnabled;
        // ED counts as enabled only for the exact string "Y". Any other value, or no value, gives
        // false.
        if (edValue != null && edValue.equals("Y")) {
            edEnabled = true;
        } else {
            edEnabled = false;
        }
        // The CS switch comes from preferences and defaults to false. When it is on and the
        // message has no CS field, the call block sends a "CS" status instead of ringing.
        if (this.getSharedPreferences("CS", Context.MODE_PRIVATE).getBoolean("CS", false)) {
            csEnabled = true;
        }
        // callStatus and callUid come from the "c" preferences file. Status "g" together with a
        // matching user id rings the call again.
        final String callStatus = this.getSharedPreferences("c", Context.MODE_PRIVATE).getString("c", null);
        final String callUid = this.getSharedPreferences("c", Context.MODE_PRIVATE).getString("U", null);
        Bitmap largeIcon = null;
        String notificationType = notiType;
        // With an icon URL, the large icon is downloaded through HospitalUtils. Otherwise the
        // bundled round_logo resource is decoded, and the later null checks cover the case where
        // no bitmap results.
        if (icon != null) {
            largeIcon = HospitalUtils.downloadBitmap(this, icon);
        } else {
            largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.round_logo);
        }
        final String savedFacebookId = this.getSharedPreferences("facebook_id", Context.MODE_PRIVATE).getString("facebook_id", null);
        // Messages sent by this same account get no styled notification
        if (savedFacebookId != null && savedFacebookId.equals(facebookId)) {
            notificationType = null;
        }
        // Reads the same userID key as userId. This copy is the one used by the chat intent, the
        // chamber intent and the on-screen chat check.
        final String chatUserId = (String) message.O0().getOrDefault("userID", null);
        final String chamberId = (String) message.O0().getOrDefault("chamberID", null);
        final String morningEvening = (String) message.O0().getOrDefault("morningEvening", null);
        String dayOfMonth = (String) message.O0().getOrDefault("DAY_OF_MONTH", null);
        final String serial = (String) message.O0().getOrDefault("serial", null);
        final String room = (String) message.O0().getOrDefault("room", null);
        // All three candidate styles are built here. The notiType comparisons below pick at most
        // one of them, because each one requires a different exact string.
        final s_2 bigTextStyle = new s_2();
        bigTextStyle.b = t_2.b(title);
        bigTextStyle.d(body);
        // bigPictureStyle's f always gets the large icon. Its e gets the downloaded picture when a
        // picture URL is present, and otherwise the large icon bitmap again.
        final q bigPictureStyle = new q();
        IconCompat largeIconCompat;
        if (largeIcon == null) {
            largeIconCompat = null;
        } else {
            largeIconCompat = IconCompat.createWithBitmap(largeIcon);
        }
        bigPictureStyle.f = largeIconCompat;
        bigPictureStyle.g = true;
        if (picture != null) {
            final Bitmap downloadBitmap = HospitalUtils.downloadBitmap(this, picture);
            IconCompat pictureIcon;
            if (downloadBitmap == null) {
                pictureIcon = null;
            } else {
                pictureIcon = IconCompat.createWithBitmap(downloadBitmap);
            }
            bigPictureStyle.e = pictureIcon;
        } else {
            IconCompat pictureIcon;
            if (largeIcon == null) {
                pictureIcon = null;
            } else {
                pictureIcon = IconCompat.createWithBitmap(largeIcon);
            }
            bigPictureStyle.e = pictureIcon;
        }
        bigPictureStyle.b = t_2.b(title);
        bigPictureStyle.c = t_2.b(body);
        bigPictureStyle.d = true;
        d0.u_2 inboxStyle = new d0.u_2();
        inboxStyle.b = t_2.b(title);
        // A null body adds nothing to inboxStyle.e.
        if (body != null) {
            inboxStyle.e.add(t_2.b(body));
        }
        // One intent is built for each possible target. The activityName chain below wraps exactly
        // one of them in a PendingIntent.
        final Intent doctorProfileIntent = new Intent(this, DoctorProfile.class).putExtra("doctors_ID", doctorId).putExtra("n", "Y");
        final Intent notificationsIntent = new Intent(this, NotificationActivity.class).putExtra("usage", "N");
        Intent mainIntent = new Intent(this, MainActivity.class).addFlags(67108864);
        // These three admin event titles put the body into the main screen intent as the "admins"
        // extra.
        if (title != null && (title.equals("Payment by user") || title.equals("Consultation done") || title.equals("Cash out by user"))) {
            mainIntent = new Intent(this, MainActivity.class).putExtra("admins", body).addFlags(67108864);
        }
        final Intent replyIntent = new Intent(this, Reply.class).putExtra("postID", postId).addFlags(268435456);
        final Intent chatIntent = new Intent(this, ChatBox.class).addFlags(67108864).putExtra("DOCTORS_NAME", title).putExtra("i", icon).putExtra("verification_status", verificationStatus).putExtra("e", chatUserId).putExtra("U", senderUid);
        // A missing DAY_OF_MONTH becomes "01" before it goes into chamberIntent.
        if (dayOfMonth == null) {
            dayOfMonth = "01";
        }
        final Intent chamberIntent = new Intent(this, ChamberAppointments.class).putExtra("chamber_ID", chamberId).putExtra("doctors_ID", chatUserId).putExtra("morning_evening", morningEvening).putExtra("DAY_OF_MONTH", dayOfMonth);
        int pendingFlags;
        // From API level 31 on, a different PendingIntent flag value is passed.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingFlags = 201326592;
        } else {
            pendingFlags = 134217728;
        }
        boolean autoCancel = false;
        PendingIntent pendingIntent;
        // Fixed request codes (1, 2, 4, 6) keep PendingIntents for different screens apart. Chat
        // and chamber targets draw a random code each time. The doctor-profile branch is the only
        // one that keeps the notification after a tap, and it also posts i_2 with the tone player
        // on the main looper 500 ms later. requireNonNull makes a null result from
        // MediaPlayer.create throw at once.
        if (activityName != null && activityName.equals("DoctorProfileIntent")) {
            final MediaPlayer tonePlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.notification_tone);
            final Handler handler = new Handler(Looper.getMainLooper());
            Objects.requireNonNull(tonePlayer);
            handler.postDelayed(new i_2(tonePlayer, 23), 500L);
            pendingIntent = PendingIntent.getActivity(this, 1, doctorProfileIntent, pendingFlags);
            autoCancel = false;
        } else if (activityName != null && activityName.equals("MyNotificationsIntent")) {
            pendingIntent = PendingIntent.getActivity(this, 2, notificationsIntent, pendingFlags);
            autoCancel = true;
        } else if (activityName != null && activityName.equals("Forum")) {
            pendingIntent = PendingIntent.getActivity(this, 4, replyIntent, pendingFlags);
            autoCancel = true;
        } else if (activityName != null && activityName.equals("ChatActivity")) {
            pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), chatIntent, pendingFlags);
            autoCancel = true;
        } else if (activityName != null && activityName.equals("ChamberAppointmentsIntent")) {
            pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), chamberIntent, pendingFlags);
            autoCancel = true;
        } else {
            pendingIntent = PendingIntent.getActivity(this, 6, mainIntent, pendingFlags);
            autoCancel = true;
        }
        int notificationId;
        // Chamber messages always use id 1 and ValidationIntent messages use id 101, so a new one
        // replaces the previous notification of that kind. Every other message gets a random id
        // and stacks with the rest.
        if (activityName != null && activityName.equals("ChamberAppointmentsIntent")) {
            notificationId = 1;
        } else if (activityName != null && activityName.equals("ValidationIntent")) {
            notificationId = 101;
        } else {
            notificationId = new Random().nextInt();
        }
        // Nothing below runs when O0() reports a size of 0.
        if (message.O0().size() > 0) {
            if (notificationType != null && notificationType.equals("bigText")) {
                // The notification type is used as the channel id, so each style keeps one
                // channel on API 26+.
                this.showNotification(title, body, bigTextStyle, largeIcon, notificationType, pendingIntent, notificationId, autoCancel);
            }
            if (notificationType != null && notificationType.equals("bigPicture")) {
                this.showNotification(title, body, bigPictureStyle, largeIcon, notificationType, pendingIntent, notificationId, autoCancel);
            }
            if (notificationType != null && notificationType.equals("inboxStyle")) {
                final boolean activityOpen = this.getSharedPreferences("ACTIVITY_OPEN", Context.MODE_PRIVATE).getBoolean("ACTIVITY_OPEN", false);
                // For example, with ACTIVITY_OPEN true and the saved chat "A", a message from "B"
                // notifies but one from "A" does not. With ACTIVITY_OPEN false but a saved chat
                // user still present, no notification is posted. A null chatUserId never notifies.
                final String openChatUser = this.getSharedPreferences("ACTIVITY_OPEN", Context.MODE_PRIVATE).getString("e", null);
                // Only notify when the chat with this user is not already on screen
                if (((!activityOpen && openChatUser == null) || (activityOpen && openChatUser != null && !openChatUser.equals(chatUserId))) && chatUserId != null) {
                    final MediaPlayer chatTonePlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.notification_tone);
                    final Handler chatHandler = new Handler(Looper.getMainLooper());
                    Objects.requireNonNull(chatTonePlayer);
                    chatHandler.postDelayed(new androidx.activity.b_2(chatTonePlayer, 28), 500L);
                    // The chat user id's hash is the notification id, so one user's messages
                    // replace each other.
                    this.showNotification(title, body, inboxStyle, largeIcon, notificationType, pendingIntent, chatUserId.hashCode(), autoCancel);
                }
            }
            // The branches are tried in this order: saved status "g"; then the CS switch on
            // without a CS field; then a null title; otherwise the phone rings.
            if (callKey != null) {
                final String savedKey = this.getSharedPreferences("e", Context.MODE_PRIVATE).getString("e", null);
                if (callStatus != null && callStatus.equals("g")) {
                    // If the saved call user matches, the phone rings again. Otherwise a map with
                    // c = "g" is sent, but only when a saved "e" key exists.
                    if (callUid != null && callUid.equals(userId)) {
                        this.startIncomingCall(userId, callSenderId, callType, title, callKey, icon, edEnabled, csValue);
                    } else {
                        final HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("c", "g");
                        if (savedKey != null) {
                            f9.i_2.a().b().e("i").e("C").e(callKey).e(savedKey).h(hashMap);
                        }
                    }
                } else if (csEnabled && csValue == null) {
                    final HashMap<String, String> csMap = new HashMap<String, String>();
                    csMap.put("c", "CS");
                    if (savedKey != null) {
                        f9.i_2.a().b().e("i").e("C").e(callKey).e(savedKey).h(csMap);
                    }
                } else if (title == null) {
                    final HashMap<String, String> rejectMap = new HashMap<String, String>();
                    rejectMap.put("R", "Y");
                    if (savedKey != null) {
                        f9.i_2.a().b().e("i").e("C").e(savedKey).e(callKey).h(rejectMap);
                    }
                } else {
                    this.startIncomingCall(userId, callSenderId, callType, title, callKey, icon, edEnabled, csValue);
                }
            }
            // The spoken appointment alert needs both serial and room, and starts only while the
            // CHAMBER_APPOINTMENT preference is false, which is its default.
            final boolean chamberAppointment = this.getSharedPreferences("CHAMBER_APPOINTMENT", Context.MODE_PRIVATE).getBoolean("CHAMBER_APPOINTMENT", false);
            if (serial != null && room != null && !chamberAppointment) {
                this.startService(new Intent(this, AppointmentService.class).addFlags(268435456).addFlags(32768).putExtra("serial", serial).putExtra("room", room));
            }
        }
    }

    @Override
    public final void e() {
    }

    /**
     * On API 26 and above, registers a channel whose id and name are both channelId, with lights,
     * green light colour and vibration enabled. Each notiType therefore maps to one channel. The
     * notification is then built on that channel and posted under notificationId.
     */
    public final void showNotification(final String title, final String body, final v_2 style, final Bitmap bitmap, final String channelId, final PendingIntent contentIntent, final int notificationId, final boolean autoCancel) {
        NotificationManager systemService = (NotificationManager) this.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, 4);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            if (systemService != null) {
                systemService.createNotificationChannel(notificationChannel);
            }
        }
        final t_2 builder = new t_2(this, channelId);
        builder.d(title);
        builder.c(body);
        builder.f(16, autoCancel);
        builder.q = Color.parseColor("#01A8FE");
        builder.f(2, false);
        builder.g = contentIntent;
        builder.u.vibrate = new long[]{0L, 300L, 300L, 300L};
        builder.r = 1;
        // The notification time is the moment it is built, not a time taken from the message.
        final long currentTimeMillis = System.currentTimeMillis();
        builder.u.when = currentTimeMillis;
        builder.k = 1;
        builder.o = "call";
        builder.h(style);
        builder.u.icon = R.mipmap.ic_launcher_foreground;
        builder.g(bitmap);
        builder.e(4);
        this.getSharedPreferences("NOTIFICATION_SOUND", Context.MODE_PRIVATE).getBoolean("NOTIFICATION_SOUND", false);
        // Separately from any channel vibration, the device vibrates for 100 ms and
        // AnalyticsRunnable(2) is posted 200 ms later. Both happen only when a Vibrator service
        // exists.
        Vibrator systemService2 = (Vibrator) this.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (systemService2 != null) {
            systemService2.vibrate(100L);
            new Handler(Looper.getMainLooper()).postDelayed(new AnalyticsRunnable(2), 200L);
        }
        // Posting with an id that is already showing replaces that notification. This is how the
        // fixed ids and the chat-user hash collapse repeats.
        if (systemService != null) {
            systemService.notify(notificationId, builder.a());
        }
    }

    /**
     * Plays the calling sound, then starts IncomingAgoraCallService with the call details as
     * extras. RECIPIENT_UID comes from the "U" preferences and is the empty string when unset. ED
     * is passed as a boolean, while CS is passed as the raw string, which may be null.
     */
    public final void startIncomingCall(final String callerUid, final String callSenderId, final String callType, final String userName, final String callKey, final String icon, final boolean edEnabled, final String csValue) {
        MediaPlayer.create(this.getApplicationContext(), R.raw.calling).start();
        final String recipientUid = this.getSharedPreferences("U", Context.MODE_PRIVATE).getString("U", "");
        this.startService(new Intent(this, IncomingAgoraCallService.class).addFlags(268435456).addFlags(32768).putExtra("CALLER_UID", callerUid).putExtra("CALL_SENDER_ID", callSenderId).putExtra("RECIPIENT_UID", recipientUid).putExtra("CALL_TYPE", callType).putExtra("user_name", userName).putExtra("e", callKey).putExtra("i", icon).putExtra("ED", edEnabled).putExtra("CS", csValue));
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
