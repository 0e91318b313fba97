// Stand-in for Play services' result callbacks (R8 package).
package na;

public class ResultApi {
    public interface ResultCallback {
        void updateState(PendingResult result);
    }
}
