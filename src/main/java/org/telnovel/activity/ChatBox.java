/*
 * Runs a one-to-one chat screen between the signed-in user and one partner. onCreate reads the
 * user's identity from shared preferences and the partner's from the launching intent, then builds
 * two mirrored chat paths under "C". It listens on both directions of the conversation through
 * ChatBoxListener and ChatBoxStatusCallback, and onDestroy removes both listeners. Sending goes
 * through uploadPrescription, which uploads a chosen picture first or falls straight to
 * sendMessage; sendMessage writes one message map under both users' paths in a single update. The
 * fee flow needs deductConsultationFee to run before updateTransactionHistory, because only
 * deductConsultationFee sets formattedFee, which updateTransactionHistory parses.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.c_2;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.q0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.android.volley.Request;
import com.canhub.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mikhaellopez.circularimageview.CircularImageView;

import database.DoctorLookupListener;
import database.FirestoreHelper;
import database.ListenerRegistration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import validation.AmountValidator;

import app.tasks.RealtimeDb;
import tasks.SaveTaskListener;
import app.tasks.StorageRef;
import app.tasks.StorageUpload;

import app.common.HospitalUtils;
import app.session.DoctorData;
import app.work.CallbackHub;
import work.GeoPoint;

import values.FieldValues;
import registrations.ValueListenerRegistration;
import specs.QuerySpec;
import uploads.ChatErrorListener;
import lookups.ProfileQueryListener;
import apilisteners.ApiConfigListener;
import app.dispatch3.ResultDispatcher;
import app.compat.CallbackDispatcher;

import org.telnovel.R;
import org.telnovel.modelClass.ChatModel;
import org.json.JSONException;
import org.json.JSONObject;

import network.RequestQueue;
import network.RetryPolicy;

import networktoolbox.JsonRequest;
import networktoolbox.QueueProvider;

import app.listeners.ChatMenuClickListener;
import app.listeners.ChatBoxListener;
import app.listeners.ChatBoxStatusCallback;
import app.listeners.DialogDismissListener;
import app.wallet.ui.ButtonCountDownTimer;
import app.listeners.ChatBoxClickListener;
import app.listeners.ProfileSnapshotListener2;
import app.listeners.DialogClickListener3;
import app.listeners.CheckedChangeListener;
import app.listeners.ChatDiscountClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.ActionSuccessListener2;
import app.listeners.CashOutCallbacks;
import app.listeners.ChatClickListener;
import app.listeners.ActivityConstantDialogClickListener;
import app.listeners.ChatBoxClickListener2;
import app.listeners.ChatBoxDialogListener;
import app.listeners.ChatBoxSuccessListener;
import app.listeners.ActivityClickDispatcher;
import app.listeners.ChatFeeClick;
import app.listeners.ProgressListener;
import app.listeners.TaskCompleteHandler;
import app.listeners.MultiSuccessListener2;

import adapters.ChatAdapter;

/**
 * Fields are public so the many listener classes built with this activity as an argument can read
 * and update them; most are filled in onCreate, onResume or by those listeners.
 */
public class ChatBox extends Activity {
    /**
     * myId, ownerId and myName come from separate shared-preference files, partnerId and
     * doctorName from the intent, and ownerId is replaced by the "superAdmin" extra when one is
     * present.
     */
    public String myId, doctorName, partnerId,ownerId, myName, lastPrescriptionUserId;
    public EditText messageInput;
    public CircularImageView userImageView;
    public TextView userNameView;
    public ImageView blockView, imageChooserView, cancelImageView, prescriptionView, picPreviewView;
    /**
     * JPEG bytes at quality 50 of the last cropped picture, set in onActivityResult; while
     * non-null, uploadPrescription uploads them before any text is sent.
     */
    public byte[] pictureToDataArr;
    /**
     * One map instance is reused for every send and put under both chat paths; sendMessage
     * overwrites "p" and "U" each time and removes "p" for a message without text.
     */
    public HashMap messageMap;
    public ChatAdapter messageRAdpter;
    public RecyclerView messageList;
    public LinearLayoutManager layoutManager;
    public FloatingActionButton sendButton;
    public FirestoreHelper mfireStore;
    public DoctorLookupListener mFirestoreQuery, mFirestoreQuery2;
    public CardView imageChooserCard;
    public StorageRef  chatStorageRef;
    public ChatBoxListener firestoreListener;
    public ChatBoxStatusCallback firestoreQueryListener;
    /**
     * Keys are a chat path plus "/" plus push key; the map lives in this field across sends
     * instead of being rebuilt for each message.
     */
    public HashMap pendingUpdates;
    public  static final  int DEFAULT_FLAG = 0;
    /**
     * chatPathOwn is "C/partnerId/ownerId" and chatPathPartner is "C/ownerId/partnerId", both set
     * in onCreate only when intent extras exist.
     */
    public String verificationStatus, doctorUserId, partnerVerificationStatus,callSenderId,
            partnerImageUrl,chatPathOwn,chatPathPartner,myUserId,fcmToken,iconUrl;
    public Button charge_fee;
    public ProgressBar uploadProgress;
    public TextView progressPercent;
    public RelativeLayout text_holder;

