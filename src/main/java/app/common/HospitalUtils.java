/*
 * Static helpers for an Android app. They format timestamps and durations, and show toasts,
 * dialogs, snackbars and notifications; several dialogs are gated by a boolean kept in a
 * SharedPreferences file. They post JSON bodies to backend endpoints through a new request queue
 * per call, and update counters under the "S" node of Firebase Realtime Database and in Firestore.
 * They also build launcher shortcuts from on-screen views. The class holds no mutable state, but
 * some methods rely on others: updateStat takes its Firestore year and field key from
 * getCurrentYear and getCurrentMonth, sendPushNotification takes its endpoint from getFcmToken,
 * createShortcutDelayed defers createShortcut to the main looper, and escapeKey and decodeKey swap
 * dots and underscores.
 */
package app.common;

import android.view.Gravity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.textinput.ClickHandler;
import app.auth.FirebaseUser;
import androidx.core.app.ActivityOptionsCompat;
import app.compat.DismissDialogListener;
import app.compat.ICUProfileListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import app.database.TransactionHandler;
import app.database.TransactionResult;
import app.database.TransactionWrapper;
import app.executor.ExecutorHolder;
import app.holder.NodeHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import app.listeners.ActivityDialogListener;
import app.listeners.CheckedChangeListener2;
import app.listeners.DialogButtonListener;
import app.listeners.DialogClickListener5;
import app.listeners.DialogDismissListener3;
import app.listeners.FirestoreSuccessListener;
import app.listeners.ResultSuccessListener;
import app.listeners.VolleyResponseListener;
import app.network.JsonRequest;
import app.network.QueueProvider;
import app.path.NodePath;
import app.queue.RequestQueue;
import app.queue.RetryPolicy;
import app.clicks.ClickActionListener;
import values.FieldValues;
import com.google.firebase.firestore.GeoPoint;
import handlers.FailureListener;
import validation.AmountValidator;
import com.bumptech.glide.request.transition.Transition;
import app.validation.Validation;
import app.work.CallbackHub;
import app.work.ComponentCallbacks;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.snapshot.Node;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.telnovel.R;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.ImageViewer;
import org.telnovel.activity.MainActivity;
import org.json.JSONException;
import org.json.JSONObject;

public final class HospitalUtils {

    /**
     * Added to 1 or 1.0f wherever the code needs those values, for example notification
     * visibility, the notification id that cancelNotification clears, and the retry multiplier.
     */
    public static final int ZERO = 0;

    static {
        Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", 2);
    }

