/*
 * Checks the BMDC verification form on submit. When the form is complete, it fills the screen's
 * userData map and starts the certificate upload. All state lives on the screen object; this
 * listener only reads and writes its fields.
 */
package actions;

import android.view.View;
import android.widget.EditText;

import org.telnovel.activity.BMDCVerificationSubmit;

import app.common.HospitalUtils;
import app.listeners.BmdcSubmitListener;

/**
 * The BMDC verification form's submit button: mode 1 takes the batch, session and passing year,
 * puts the form into the request under the keys the admin's verification screen reads ("N"
 * college, "u" university key, "B", "S", "M", "Y", "J" the time of the request) and uploads the
 * certificate; BmdcSubmitListener then stores the request.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final BMDCVerificationSubmit screen;
    public final int mode;

    public SubmitClickListener(BMDCVerificationSubmit screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    private static String text(EditText field) {
        // Reads a field as trimmed text and treats a null value as empty, so a field holding only
        // spaces counts as empty.
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1: {
                BMDCVerificationSubmit s = screen;
                s.selectedBatch = text(s.batchField);
                s.selectedSession = text(s.sessionField);
                s.selectedPassingYear = text(s.passingYearField);
                // College and certificate come from earlier pickers rather than text fields, so
                // they are checked for null. The three typed values must be non-blank.
                if (s.selectedCollege == null || s.certificateBytes == null || s.selectedBatch.isEmpty()
                        || s.selectedSession.isEmpty() || s.selectedPassingYear.isEmpty()) {
                    HospitalUtils.showShortToast(s, "Fill in every field and add the certificate");
                    return;
                }
                s.userData.put("N", s.selectedCollege);
                // Subject and month are not checked above and are stored as they are, even if they
                // were never picked.
                s.userData.put("u", s.selectedSubject);
                s.userData.put("B", s.selectedBatch);
                s.userData.put("S", s.selectedSession);
                s.userData.put("M", s.selectedMonth);
                s.userData.put("Y", s.selectedPassingYear);
                // The current time in milliseconds, stored as a decimal string.
                s.userData.put("J", Long.toString(System.currentTimeMillis()));
                s.submitButton.c();
                // The certificate goes under the user's own id, so every submit by the same user
                // targets the same child. The request is stored only from the listener that this
                // upload's success triggers.
                s.certificateUploader.child(s.myId).putBytes(s.certificateBytes)
                        .successListeners.add(null, null, new BmdcSubmitListener(s, 0));
                break;
            }
        }
    }
}
