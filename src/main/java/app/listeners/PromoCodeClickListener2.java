/*
 * Mode 0 deletes the promo code typed in deletePromoEdit. It passes PromoCode.updatePromo a map
 * whose redeem3 entry is a FieldValues.ArrayOperation over that single trimmed code. Any other
 * mode opens the date picker for doctorExpiryView.
 */
package app.listeners;

import android.view.View;

import java.util.Arrays;
import java.util.HashMap;

import org.telnovel.activity.PromoCode;
import validation.AmountValidator;
import values.FieldValues;

public final class PromoCodeClickListener2 implements View.OnClickListener {
    public final int mode;
    public final PromoCode promoCode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Nothing happens on an empty field: both null text and zero length are rejected
                // before the text is read.
                if(promoCode.deletePromoEdit.getText() != null && AmountValidator.textLength(promoCode.deletePromoEdit) != 0) {
                    HashMap<String, Object> deletePromoMap = new HashMap<>();
                    // Trimmed, so input of "  AB12 " is sent as "AB12". The array holds exactly
                    // one element.
                    Object[] codes = {promoCode.deletePromoEdit.getText().toString().trim()};
                    deletePromoMap.put("redeem3", new FieldValues.ArrayOperation(Arrays.asList(codes)));
                    promoCode.updatePromo(deletePromoMap, promoCode.confirmDeleteButton, promoCode.deletePromoEdit);
                }
                break;
            default:
                promoCode.showDatePicker(promoCode.doctorExpiryView);
        }
    }

    public PromoCodeClickListener2(PromoCode promoCode, int mode) {
        this.mode = mode;
        this.promoCode = promoCode;
    }
}
