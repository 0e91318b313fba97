/*
 * Runs one of five UI updates for a target picked by type: scrolling a ChatBox list, showing a
 * video or audio call's connection state, marking a Reply comment, or toggling the local video
 * preview. The constructor takes index first and type second, so callers must keep that order.
 * Depending on type, index is a list position, a state code or an on/off flag.
 */
package app.listeners;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telnovel.R;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.Reply;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;

public final class UiUpdateRunnable implements Runnable {

  public final int index;
  public final Object target;
  public final int type;

  public UiUpdateRunnable(int p1, int p2, Object p3) {

    type = p2;

    target = p3;

    index = p1;

  }

  @Override
  public final void run() {

    switch (type) {

      case 0:

        var self=(ChatBox) target;

        var messageIndex=index;

        // The fallback offset applies when the item has no laid-out view yet. Otherwise the offset
        // is minus the item's height, placing its top that far above the list's start edge.
        int DEFAULT_VALUE=-1000000;

        var view =self.layoutManager.findViewByPosition(messageIndex);

        if (view != null) {

          DEFAULT_VALUE = -view.getHeight();

        }

        var layoutManager=self.layoutManager;

        layoutManager.scrollToPositionWithOffset(messageIndex, DEFAULT_VALUE);

        break;

      case 1:

        var messages=(AgoraEventHandler) target;

        var code=index;
        // Codes 1 to 5 map to connection-state labels, and any other code leaves the label
        // unchanged.
        switch (code) {

          case 1:
            messages.video.callStateText.setText("DISCONNECTED");
            break;

          case 2:
            messages.video.callStateText.setText("CONNECTING");

            break;

          case 3:
            messages.video.callStateText.setText("CONNECTED");
            break;

          case 4:
            messages.video.callStateText.setText("RECONNECTING");
            break;

          case 5:
            messages.video.callStateText.setText("FAILED");
            break;

          default:
            messages.getClass();
            break;

        }

        break;


      case 2:

        var self2=(Reply) target;

        var messageIndex2=index;

        int defaultIndex=Reply.defaultIndex;

        self2.likeComment(messageIndex2,"N");

        break;

      case 3:

        var messages2=(SendAgoraAudio.CallEventHandler) target;

        var code2=index;
        switch (code2) {

          case 1:
            messages2.outer.callStateText.setText("DISCONNECTED");
            break;

          case 2:
            messages2.outer.callStateText.setText("CONNECTING");

            break;

          case 3:
            messages2.outer.callStateText.setText("CONNECTED");
            break;

          case 4:
            messages2.outer.callStateText.setText("RECONNECTING");
            break;

          case 5:
            messages2.outer.callStateText.setText("FAILED");
            break;

          default:
            messages2.getClass();
            break;

        }

        break;


      default:

        var self3=(SendAgoraVideo.CallEventHandler) target;

        var analyse=index;

        Activity activity=self3.outer;

        int ZERO_VALUE= SendAgoraVideo.ZERO_VALUE;

        var canvasContainer=(FrameLayout) activity.findViewById(R.id.localView);

        var videoCanvas = (SurfaceView) canvasContainer.getChildAt(0);

        // A flag of 0 hides the preview surface and adds a placeholder ImageView after it. Any
        // other value shows the surface and removes the view at position 1 if there is one. The
        // surface is expected to be child 0 of localView.
        videoCanvas.setVisibility((analyse == 0) ? View.GONE : View.VISIBLE);

        if (analyse == 0) {

          var logo= new ImageView(activity);

          canvasContainer.addView(logo);

        } else {

          var logo =(ImageView) canvasContainer.getChildAt(1);

          if (logo != null) {

            canvasContainer.removeView(logo);

          }

        }

        break;

    }

  }

}
