package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;

import adapters.ChamberInfoAdapter;
import adapters.DrugAdAdapter;
import org.telnovel.activity.Browser;
import org.telnovel.activity.DoctorProfile;

/**
 * Forwards adapter callbacks of the doctor profile screen to its DoctorProfile.
 */
public final class DoctorProfileListener implements ChamberInfoAdapter.LocationListener, ChamberInfoAdapter.OptionListener, ChamberInfoAdapter.ScheduleListener, ChamberInfoAdapter.AppointmentListener, ChamberInfoAdapter.ActivateListener, DrugAdAdapter.ItemClickListener, ChamberInfoAdapter.HotlineListener, ChamberInfoAdapter.WaitingRoomListener {
    public DoctorProfileListener(DoctorProfile doctorProfile) {
        this.profile = doctorProfile;
    }

    @Override
    public void onItemClick(int n) {
        // n must be a valid index into slotList. A banner with a link opens in Browser under
        // the "value" extra. One without a link shows an advertising inquiry dialog.
        DoctorProfile profile = this.profile;
        String drugAd = profile.slotList.get(n).link;
        if (drugAd != null) {
            profile.startActivity(new Intent(profile.activity, Browser.class).putExtra("value", drugAd));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(profile.activity).setMessage("If you want to place paid advertisement of your company product/ chamber ads to patient, mail us ").setPositiveButton("Proceed", new ProfileMailListener(profile, 0)).setNegativeButton("Cancel", new DialogClickListener3(8));
            builder.show();
        }
    }

    public final DoctorProfile profile;
}
