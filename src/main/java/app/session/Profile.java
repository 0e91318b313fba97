/*
 * Process-wide profile holding name, email, phone and avatar, created on the first getInstance
 * call; its fields start null.
 */
package app.session;

public final class Profile {
    public String avatar;
    public String email;
    public static Profile instance = null;
    public String name;
    public String phone;

    public static Profile getInstance() {
        if (instance == null) {
            instance = new Profile();
        }
        return instance;
    }
}
