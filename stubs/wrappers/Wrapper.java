// Stand-in for Play services internal ObjectWrapper, named only by merged library branches of androidx/activity/h_2.
package wrappers;

public final class Wrapper {
    public final Object wrapped;

    public Wrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