    public ArrayList<ChatModel> messages;
    public ArrayList<String> pushKeysList;
    public TextView cancel,success_message,timer;
    public boolean onStartFlag;
    /**
     * Read from the "chat_limit" preference with a default of 20 and shown to the user once in
     * onCreate.
     */
    public int limit;
    public int sentCount = 0;
    public boolean isEmergency = false;
    public boolean sessionActive, chatBlocked, partnerBlocked, paymentDone, dataLoaded;
    public String consultationSession;
    public CountDownTimer pollingCountdown,countDownTimer;
    public double fee;
    public String formattedFee;
    /**
     * feePercent and RETURN_URL are not assigned in this class; showFeeDialog,
     * deductConsultationFee and the payment request parse or post them, so they must be set before
     * the fee flow starts or parseDouble will throw.
     */
    public String feePercent, prescription, RETURN_URL;

    /**
     * Points to this activity; used wherever a Context or the activity is passed to dialogs,
     * listeners and helpers.
     */
    public ChatBox context;
    public String extra_fee,referredFromCall;

    public ProgressDialog progressDialog;
    public TextView seen_text;
    /** Session state the listeners keep: fee charge running, doctor-patient chat, reminder shown, once-only dialog flags, the pending text and prescription flag. */
    public boolean chargeInProgress, isDoctorPatient, reminderShown, unusedFlagN, unusedFlagO, unusedFlagT;
    public String pendingText, prescriptionFlag;

    /**
     * Removes one message identified by pushKey. For a picture message it deletes the stored file
     * under "chat/" and continues in TaskCompleteHandler when the delete completes; for a text
     * message it removes the node C/ownerId/partnerId/pushKey directly.
     */
    public static void sendChatMessage(ChatBox box, String pushKey, boolean pictureMessage, boolean friendProfile) {
        // The file name is owner id plus push key when friendProfile is true, else partner id plus
        // push key; e.g. ownerId "A" and pushKey "k1" give "Ak1", the same name uploadPrescription
        // uses.
        String path = friendProfile ? box.ownerId + pushKey : box.partnerId + pushKey;
        if (pictureMessage) {
            box.chatStorageRef.child(path).delete().addOnCompleteListener(new TaskCompleteHandler(box, pushKey, 0));
        } else {
            box.mfireStore.getRoot().child("C").child(box.ownerId).child(box.partnerId).child(pushKey)
                    .remove();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_box);
        context = this;

        userImageView = findViewById(R.id.userImage);
        userNameView = findViewById(R.id.userName);
        imageChooserView = findViewById(R.id.imageChooser);
        messageInput = findViewById(R.id.editText);
        messageList = findViewById(R.id.recyclerView);
        sendButton = findViewById(R.id.send);
        prescriptionView = findViewById(R.id.prescription);
        picPreviewView = findViewById(R.id.pic_preview);
        imageChooserCard = findViewById(R.id.chooser_cardView);
        progressPercent = findViewById(R.id.progressPercent);
        uploadProgress = findViewById(R.id.uploadProgress);
        imageChooserView = findViewById(R.id.imageChooser);
        cancelImageView = findViewById(R.id.cancelImage);
        charge_fee = findViewById(R.id.charge_fee);
        blockView = findViewById(R.id.block);
        seen_text = findViewById(R.id.seen);
        timer = findViewById(R.id.timer);
        text_holder = findViewById(R.id.text_holder);

        messageMap = new HashMap();
        pendingUpdates = new HashMap();

        pushKeysList = new ArrayList<>();
        messages = new ArrayList<>();

        // The adapter gets the same list instance as messages, so whatever is added to messages is
        // what the list shows.
        messageRAdpter = new ChatAdapter(context,messages);
        // Orientation 1 is vertical; stack-from-end keeps the newest items at the bottom as the
        // conversation grows.
        layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        messageList.setAdapter(messageRAdpter);

        myUserId = context.getSharedPreferences("U",Context.MODE_PRIVATE).getString("U",null);
        verificationStatus = context.getSharedPreferences("verification_status",Context.MODE_PRIVATE).getString("verification_status","N");
        // For a limit of 20 the alert text is the first limit string, " 20 ", then the second
        // limit string, passed with the "messageLimit" key.
        limit = context.getSharedPreferences("chat_limit",Context.MODE_PRIVATE).getInt("chat_limit",20);
        String text = getString(R.string.message_limit_1)+" "+limit+" "+getString(R.string.message_limit_2);
        HospitalUtils.showNougatAlert(context,text,"messageLimit");

        mfireStore = FirestoreHelper.getInstance();
        // All chat pictures live under this "chat/" reference, named by user id plus push key.
        chatStorageRef = RealtimeDb.getInstance().getReference("chat/");
        HospitalUtils.refreshUser(context);
        myId = context.getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        ownerId = context.getSharedPreferences("e", Context.MODE_PRIVATE).getString("e",null);
        iconUrl = context.getSharedPreferences("i",Context.MODE_PRIVATE).getString("i",null);
        myName = context.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).getString("MY_NAME", null);

