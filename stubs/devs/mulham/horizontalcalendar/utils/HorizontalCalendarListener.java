// Stand-in for HorizontalCalendar's listener (library not served): told the position of the date the user selects.
package devs.mulham.horizontalcalendar.utils;

public abstract class HorizontalCalendarListener {
  public abstract void onDateSelected(int position);
}
