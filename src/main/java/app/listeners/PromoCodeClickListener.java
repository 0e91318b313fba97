/*
 * Handles two buttons on the promo code screen. Mode 0 saves a pending doctor promo code, and any
 * other mode opens a date picker for the patient expiry view.
 */
package app.listeners;

import android.view.View;

import java.util.HashMap;

import org.telnovel.activity.PromoCode;

public final class PromoCodeClickListener implements View.OnClickListener {

    public final int mode;
    public final PromoCode promo;

    public PromoCodeClickListener(PromoCode promo, int mode) {
        this.mode = mode;
        this.promo = promo;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Nothing happens while pendingCode is null. Otherwise a one-entry map under DPV
                // goes to updatePromo together with the confirm button and the edit field.
                if (promo.pendingCode != null) {
                    HashMap<String, Object> todayPromoCode = new HashMap<>();
                    todayPromoCode.put("DPV", promo.pendingCode);
                    promo.updatePromo(todayPromoCode, promo.confirmExpiryButton, promo.doctorPromoEdit);
                }
                break;
            default:
                promo.showDatePicker(promo.patientExpiryView);
        }
    }
}
