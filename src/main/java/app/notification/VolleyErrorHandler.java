package app.notification;

import android.content.ContextWrapper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.common.HospitalUtils;

import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.service.IncomingAgoraCallService;

/**
 * <p>
 * used to display the error if a volley request fails.
 * this class implements Response.ErrorListener interface. used to get
 * volley error response string message
 * </p>
 */
public final class VolleyErrorHandler implements Response.ErrorListener {

    /**
     * Kind 0 means context is an IncomingAgoraCallService; any other value means it is an
     * AppointmentPayBkash.
     */
    public final int kind;
    public final ContextWrapper context;
    /**
     * <p>
     * public parameterized constructor
     * </p>
     *
     * @param context call service (kind 0) or payment activity used to show the error
     * @param kind    selects how the context is used
     */
    public VolleyErrorHandler(ContextWrapper context, int kind) {
        this.kind = kind;
        this.context = context;
    } //end constructor

    /**
     * <p>
     * override onErrorResponse() method of Response.ErrorListener
     * interface it will used to show the volley
     * error if there is any error found during
     * server communication
     * </p>
     *
     * @param error volley error to be displayed on screen
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 0:
                // The cast runs before the null check, so a kind that does not match the context
                // throws ClassCastException even for a null error.
                final IncomingAgoraCallService service = (IncomingAgoraCallService) context;
                // A null error, or one without a message, shows no toast.
                if (error == null || error.getMessage() == null) {
                    return;
                } //end if
                HospitalUtils.showShortToast(service.context, error.getMessage());
                break;
            default:
                // Every non-zero kind takes this branch, so any kind other than 0 needs an
                // AppointmentPayBkash context.
                final AppointmentPayBkash activity = (AppointmentPayBkash) context;
                if (error == null || error.getMessage() == null) {
                    return;
                }
                HospitalUtils.showShortToast(activity.activity, error.getMessage());
                break;
        }
    }

    //end method onErrorResponse
}