        // Without extras nothing partner-related is set, so partnerId, doctorName and both chat
        // paths stay null.
        if (getIntent().getExtras() != null) {
            doctorName = getIntent().getExtras().getString("DOCTORS_NAME");
            partnerImageUrl = getIntent().getExtras().getString("i");
            doctorUserId = getIntent().getExtras().getString("U");
            callSenderId = getIntent().getExtras().getString("CALL_SENDER_ID");
            partnerId = getIntent().getExtras().getString("e");
            partnerVerificationStatus = getIntent().getExtras().getString("verification_status");
            prescription = getIntent().getExtras().getString("N");
            referredFromCall = getIntent().getExtras().getString("REFERRED_FROM_CALL");
            isEmergency = getIntent().getExtras().getBoolean("ED");

            DoctorData doctorData = DoctorData.getInstance();

            // The override happens before the chat paths and queries are built, so they use the
            // superAdmin id as the owner.
            String superAdmin = getIntent().getExtras().getString("superAdmin");
            if(superAdmin != null) {
                ownerId = superAdmin;
            }

            // Stores the open partner in the DoctorData singleton, where other code can read it.
            doctorData.currentPartnerId = partnerId;
            consultationSession = getIntent().getExtras().getString("CS");

            messageInput.setHint(getString(R.string.write_here));
            // The text holder is shown only when both this user and the partner have verification
            // status "Y".
            if(verificationStatus != null && verificationStatus.equals("Y") && partnerVerificationStatus != null && partnerVerificationStatus.equals("Y")) {
                text_holder.setVisibility(View.VISIBLE);
            }
            if (doctorName != null) {
                //if partner is verified, show the name with the DR. prefix
                if(partnerVerificationStatus != null && partnerVerificationStatus.equals("Y")) {
                    userNameView.setText(doctorName);
                    // When both spellings appear, the "Dr." copies are stripped from doctorName
                    // itself, so later uses such as the prescription dialog and the inbox entry in
                    // sendMessage see the shortened name.
                    if(doctorName.contains("Dr.") && doctorName.contains("DR.")) {
                        doctorName = doctorName.replace("Dr.","");
                        userNameView.setText(doctorName);
                    }

                    if(doctorName.contains("DR.")) {
                        userNameView.setText(doctorName);
                    }

                    if(doctorName.contains("Dr.")) {
                        userNameView.setText(doctorName.replace("Dr.","DR."));
                    }
                }else {
                    userNameView.setText(doctorName);
                }

            }
            if (partnerImageUrl != null)
                com.bumptech.glide.b_2.e(getApplicationContext()).m(partnerImageUrl).s(userImageView);

            // Example: partnerId "P" and ownerId "O" give chatPathOwn "C/P/O" and chatPathPartner
            // "C/O/P"; the second is the path mFirestoreQuery listens on.
            chatPathOwn = "C/"+partnerId+"/"+ownerId;
            chatPathPartner = "C/"+ownerId+"/"+partnerId;

            //check if doctor sent prescription
            if (prescription!= null && prescription.equals("Y")) {
                new AlertDialog.Builder(context).setMessage("Wait for prescription to be sent by "+doctorName)
                        .setPositiveButton("OK", new DialogClickListener3(4)).show();
            }else if(prescription == null && referredFromCall != null && referredFromCall.equals("Y")){
                String m1 = "Send text message or picture of written prescription";
                String m2 = "Send Picture";
                String m3 = "Send text";
                showFirstMessageDialog(m1,m2,m3,false);

                // The notification intent carries the extras needed to rebuild this screen, but
                // not "verification_status", "N", "ED" or "superAdmin", so reopening from it
                // leaves those unset.
                Intent messengerIntent = new Intent(context, ChatBox.class).putExtra("DOCTORS_NAME", doctorName)
                        .putExtra("i", partnerImageUrl).putExtra("U", doctorUserId).putExtra("CS", consultationSession)
                        .putExtra("CALL_SENDER_ID", callSenderId).putExtra("e", partnerId).putExtra("REFERRED_FROM_CALL", referredFromCall);
                HospitalUtils.showNotification(context,messengerIntent,doctorName,partnerImageUrl,"Consultation continuing",1,true);

                charge_fee.setVisibility(View.VISIBLE);
            }else if(prescription == null) {
                // The dialog appears only when a "c" preference exists and lastPrescriptionUserId
                // equals the doctor's user id.
                String unconfiredPrescription = context.getSharedPreferences("c",Context.MODE_PRIVATE).getString("c",null);
                if(unconfiredPrescription != null && lastPrescriptionUserId != null && lastPrescriptionUserId.equals(doctorUserId)) {
                    String m1 = getString(R.string.unconfiremed_prescription_message);
                    String m2 = "Send Picture";
                    String m3 = "Send text";
                    showFirstMessageDialog(m1,m2,m3,false);
                }
            }

            String doctorProfile = doctorUserId;
            FirebaseFirestore db = FirebaseFirestore.d();
            // Queries "doctors" with doctorUserId and the "U" key; ProfileQueryListener with tag 1
            // handles the result.
            AmountValidator.findDocuments(db, "doctors", doctorProfile, "U")
                    .addOnCompleteListener(new ProfileQueryListener(this, db, 1));

        }