    /**
     * Returns null both when no user is signed in and when the user's uid is empty, so callers
     * need only one null check.
     */
    public static String getCurrentUserId() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().f;
        return (firebaseUser != null && firebaseUser.getUid().length() != 0)
                ? firebaseUser.getUid()
                : null;
    }

    /**
     * The format uses the device's default time zone with US month and AM/PM text, so a time
     * prints as, for example, "3:07 PM".
     */
    public static String formatTime(long time) {
        Locale locale = new Locale("US");
        return new SimpleDateFormat("h:mm a", locale).format(time);
    }

    /**
     * Posting is asynchronous: the image is loaded first and the notification is built only once
     * the bitmap arrives, so notify is called only from onResourceReady. Reusing the same id
     * replaces the earlier notification with that id.
     */
    public static void showNotification(final Context context, Intent intent, final String title,
                                        final String imageUrl, final String text, int id, boolean ongoing) {

        int sdkInt = Build.VERSION.SDK_INT;
        // FLAG_IMMUTABLE is used on API 31 and above; older releases get FLAG_UPDATE_CURRENT.
        int flags = sdkInt >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // A random request code makes each call's PendingIntent distinct, so the extras of one
        // notification do not overwrite those of another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, flags);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel;
        // Channels exist only from Android O. Creating a channel that already exists with the same
        // id is harmless, so this runs on every call.
        if (sdkInt >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel("channel_id", "channel_id", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // With no image URL, the string resource R.string.logo is loaded as the large icon
        // instead.
        String url = imageUrl == null ? context.getString(R.string.logo) : imageUrl;

        com.bumptech.glide.e_2 requestManager = com.bumptech.glide.b_2.e(context.getApplicationContext()).j();
        requestManager.K = url;
        requestManager.M = true;

        // The target is sized to the full screen width and height taken from the display metrics
        // above.
        requestManager.t(new SimpleTarget(width, height) {

            @Override
            public final void onResourceReady(Object obj, Transition transition) {
                Bitmap bitmap = (Bitmap) obj;
                ICUProfileListener builder = new ICUProfileListener(context, "channel_id");
                builder.setContentTitle(title);
                builder.setContentText(text);
                builder.color = Color.BLACK;
                // The ongoing flag follows the caller's argument. The same pendingIntent serves as
                // both the tap action and the full-screen intent.
                builder.setFlag(2, ongoing);
                builder.contentIntent = pendingIntent;
                builder.visibility = HospitalUtils.ZERO + 1;
                long currentTimeMillis = System.currentTimeMillis();
                builder.notification.when = currentTimeMillis;
                builder.priority = 2;
                builder.category = "call";
                builder.fullScreenIntent = pendingIntent;
                builder.setFlag(128, true);
                DismissDialogListener dismissDialogListener = new DismissDialogListener();
                dismissDialogListener.bigContentTitle = ICUProfileListener.limitCharSequenceLength(title);
                dismissDialogListener.bigText(text);
                builder.setStyle(dismissDialogListener);
                builder.notification.icon = R.mipmap.ic_launcher_foreground;
                builder.setLargeIcon(bitmap);
                builder.setDefaults(4);
                if (notificationManager != null) {
                    notificationManager.notify(id, builder.build());
                }
            }
        }, requestManager, ExecutorHolder.MAIN);
    }

    /**
     * Geocoder.getFromLocation blocks while it resolves the address. The method returns the first
     * address line, or "" when the lookup finds nothing or throws (for example, when no geocoder
     * backend is available).
     */
    public static String getAddressFromLocation(Activity activity, GeoPoint geoPoint) {
        String str = "";
        try {
            List<Address> fromLocation = new Geocoder(activity, Locale.getDefault()).getFromLocation(geoPoint.latitude, geoPoint.longitude, 1);
            if (fromLocation.size() > 0) {
                str = fromLocation.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static boolean isSuperAdmin(Activity activity) {
        // Only the exact stored string "Y" counts. A missing entry falls back to "N" and returns
        // false.
        return activity.getSharedPreferences("superAdmin", Context.MODE_PRIVATE).getString("superAdmin", "N").equals("Y");
    }

    public static void showShortToast(Context context, String message) {
        // A duration of 0 is Toast.LENGTH_SHORT, and gravity 17 is Gravity.CENTER, so the toast
        // appears in the middle of the screen.
        Toast toast = Toast.makeText(context, message, 0);
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    /**
     * The preference file and its boolean key share the same name. When that flag is true, the
     * dialog is still built but never shown. message2 is a hex color without the leading '#', such
     * as "FF0000"; Color.parseColor throws on anything it cannot parse.
     */
    public static void showNewFeatureDialog(MainActivity mainActivity, String key, String title, String message, String message2, String imageUrl) {
        String colorCode;
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences(key, Context.MODE_PRIVATE);
        boolean shown = sharedPreferences.getBoolean(key, false);
        AlertDialog dialog = new AlertDialog.Builder(mainActivity).create();
        dialog.setCancelable(false);
        LayoutInflater layoutInflater = mainActivity.getLayoutInflater();
        View inflatedView = layoutInflater.inflate(R.layout.layout_new_feature, null);
        TextView feat_message = (TextView) inflatedView.findViewById(R.id.text);
        TextView feat_title = (TextView) inflatedView.findViewById(R.id.title);
        Button button = (Button) inflatedView.findViewById(R.id.done);
        ImageView feat_image = (ImageView) inflatedView.findViewById(R.id.image);
        ProgressBar progressBar = (ProgressBar) inflatedView.findViewById(R.id.progressBar);
        colorCode = "#" + message2;
        feat_title.setText(title);
        feat_message.setTextColor(Color.parseColor(colorCode));
        feat_message.setText(message);
        // With an image URL, Glide loads the image into the view. Without one, the progress bar is
        // hidden because nothing is loading.
        if (imageUrl != null) {
            com.bumptech.glide.b_2.e(mainActivity.getApplicationContext()).m(imageUrl).s(feat_image);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        button.setOnClickListener(new DialogClickListener5(sharedPreferences, key, dialog, 2));
        dialog.setView(inflatedView);
        // Showing a dialog for a finishing activity can fail, so both the finishing check and the
        // stored flag must pass.
        if (!mainActivity.isFinishing() && !shown) {
            dialog.show();
        }
    }

    /** A doctor's name in bold, for the HTML marker titles. */
    public static String formatDoctorName(String name) {
        return "<b>" + name + "</b>";
    }

    /**
     * A JSONException leaves whatever fields were already put, and the request is still sent.
     * Method 1 is a POST.
     */
    public static void sendNoReplyEmail(final Activity activity, final String email, final String subject, final String message) {
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject();
            jSONObject.put("email", email);
            jSONObject.put("subject", subject);
            jSONObject.put("message", message);
        } catch (JSONException e) {
            e.getMessage();
        }
        Request<JSONObject> request = new JsonRequest(1, "https://backend.example/api/noreply.php", jSONObject, new VolleyResponseListener(6), new CallbackHub(24)) {
        };
        RequestQueue requestQueue = QueueProvider.newRequestQueue(activity);
        int retry = 60000;
        // Uses the same retry arguments (60000, 1, 1.0) as the other backend requests in this
        // class.
        request.setRetryPolicy(new RetryPolicy(retry, 1, HospitalUtils.ZERO + 1.0f));
        requestQueue.add(request);
    }


    /**
     * The dialog cannot be cancelled, so the user must use its single positive button (-1). That
     * button's listener receives the permissions and the request code value.
     */
    public static void showPermissionDialog(final Activity activity, String message, String[] persArr, final int value) {
        AlertDialog create = new AlertDialog.Builder(activity).create();
        create.setMessage(message);
        create.setCancelable(false);
        create.setButton(-1, "Allow permission", new DialogButtonListener(activity, persArr, value));
        create.show();
    }

    /**
     * Does nothing when no user is signed in. Otherwise it attaches success and failure listeners,
     * the failure one holding the activity.
     */
    public static void refreshUser(Activity mainActivity) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().f;
        if (firebaseUser != null) {
            FirebaseAuth.getInstance(firebaseUser.getApp()).f(firebaseUser, true).addOnSuccessListener(new ResultSuccessListener(1)).addOnFailureListener(new FailureListener(mainActivity, 13));
        }
    }

    /**
     * Runs a Realtime Database transaction on S/key, so concurrent increments from several devices
     * are retried rather than lost. No completion callback is acted on.
     */
    public static void incrementStat(String key, final double increment) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("S").child(key);
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public final TransactionResult doTransaction(MutableData mutableData) {
                double value = 0;
                // A missing node starts at the increment. Any stored value that is not a Number
                // counts as 0, so stored 5 with an increment of 2.5 gives 7.5, while a stored
                // string is replaced by 2.5.
                if (mutableData.getValue() == null) {
                    mutableData.setValue(increment);
                } else {
                    if (mutableData.getValue() instanceof Number) {
                        value = ((Number) mutableData.getValue()).doubleValue();
                    }
                    mutableData.setValue(value + increment);
                }

                NodeHolder holder = mutableData.holder;
                NodePath path = mutableData.path;
                Node n0 = ((Node) holder.root).o0(path);

                // The true flag marks the transaction as successful, carrying the node taken from
                // the holder's root for this path.
                return new TransactionResult(true, n0);
            }

            @Override
            public final void onComplete() {
            }

        };
        // The path is validated before the transaction is scheduled on the reference's repo.
        Validation.validateWritablePath(reference.path);
        reference.repo.scheduleNow(new TransactionWrapper(reference, handler));
    }

    /**
     * Subtracts the hours and minutes already elapsed today (Calendar fields 11 and 12, hour of
     * day and minute) from the current time, then adds j. At 14:25:30 with j of 0, the result is
     * today at 00:00:30, because the current seconds and milliseconds are kept.
     */
    public static long getStartOfDay(long j) {
        Calendar instance = Calendar.getInstance();
        int i = instance.get(11);
        int i2 = instance.get(12);
        long currentTimeMillis = System.currentTimeMillis();
        TimeUnit timeUnit = TimeUnit.HOURS;
        return (currentTimeMillis - timeUnit.toMillis(i) - TimeUnit.MINUTES.toMillis(i2)) + j;
    }

    public static void sendSms(final Activity activity, final String target, final String message, final String taskType) {
        JSONObject jSONObject = new JSONObject();
        try {
            // If no url_target is stored, org.json's put with a null value leaves that key out of
            // the body.
            jSONObject.put("url_target", activity.getSharedPreferences("url_target", Context.MODE_PRIVATE).getString("url_target", null));
            jSONObject.put("recipient", target);
            jSONObject.put("msg_body", message);
        } catch (JSONException e) {
            // The error is shown as a toast, and the request is still sent with whatever fields
            // were set.
            showShortToast(activity, e.getMessage());
        }
        // The success listener receives taskType and the activity, so it can react per task. The
        // header override sends the body as JSON.
        Request<JSONObject> jsonRequest = new JsonRequest(1, "https://backend.example/api/send_sms.php", jSONObject, new androidx.fragment.app.g_2(15, taskType, activity), new VolleyResponseListener(7)) {
            @Override
            public final Map<String, String> getHeaders() {
                return android.support.v4.media.c_2.z("Content-Type", "application/json");
            }
        };
        RequestQueue requestQueue = QueueProvider.newRequestQueue(activity);
        int retry = 60000;
        jsonRequest.setRetryPolicy(new RetryPolicy(retry, 1, HospitalUtils.ZERO + 1.0f));
        requestQueue.add(jsonRequest);
    }

    /**
     * Returns true when at least one of automatic time and automatic time zone is on. For example,
     * with auto_time "1" and auto_time_zone "0", the dialog is shown and the method still returns
     * true. Only the first setting found off produces a dialog message.
     */
    public static boolean checkAutoDateTime(Activity activity) {
        String autoTime = Settings.Global.getString(activity.getContentResolver(), "auto_time");
        String autoTimeZone = Settings.Global.getString(activity.getContentResolver(), "auto_time_zone");
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        // Button -1 is the positive "Set now" action and -2 is the negative "Exit" action. The
        // dialog cannot be dismissed in any other way.
        dialog.setButton(-1, "Set now", new ActivityDialogListener(activity, 2));
        dialog.setButton(-2, "Exit", new DialogDismissListener3(activity, 1));
        if (autoTime.contentEquals("0")) {
            dialog.setMessage(activity.getString(R.string.set_auto_zone));
            dialog.show();
        } else if (autoTimeZone.contentEquals("0")) {
            dialog.setMessage(activity.getString(R.string.set_auto_time));
            dialog.show();
        }

        return !autoTime.contentEquals("0") || !autoTimeZone.contentEquals("0");
    }

    public static void saveTransaction(Activity activity, String str, String str2, String str3) {
        HashMap<String, Object> map = null;
        try {
            map = new HashMap<>();
            if (str3 != null) {
                JSONObject jSONObject = new JSONObject(str3);
                Iterator<String> itKeys = jSONObject.keys();
                while (itKeys.hasNext()) {
                    String next = itKeys.next();
                    map.put(next, jSONObject.getString(next));
                    // The fixed fields are written after each copied key, so they win over
                    // same-named keys in str3. When str3 has no keys, the map stays empty without
                    // them.
                    map.put("PE", str);
                    map.put("T", System.currentTimeMillis());
                    map.put("I", str2);
                    map.put("t", "D");
                }
            } else {
                // A null str3 sends a null map to the call below.
                map = null;
            }
            FirebaseFirestore.d().b("transactions").k(str2).h(map);
        } catch (Exception e) {
            showShortToast(activity, e.getMessage());
        }
    }

    public static void showOfflineSnackbar(final Activity activity, View view) {
        // 3000 is a custom duration in milliseconds, not one of the Snackbar LENGTH constants.
        Snackbar snackbar = Snackbar.make(view, "You are offline", 3000);
        ClickHandler clickHandler = new ClickHandler(activity, 17);
        snackbar.setAction("TURN ON DATA", clickHandler);
        snackbar.show();
    }

    /**
     * Every call runs the StatTransactionHandler transaction on S/stat with the increment flag.
     * The "CT" stat additionally bumps a Firestore counter.
     */
    public static void updateStat(String stat, boolean increment) {
        if (stat.equals("CT")) {
            // The year names the consultationStat document and the uppercase short month, such as
            // "JAN", names the field incremented by 1. The success listener receives both.
            String year = getCurrentYear();
            String month = getCurrentMonth();
            HashMap<String, Object> map = new HashMap<>();
            map.put(month, FieldValues.increment(1L));
            FirebaseFirestore.d().b("consultationStat").k(year).g().addOnSuccessListener(new FirestoreSuccessListener(map, year));
        }
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("S").child(stat);
        StatTransactionHandler handler = new StatTransactionHandler(increment);
        Validation.validateWritablePath(reference.path);
        reference.repo.scheduleNow(new TransactionWrapper(reference, handler));
    }

    /**
     * ArrayList.toString gives "[a, b]", and stripping the brackets leaves "a, b". An empty list
     * gives "".
     */
    public static String joinList(ArrayList<String> arrayList) {
        String string = arrayList.toString();
        return string.substring(1, string.length() - 1);
    }

    /**
     * Prints day, short month and four-digit year, then 12-hour time, in the default time zone.
     */
    public static String formatDateTime(long timestamp) {
        Locale locale = new Locale("US");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy h:mm a", locale);
        return sdf.format(timestamp);
    }

    /**
     * The output is 11 characters long for every timestamp ("dd MMM yyyy" with a US short month),
     * which formatTimeAgo relies on when comparing dates.
     */
    public static String formatDate(long timestamp) {
        Locale locale = new Locale("US");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", locale);
        return sdf.format(timestamp);
    }

    /**
     * The input is milliseconds as text, and parsing throws NumberFormatException on anything
     * non-numeric. Each range is integer-divided down to its unit: "500" gives "500" with "ms" (no
     * space), "90000" gives "1" with " minute", and "7200000" gives "2" with " hours".
     */
    public static String formatDuration(String durationMillis) {
        long duration = Long.parseLong(durationMillis);
        String value = null;
        String unit = null;

        // Negative values also fall into this branch and are returned as given.
        if (duration < 1000) {
            unit = "ms";
            value = durationMillis;
        }

        if (Long.parseLong(durationMillis) >= 1000 && Long.parseLong(durationMillis) < 60000) {
            value = String.valueOf(Long.parseLong(durationMillis) / 1000);
            unit = Long.parseLong(durationMillis) / 1000 == 1 ? " second" : " seconds";
        }

        if (Long.parseLong(durationMillis) >= 60000 && Long.parseLong(durationMillis) < 3600000) {
            value = String.valueOf(Long.parseLong(durationMillis) / 60000);
            unit = Long.parseLong(durationMillis) / 60000 == 1 ? " minute" : " minutes";
        }

        if (Long.parseLong(durationMillis) >= 3600000) {
            value = String.valueOf(Long.parseLong(durationMillis) / 3600000);
            unit = Long.parseLong(durationMillis) / 3600000 == 1 ? " hour" : " hours";
        }

        return android.support.v4.media.c_2.D(value, unit);
    }

    /**
     * imageName and token are inserted as given, so any characters that need URL encoding must
     * already be encoded.
     */
    public static String buildImageUrl(String imageName, String token) {
        return AmountValidator.concat("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/image%2F", imageName, "?alt=media&token=", token);
    }

    /**
     * The transition name set on the view must equal the one passed to
     * makeSceneTransitionAnimation for the shared-element animation to run. The viewer receives
     * the URL under "i" and the bucket under "IMAGE_BUCKET".
     */
    public static void openImageViewer(Activity activity, String imageUrl, ImageView imageView, String bucketName) {
        imageView.setTransitionName("transition");
        Intent intent = new Intent(activity, ImageViewer.class);
        intent.putExtra("i", imageUrl);
        intent.putExtra("IMAGE_BUCKET", bucketName);
        activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "transition").toBundle());
    }

    public static String getYesterdayDay() {
        Calendar instance = Calendar.getInstance();
        // Field 5 is Calendar.DATE. Subtracting a day rolls across month boundaries, so on the 1st
        // the result is the previous month's last day, such as "30" or "31", with no leading zero.
        instance.add(5, -1);
        return Integer.toString(instance.get(5));
    }

    /**
     * The image view's drawable must be a BitmapDrawable, or the cast throws. The text view is
     * briefly restyled, captured and restored, so the shortcut icon combines the image with a
     * rendered label.
     */
    public static void createShortcut(ImageView imageView, TextView textView, String singleton, Activity activity, Intent intent, String shortcutId, String shortcutName, int flags) {
        imageView.invalidate();
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        CharSequence text = textView.getText();
        String searchBarText = text.toString();

        // Render the label temporarily styled to capture it as a bitmap
        textView.setText("CarePoint");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setBackgroundResource(R.drawable.both_end_gradient);
        textView.setDrawingCacheEnabled(true);

        // The drawing cache holds the view as currently drawn. The text and background are then
        // restored, and gravity is reset to 0 only for "doctors_ID"; other screens keep CENTER.
        Bitmap mSmallIconBitmap = textView.getDrawingCache();

        textView.setText(searchBarText);
        textView.setBackgroundResource(0);
        if (singleton.equals("doctors_ID")) {
            textView.setGravity(0);
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(mSmallIconBitmap, mSmallIconBitmap.getWidth(), mSmallIconBitmap.getHeight(), true);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        // The label is centred on a point derived from the canvas size. For a 200×200 base, pos1
        // is 151 and pos2 is 333, so the label's centre lands near x 75 and y 166, in the lower
        // half.
        double pos1 = ((double) canvas.getWidth()) / 1.32;
        double pos2 = ((double) canvas.getHeight()) / 0.6;
        Matrix matrix = new Matrix();

        canvas.drawBitmap(bitmap, matrix, null);
        canvas.drawBitmap(scaledBitmap, ((int) pos1 - scaledBitmap.getWidth()) / 2, ((int) pos2 - scaledBitmap.getHeight()) / 2, null);

        // From Android O the ShortcutManager path is used, and setDynamicShortcuts replaces all
        // existing dynamic shortcuts with this one. Older releases use the launcher install
        // broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager systemService = activity.getSystemService(ShortcutManager.class);
            // The target screen reads the id under the singleton key, and "singleton" set to "N"
            // marks a launch that came from a shortcut.
            Intent putExtra = intent.putExtra(singleton, shortcutId).putExtra("singleton", "N");
            putExtra.setAction("android.intent.action.MAIN");
            if (systemService != null && androidx.appcompat.widget.b_2.y(systemService)) {
                ShortcutInfo build = new ShortcutInfo.Builder(activity, shortcutId)
                        .setShortLabel(shortcutName)
                        .setLongLabel(shortcutName)
                        .setIcon(Icon.createWithBitmap(result))
                        .setIntent(putExtra)
                        .build();
                Intent long_short = androidx.appcompat.widget.b_2.f(systemService, build);
                // flags come from the caller. createShortcutDelayed passes FLAG_IMMUTABLE on API
                // 31 and above.
                PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0, long_short, flags);
                IntentSender intentSender = broadcast.getIntentSender();
                androidx.appcompat.widget.b_2.s(systemService, build, intentSender);
                systemService.setDynamicShortcuts(Collections.singletonList(build));
            }
        } else {
            Intent putExtra = intent.putExtra(singleton, shortcutId).putExtra("singleton", "N");
            putExtra.setAction("android.intent.action.MAIN");
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, putExtra);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, result);
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            activity.sendBroadcast(addIntent);
            showShortToast(activity, activity.getString(R.string.shortcut_created));
        }
    }

    public static void setCountdownText(long millisUntilFinished, CircularProgressButton loginButton) {
        // Only the seconds within the current minute are shown, zero-padded: 65000 ms gives 65 %
        // 60 = 5, displayed as "05".
        int sec = (int) (millisUntilFinished / 1000) % 60;
        String formatted = String.format(Locale.getDefault(), "%02d", sec);

        loginButton.setText(formatted);
    }

    /**
     * Returns null when nothing is stored. sendPushNotification uses this stored value as its
     * request URL.
     */
    public static String getFcmToken(final Activity activity) {
        return activity.getSharedPreferences("FCM", Context.MODE_PRIVATE).getString("FCM", null);
    }

    /**
     * The preference file and its boolean key share the same name. When that flag is true, or the
     * activity is finishing, the dialog is built but not shown.
     */
    public static void showNougatAlert(Activity activity, String message, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
        boolean bBool = sharedPreferences.getBoolean(key, false);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        Window window = dialog.getWindow();
        // Throws NullPointerException if the dialog has no window, before any view is inflated.
        Objects.requireNonNull(window);
        // A transparent ColorDrawable lets the inflated layout supply the dialog's visible shape.
        window.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View inflatedView = layoutInflater.inflate(R.layout.layout_nougat_alert, null);
        CheckBox checkBox = inflatedView.findViewById(R.id.checkbox);
        TextView nougatText = inflatedView.findViewById(R.id.text);
        nougatText.setTextColor(Color.parseColor("#ff0000"));
        nougatText.setText(message);
        // The checkbox listener receives the preferences and the key, so the stored flag can be
        // changed from the dialog.
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener2(1, sharedPreferences, key));
        dialog.setView(inflatedView);

        if (activity.isFinishing() || bBool) {
            return;
        }
        dialog.show();
    }

    public static void startViewAnimation(Activity activity, View view, int res) {
        Animation animation = AnimationUtils.loadAnimation(activity, res);
        view.setAnimation(animation);
        view.startAnimation(animation);
    }

    /**
     * A JSONException leaves whatever fields were already put, and the request is still sent as a
     * POST with the shared 60000, 1, 1.0 retry arguments.
     */
    public static void sendAppointmentEmail(final Activity activity, String receiver, final String subject,
                                            String chamberName, String appointTime, String doctorUid) {
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject();
            jSONObject.put("email", receiver);
            jSONObject.put("subject", subject);
            jSONObject.put("chamberName", chamberName);
            jSONObject.put("appointmentTime", appointTime);
            jSONObject.put("doctorsUID", doctorUid);
        } catch (JSONException e) {
            e.getMessage();
        }
        Request<JSONObject> request = new JsonRequest(1, "https://backend.example/api/appointment_doctor.php", jSONObject, new CallbackHub(25), new ComponentCallbacks(23)) {
        };
        RequestQueue requestQueue = QueueProvider.newRequestQueue(activity);
        request.setRetryPolicy(new RetryPolicy(60000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Sends the patient, physician, chamber, date, time, serial number and email as one JSON POST
     * body. A JSONException stops filling at that field but does not stop the request.
     */
    public static void sendAppointmentDetails(final Activity activity, String fName, String dName, String chamberName,
                                              String aDate, String aTime, String aNumber, String email) {
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject();
            jSONObject.put("patientName", fName);
            jSONObject.put("physicianName", dName);
            jSONObject.put("chamberName", chamberName);
            jSONObject.put("appointmentDate", aDate);
            jSONObject.put("appointmentTime", aTime);
            jSONObject.put("serialNO", aNumber);
            jSONObject.put("email", email);
        } catch (JSONException e) {
            e.getMessage();
        }
        Request<JSONObject> request = new JsonRequest(1, "https://backend.example/api/appointment.php", jSONObject, new VolleyResponseListener(10), new CallbackHub(26)) {
        };
        RequestQueue requestQueue = QueueProvider.newRequestQueue(activity);
        int wide = 60000;
        request.setRetryPolicy(new RetryPolicy(wide, 1, HospitalUtils.ZERO + 1.0f));
        requestQueue.add(request);
    }

    public static void cancelNotification(Activity activity) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Cancels only notification id 1, the id visibility and other constants here derive
            // from ZERO + 1. Notifications posted by showNotification under other ids stay
            // visible.
            notificationManager.cancel(HospitalUtils.ZERO + 1);
        }
    }

    public static void copyToClipboard(Activity activity, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
        // The clip label is empty. The confirmation toast appears only when a clipboard manager
        // was obtained.
        ClipData clip = ClipData.newPlainText("", text);

        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
            Toast toast = Toast.makeText(activity, "Copied to clipboard", Toast.LENGTH_SHORT);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }

    /**
     * Posting with a 0 ms delay runs createShortcut after the main looper finishes its current
     * message, rather than inside the caller's frame. screen is passed as createShortcut's
     * singleton argument.
     */
    public static void createShortcutDelayed(Activity activity, ImageView imageView, TextView textView, String shortcutName, String shortcutId, Intent intent, String screen) {
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> createShortcut(imageView, textView, screen, activity, intent, shortcutId, shortcutName, flags), 0); //time in millis
    }

    public static String getCurrentMonth() {
        Locale locale = new Locale("US");
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", locale);

        String currentDate = sdf.format(System.currentTimeMillis());

        // Uppercasing gives keys such as "JAN" or "DEC", the field names updateStat increments in
        // Firestore.
        return currentDate.toUpperCase();
    }

    public static String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        Integer year = calendar.get(Calendar.YEAR);

        // The year from Calendar in the default time zone, as a plain decimal string.
        return year + "";
    }

    public static void showCustomToast(Activity activity, String text, int textColor, int gravity) {
        int screenHeight = HospitalUtils.getScreenHeight(activity);
        // The toast is raised by 10% of the screen height, so on a 2000-pixel-tall screen it is
        // offset by 200 pixels from the given gravity edge.
        double y = screenHeight * 0.1;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View inflatedView = layoutInflater.inflate(R.layout.custom_toast, null);
        TextView textView = inflatedView.findViewById(R.id.textView);
        textView.setText(text);
        textView.setTextColor(textColor);

        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, (int) y);
        toast.setView(inflatedView);
        toast.show();
    }

    /**
     * Only Wi-Fi and mobile network types are checked, so other connection types count as offline.
     * A missing ConnectivityManager also gives false.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean bl = false;

        if (connectivityManager != null) {
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileData = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            boolean isConnectedData = mobileData != null && mobileData.isConnected();
            boolean isConnectedWifi = wifi != null && wifi.isConnected();
            bl = isConnectedWifi || isConnectedData;
        }

        return bl;
    }

    /**
     * US locale gives short English day names such as "Mon".
     */
    public static String formatDayName(long timestamp) {
        Locale locale = new Locale("US");
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", locale);

        return sdf.format(timestamp);
    }

    /**
     * Realtime Database keys may not contain '.', so dots become underscores: "A.B" turns into
     * "A_B". decodeKey turns every underscore back into a dot, so any underscore in the original
     * also comes back as a dot.
     */
    public static String escapeKey(String bloodGroup) {
        String escaped = bloodGroup;
        return escaped.contains(".") ? escaped.replace(".", "_") : escaped;
    }

    /**
     * Deletes depth-first and stops at the first child that fails, returning false and leaving the
     * remaining entries in place. A null argument, or a path that is neither a directory nor a
     * file, returns false.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            int i = 0;
            while (true) {
                // File.list returns null on an I/O error, and this check then throws
                // NullPointerException.
                Objects.requireNonNull(list);
                if (i < ((Object[]) list).length) {
                    if (!deleteRecursively(new File(file, list[i]))) {
                        return false;
                    }
                    i++;
                } else {
                    return file.delete();
                }
            }
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    /**
     * Removes the whole S/stat node. A later incrementStat on the same key starts again from its
     * increment.
     */
    public static void removeStat(String stat) {
        FirebaseDatabase.getInstance().getReference().child("S").child(stat).removeValue();
    }

    /**
     * time is epoch milliseconds as text. Characters 0 to 10 of the formatted string are the date,
     * and everything from index 12 onward is the time.
     */
    public static String formatTimeAgo(String time) {
        Locale locale = new Locale("US");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy h:mm a", locale);
        String minutesAgo = null;
        long pastTimeMillis = Long.parseLong(time);
        String pastDateTime = sdf.format(pastTimeMillis).substring(0, 11);
        long currentTimeMillis = System.currentTimeMillis();
        String currentDateTime = sdf.format(currentTimeMillis).substring(0, 11);
        long now = currentTimeMillis - pastTimeMillis;

        // Under one minute the result reads "N seconds ago", but exactly one second gives "1
        // second" without "ago". The minute branch follows the same pattern with "1 min".
        if (now < TimeUnit.SECONDS.toMillis(1)) {
            minutesAgo = "just now";
        } else if (now < TimeUnit.MINUTES.toMillis(1)) {
            minutesAgo = TimeUnit.MILLISECONDS.toSeconds(now) == 1 ? "1 second" : TimeUnit.MILLISECONDS.toSeconds(now) + " seconds ago";
        } else if (now < TimeUnit.HOURS.toMillis(1)) {
            minutesAgo = TimeUnit.MILLISECONDS.toMinutes(now) == 1 ? "1 min" : TimeUnit.MILLISECONDS.toMinutes(now) + " minutes ago";
        } else {
            // For one hour or more, the calendar dates are compared. On the same date the text is
            // an hour count.
            if (formatDate(pastTimeMillis).equals(formatDate(System.currentTimeMillis()))) {
                if (TimeUnit.MILLISECONDS.toHours(now) == 1) {
                    minutesAgo = "1 hour";
                } else {
                    if (TimeUnit.MILLISECONDS.toHours(now) > 1 && pastDateTime.equals(currentDateTime)) {
                        minutesAgo = TimeUnit.MILLISECONDS.toHours(now) + " hours ago";
                    }
                }
            } else {
                // A different date with 24 to 48 hours elapsed gives "Yesterday at" plus the time
                // part. Anything else gives the full date and time, including a post from 23:00
                // viewed at 01:00, since only two hours have passed.
                if (now >= TimeUnit.DAYS.toMillis(1) && now < TimeUnit.DAYS.toMillis(2) && !formatDate(pastTimeMillis).equals(formatDate(System.currentTimeMillis()))) {
                    minutesAgo = android.support.v4.media.c_2.t("Yesterday at ").append(sdf.format(pastTimeMillis).substring(12)).toString();
                } else {
                    minutesAgo = sdf.format(pastTimeMillis);
                }
            }
        }

        return minutesAgo;
    }

    /**
     * The body targets an FCM topic with a big-text style and high priority. The endpoint is the
     * stored "FCM" preference, not a fixed backend URL.
     */
    public static void sendPushNotification(Activity activity, String topic, String title, String text, String icon) {
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject();
            jSONObject.put("title", title);
            jSONObject.put("body", text);
            jSONObject.put("icon", icon);
            jSONObject.put("notiType", "bigText");
            jSONObject.put("topic", topic);
            jSONObject.put("priority", "high");
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        Request<JSONObject> jsonRequest = new JsonRequest(1, HospitalUtils.getFcmToken(activity), jSONObject, new ComponentCallbacks(20), new VolleyResponseListener(5)) {
            @Override
            public final Map<String, String> getHeaders() {
                return android.support.v4.media.c_2.z("Content-Type", "application/json");
            }
        };
        RequestQueue requestQueue = QueueProvider.newRequestQueue(activity);
        int i = 60000;
        jsonRequest.setRetryPolicy(new RetryPolicy(i, 1, 1.0f));

        requestQueue.add(jsonRequest);
    }

    /**
     * Blocks on a network connection. If connecting fails, the stream stays null,
     * BitmapFactory.decodeStream returns null, and the bundled round_logo drawable is returned
     * instead, so callers get a bitmap unless that resource is also missing.
     */
    public static Bitmap downloadBitmap(Context context, String str) {
        InputStream inputStream = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmapDecodeStream = BitmapFactory.decodeStream(inputStream);

        int width = 0;
        int height = 0;
        if (bitmapDecodeStream != null) {
            width = bitmapDecodeStream.getWidth();
            height = bitmapDecodeStream.getHeight();
        }
        if (bitmapDecodeStream != null) {
            // Copies the decoded image at its full width and height, starting from (0, 0).
            bitmapDecodeStream = Bitmap.createBitmap(bitmapDecodeStream, 0, 0, width, height);
        }
        if (bitmapDecodeStream == null) {
            bitmapDecodeStream = BitmapFactory.decodeResource(context.getResources(), R.drawable.round_logo);
        }
        return bitmapDecodeStream;
    }

    /**
     * Returns the value stored under "my_ID" in the preference file of the same name, or null when
     * none is stored.
     */
    public static String getMyId(HospitalProfileEdit hospitalProfileEdit) {
        String id = null;
        String idPref = "my_ID";
        SharedPreferences sharedPreferences = hospitalProfileEdit.getSharedPreferences(idPref, Context.MODE_PRIVATE);
        if (sharedPreferences.getString(idPref, null) != null) {
            id = sharedPreferences.getString(idPref, null);
        }
        return id;
    }

    /**
     * Reads the default display's metrics, so the value is the current display height in pixels as
     * the window manager reports it.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Eight fixed strings map to English division names. Any other string is returned unchanged,
     * and a null argument throws NullPointerException in the switch.
     */
    public static String toEnglishDivision(String division) {
        switch (division) {
            case "\u09ac\u09b0\u09bf\u09b6\u09be\u09b2 \u09ac\u09bf\u09ad\u09be\u0997":
                return "Barisal Division";
            case "\u099a\u099f\u09cd\u099f\u0997\u09cd\u09b0\u09be\u09ae \u09ac\u09bf\u09ad\u09be\u0997":
                return "Chittagong Division";
            case "\u09a2\u09be\u0995\u09be \u09ac\u09bf\u09ad\u09be\u0997":
                return "Dhaka Division";
            case "\u0996\u09c1\u09b2\u09a8\u09be \u09ac\u09bf\u09ad\u09be\u0997":
                return "Khulna Division";
            case "\u09b0\u09be\u099c\u09b6\u09be\u09b9\u09c0 \u09ac\u09bf\u09ad\u09be\u0997":
                return "Rajshahi Division";
            case "\u09b0\u0982\u09aa\u09c1\u09b0 \u09ac\u09bf\u09ad\u09be\u0997":
                return "Rangpur Division";
            case "\u09b8\u09bf\u09b2\u09c7\u099f \u09ac\u09bf\u09ad\u09be\u0997":
                return "Sylhet Division";
            case "\u09ae\u09af\u09bc\u09ae\u09a8\u09b8\u09bf\u0982\u09b9 \u09ac\u09bf\u09ad\u09be\u0997":
                return "Mymensingh Division";
            default:
                return division;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String decodeKey(String key) {
        return key.replace("_", ".");
    }
}
