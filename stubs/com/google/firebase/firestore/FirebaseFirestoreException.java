// Stand-in for Cloud Firestore's FirebaseFirestoreException.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /**
     * SDK codes such as ABORTED and UNAUTHENTICATED are missing here.
     */
    public enum Code { OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED, FAILED_PRECONDITION, UNAVAILABLE }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() { return code; }
}
