// Stand-in for Firebase datatransport internal retry Function, named only by merged library branches of app/dispatch3/ResultDispatcher.
package h4;

public interface Callback {
    Object apply(Object input);
}
