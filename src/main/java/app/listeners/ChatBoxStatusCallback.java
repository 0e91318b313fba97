/*
 * Applies realtime session updates to the ChatBox screen. It reads a start time h, a state c, a
 * seen flag s and a pd flag. A session in state c within two hours of h shows the input area and a
 * countdown. An expired one hides the timer and shows input only when both parties are verified.
 * It then sets the seen marker and, when pd is Y, shows a closing notice once.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.telnovel.activity.ChatBox;
import app.realtime.MessageData;
import app.realtime.MessageListener;

public final class ChatBoxStatusCallback implements MessageListener {
    public final ChatBox chatBox;

    public ChatBoxStatusCallback(ChatBox chatBox2) {
        this.chatBox = chatBox2;
    }

    @Override // realtime.MessageListener
    public final void onCancelled() {
    }

    @Override // realtime.MessageListener
    public final void onData(MessageData messageData) {
        String str = messageData.child("s").getValue(String.class);
        String str2 = messageData.child("h").getValue(String.class);
        String str3 = messageData.child("c").getValue(String.class);
        if (str2 != null) {
            // h must hold epoch milliseconds as digits, or Long.parseLong throws
            // NumberFormatException. Example: if h is 30 minutes ago, elapsed is 30 minutes and
            // remaining is 90 minutes.
            long parseLong = Long.parseLong(str2);
            TimeUnit timeUnit = TimeUnit.HOURS;
            long millis = timeUnit.toMillis(2) + parseLong;
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - parseLong;
            long remaining = millis - currentTimeMillis;
            // Only state c drives the timer. Any other c, or a null c, leaves the session flag and
            // input views unchanged.
            if (str3 != null && str3.equals("c")) {
                if (elapsed < timeUnit.toMillis(2)) {
                    this.chatBox.sessionActive = true;
                    this.chatBox.text_holder.setVisibility(View.VISIBLE);
                    this.chatBox.timer.setVisibility(View.VISIBLE);
                    ChatBox chatBox2 = this.chatBox;
                    TextView timerView = chatBox2.timer;
                    // The old countdown is cancelled before the new one replaces it. Otherwise
                    // repeated updates would leave two timers writing to the same view.
                    CountDownTimer previousTimer = chatBox2.pollingCountdown;
                    if (previousTimer != null) {
                        previousTimer.cancel();
                    }
                    chatBox2.pollingCountdown = new ChatCountdownTimer(chatBox2, remaining, timerView).start();
                } else {
                    this.chatBox.sessionActive = false;
                    this.chatBox.timer.setVisibility(View.GONE);
                    // When reminderShown is true, the input area keeps its current visibility.
                    if (!this.chatBox.reminderShown) {
                        if (this.chatBox.verificationStatus != null && this.chatBox.verificationStatus.equals("Y")) {
                            if (this.chatBox.partnerVerificationStatus != null && this.chatBox.partnerVerificationStatus.equals("Y")) {
                                this.chatBox.text_holder.setVisibility(View.VISIBLE);
                            } else {
                                this.chatBox.text_holder.setVisibility(View.GONE);
                            }
                        } else {
                            this.chatBox.text_holder.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // The seen marker is set on every event, whether or not h was present.
        if (str != null && str.equals("Y")) {
            this.chatBox.seen_text.setVisibility(View.VISIBLE);
        } else {
            this.chatBox.seen_text.setVisibility(View.INVISIBLE);
        }
        String str4 = messageData.child("pd").getValue(String.class);
        if (str4 != null && str4.equals("Y")) {
            this.chatBox.prescriptionFlag = null;
            // unusedFlagN limits the notice to one showing per ChatBox. prescriptionFlag is
            // cleared every time pd is Y.
            if (!this.chatBox.unusedFlagN) {
                new AlertDialog.Builder(this.chatBox.context).setMessage("Doctor has accepted fee and closed the session").setPositiveButton("OK", new DialogClickListener3(6)).show();
                this.chatBox.unusedFlagN = true;
            }
        }
    }
}
