// Stand-in for Play services' PendingResult (R8 package): a value handed out on get().
package na;

public interface PendingResult {
    Object get();
}