        // Created before the registration below so the same instance can be removed again in
        // onDestroy.
        firestoreListener = new ChatBoxListener(this);

        if(ownerId != null && partnerId != null) {
            // C/ownerId/partnerId is the path sendMessage writes as chatPathPartner and
            // sendChatMessage removes from, so this user's own sends and deletes also arrive
            // through firestoreListener.
            mFirestoreQuery = mfireStore.getRoot()
                    .child("C")
                    .child(ownerId)
                    .child(partnerId);
        }

        ListenerRegistration query = mFirestoreQuery;
        // onDestroy removes the listener by building an equal registration from the same repo,
        // path and params, so both places must build it from the same query fields.
        query.addRegistration(new ValueListenerRegistration(query.repo, firestoreListener,
                new QuerySpec(query.path, query.params)));

        if(ownerId != null && partnerId != null) {
            // mFirestoreQuery2 ends at partnerId then ownerId, the mirror of mFirestoreQuery and
            // the same path as chatPathOwn.
            mFirestoreQuery2 = c_2.i(mfireStore, "i", "C")
                    .child(partnerId).child(ownerId);
        }
        firestoreQueryListener = new ChatBoxStatusCallback(this);
        mFirestoreQuery2.addListener(firestoreQueryListener);



        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns: the toast shows again on every change while the text is 280
                // characters or longer, and input is not cut here.
                if (s.length() >= 280) {
                    HospitalUtils.showShortToast(context,"You reached maximum message length");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //send message
        sendButton.setOnClickListener(new ChatBoxClickListener(this, 0));

        //Choose image
        imageChooserView.setOnClickListener(new ChatClickListener(this, 0));

        cancelImageView.setOnClickListener(new ChatBoxClickListener2(this, 0));

        // These adapter listeners are static, so each new ChatBox replaces the ones set by any
        // earlier instance.
        ChatAdapter.imageListener = new ResultDispatcher(this, 11);
        ChatAdapter.longPressListener = new q0_2(this, 21);
        ChatAdapter.messageClickListener = new CallbackDispatcher(this, 10);

        charge_fee.setOnClickListener(new ChatBoxClickListener(this, 1));

        prescriptionView.setOnClickListener(new ChatClickListener(this, 1));

        userImageView.setOnClickListener(new ChatBoxClickListener2(this, 1));

    }

