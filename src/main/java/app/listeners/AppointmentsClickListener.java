/*
 * Handles clicks on the appointments and admin panel, where the branch fixed at construction picks
 * which of the panel's text fields is added as a key or written as a field update. Each branch
 * passes the panel fixed string arguments unchanged.
 */
package app.listeners;

import android.view.View;

import org.telnovel.R;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import validation.AmountValidator;

public final class AppointmentsClickListener implements View.OnClickListener {

    public final MyAppointmentsAndAdminPanel panel;
    /**
     * Selects the action in onClick. The values 0, 1, 2 and 3 have their own cases, and any other
     * value falls to the default, which adds the degree text.
     */
    public final int branch;


    public AppointmentsClickListener(MyAppointmentsAndAdminPanel ma, int branch) {

        this.branch = branch;
        panel = ma;
    }

    @Override
    public final void onClick(View view) {

        switch (branch) {


            case 0:
                panel.addKeyFromText(panel.speciality, panel.deleteSpeciality, "degrees", "speciality");
                break;

            case 1:

                panel.addKeyFromText(panel.searchTopic, panel.removeSearchTopic, "searchTopic", "i");
                break;

            case 2:
                panel.updateFieldFromText(panel.infoScrollerVisibility, panel.infoScrollerVisibilitySubmit, "#009900", "inf_visible", "searchTopic", "i");
                break;
            case 3:


                // Branch 3 writes only when getText is not null and AmountValidator.textLength
                // reports a nonzero length. The trimmed degree text then becomes the fourth
                // argument. Otherwise an error is set on the degree field and nothing is written.
                if (panel.degree.getText() != null && AmountValidator.textLength(panel.degree) != 0)
                    panel.updateFieldFromText(panel.speciality, panel.degreeSubmit, "#009900", panel.degree.getText().toString().trim(), "degrees", "degree");
                else
                    panel.degree.setError(panel.getString(R.string.name_empty));
                break;

            default:
                panel.addKeyFromText(panel.degree, panel.deleteDegree, "degrees", "degree");
        }


    }
}
