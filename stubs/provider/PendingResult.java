// Stand-in for Firebase components' Provider: a value handed out on get().
package provider;

public interface PendingResult {
    Object get();
}
