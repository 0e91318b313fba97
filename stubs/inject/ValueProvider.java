// Stand-in for Firebase components' Provider: a value handed out on get().
package inject;

public interface ValueProvider {
    Object get();
}
