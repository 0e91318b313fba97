// Stand-in for the Firebase collection library's ImmutableSortedMap.Builder (shrunk name), named only as a type an app class implements.
package com.google.firebase.database.collection;

public final class b_2 {
    private b_2() {
    }

    public static final class a_2 {
        private a_2() {
        }

        /** KeyTranslator: nothing calls it here. */
        public interface a_3 {
        }
    }
}
