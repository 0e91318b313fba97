// Stand-in for FirebaseDynamicLinks: hands out link builders.
package app.links;

public class DynamicLinks {
    private static final DynamicLinks INSTANCE = new DynamicLinks();

    public static DynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createLink() {
        return new DynamicLink.Builder();
    }
}
