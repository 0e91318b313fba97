// Stand-in for HorizontalCalendar's view (library not served): a horizontal RecyclerView of dates; when a scroll
// the app asks for settles, the day then in the centre is selected and reported, as the library's scroll listener does.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalCalendarView extends RecyclerView {
  private float smoothScrollSpeed = 25f;
  int selected = -1;
  HorizontalCalendar calendar;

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

  /** Scrolling to a day at one edge leaves the day f/2 positions inward in the centre: that day is selected. */
  @Override
  public void smoothScrollToPosition(int position) {
    scroll(position);
    if (calendar == null || selected < 0 || position == selected) return;
    int half = calendar.f / 2;
    int centre = Math.max(0, Math.min(calendar.b.getItemCount() - 1, position > selected ? position - half : position + half));
    if (centre != selected) new Handler(Looper.getMainLooper()).post(() -> calendar.select(centre, true));
  }

  void scroll(int position) {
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
