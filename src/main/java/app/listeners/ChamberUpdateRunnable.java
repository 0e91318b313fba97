/*
 * Carries out one of three deferred updates on the ChamberAppointments screen, picked by mode:
 * clearing two appointment fields, scrolling the horizontal calendar to the chosen day, or
 * scrolling the appointment list. When a scroll position is stored, mode 1 chains into mode 2 by
 * posting it on the main thread 500 ms later, so the list scrolls after the calendar has started
 * moving.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import devs.mulham.horizontalcalendar.HorizontalCalendar;

import java.util.Calendar;
import java.util.HashMap;

import org.telnovel.activity.ChamberAppointments;

public final class ChamberUpdateRunnable implements Runnable
{
    private final int mode;
    private final ChamberAppointments activity;

    public ChamberUpdateRunnable(ChamberAppointments activity, int mode)
    {
        this.mode=mode;
        this.activity=activity;
    }

    @Override
    public final void run()
    {
        switch(mode)
        {
        //Delete the DA and CS fields
        case 0:
            HashMap<String, Object> map=new HashMap<>();
            values.FieldValues.c_2 deleteValue=values.FieldValues.a;
            map.put("DA", deleteValue);
            map.put("CS", deleteValue);
            // The same delete value goes under both keys in a single write.
            activity.writeAppointmentData(map, false, true);
        break;
        //Scroll the calendar to the selected day
        case 1:
            Calendar calendar=Calendar.getInstance();

            if (activity.dayOfMonthText!=null)
            {
                // dayOfMonthText must be a numeric day of the month, or parseInt throws. The month
                // and year stay current.
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(activity.dayOfMonthText));
                HorizontalCalendar horizontalCalendar=activity.horizontalCalendar;
                int position=horizontalCalendar.a(calendar);
                horizontalCalendar.a.setSmoothScrollSpeed(90.0f);

                //Shift by half the visible dates so the selected day ends up centered
                if (position!=-1)
                {
                    int centerPosition=horizontalCalendar.a.getPositionOfCenterItem();
                    int shift=horizontalCalendar.f/2;
                    int target;

                    // Example: with f at 7, shift is 3 after integer division; a day at position
                    // 10 with the center at 5 targets 13, and a day at 4 with the center at 5
                    // targets 1.
                    if (position>centerPosition)
                    {
                        target=shift+position;
                    }
                    else if (position<centerPosition)
                    {
                        target=position-shift;
                    }
                    else
                    {
                        target=position;
                    }

                    // When the day is already at the center, no scroll is issued.
                    if (target!=position)
                    {
                        horizontalCalendar.a.smoothScrollToPosition(target);
                    }
                }

                // The list scroll is chained only while a stored position exists and only after
                // the calendar branch has run.
                if (activity.scrollPosition!=null)
                {
                    Handler handler=new Handler(Looper.getMainLooper());
                    handler.postDelayed(new ChamberUpdateRunnable(activity, 2), 500);
                }
            }
        break;
        //Scroll the list to the stored position
        default:
            if (activity.dayOfMonthText!=null && activity.dayOfMonthText.equals(activity.todayDate))
            {
                // scrollPosition must parse as an int; the list scrolls two rows past it, and only
                // when the shown day equals todayDate.
                activity.layoutManager.smoothScrollToPosition(activity.appointmentsList, null, Integer.parseInt(activity.scrollPosition)+2);
            }
        break;
        }
    }
}
