// Stand-in for Firebase Storage internal task listener target, named only by merged library branches of app/work/ComponentCallbacks.
package tasks;

public interface Subscribable {
    void subscribe(Object listener);
}
