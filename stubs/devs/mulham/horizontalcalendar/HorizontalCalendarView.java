// Stand-in for HorizontalCalendar's view (library not served): a horizontal RecyclerView of dates.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalCalendarView extends RecyclerView {
  private float smoothScrollSpeed = 25f;
  int selected = -1;

  public HorizontalCalendarView(Context context) {
    this(context, null);
  }

  public HorizontalCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
  }

  /** The selected date's position; the calendar keeps it in the centre. */
  public int getPositionOfCenterItem() {
    return selected;
  }

  /** Milliseconds a smooth scroll takes per inch. */
  public void setSmoothScrollSpeed(float speed) {
    smoothScrollSpeed = speed;
  }

  @Override
  public void smoothScrollToPosition(int position) {
    if (getLayoutManager() == null) return;
    LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
      @Override
      protected float calculateSpeedPerPixel(DisplayMetrics metrics) {
        return smoothScrollSpeed / metrics.densityDpi;
      }
    };
    scroller.setTargetPosition(position);
    getLayoutManager().startSmoothScroll(scroller);
  }
}
