// Stand-in for HorizontalCalendar's config builder (R8 name a_2; library not served): d = show the month above
// each day; a() = end(), back to the calendar builder.
package devs.mulham.horizontalcalendar;

public final class a_2 {
  private final HorizontalCalendar.b_2 builder;
  public boolean d = true;

  public a_2(HorizontalCalendar.b_2 builder) {
    this.builder = builder;
  }

  public HorizontalCalendar.b_2 a() {
    return builder;
  }
}
