// Stand-in for a Cloud Firestore internal row decoder (R8 name local.g_2; named only by library-internal branches).
package com.google.firebase.firestore.local;

public interface g_2 {
    Object g(int id, byte[] blob);
}
