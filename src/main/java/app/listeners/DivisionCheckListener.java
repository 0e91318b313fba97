/*
 * Reacts to a radio-button choice on one of two screens, chosen by mode. Mode 0 treats the
 * activity as MapActivity and sets its division string from eight division buttons. Any other mode
 * treats it as MyAppointmentsAndAdminPanel and refills the shared degreeCollectionSpinner with the
 * name list and target that match the checked button. The activity passed in must be the type the
 * mode expects, or the cast throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.widget.RadioGroup;

import org.telnovel.R;
import org.telnovel.activity.MapActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;

public final class DivisionCheckListener implements RadioGroup.OnCheckedChangeListener{

    public final int mode;
    public final Activity activity;

    public DivisionCheckListener(Activity activity, int mode) {
        this.mode=mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Activity activity = this.activity;
        // checkedId is the view id of the newly checked button. RadioGroup passes -1 when the
        // selection is cleared, which matches no branch here.
        int requestFlag = checkedId;

        switch (this.mode){
            default:
                MyAppointmentsAndAdminPanel panel = (MyAppointmentsAndAdminPanel) activity;
                int INITIAL_INDEX;

                // The tests are separate ifs rather than else-if. Because resource ids differ, at
                // most one setupSpinner call runs per change.
                if (requestFlag==R.id.choose_degree){
                    panel.setupSpinner(panel.degreeCollectionSpinner, panel.degreeNames, panel.degree);
                }
                if (requestFlag==R.id.choose_subject){
                    panel.setupSpinner(panel.degreeCollectionSpinner, panel.subjectNames, panel.subject);
                }
                if (requestFlag==R.id.choose_speciality){
                    panel.setupSpinner(panel.degreeCollectionSpinner, panel.specialityNames, panel.speciality);
                }
                if (requestFlag==R.id.missing_degree){
                    // The missing_ buttons reuse the degree, subject and speciality targets of the
                    // choose_ buttons but feed different name lists. For example, missing_degree
                    // shows degreeChoices instead of degreeNames.
                    panel.setupSpinner(panel.degreeCollectionSpinner, panel.degreeChoices, panel.degree);
                }
                if (requestFlag==R.id.missing_subject){
                    panel.setupSpinner(panel.degreeCollectionSpinner, panel.topicNames, panel.subject);
                }
                if (requestFlag==R.id.missing_speciality){
                    panel.setupSpinner(panel.degreeCollectionSpinner, panel.searchTopicNames, panel.speciality);
                }else {
                    INITIAL_INDEX=MyAppointmentsAndAdminPanel.INITIAL_INDEX;
                }
                break;
            case 0:
                MapActivity mapActivity = (MapActivity) activity;
                int mapFlag= MapActivity.ZERO;

                // Each division's text comes from a string resource, so it follows the device
                // locale. An id outside these eight leaves division unchanged.
                if (requestFlag==R.id.dhaka){
                    mapActivity.division=mapActivity.getString(R.string.dhaka_division);
                }
                if (requestFlag==R.id.chittagong){
                    mapActivity.division=mapActivity.getString(R.string.chittagong_division);
                }
                if (requestFlag==R.id.rajshahi){
                    mapActivity.division=mapActivity.getString(R.string.rajshahi_division);
                }
                if (requestFlag==R.id.sylhet){
                    mapActivity.division=mapActivity.getString(R.string.sylhet_division);
                }
                if (requestFlag==R.id.khulna){
                    mapActivity.division=mapActivity.getString(R.string.khulna_division);
                }
                if (requestFlag==R.id.barishal){
                    mapActivity.division=mapActivity.getString(R.string.barishal_division);
                }
                if (requestFlag==R.id.mymensingh){
                   mapActivity.division=mapActivity.getString(R.string.mymensingh_division);
                }
                if (requestFlag==R.id.rangpur){
                    mapActivity.division=mapActivity.getString(R.string.rangpur_division);
                }
                break;
        }
    }
}
