/*
 * Chrome client for ProfilePromote's WebView. It sends window-opening links that contain
 * "terms-of-use-checkout" to the app's Browser screen and mirrors page-load progress on the
 * screen's horizontal progress bar.
 */
package app.listeners;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.telnovel.activity.Browser;
import org.telnovel.activity.ProfilePromote;

public final class PromoteWebChromeClient extends WebChromeClient
{
    public final ProfilePromote promote;

    public PromoteWebChromeClient(ProfilePromote promote)
    {
        super();
        this.promote = promote;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message)
    {
        WebView.HitTestResult result = view.getHitTestResult();
        // The hit-test extra holds the data under the touched element, such as a link URL, and can
        // be null, which is why the null check comes first.
        String data = result.getExtra();

        if(data != null && data.contains("terms-of-use-checkout"))
        {
            ProfilePromote profilePromote = promote;
            Intent intent = new Intent(promote.activity, Browser.class).putExtra("value", data);
            profilePromote.startActivity(intent);
        }

        // Returning false tells the WebView that no new window was created, whether or not Browser
        // was started.
        return false;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        // The bar is made visible and set to a maximum of 100 on every update, matching
        // newProgress's 0 to 100 range; this method never hides it.
        promote.horizontalProgressBar.setMax(100);
        promote.horizontalProgressBar.setVisibility(View.VISIBLE);
        promote.horizontalProgressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
