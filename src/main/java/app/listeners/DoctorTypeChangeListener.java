package app.listeners;

import android.widget.RadioGroup;

import org.telnovel.R;
import org.telnovel.activity.ProductAdd;

/**
 * Writes the checked degree into productData under "DT"; any other id leaves the map unchanged.
 */
public final class DoctorTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final ProductAdd productAdd;

    public DoctorTypeChangeListener(ProductAdd productAdd) {
        this.productAdd = productAdd;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Store the selected degree under the "DT" key
        if (i == R.id.mbbs) {
            productAdd.data.put("DT", "MBBS");
        } else if (i == R.id.bds) {
            productAdd.data.put("DT", "BDS");
        }
    }
}
