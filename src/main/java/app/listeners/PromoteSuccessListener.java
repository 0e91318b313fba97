/*
 * Continues after a Firestore update for one of two screens, with the constructor fixing the mode.
 * For HospitalDoctorList (mode 0) it issues one write per speciality key to the hospital's doctors
 * collection, each pairing the key with a field value built from value. For PromoteAdmin (mode 1)
 * it sends an SMS and a push notification, switches the progress button to a success state, and
 * dismisses the dialog 500 ms later through DialogDismissRunnable.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import app.common.HospitalUtils;
import org.telnovel.R;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.PromoteAdmin;

public final class PromoteSuccessListener implements OnSuccessListener
{
    /**
     * extra holds the key list in mode 0 and the progress button in mode 1; onSuccess casts it
     * back to the matching type.
     */
    private final Object extra;
    private final Activity activity;
    private final String id;
    private final String value;
    private final AlertDialog dialog;
    private final int mode;

    public PromoteSuccessListener(HospitalDoctorList activity, String id, String value, AlertDialog dialog, ArrayList extra)
    {
        mode=0;
        this.activity=activity;
        this.id=id;
        this.value=value;
        this.dialog=dialog;
        this.extra=extra;
    }

    public PromoteSuccessListener(PromoteAdmin activity, String id, String value, CircularProgressButton extra,
        AlertDialog dialog)
    {
        mode=1;
        this.activity=activity;
        this.id=id;
        this.value=value;
        this.extra=extra;
        this.dialog=dialog;
    }

    //Update was successful
    @Override
    public final void onSuccess(Object out)
    {
        switch(mode)
        {
        case 0:
            HospitalDoctorList activity_=(HospitalDoctorList) activity;
            String id=this.id;
            String value=this.value;
            AlertDialog dialog=this.dialog;
            ArrayList<String> extra=(ArrayList<String>) this.extra;

            // When id is Y, the existing specialityKeys iterator is drained from wherever it
            // stands, so keys it already passed are not written again; otherwise it is replaced by
            // a fresh iterator over extra.
            if (id.equals("Y"))
            {
                while (activity_.specialityKeys.hasNext())
                {
                    String id_=activity_.specialityKeys.next();
                    HashMap<String, Object> permission=new HashMap<>();
                    permission.put(id_, new values.FieldValues.b_2(Arrays.asList(new Object[]{value})));
                    // Each write gets its own ActionSuccessListener with mode 6 and the dialog, so
                    // that listener runs once for each key that succeeds.
                    activity_.firestore.b("Hospital").k(activity_.hospitalId).d("doctors").k("i")
                        .k(permission).addOnSuccessListener(new ActionSuccessListener(6, activity_, dialog));
                }
            }
            else
            {
                activity_.specialityKeys=extra.iterator();
                while (activity_.specialityKeys.hasNext())
                {
                    String id_=activity_.specialityKeys.next();
                    HashMap<String, Object> permission=new HashMap<>();
                    permission.put(id_, new values.FieldValues.a_2(Arrays.asList(new Object[]{value})));
                    // FirestoreSuccessListener mode 8 is given the key, so each completion is tied
                    // to the key it wrote.
                    activity_.firestore.b("Hospital").k(activity_.hospitalId).d("doctors").k("i")
                        .k(permission).addOnSuccessListener(new FirestoreSuccessListener(8, activity_, id_));
                }
            }
        break;

        default:
            PromoteAdmin activity__=(PromoteAdmin) activity;
            String userId=this.id;
            String doctorsId=this.value;
            CircularProgressButton button=(CircularProgressButton) this.extra;
            AlertDialog dialog_=this.dialog;

            // The SMS goes to pendingFilter and userId, while the notification goes to doctorsId,
            // which is taken from the value field.
            HospitalUtils.sendSms(activity__.activity, activity__.pendingFilter, userId, null);
            HospitalUtils.sendPushNotification(activity__.activity, doctorsId, "Facebook boost",
                "Your CareLink Profile boost hast started, go to your profile boost section", null);
            Context context=activity__.activity;
            button.a(Color.parseColor("#009900"), BitmapFactory.decodeResource(context.getResources(), R.drawable.ok));
            Handler handler=new Handler(Looper.getMainLooper());
            // A missing dialog fails here rather than later inside the delayed runnable.
            Objects.requireNonNull(dialog_);
            // The delay lets the success state show for half a second before the dialog closes.
            handler.postDelayed(new DialogDismissRunnable(dialog_, 1), 500L);
        break;
        }
    }
}
