/*
 * Serializable holder for amount, intent and version strings; nothing here assigns them, and only
 * amount and intent have getters or appear in toString.
 */
package org.telnovel.bkash;

import java.io.Serializable;

public class CheckOut implements Serializable {
    private String amount;
    private String intent;
    private String version;

    @Override
    public final String toString() {
        return "Checkout{" +
                "amount='" + amount + '\'' +
                ", intent='" + intent + '\'' +
                '}';
    }

    public final String getAmount() {
        return amount;
    }

    public final String getIntent() {
        return intent;
    }
}
