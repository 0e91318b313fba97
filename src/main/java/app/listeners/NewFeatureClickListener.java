/*
 * Serves two NewFeatureSetUp buttons. Mode 0 opens a content picker limited to images and expects
 * the result under request code 11. Any other mode calls c() on removeButton, then writes the
 * FieldValues sentinel into six keys of searchTopic/i. A NewFeatureSetUpSuccessListener in mode 0
 * handles success.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import org.telnovel.activity.NewFeatureSetUp;
import values.FieldValues;

public final class NewFeatureClickListener implements View.OnClickListener {
    public final int mode;
    public final NewFeatureSetUp newFeatureSetUp;

    @Override
    public final void onClick(View v) {
        switch(mode) {
            case 0:
                NewFeatureSetUp nf = newFeatureSetUp;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 11 is what marks this pick when the result comes back to
                // NewFeatureSetUp.
                nf.startActivityForResult(intent, 11);
                break;
            default:
                newFeatureSetUp.removeButton.c();
                HashMap<String, Object> topicStats = new HashMap<>();
                // The same sentinel instance is shared by all six keys, so every key is written
                // with the same value.
                FieldValues.Sentinel sentinel = FieldValues.SENTINEL;
                topicStats.put("FT", sentinel);
                topicStats.put("Ft", sentinel);
                topicStats.put("tc", sentinel);
                topicStats.put("Fi", sentinel);
                topicStats.put("ft", sentinel);
                topicStats.put("Tu", sentinel);
                // Only a success listener is attached, so a failed write produces no callback from
                // this chain.
                newFeatureSetUp.firestore.b("searchTopic").k("i").k(topicStats)
                        .addOnSuccessListener(new NewFeatureSetUpSuccessListener(newFeatureSetUp, 0));
        }
    }

    public NewFeatureClickListener(NewFeatureSetUp nf, int mode) {
        this.mode = mode;
        this.newFeatureSetUp = nf;
    }
}
