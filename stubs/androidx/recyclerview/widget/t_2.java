// Stand-in for the R8-named snap helper t_2 (a(rv) = attachToRecyclerView(rv)): hands on to PagerSnapHelper.
package androidx.recyclerview.widget;

public class t_2 extends PagerSnapHelper {
  public void a(RecyclerView recyclerView) {
    attachToRecyclerView(recyclerView);
  }
}
