/*
 * Reacts to a radio selection in one of two screens chosen by mode: mode 0 edits ProductAdd's
 * targeting data and doctorTypeGroup visibility, and any other mode clears the error on
 * ProfilePromote's targetGenderView.
 */
package app.listeners;

import android.app.Activity;
import android.widget.RadioGroup;
import android.view.View;

import org.telnovel.R;
import org.telnovel.activity.ProductAdd;
import org.telnovel.activity.ProfilePromote;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final Activity activity;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Mode 0 branches on the checked id i: the button picked decides the target users.
        switch (mode) {
            case 0: {
                ProductAdd productAdd = (ProductAdd) activity;
                int initial = ProductAdd.UNSET;
                productAdd.getClass();
                // all_user stores "A" and clears "DT"; doctor stores "D" and leaves any "DT" value
                // in place; every other id, including -1 when the group is cleared, stores "P"
                // with "DT" reset to null.
                if (i == R.id.all_user) {
                    productAdd.doctorTypeGroup.setVisibility(View.GONE);
                    productAdd.data.put("T", "A");
                    productAdd.data.put("DT", null);
                    return;
                } else if (i == R.id.doctor) {
                    productAdd.doctorTypeGroup.setVisibility(View.GONE);
                    productAdd.data.put("T", "D");
                    return;
                } else {
                    // Only the "P" choice shows doctorTypeGroup.
                    productAdd.doctorTypeGroup.setVisibility(View.VISIBLE);
                    productAdd.data.put("DT", null);
                    productAdd.data.put("T", "P");
                    return;
                }
            }
            default:
                ProfilePromote validationJab = (ProfilePromote) activity;
                // male, female and all each clear the error; any other id, such as -1 after
                // clearCheck, leaves it as it was.
                if (i == R.id.male) {
                    validationJab.targetGenderView.setError(null);
                }
                if (i == R.id.female) {
                    validationJab.targetGenderView.setError(null);
                }
                if (i == R.id.all) {
                    validationJab.targetGenderView.setError(null);
                    return;
                }
                int zero = ProfilePromote.ZERO;
                validationJab.getClass();
        }
    }


    /**
     * The activity must be a ProductAdd when mode is 0 and a ProfilePromote otherwise, or the cast
     * in onCheckedChanged throws.
     */
    public RadioCheckListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
