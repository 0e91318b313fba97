// Stand-in for a Cloud Firestore internal constant holder (R8 name local.l_2; named only by library-internal branches).
package com.google.firebase.firestore.local;

public class l_2 {
    public static int q;
}
