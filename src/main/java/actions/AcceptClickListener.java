/*
 * Switches the chamber call payment screen from the agreement view to the payment view when accept
 * is tapped. The mode fixed at construction decides whether the tap does anything.
 */
package actions;

import android.view.View;

import org.telnovel.bkash.ChamberOnlineCall_Bkash;

/**
 * "Accept" of the chamber call payment's agreement: mode 14 hides the agreement and its buttons,
 * shows the payment page and the time counter, and presses the page's pay button (as the
 * appointment payment does).
 */
public final class AcceptClickListener implements View.OnClickListener {
    public final ChamberOnlineCall_Bkash payment;
    public final int mode;

    public AcceptClickListener(ChamberOnlineCall_Bkash payment, int mode) {
        this.payment = payment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Any mode other than 14 leaves the screen as it is.
        switch (mode) {
            case 14:
                payment.paymentWebView.setVisibility(View.VISIBLE);
                payment.agreementWebView.setVisibility(View.GONE);
                payment.agreementTitleText.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the space of both buttons in the layout, so the
                // views around them do not move.
                payment.declineButton.setVisibility(View.INVISIBLE);
                payment.acceptButton.setVisibility(View.INVISIBLE);
                payment.timeCounterText.setVisibility(View.VISIBLE);
                // Calls the page's own clickPayButton script, so it only works once a page that
                // defines that function has loaded into the view.
                payment.paymentWebView.loadUrl("javascript:clickPayButton()");
                break;
        }
    }
}
