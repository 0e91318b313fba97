/*
 * Routes a failed Task to one of twelve reactions chosen by the integer kind given at
 * construction, with target holding the object that reaction acts on. onFailure casts target to
 * the type its branch expects, so kind and target must be paired correctly or a ClassCastException
 * is thrown. Kind 0 passes the error text to a Firebase completion's executor. Most other kinds
 * show a short toast, usually of the exception message, and kinds 7 and 8 only call b on a
 * progress button.
 */
package app.callbacks;

import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.core.p_2;

import java.util.concurrent.Executor;

import org.telnovel.activity.AddChamber;
import org.telnovel.activity.AddMissingDegree;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.ProductAdd;
import org.telnovel.activity.UserDue;
import org.telnovel.activity.ValidationActivity;

import app.common.HospitalUtils;
import app.dispatch2.DispatchRunnable;
import app.auth.PhoneAuthCallbacks;

public final class FailureDispatcher implements OnFailureListener {
    /**
     * Branch selector: 0 to 10 pick a case, and any other value, including negatives, falls to the
     * PhoneAuthCallbacks default.
     */
    public final int kind;
    /**
     * Receiver of the reaction; its runtime type must match the branch that kind selects.
     */
    public final Object target;

    public FailureDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception exception) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // The target is cast twice, to p_2.a_2 and then to the concrete a_2, so it
                    // must be an instance of both.
                    p_2.a_2 listener = (p_2.a_2) target;
                    String errorMessage = exception.getMessage();
                    com.google.firebase.database.core.a_2 completion = (com.google.firebase.database.core.a_2) listener;
                    Executor executor = completion.a;
                    com.google.firebase.database.connection.a_2.a_3 returnConnection = completion.b;
                    // The error text is not delivered directly but posted to the Executor held in
                    // the completion's field a, together with its b value, inside a
                    // DispatchRunnable tagged 4; getMessage may be null and is passed as is.
                    executor.execute(new DispatchRunnable(4, returnConnection, errorMessage));
                }
                break;
            case 1:
                {
                    AddChamber addChamber = (AddChamber) target;
                    HospitalUtils.showShortToast(addChamber.chamberActivity, exception.getMessage());
                }
                break;
            case 2:
                {
                    AddMissingDegree instance = (AddMissingDegree) target;
                    // Unlike the other toast branches, this one ignores the exception and shows a
                    // fixed message.
                    Toast.makeText(instance, "Failed to submit", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                {
                    CommonProfile profile = (CommonProfile) target;
                    HospitalUtils.showShortToast(profile.activity1, exception.getMessage());
                }
                break;
            case 4:
                {
                    DiagnosticTestList testList = (DiagnosticTestList) target;
                    HospitalUtils.showShortToast(testList.activity, exception.getMessage());
                }
                break;
            case 5:
                {
                    EditProfile editProfile = (EditProfile) target;
                    HospitalUtils.showShortToast(editProfile.activity, exception.getMessage());
                }
                break;
            case 6:
                {
                    Forum forum = (Forum) target;
                    // The message gets a prefix, so an exception message "timeout" is shown as
                    // "failed: timeout".
                    HospitalUtils.showShortToast(forum.forumActivity, "failed: " + exception.getMessage());
                }
                break;
            case 7:
                {
                    CircularProgressButton buttonView = (CircularProgressButton) target;
                    // Kinds 7 and 8 ignore the exception and only call b on the button, which is
                    // the target itself here and is reached through ProductAdd.submitButton in
                    // kind 8.
                    buttonView.b();
                }
                break;
            case 8:
                {
                    ProductAdd productAdd = (ProductAdd) target;
                    productAdd.submitButton.b();
                }
                break;
            case 9:
                {
                    UserDue userDue = (UserDue) target;
                    HospitalUtils.showShortToast(userDue.activity, exception.getMessage());
                }
                break;
            case 10:
                {
                    ValidationActivity validationActivity = (ValidationActivity) target;
                    // The activity itself is the toast context here, while the other toast
                    // branches go through a field of the target.
                    HospitalUtils.showShortToast(validationActivity, exception.getMessage());
                }
                break;
            default:
                {
                    // Reached by every kind outside 0 to 10; the toast context is the activity of
                    // the callbacks' phoneAuth.
                    PhoneAuthCallbacks phoneAuthCallbacks = (PhoneAuthCallbacks) target;
                    HospitalUtils.showShortToast(phoneAuthCallbacks.phoneAuth.activity, exception.getMessage());
                }
        }
    }
}
