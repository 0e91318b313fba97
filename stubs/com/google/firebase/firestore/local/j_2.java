// Stand-in for a Cloud Firestore internal row decoder (R8 name local.j_2; named only by library-internal branches).
package com.google.firebase.firestore.local;

public interface j_2 {
    Object k(int id, byte[] blob);
}