    @Override
    public final void onBackPressed() {
        // During an active session, back asks first; "Exit" is handled by ChatBoxDialogListener,
        // and exitChat lets listeners leave without this prompt.
        if (sessionActive) {
            new AlertDialog.Builder(context).setMessage("You can send message until the session closes after 2 hours")
                    .setPositiveButton("Exit", new ChatBoxDialogListener(this,0))
                    .setNegativeButton("Stay", new ActivityConstantDialogClickListener(9))
                    .show();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * fee must be a numeric string and feePercent must be set, since both are parsed as soon as
     * the dialog is built.
     */
    public final void showFeeDialog(String fee) {
        AlertDialog dialog;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_fee_and_discount, null);
        dialog = mBuilder.create();
        Window window =dialog.getWindow();
        Objects.requireNonNull(window);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(d);

        TextView feeView = (TextView) dialogView.findViewById(R.id.fee);
        TextView obtainableView = (TextView) dialogView.findViewById(R.id.obtainable_fee);
        EditText discountView = (EditText) dialogView.findViewById(R.id.discount);
        CheckBox free_takaView = (CheckBox) dialogView.findViewById(R.id.free);
        CircularProgressButton submitButton = (CircularProgressButton) dialogView.findViewById(R.id.submit);
        cancel = (TextView) dialogView.findViewById(R.id.cancel);
        success_message = (TextView) dialogView.findViewById(R.id.success_message);



        //fee left after the commission percentage is deducted
        double total = Double.parseDouble(fee) - (Double.parseDouble(fee) * Double.parseDouble(feePercent) / 100) ;
        // Example: fee "500" and feePercent "10" give 500 - 50 = 450, shown as "450.00"; the
        // default locale decides the decimal separator.
        String obtainableFee = String.format(Locale.getDefault(), "%.02f", total);
        feeView.setText(fee);
        obtainableView.setText(obtainableFee);

        discountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes on each edit: fee 500, discount 100 and feePercent 10 give 400 - 40 =
                // 360.00. A discount above the fee only shows a toast and leaves the last value
                // showing, and unparsable or empty input shows the undiscounted amount.
                if (discountView.getText() != null && AmountValidator.textLength(discountView) > 0) {
                    double fee1 = Double.parseDouble(fee);
                    double discount;
                    try {
                        discount = Double.parseDouble(discountView.getText().toString());
                    } catch (NumberFormatException e) {
                        obtainableView.setText(obtainableFee);
                        return;
                    }
                    if (discount <= fee1) {
                        double total = fee1 - discount;
                        total = total - (total * Double.parseDouble(feePercent) / 100);
                        String obtainableFee = String.format(Locale.getDefault(), "%.02f", total);
                        obtainableView.setText(obtainableFee);
                    }else {
                        HospitalUtils.showShortToast(context,"Discount must be equal or less than fee");
                    }
                }else {
                    obtainableView.setText(obtainableFee);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The free checkbox and the submit button both get the discount field and the fee string,
        // so they work on the same values the preview shows.
        free_takaView.setOnCheckedChangeListener(new CheckedChangeListener(discountView,fee,0));
        submitButton.setOnClickListener(new ChatDiscountClickListener(this,discountView,fee,submitButton,free_takaView,dialog));
        cancel.setOnClickListener(new DismissDialogListener(dialog,0));

        dialog.setView(null);
        dialog.setView(dialogView);
        // A finishing activity no longer has a valid window, so the dialog is only shown while it
        // is alive.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so the user must press one of the
     * two labelled buttons; the negative one dismisses, the positive one goes to ChatFeeClick with
     * flag.
     */
    public final void showFirstMessageDialog(String text, String positiveLabel, String negativeLabel,
                                        boolean flag) {
        AlertDialog dialog;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setCancelable(false);

        View dialogView = getLayoutInflater().inflate(R.layout.chamber_deactivation_message, null);
        dialog = mBuilder.create();
        Window window =dialog.getWindow();
        Objects.requireNonNull(window);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(d);
        TextView textView = (TextView) dialogView.findViewById(R.id.deactivation_hint);
        TextView input = (TextView) dialogView.findViewById(R.id.input);
        TextView ignore = (TextView) dialogView.findViewById(R.id.ignore);
        TextView submit = (TextView) dialogView.findViewById(R.id.submit);

        ignore.setText(negativeLabel);
        submit.setText(positiveLabel);

        // The layout's input field is hidden because this dialog only shows a message and two
        // choices.
        input.setVisibility(View.GONE);
        textView.setText(text);
        ignore.setOnClickListener(new DialogDismissListener(dialog,2));
        submit.setOnClickListener(new ChatFeeClick(this,flag,dialog));

        dialog.setView(null);
        dialog.setView(dialogView);

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Builds a popup with a single item titled with doctorUserId and hands it to the click
     * listener on blockView; the menu is not shown here, only when that view is tapped.
     */
    public final void showBlockMenu(View view, boolean myFlag, String doctorUserId,
                               FirebaseFirestore firebaseFirestore, HashMap updateMap) {
        PopupMenu menu = new PopupMenu(this, view);
        menu.getMenuInflater().inflate(R.menu.blank_pop_up_menu, menu.getMenu());
        menu.getMenu().add(0, 0, 0, doctorUserId);
        blockView.setOnClickListener(new ChatMenuClickListener(this,menu,doctorUserId,myFlag,firebaseFirestore,updateMap));
    }

    //image Chooser
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 203 is handled, and its data is read as a crop result before
        // resultCode is checked.
        if (requestCode == 203) {
            com.canhub.cropper.CropImage.ActivityResult result = com.canhub.cropper.c_2.b(data);
            if (resultCode == RESULT_OK) {

                if (result != null) {
                    Uri imageUri = result.getUriContent();

                    com.bumptech.glide.f requestManager = com.bumptech.glide.b_2.c(context).b(context);
                    com.bumptech.glide.e_2 requestBuilder = new com.bumptech.glide.e_2<>(requestManager.a,
                            requestManager, Drawable.class, requestManager.b);
                    requestBuilder.K = imageUri;
                    requestBuilder.M = true;
                    requestBuilder.s(picPreviewView);

                    // The preview card is shown as soon as a crop succeeds, even if reading the
                    // bitmap below fails.
                    imageChooserCard.setVisibility(View.VISIBLE);

                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // On IOException pictureToDataArr keeps its previous value, null or an
                        // earlier picture, which the next send will upload.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        pictureToDataArr = baos.toByteArray();
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else if (resultCode == 204 && result != null) {

                // The user gets guidance only when the error message mentions "Failed to load
                // sampled"; other errors are ignored here.
                Throwable error = result.getError();
                if (error.getMessage() != null){
                    if (error.getMessage().contains("Failed to load sampled")) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setMessage("Take picture, then select it from gallery").
                                setPositiveButton("Ok", new ActivityClickDispatcher(9));
                        dialog.show();
                    }
                }
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in onCreate, and each removal runs only if its query and
        // listener were created.
        ListenerRegistration query = mFirestoreQuery;
        if(query != null) {
            if(firestoreListener != null)
                query.removeRegistration(new ValueListenerRegistration(query.repo, firestoreListener,
                        new QuerySpec(query.path, query.params)));
        }

        if(mFirestoreQuery2 != null && firestoreQueryListener != null) {
            mFirestoreQuery2.removeListener(firestoreQueryListener);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // While the screen is not visible, ACTIVITY_OPEN is false and "e" is cleared; onStart sets
        // them back to true and partnerId.
        SharedPreferences sharedPreferences = getSharedPreferences("ACTIVITY_OPEN", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("ACTIVITY_OPEN", false).apply();
        sharedPreferences.edit().putString("e", null).apply();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The progress dialog is shown only on the first resume, and it can be cancelled; it is
        // not dismissed in this method.
        if (!onStartFlag) {
            progressDialog = ProgressDialog.show(context, "", "Wait a moment...", true, true);
            onStartFlag = true;
        }
        HospitalUtils.cancelNotification(context);
        FirebaseFirestore db = FirebaseFirestore.d();
        c_2.h(db.b("commonProfile"), myId, "blk", "i").b(new ProfileSnapshotListener2(1, this, db));
        // The wallet document is fetched only when myId is known; ChatBoxSuccessListener with tag
        // 0 handles it.
        if (myId != null) {
            FirebaseFirestore.d().b("wallet").k(myId).g().addOnSuccessListener(new ChatBoxSuccessListener(this, 0));
        }
        // The "doctorPaymentReceive" document under "API" is read on every resume and handled by
        // ApiConfigListener with tag 5.
        FirebaseFirestore.d().b("API").k("doctorPaymentReceive").g()
                .addOnSuccessListener(new ApiConfigListener(this, 5));
        // The task with tag 19 runs on the main thread 2 seconds after every resume and is not
        // cancelled if the screen pauses first.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(this, 19), 2000L);
    }

    @Override
    public final void onStart() {
        super.onStart();
        SharedPreferences sharedPreferences = getSharedPreferences("ACTIVITY_OPEN", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("ACTIVITY_OPEN", true).apply();
        sharedPreferences.edit().putString("e", partnerId).apply();
    }

    //sending message
    public final void sendMessage(String pushKey, String msg) {

        // A null msg, such as a picture without text, removes "p"; the input box is cleared only
        // when text was sent.
        if (msg != null) {
            messageMap.put("p", msg.trim());
            messageInput.setText(null);
        } else {
            messageMap.remove("p");
        }

        messageMap.put("U", myUserId);

        // myInbox describes the partner (image, verification, name, user id) with "s" "Y", and
        // mutualInbox describes this user with "s" "N"; both carry the push key as "t".
        HashMap myInbox = new HashMap();
        myInbox.put("i", partnerImageUrl);
        myInbox.put("V", partnerVerificationStatus);
        myInbox.put("n", doctorName);
        myInbox.put("t", pushKey);
        myInbox.put("s", "Y");
        myInbox.put("U", doctorUserId);

        HashMap mutualInbox = new HashMap();
        mutualInbox.put("i", iconUrl);
        // "V" is added for this user only when a verification status is known.
        if(verificationStatus != null)
            mutualInbox.put("V", verificationStatus);
        mutualInbox.put("n", myName);
        mutualInbox.put("t", pushKey);
        mutualInbox.put("s", "N");
        mutualInbox.put("U", myUserId);

        // When no messages are loaded yet, both inbox maps get the extra "f" and "c" keys, and "o"
        // is "S" for this side and "R" for the partner's.
        if(messages.size()==0) {
            myInbox.put("V", partnerVerificationStatus);
            myInbox.put("f", "a");
            myInbox.put("o", "S");
            myInbox.put("c", "c");
            mutualInbox.put("f", "a");
            mutualInbox.put("o", "R");
            mutualInbox.put("c", "c");
        }

        //the message is stored under both users' chat paths
        pendingUpdates.put(chatPathOwn+"/"+pushKey, messageMap);
        pendingUpdates.put(chatPathPartner+"/"+pushKey, messageMap);

        // The update runs only when both ids are known; pendingUpdates is still filled otherwise.
        // The inbox maps are passed to SaveTaskListener with msg and are not written here.
        if (ownerId != null && partnerId != null) {
            mfireStore.getRoot().update(pendingUpdates)
                    .addOnCompleteListener(new SaveTaskListener(this, myInbox, mutualInbox, msg, 1));
        }
    }

    /**
     * With no picture and a null message nothing is sent; with a picture, the text is passed to
     * the success listener instead of being sent directly.
     */
    public final void uploadPrescription(String pushKey, String message) {
        if(pictureToDataArr != null) {
            uploadProgress.setVisibility(View.VISIBLE);
            progressPercent.setVisibility(View.VISIBLE);

            // The file is named ownerId plus pushKey under "chat/", the name sendChatMessage
            // deletes when friendProfile is true.
            StorageUpload upload = chatStorageRef.child(ownerId + pushKey).putBytes(pictureToDataArr);
            upload.successListeners.add(null, null, new MultiSuccessListener2(this, pushKey, message, 1));
            upload.progressListeners.add(null, null, new ProgressListener(this, 0));
            upload.failureListeners.add(null, null, new ChatErrorListener(this, 5));

        }else {
            if(message != null) {
                sendMessage(pushKey, message);
            }
        }

    }

    public final void deductConsultationFee(ChatBox box, String fee, CircularProgressButton submitButton, AlertDialog dialog) {
        // Uses the field this.fee, while the parameter fee goes out as "amount". Example: this.fee
        // 500 and feePercent 10 give 50 + 10 = 60, formatted "60.00" with Locale.US so a dot is
        // always the separator.
        double total = (Double.parseDouble(feePercent) / 100 * this.fee) + (2 * this.fee / 100);
        formattedFee = String.format(Locale.US, "%.02f",total);

        // Any running timer is cancelled first so only one 30-second countdown drives the submit
        // button at a time.
        long timeGapMilli = TimeUnit.SECONDS.toMillis(30);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new ButtonCountDownTimer(timeGapMilli,submitButton, messageInput, dialog).start();

        success_message.setText("Deducting fee from patient...");
        cancel.setVisibility(View.GONE);

        String time = System.currentTimeMillis()+"";
        // The invoice id is myUserId followed by the current time in milliseconds and is also
        // passed to CashOutCallbacks to follow the payment.
        String id = myUserId + time;

        // If a put throws, the request still goes out with whatever keys were added before the
        // failure.
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("amount", fee);
            params.put("invoice", id);
            params.put("id", callSenderId);
            params.put("U", doctorUserId);
            params.put("id_2",myUserId);
        } catch (JSONException e) {
            e.getMessage();
        }
        RequestQueue queue = QueueProvider.newQueue(box);

        Request<JSONObject> request = new JsonRequest(Request.Method.POST,
                RETURN_URL, params, new CashOutCallbacks(this,dialog,submitButton,id),new GeoPoint(28));
        request.setRetryPolicy(new RetryPolicy(60000,1,1));
        queue.add(request);
    }

    /**
     * The payload names this user as title and the message as body, with ownerId as "userID" and
     * doctorUserId as "topic".
     */
    public final void sendNotification(String msg) {
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("title",myName);
            params.put("body",msg);
            params.put("userID",ownerId);
            params.put("U",myUserId);
            params.put("icon",iconUrl);
            params.put("activity","ChatActivity");
            params.put("verification_status", verificationStatus);
            params.put("notiType","inboxStyle");
            params.put("topic",doctorUserId);
            params.put("priority","high");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Request request = new JsonPostRequest(HospitalUtils.getFcmToken(context),params,new GeoPoint(27),
                new CallbackHub(15));
        RequestQueue queue = QueueProvider.newQueue(this);
        request.setRetryPolicy(new RetryPolicy(30000,1,1));
        queue.add(request);
    }

    public final void updateTransactionHistory(String fee,AlertDialog dialog, CircularProgressButton submitButton) {

        // formattedFee must already be set by deductConsultationFee, or parseDouble fails here.
        HospitalUtils.incrementStat("OCR",Double.parseDouble(formattedFee));
        String admin = "Admin";
        String title = "Consultation done";
        String body = ownerId + " has completed consultation with "+partnerId+" receiving "+fee+" BDT";
        HospitalUtils.sendPushNotification(context,admin, title,body,iconUrl);

        success_message.setText("Updating transaction history...");
        // Keys are the upper-cased month joined to the year; for a year string n, the same month
        // of year n-1 is also given a value.
        String today = HospitalUtils.getCurrentMonth().toUpperCase();
        String year = HospitalUtils.getCurrentYear();
        String previousYear = Integer.toString(Integer.parseInt(year)-1);
        HashMap<String,Object> doctorProfileMap = new HashMap<>();
        // The fee string must be numeric; it is stored under the current month-and-year key.
        doctorProfileMap.put(today+year,new FieldValues.NumberValue(Double.parseDouble(fee)));
        doctorProfileMap.put(today+previousYear,FieldValues.SENTINEL);
        doctorProfileMap.put("PP",FieldValues.SENTINEL);
        // "CS" and "ED" are included only when the chat came from a consultation session or an
        // emergency.
        if(consultationSession != null) {
            String con = "CS";
            doctorProfileMap.put(con,FieldValues.SENTINEL);
        }
        if(isEmergency) {
            String doctorsEmergency = "ED";
            doctorProfileMap.put(doctorsEmergency,FieldValues.SENTINEL);
        }

        FirebaseFirestore fireStore = FirebaseFirestore.d();
        // The map is applied to this user's "commonProfile" document, and ActionSuccessListener2
        // with tag 2 continues with the dialog and button once it succeeds.
        fireStore.b("commonProfile").k(myId)
                .k(doctorProfileMap).addOnSuccessListener(new ActionSuccessListener2(this,
                dialog,submitButton,2));

    }

    // lets dialog listeners close the screen without the session prompt
    public static void exitChat(ChatBox box) {
        box.superOnBackPressed();
    }

    /**
     * Calls the framework's back handling directly, skipping the sessionActive prompt in the
     * onBackPressed override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
