// Stand-in for Firebase Realtime Database's Validation.
package app.validation;

import app.path.NodePath;

public final class Validation {
    private Validation() {
    }

    /** Paths under ".info" belong to the database itself and cannot be written. */
    public static void validateWritablePath(NodePath path) {
        if (!path.isEmpty() && path.keys.get(0).equals(".info")) {
            // Firebase throws DatabaseException here, not IllegalArgumentException.
            throw new IllegalArgumentException("Invalid write location: " + path);
        }
    }
}
