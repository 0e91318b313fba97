/*
 * Handles the two confirm buttons of PromoCode. Mode 0 sends the trimmed doctor code, and any
 * other mode sends the trimmed patient code; each goes as a field map to updatePromo together with
 * that section's button and edit field. Nothing is sent while the relevant field is empty.
 */
package app.listeners;

import android.view.View;

import java.util.Arrays;
import java.util.HashMap;

import values.FieldValues;
import validation.AmountValidator;
import org.telnovel.activity.PromoCode;

public final class PromoCodeClickHandler implements View.OnClickListener {
    public final int mode;
    public final PromoCode promoCode;

    public PromoCodeClickHandler(PromoCode code, int i) {
        this.mode = i;
        this.promoCode = code;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PromoCode promoCode = this.promoCode;
                if (promoCode.doctorPromoEdit.getText() != null && AmountValidator.textLength(promoCode.doctorPromoEdit) != 0) {
                    HashMap hashMap = new HashMap();
                    FieldValues.ArrayOp arrayOp = FieldValues.DELETE;
                    // The doctor code goes under "redeem3" wrapped in a FieldValues.ArrayUpdate of
                    // a one-element list, not as a plain string.
                    hashMap.put("redeem3", new FieldValues.ArrayUpdate(Arrays.<Object>asList(promoCode.doctorPromoEdit.getText().toString().trim())));
                    promoCode.updatePromo(hashMap, promoCode.confirmDoctorPromoButton, promoCode.doctorPromoEdit);
                    return;
                }
                return;

            default:
                PromoCode promoCode2 = this.promoCode;
                // The patient path also needs pendingDate, which is stored under "PPV" next to the
                // code.
                if (promoCode2.patientPromoEdit.getText() != null && AmountValidator.textLength(promoCode2.patientPromoEdit) != 0 && promoCode2.pendingDate != null) {
                    HashMap hashMap2 = new HashMap();
                    FieldValues.ArrayOp arrayOp2 = FieldValues.DELETE;
                    // The patient code is the single string "redeem" that the screen reads back;
                    // "redeem3" holds the doctor codes only.
                    hashMap2.put("redeem", promoCode2.patientPromoEdit.getText().toString().trim());
                    hashMap2.put("PPV", promoCode2.pendingDate);
                    promoCode2.updatePromo(hashMap2, promoCode2.confirmPatientPromoButton, promoCode2.patientPromoEdit);
                    return;
                }
                return;
        }
    }
}
