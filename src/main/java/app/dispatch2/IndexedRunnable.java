/*
 * Defers a UI or font callback that needs a single int. kind chooses the branch, target is cast to
 * the type that branch expects, and index is read as a list position, an Agora connection state or
 * a video state. Kind 2 and the default branch apply the same mapping from connection state to
 * status label, each writing to a view on a different activity.
 */
package app.dispatch2;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.agora.rtc.Constants;

import app.listeners.AgoraEventHandler;
import app.listeners.AgoraEventHandler2;

import org.telnovel.R;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.ReceiveAgoraVideo;
import org.telnovel.activity.SendAgoraVideo;

/**
 * A {@code Runnable} that dispatches on a kind and carries an int argument.
 */
public final class IndexedRunnable implements Runnable {
    /**
     * Kinds 0 to 3 have their own case. Every other value, negatives included, runs the default
     * branch and needs a SendAgoraVideo.CallEventHandler target.
     */
    public final int kind;
    /**
     * Cast in run to the type fixed by kind; a mismatch throws ClassCastException.
     */
    public final Object target;
    /**
     * Read as a list position, a connection state or a video state, depending on kind.
     */
    public final int index;

    /**
     * Takes index first and kind second, unlike the field order, so callers must pass arguments in
     * this order.
     */
    public IndexedRunnable(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    public void run() {
        switch(kind) {
            case 0:fontloader.FontLoader.deliverFailure((fontloader.FontLoader) target, index);break;
            case 1:
                NotificationActivity notificationActivity=(NotificationActivity)target;
                int indexn=index;
                // index selects the entry of items whose label is used in the chained call. A
                // value outside the list throws IndexOutOfBoundsException.
                notificationActivity.db.b("commonProfile").k(notificationActivity.myId).d("N").
                    k(notificationActivity.items.get(indexn).label).j("Y","v");
            
                break;
            case 2:
                AgoraEventHandler2 agoraEventHandler2=(AgoraEventHandler2) target;
                int indexr=index;
                // Only the five listed connection states change the label; any other value leaves
                // the text as it was.
                switch (indexr) {
                    case Constants.CONNECTION_STATE_CONNECTING:
                        agoraEventHandler2.activity.connectionState.setText("CONNECTING");
                        break;

                    case Constants.CONNECTION_STATE_CONNECTED:
                        agoraEventHandler2.activity.connectionState.setText("CONNECTED");
                        break;

                    case Constants.CONNECTION_STATE_RECONNECTING:
                        agoraEventHandler2.activity.connectionState.setText("RECONNECTING");
                        break;

                    case Constants.CONNECTION_STATE_FAILED:
                        agoraEventHandler2.activity.connectionState.setText("FAILED");
                        break;

                    case Constants.CONNECTION_STATE_DISCONNECTED:
                        agoraEventHandler2.activity.connectionState.setText("DISCONNECTED");
                        break;
                }
            break;
            case 3:
                AgoraEventHandler agoraEventHandler=(AgoraEventHandler) target;
                int videoState=index;
                int requestCode = ReceiveAgoraVideo.REQUEST_CODE;
        
                // The container's first child must be the SurfaceView, or the cast below fails.
                FrameLayout container = agoraEventHandler.video.findViewById(R.id.localView);

                SurfaceView surface = (SurfaceView) container.getChildAt(0);
                surface.setVisibility(videoState == 0 ? View.GONE : View.VISIBLE);

                // State 0 shows a placeholder image instead of the video surface.
                if (videoState == 0)
                {
                    // Every state-0 call appends another ImageView, while a nonzero state removes
                    // at most one view, the child at index 1.
                    container.addView(new ImageView(agoraEventHandler.video));
                } else {
                    ImageView preView = (ImageView) container.getChildAt(1);
                    if (preView != null) container.removeView(preView);
                }
                
            break;
            default:
                SendAgoraVideo.CallEventHandler sendAgoraVideoHandler=(SendAgoraVideo.CallEventHandler) target;
                int lastError=index;
                // Same mapping as kind 2, written to the outer activity's callStateView. Any other
                // state leaves that view unchanged.
                switch (lastError) {
                    case Constants.CONNECTION_STATE_CONNECTING:
                        sendAgoraVideoHandler.outer.callStateView.setText("CONNECTING");
                        break;

                    case Constants.CONNECTION_STATE_CONNECTED:
                        sendAgoraVideoHandler.outer.callStateView.setText("CONNECTED");
                        break;

                    case Constants.CONNECTION_STATE_RECONNECTING:
                        sendAgoraVideoHandler.outer.callStateView.setText("RECONNECTING");
                        break;

                    case Constants.CONNECTION_STATE_FAILED:
                        sendAgoraVideoHandler.outer.callStateView.setText("FAILED");
                        break;

                    case Constants.CONNECTION_STATE_DISCONNECTED:
                        sendAgoraVideoHandler.outer.callStateView.setText("DISCONNECTED");
                        break;
                }
            break;

        }
    }
}
