/*
 * Handles clicks on the ICU editing screen, choosing one of three actions by the mode fixed at
 * construction. Mode 1 writes the ICU's location map and geo data through one BatchWriter and,
 * once the commit succeeds, hands off to SuccessDispatcher with code 2. Mode 0 opens the edit
 * dialog for the second phone field. Any other mode opens MapActivity at the ICU's stored
 * coordinates. Modes 0 and 1 do nothing unless the screen's isAdmin flag is set.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import batch.BatchWriter;
import com.google.firebase.firestore.SetOptions;
import app.callbacks.SuccessDispatcher;
import org.telnovel.activity.AddICU;
import org.telnovel.activity.MapActivity;

public final class AddIcuClickListener2 implements View.OnClickListener{

    public final int mode;
    public final AddICU icu;

    public AddIcuClickListener2(AddICU icu, int mode) {
        this.mode = mode;
        this.icu = icu;
    }

    @Override
    public final void onClick(View view) {
        AddICU icu = this.icu;

        switch (this.mode){
            case 1:
                AddICU addICU = icu;
                if(addICU.isAdmin){
                    BatchWriter batchWriter;
                    com.google.firebase.firestore.DocumentReference documentR;
                    com.google.firebase.firestore.DocumentReference reference;

                    batchWriter = addICU.firestore.a();
                    reference = addICU.firestore.b("IcuGeo").k("i");
                    documentR = addICU.firestore.b("ICU").k(addICU.icuId);

                    // Both set calls are queued on the same batch before commit. The dispatcher
                    // with code 2 runs only after that commit succeeds.
                    batchWriter.set(reference, addICU.locationsByIcu, SetOptions.b());
                    batchWriter.set(documentR, addICU.geoData, SetOptions.b());
                    SuccessDispatcher successHandler =
                            new SuccessDispatcher(addICU,2);
                    batchWriter
                            .commit()
                            .addOnSuccessListener(successHandler);
                }
                break;
            case 0:
                if (icu.isAdmin){
                    String fieldId="P2";
                    icu.showEditDialog(icu.phone2View,fieldId);
                }
                break;
            default:
                // The two location fields are turned into strings, for example 23.8 becomes
                // "23.8". They are sent as the lat and lon extras, with map_usage set to
                // "locateChamber".
                String latitude=Double.toString(icu.location.a);
                String longitude=Double.toString(icu.location.b);
                Intent intent = new Intent(icu.activity,MapActivity.class)
                        .putExtra("map_usage", "locateChamber")
                        .putExtra("lat", latitude)
                        .putExtra("lon",longitude);
                icu.startActivity(intent);
                break;
        }
    }
}
