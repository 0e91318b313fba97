// Stand-in for FirebaseDynamicLinks: hands out link builders.
package dynamiclinks;

public class DynamicLinks {
    private static final DynamicLinks INSTANCE = new DynamicLinks();

    /**
     * Fixed instance; the library's depends on FirebaseApp.
     */
    public static DynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    public DynamicLink.Builder newBuilder() {
        return new DynamicLink.Builder();
    }
}
