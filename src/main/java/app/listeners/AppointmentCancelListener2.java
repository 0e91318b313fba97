/*
 * Runs after an appointment's schedule document loads: it works out which refund tier applies to
 * cancelling now and shows a confirmation dialog naming that tier. The slot's start is rebuilt
 * from startHour, the day-specific opening time stored in the snapshot, the slot length "t" and
 * the slot index. Comparing the current time with that start picks tier "1", "2" or "3", which is
 * stored in the activity's searchText. The dialog's Yes button hands the identifying strings to
 * CancelAppointmentListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.telnovel.R;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;

public final class AppointmentCancelListener2 implements OnSuccessListener {

  // fields
  public final MyAppointmentsAndAdminPanel activity;
  public final ProgressDialog progressDialog;
  public final String startHour, slotPrefix, slotIndex, appointmentId, userId;
  public final String note;

  public AppointmentCancelListener2(MyAppointmentsAndAdminPanel p1, ProgressDialog p2, String p3, String p4, String p5, String p6, String p7, String p8) {
    // fields
    activity = p1;
    progressDialog = p2;
    startHour = p3;
    slotPrefix = p4;
    slotIndex = p5;
    appointmentId = p6;
    userId = p7;
    note = p8;
  }

  @Override
  public final void onSuccess(Object objectValue) {
    var self = activity;
    var dialog = progressDialog;
    var start = startHour;
    var prefix = slotPrefix;
    var index = slotIndex;
    var id = appointmentId;
    var uid = userId;
    var instructions = note;
    var snapshot = (DocumentSnapshot) objectValue;

    int CONFIRM_CODE = MyAppointmentsAndAdminPanel.INITIAL_INDEX;
    
    self.getClass();
    
    // The progress dialog shown while fetching is closed before any parsing, so it is gone even if
    // a parse below throws.
    dialog.dismiss();
    
    // Appending five zeros multiplies the stored number by 100000 to get epoch milliseconds; for
    // example "17000" becomes 1700000000.
    var sh_t=start + "00000";
    var start_date=Long.parseLong(sh_t);
    
    // The weekday is taken in the device's default time zone, with US names so that the
    // comparisons below match.
    var date= new SimpleDateFormat("EEE",new Locale("US")).format(start_date).trim();
    
    var time=snapshot.getString("t");
    
    // Saturday and any unmatched day fall back to "1"
    String dayView="1";
    
    if(date.equalsIgnoreCase("sat")){
      
      dayView="1";
      
    }
    
    
    if(date.equalsIgnoreCase("sun")){
      
      dayView="2";
      
    }
    
    if(date.equalsIgnoreCase("mon")){
      
      dayView="3";
      
    }
    
    if(date.equalsIgnoreCase("tue")){
      
      dayView="4";
      
    }
    
    if(date.equalsIgnoreCase("wed")){
      
      dayView="5";
      
    }
    
    
    if(date.equalsIgnoreCase("thu")){
      
      dayView="6";
      
    }
    
    if(date.equalsIgnoreCase("fri")){
      
      dayView="7";
      
    }
    
    // The key is the prefix followed by the day number and "F", so on a Monday it is the prefix
    // plus "3F".
    var startTime=snapshot.getString(prefix+dayView+"F");
    
    var offsetDuration = TimeUnit.MINUTES.toMillis(30);
    long parsedTime;
    try {
      DateFormat format = new SimpleDateFormat("hh:mm a", new Locale("US"));
      // Parsing in UTC makes the result the time of day in milliseconds since midnight, for
      // example "09:30 PM" gives 77400000; a null result or a parse failure counts as midnight.
      format.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
      Date parsed = format.parse(startTime);
      if (parsed != null) {
        parsedTime = parsed.getTime();
      } else {
        parsedTime = 0L;
      }
    } catch (ParseException e) {
      e.printStackTrace();
      parsedTime = 0L;
    }
    var startTimeLong=(Long.parseLong(sh_t)+parsedTime);
    // Each earlier slot shifts the start by t minutes: with t "15" and index "3" the slot begins
    // 30 minutes after startTimeLong. Integer.parseInt throws if either string is missing or not
    // numeric.
    var slotOffsetTime=startTimeLong+(TimeUnit.MINUTES.toMillis(Integer.parseInt(time))*(Integer.parseInt(index)-1));
    
    // Tier 1 covers anything more than 30 minutes before the first slot. Tier 2 runs from then
    // until 10 minutes before this slot. Everything else, including the exact boundary instants,
    // is tier 3.
    boolean firstCondition=System.currentTimeMillis()<(startTimeLong - offsetDuration);
    boolean secondCondition=System.currentTimeMillis()>(startTimeLong-offsetDuration) && System.currentTimeMillis()<(slotOffsetTime-TimeUnit.MINUTES.toMillis(10));
    
    
    
    if(firstCondition){
      
      self.searchText="1";
      
      }else if(secondCondition){
    self.searchText="2";

  }else{

    self.searchText="3";

  }
  
    var alertDialog = new AlertDialog.Builder(self).create();

    alertDialog.setMessage(self.getString(R.string.cancel_schedule)+"\nYour refund will be according to Refund Policy-"+self.searchText);

    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new CancelAppointmentListener(self, id, uid, prefix, start, index, instructions));

    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Return Policy", new DialogActionListener3(self,4));



    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new ActivityClickDispatcher(26));

    // searchText is always set just above, so the dialog is always shown.
    if(self.searchText!=null){

    alertDialog.show();

    }

  }
}
