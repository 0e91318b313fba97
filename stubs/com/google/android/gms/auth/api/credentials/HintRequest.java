// Stand-in for the Credentials API's HintRequest (here: ask for a phone number).
package com.google.android.gms.auth.api.credentials;

public class HintRequest {
    public final CredentialPickerConfig config;
    public final boolean emailAddressIdentifierSupported;
    public final boolean phoneNumberIdentifierSupported;
    public final String[] accountTypes;

    public HintRequest(int version, CredentialPickerConfig config, boolean emailAddressIdentifierSupported,
                       boolean phoneNumberIdentifierSupported, String[] accountTypes, boolean idTokenRequested,
                       String serverClientId, String idTokenNonce) {
        // The version, idTokenRequested, serverClientId and idTokenNonce are dropped; the
        // library's HintRequest keeps them.
        this.config = config;
        this.emailAddressIdentifierSupported = emailAddressIdentifierSupported;
        this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
        this.accountTypes = accountTypes;
    }
}
