// Stand-in for the Credentials API's CredentialPickerConfig.
package com.google.android.gms.auth.api.credentials;

public class CredentialPickerConfig {
    public final int version;
    public final int promptInternalId;
    public final boolean showAddAccountButton;
    public final boolean showCancelButton;
    public final boolean forNewAccount;

    /**
     * The Play services class is built through its Builder; this stub takes every value directly
     * and exposes the fields publicly.
     */
    public CredentialPickerConfig(int version, int promptInternalId, boolean showAddAccountButton, boolean showCancelButton,
                                  boolean forNewAccount) {
        this.version = version;
        this.promptInternalId = promptInternalId;
        this.showAddAccountButton = showAddAccountButton;
        this.showCancelButton = showCancelButton;
        this.forNewAccount = forNewAccount;
    }
}
