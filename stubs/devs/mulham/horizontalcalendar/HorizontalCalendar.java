// Stand-in for HorizontalCalendar (library not served): a strip of days from a start to an end date; a tap
// selects a day, centres it and reports its position to the listener. Names as the app uses them (R8 names):
// a = the view, b = the adapter (e(position) = the day), f = dates on screen, g = the listener, a(day) = position.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class HorizontalCalendar {
  public final HorizontalCalendarView a;
  public final Adapter b;
  public final int f;
  public HorizontalCalendarListener g;
  final boolean showMonth;

  HorizontalCalendar(b_2 builder) {
    a = findOrCreateView(builder.context);
    a.calendar = this;
    f = builder.g > 0 ? builder.g : 5;
    showMonth = builder.h != null && builder.h.d;
    b = new Adapter(days(builder.c, builder.d));
    a.setAdapter(b);
    int start = a(builder.e != null ? builder.e : builder.c);
    if (start >= 0) select(start, false);
  }

  /** The calendar's view in the activity (id "calendarView"), or a new one for the caller to add. */
  private static HorizontalCalendarView findOrCreateView(Context context) {
    if (context instanceof Activity) {
      int id = context.getResources().getIdentifier("calendarView", "id", context.getPackageName());
      View view = id == 0 ? null : ((Activity) context).findViewById(id);
      if (view instanceof HorizontalCalendarView) return (HorizontalCalendarView) view;
    }
    return new HorizontalCalendarView(context);
  }

  private static List<Calendar> days(Calendar start, Calendar end) {
    List<Calendar> days = new ArrayList<>();
    Calendar day = (Calendar) start.clone();
    day.set(Calendar.HOUR_OF_DAY, 0);
    day.set(Calendar.MINUTE, 0);
    day.set(Calendar.SECOND, 0);
    day.set(Calendar.MILLISECOND, 0);
    while (!day.after(end)) {
      days.add((Calendar) day.clone());
      day.add(Calendar.DAY_OF_MONTH, 1);
    }
    return days;
  }

  /** The position of the given day, or -1 when it is outside the range. */
  public int a(Calendar date) {
    for (int i = 0; i < b.days.size(); i++) {
      Calendar day = b.days.get(i);
      if (day.get(Calendar.YEAR) == date.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) return i;
    }
    return -1;
  }

  void select(int position, boolean notify) {
    int old = a.selected;
    a.selected = position;
    b.notifyItemChanged(old);
    b.notifyItemChanged(position);
    a.scroll(Math.max(0, Math.min(b.getItemCount() - 1, position + (position > old ? f / 2 : -f / 2))));
    if (notify && g != null) g.onDateSelected(position);
  }

  /** The days, one cell each: weekday over day of month (and month when configured). */
  public final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final List<Calendar> days;

    Adapter(List<Calendar> days) {
      this.days = days;
    }

    /** The day at a position. */
    public Calendar e(int position) {
      return days.get(position);
    }

    @Override
    public int getItemCount() {
      return days.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      TextView cell = new TextView(parent.getContext());
      cell.setGravity(Gravity.CENTER);
      cell.setPadding(0, 16, 0, 16);
      int width = parent.getWidth() > 0 ? parent.getWidth() / f : ViewGroup.LayoutParams.WRAP_CONTENT;
      cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
      return new RecyclerView.ViewHolder(cell) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Calendar day = days.get(position);
      String pattern = showMonth ? "MMM\nEEE\ndd" : "EEE\ndd";
      TextView cell = (TextView) holder.itemView;
      cell.setText(new SimpleDateFormat(pattern, Locale.US).format(day.getTime()));
      boolean selected = position == a.selected;
      cell.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
      cell.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
      cell.setBackgroundColor(selected ? Color.rgb(0, 121, 107) : Color.TRANSPARENT);
      cell.setOnClickListener(v -> {
        int at = holder.getBindingAdapterPosition();
        if (at != RecyclerView.NO_POSITION && at != a.selected) select(at, true);
      });
    }
  }

  /** The builder: c = start date, d = end date, e = the day selected first, g = dates on screen, h = the config. */
  public static final class b_2 {
    final Context context;
    public Calendar c;
    public Calendar d;
    public Calendar e;
    public int g;
    public a_2 h;

    public b_2(Context context) {
      this.context = context;
    }

    /** build() */
    public HorizontalCalendar a() {
      if (c == null || d == null) throw new IllegalStateException("Start and end dates must be set");
      return new HorizontalCalendar(this);
    }
  }
}
