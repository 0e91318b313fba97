// Stand-in for App Check's token listeners.
package token;

public class TokenSource {
    public interface ChangeListener {
        void onTokenChanged();
    }
}
