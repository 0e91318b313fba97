/*
 * Success callbacks for creating a new feature, chosen by kind. Kind 0 follows a completed write:
 * it updates removeButton with a green color and the ok drawable, then posts androidx.activity.i_2
 * (built with setup and 13) on the main looper after 500 ms. Any other kind receives the uploaded
 * image's download Uri and publishes the feature with it.
 */
package app.listeners;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

import org.telnovel.R;
import org.telnovel.activity.NewFeatureSetUp;

public final class NewFeatureSetUpSuccessListener implements OnSuccessListener {

    public final int kind;
    public final NewFeatureSetUp setup;
    
    @Override
    public final void onSuccess(Object outcomeObject) {

        switch (kind) {

            case 0:

                Void v = (Void) outcomeObject;
                setup.removeButton.a(Color.parseColor("#009900"), BitmapFactory.decodeResource(setup.getResources(),R.drawable.ok));
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.i_2(setup, 13),500);

                break;

            default:

                // Storing the uploaded image's download uri
                Uri picUri = (Uri) outcomeObject;
                // The URI must be stored under "Fi" before publishFeature runs so that the
                // published data includes it. imageBytes is cleared only after publishing has
                // started.
                setup.featureData.put("Fi", picUri.toString());
                setup.publishFeature();
                setup.imageBytes = null;

                break;

        }

    }

    public NewFeatureSetUpSuccessListener(NewFeatureSetUp setup, int kind) {

        this.kind = kind;
        this.setup = setup;

    }

}
