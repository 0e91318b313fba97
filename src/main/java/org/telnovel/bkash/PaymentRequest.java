/*
 * Serializable holder for a payment's amount and intent strings. PackageActivationBkash fills in
 * the amount and passes the object to PaymentRequestEncoder to get JSON.
 */
package org.telnovel.bkash;

import java.io.Serializable;

public class PaymentRequest implements Serializable {

    private String amount;
    private String intent;

    @Override
    public final String toString() {
        // Unset fields print as null; for example, amount "500" with no intent gives
        // PaymentRequest{amount='500', intent='null'}.
        return "PaymentRequest{" +
                "amount='" + amount + '\'' +
                ", intent='" + intent + '\'' +
                '}';
    }

    /**
     * @param amount the amount to set
     */
    public final void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * @param intent the intent to set
     */
    public final void setIntent(String intent) {
        this.intent = intent;
    }

}
