// Stand-in for lifecycle-process's ProcessLifecycleOwner under its R8 name u_2, as the merged lambda group
// androidx/activity/b_2 reads it: a/b the started and resumed counts, c/d whether pause and stop were dispatched,
// g the registry the process events go to.
package androidx.lifecycle;

public class u_2 implements LifecycleOwner {
  public int a;
  public int b;
  public boolean c = true;
  public boolean d = true;
  public final LifecycleRegistry g = new LifecycleRegistry(this);

  @Override
  public Lifecycle getLifecycle() {
    return g;
  }
}
