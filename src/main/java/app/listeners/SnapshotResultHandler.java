/*
 * Receives Firestore snapshot results for several screens and uses type to cast the held activity
 * to the matching screen, then writes the data into that screen's fields and views. Types 0, 2, 5
 * and 6 take query results: they rebuild lists or check for a duplicate registration. Types 1, 3,
 * 4, 7, 8 and the default take a single document, filling a bookmark, block, hospital, promo, post
 * or validation view. A null result changes nothing in most branches; the exceptions are type 2,
 * which still submits the profile, and type 6, which clears its lists first. The error argument is
 * never read, and some branches register further listeners with their own codes.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import app.clicks.ClickActionListener;
import app.common.HospitalUtils;
import app.firestore.DocumentEventHandler;
import app.firestore.FieldKeys;
import app.firestore.SnapshotCallback;
import app.session.GalleryUtils;
import app.session.ItemData;
import validation.AmountValidator;
import org.telnovel.R;
import org.telnovel.activity.ChamberAssistantDoctorList;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.PromoCode;
import org.telnovel.activity.Reply;
import org.telnovel.activity.ValidationActivity;
import org.telnovel.modelClass.AppointmentInfoModel;

public final class SnapshotResultHandler implements SnapshotCallback {
    public final int type;
    public final Activity activity;

    /**
     * type must match the activity's class for its branch, or the cast throws ClassCastException;
     * any value outside 0 to 8 expects a ValidationActivity.
     */
    public SnapshotResultHandler(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onEvent(Object o, FirebaseFirestoreException error) {
        // The type selects which activity this snapshot belongs to.
        switch (type){
            case 0:{
                ChamberAssistantDoctorList cc=(ChamberAssistantDoctorList)activity;
                QuerySnapshot snapshot=(QuerySnapshot) o;

                String id=null;
                // A single list is shared by every DocumentEventHandler created for this result,
                // rather than one per document.
                ArrayList list1=new ArrayList<>();
                if (snapshot!=null){
                    // The doctor list is emptied only when a snapshot arrived, so a null result
                    // keeps the previous entries on screen.
                    cc.doctors.clear();
                    for (DocumentSnapshot s:(ArrayList<DocumentSnapshot>) snapshot.getDocuments()){
                        id=s.getId();
                        // For each returned id, a DocumentEventHandler of type 1 is attached
                        // through cc.activity, carrying the query document and the shared list.
                        cc.firestore.b("doctors").k(id).a(cc.activity, new DocumentEventHandler(cc,s,list1,1));
                    }
                }
                break;
            }
            case 1:{
                DoctorProfile dp=(DoctorProfile)activity;
                DocumentSnapshot snapshot=(DocumentSnapshot) o;
                if(snapshot!=null){
                    // getString reads a dotted name as a nested field path, so dots in the doctor
                    // id become colons to name one top-level field. For example, id "x.y" is
                    // looked up as "x:y". Any value there marks the doctor as bookmarked, and its
                    // absence clears the mark.
                    String bookmark=snapshot.getString(dp.doctorId.replace(".",":"));
                    if (bookmark!=null){
                        dp.isBusy=true;
                        dp.bookmarkButton.setImageResource(R.drawable.bookmarked);
                    }else {
                        dp.isBusy=false;
                        dp.bookmarkButton.setImageResource(R.drawable.empty_bookmark);
                    }
                }
                break;
            }
            case 2:{
                EditProfile ep=(EditProfile)activity;
                String doctorId=null;
                String firstName = null;
                String lastName = null;
                String profilePic = null;
                String existingId = null;
                QuerySnapshot documentSnapshots=(QuerySnapshot) o;
                // A null snapshot or one with no documents means no other profile uses the number,
                // so the profile is submitted directly.
                if(documentSnapshots!=null){
                    if (!documentSnapshots.isEmpty()){
                        for (DocumentSnapshot ds : (ArrayList<DocumentSnapshot>) documentSnapshots.getDocuments()) {
                            if(ds.exists()){
                                doctorId = ds.getId();
                                firstName = ds.getString("1");
                                lastName = ds.getString("2");
                                profilePic = ds.getString("i");
                                existingId = ds.getString("U");
                                // A super admin, or a user whose id equals the document's "U"
                                // value, may keep the number. Anyone else is shown the existing
                                // doctor's name and photo instead of submitting. The checks run
                                // once per returned document.
                                if(ep.isSuperAdmin){
                                    ep.submitProfile();
                                }else {
                                    if (existingId!=null && existingId.equals(ep.userId)){
                                        ep.submitProfile();
                                    }else {
                                        AlertDialog dialog = new AlertDialog.Builder(ep.activity).create();
                                        View view = ep.getLayoutInflater().inflate(R.layout.layout_missed_call_message, null);
                                        TextView messageText = (TextView) view.findViewById(R.id.missed_text);
                                        TextView nameText = (TextView) view.findViewById(R.id.user_name_missed_call);
                                        TextView showText = (TextView) view.findViewById(R.id.show);
                                        ImageView profileView = (ImageView) view.findViewById(R.id.profile_missed);
                                        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.missed_layout);
                                        relativeLayout.setVisibility(View.VISIBLE);
                                        messageText.setText("A user found with same BMDC number");
                                        nameText.setText("Dr. " + firstName + " " + lastName);
                                        Glide.with(ep.activity.getApplicationContext()).load(profilePic).into(profileView);
                                        // Tapping "show" hands the clashing document's id to
                                        // ClickActionListener with code 5.
                                        showText.setOnClickListener(new ClickActionListener(5, ep, doctorId));
                                        dialog.setView(view);
                                        if (!ep.isFinishing()) {
                                            // isResumed works as a once-only guard here: the
                                            // dialog opens only while the flag is false and the
                                            // activity is not finishing, then the flag is set so
                                            // later results skip it.
                                            if (!ep.isResumed) {
                                                dialog.show();
                                                ep.isResumed=true;
                                            }
                                        }
                                        // The submit button's b() runs whether or not the dialog
                                        // was shown.
                                        ep.submitButton.b();
                                    }
                                }
                            }else {
                                ep.submitProfile();
                            }
                        }
                    }else{
                        ep.submitProfile();
                    }
                }else{
                    ep.submitProfile();
                }
                break;
            }
            case 3:{
                Forum f1=(Forum)activity;
                DocumentSnapshot s1=(DocumentSnapshot) o;
                if (s1 != null) {
                    // The user counts as blocked when the forum document has a field named by
                    // their id. With no userId nothing is read and no dialog opens.
                    if((f1.userId!=null?s1.getString(f1.userId):null)!=null) {
                        AlertDialog dialog = new AlertDialog.Builder(f1).create();
                        dialog.setMessage("You are blocked in this forum");
                        // The dialog cannot be cancelled, so it leaves only through Exit or
                        // Appeal. Both buttons dismiss it, which reaches ForumDismissListener with
                        // code 0.
                        dialog.setCancelable(false);
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Exit", new ActivityDialogListener(f1, 3));
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Appeal", new DialogActionHandler(f1, 5));
                        dialog.setOnDismissListener(new ForumDismissListener(f1, 0));
                        dialog.setView(null);
                        if (!f1.forumActivity.isFinishing()) {
                            // isBusy makes the block dialog open at most once, even if this
                            // listener fires again.
                            if (!f1.isBusy) {
                                dialog.show();
                                f1.isBusy=true;
                            }
                        }
                    }
                }
                break;
            }
            case 4:{
                HospitalProfile profile=(HospitalProfile)activity;
                DocumentSnapshot snapshot=(DocumentSnapshot) o;
                if (snapshot!=null){
                    // The "1" value (hospitalAddress) is what appears in the name text and the
                    // info scroller. The "i" value (hospitalCity) is the image URL given to Glide
                    // below.
                    profile.hospitalAddress=snapshot.getString("1");
                    profile.hospitalCity=snapshot.getString("i");
                    profile.hospitalLink=snapshot.getString("A");
                    profile.firebaseDataSource=snapshot.g("geo");
                    // The QR bitmap is rebuilt from dynamicLink on every snapshot and handed to
                    // the QR button's click listener with code 4.
                    Bitmap b=GalleryUtils.createQrBitmap(profile.hostActivity,profile.dynamicLink);
                    profile.qrButton.setOnClickListener(new ActionClickListener4(4, profile, b));
                    ArrayList<String> array = (ArrayList<String>) snapshot.b(FieldKeys.key("M"));
                    // Edit rights come from either check: myId equals the "A" value, or myId is in
                    // the list read under key "M". Both checks only turn editing on and never turn
                    // it off.
                    if (profile.hospitalLink!=null){
                        if(profile.myId!=null){
                            if (profile.myId.equals(profile.hospitalLink)){
                                profile.editProfileButton.setVisibility(View.VISIBLE);
                                profile.isEditor=true;
                            }
                        }
                    }
                    if (array!=null){
                        if (array.contains(profile.myId)){
                            profile.editProfileButton.setVisibility(View.VISIBLE);
                            profile.isEditor=true;
                        }
                    }
                    // The hotline text gets a click handler (code 6) only when the list under key
                    // "H" exists; otherwise it keeps whatever listener it had.
                    ArrayList<String> list=(ArrayList<String>)snapshot.b(FieldKeys.key("H"));
                    if (list!=null){
                        profile.hotlineText.setOnClickListener(new ClickActionListener(6, profile, list));
                    }
                    if (profile.hospitalAddress!=null){
                        profile.hospitalNameText.setText(profile.hospitalAddress);
                        // For example, the name "Alpha" gives "Alpha " followed by the disclaimer
                        // string.
                        String infoText=profile.hospitalAddress+" "+profile.getString(R.string.disclaimer);
                        profile.infoScroller.setText(infoText);
                    }else{
                        // With no "1" value the user is asked to create a hospital profile
                        // (DialogClickListener3, code 15) or postpone (ActivityClickDispatcher,
                        // code 20).
                        AlertDialog dialog=new AlertDialog.Builder(profile).create();
                        dialog.setMessage("If you own a hospital, Create profile and let patient find it");
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Create now", new DialogClickListener3(15));
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Later", new ActivityClickDispatcher(20));
                        dialog.show();
                    }

                    if (profile.hospitalCity!=null){
                        Glide.with(profile.hostActivity.getApplicationContext())
                                .load(profile.hospitalCity)
                                .into(profile.profileImage);
                    }

                }
                break;
            }
            case 5:{
                MyAppointmentsAndAdminPanel panel=(MyAppointmentsAndAdminPanel)activity;
                ArrayList<String> listOfSpecialities=null;
                QuerySnapshot documentSnapshots=(QuerySnapshot) o;
                if(documentSnapshots!=null){
                    // The appointment list is rebuilt from scratch for each non-null result.
                    panel.appointments.clear();
                    for (DocumentSnapshot ds:(ArrayList<DocumentSnapshot>) documentSnapshots.getDocuments()){
                      if(ds!=null){
                          // Each document's list under key "SPT" goes through
                          // MyAppointmentsAndAdminPanel.joinWithComma into pendingValue, which
                          // becomes the model's speciality text. After the loop, pendingValue
                          // holds the last document's value.
                          listOfSpecialities=new ArrayList<>((List)ds.b(FieldKeys.key("SPT")));
                          panel.pendingValue=MyAppointmentsAndAdminPanel.joinWithComma(listOfSpecialities);
                          // The model takes the "1" and "2" values joined by a space, the document
                          // id in two positions, and the "i" and "C" values. Every other argument
                          // is a fixed "0" or an empty string.
                          AppointmentInfoModel model=new AppointmentInfoModel(ds.getString("1")+" "+ds.getString("2"),ds.getId(),"",ds.getString("i"),"0",ds.getId(),"",panel.pendingValue,"0","","",ds.getString("C"));
                          panel.appointments.add(model);
                          // The adapter is set and notified inside the loop, once per document.
                          panel.appointmentsList.setAdapter(panel.adapter);
                          panel.adapter.notifyDataSetChanged();
                      }
                    }
                    // The title carries the count: three documents give the verification_list text
                    // followed by "(3)".
                    String label=panel.getString(R.string.verification_list)+"("+ panel.appointments.size()+")";
                    panel.title.setText(label);
                }
                break;
            }
            case 6:{
                NotificationActivity notification=(NotificationActivity)activity;
                // The lists are cleared and the progress bar hidden before the null check, so a
                // null result leaves all three backing lists empty.
                notification.items.clear();
                 notification.ids.clear();
                 notification.names.clear();
                String profilePic=null;
                String name2=null;
                String name="";
                String name1="";
                String id="";
                ItemData data=null;
                notification.progressBar.setVisibility(View.INVISIBLE);
                QuerySnapshot documentSnapshots=(QuerySnapshot) o;
                if (documentSnapshots!=null){
                        // The scroll state is saved before the rebuild and restored after
                        // notifyDataSetChanged, so the user keeps their place in the list.
                        if(notification.chamberList.getLayoutManager()!=null){
                          notification.listState=  notification.chamberList.getLayoutManager().onSaveInstanceState();
                        }
                        for (DocumentSnapshot ds:(ArrayList<DocumentSnapshot>)documentSnapshots.getDocuments()){
                            // names records every document id in query order, including documents
                            // skipped below for lacking "v". The trimming step takes its id from
                            // this list.
                            notification.names.add(ds.getId());
                            profilePic=ds.getString("i");
                            name=ds.getString("n");
                            name1=ds.getString("U");
                            name2=ds.getString("v");
                            // The "i" value is a code turned into display text. Most codes put the
                            // user's own name in front, and an unknown code is shown unchanged.
                            // For example, "BM" gives myName, a comma, a space and the blocking
                            // message.
                            if (profilePic!=null){
                                switch (profilePic){
                                    case "DM":{
                                        profilePic=notification.myName+", "+notification.getString(R.string.deleteAlert);
                                        break;
                                    }
                                    case "BM":{
                                        profilePic=notification.myName+", "+notification.getString(R.string.blocking_message);
                                        break;
                                    }
                                    case "VM":{
                                        profilePic=notification.myName+", "+notification.getString(R.string.validate_message);
                                        break;
                                    }
                                    case "UBM":{
                                        profilePic=notification.myName+", "+notification.getString(R.string.unblocking_message);
                                        break;
                                    }
                                    case "IVM":{
                                        profilePic=notification.myName+", "+notification.getString(R.string.invalidating_message);
                                        break;
                                    }
                                    case "SPT":{
                                        profilePic=notification.getString(R.string.speciality_document);
                                        break;
                                    }
                                    case "VMS":{
                                        String description=notification.getString(R.string.validate_message)+"\n\n"
                                                +notification.getString(R.string.added_speciality_message);
                                        profilePic=notification.myName+", "+description;
                                        break;
                                    }
                                    case "D":{
                                        profilePic=notification.getString(R.string.bmdc_cert_photo);
                                        break;
                                    }
                                    case "CM":{
                                        // With a sender name this reads "<name> claims to be your
                                        // batch mate."; without one the text is set to null.
                                        if(name!=null){
                                            profilePic=name+" claims to be your batch mate.";
                                            break;
                                        }
                                        profilePic=null;
                                        break;
                                    }
                                    case "C":{
                                        profilePic=notification.myName+", "+notification.getString(R.string.ask_to_add_chamber);
                                        break;
                                    }
                                    case "PP":{
                                        profilePic= notification.getString(R.string.pass_port_message);
                                        break;
                                    }
                                    case "R":{
                                        profilePic=notification.getString(R.string.id_reported);
                                        break;
                                    }
                                    default:{
                                      break;
                                    }
                                }
                            }
                            // Only documents with a "v" value become items. The document id must
                            // be a numeric string, because Long.parseLong turns it into the date
                            // line under the text and throws NumberFormatException otherwise.
                            if(name2!=null) {
                                id = profilePic + "\n" + HospitalUtils.formatDate(Long.parseLong(ds.getId()));
                                data=new ItemData(name2,id,ds.getId(),name,name1);
                                // ids gets one entry for each item whose "v" is "N".
                                if (name2.equals("N")){
                                    notification.ids.add(name2);
                                }
                                // Inserting at index 0 reverses the query order, so the last
                                // document returned is shown first.
                                notification.items.add(0, data);
                                notification.chamberList.setAdapter(notification.adapter);
                            }
                        }
                        // The runnable is posted with zero delay on the main looper, so it runs
                        // after the current message has been handled.
                        new Handler(Looper.getMainLooper()).postDelayed( new androidx.activity.h_2(notification,27), 0L);
                        notification.adapter.notifyDataSetChanged();
                        if(notification.chamberList.getLayoutManager()!=null){
                            notification.chamberList.getLayoutManager().onRestoreInstanceState(notification.listState);
                        }
                }
                // More than ten notifications: delete the first listed one.
                if(notification.items.size()>10){
                    // names.get(0) is the first document in query order, which is the last item on
                    // screen because items were inserted at the front. It may also be a document
                    // that never became an item. Success goes to TaggedSuccessListener with code
                    // 7. A null result has emptied items, so nothing is deleted then.
                    String idValue=notification.names.get(0);
                    notification.db.b("commonProfile")
                            .k(notification.myId)
                            .d("N").k(idValue)
                            .e().addOnSuccessListener(new TaggedSuccessListener(notification, 7));
                }
                break;
            }
            case 7:{
                PromoCode pp=(PromoCode)activity;
                DocumentSnapshot s5=(DocumentSnapshot) o;
                if (s5!=null){
                    // Doctor promo codes come from the list under key "redeem3" and their expiry
                    // from "DPV"; neither is shown unless both exist.
                    List<String> array= (List<String>) s5.b(FieldKeys.key("redeem3"));
                    String doctorTime=s5.getString("DPV");
                    String patientCoupon=s5.getString("redeem");
                    String patientTime=s5.getString("PPV");
                    if (array!=null && doctorTime!=null){
                        // Stripping the first and last characters of the list's toString removes
                        // the brackets, e.g. [A1, B2] becomes "A1, B2".
                        String data=array.toString().substring(1,array.toString().length()-1);
                        pp.promoListView.setText(data);
                        // "DPV" and "PPV" must be numeric strings, because Long.parseLong throws
                        // NumberFormatException on anything else.
                        pp.doctorExpiryView.setText(PromoCode.formatDate(Long.parseLong(doctorTime)));
                    }
                    // The patient coupon and its "PPV" expiry likewise update only as a pair.
                    if (patientCoupon!=null && patientTime!=null) {
                        pp.patientPromoEdit.setText(patientCoupon);
                        pp.patientExpiryView.setText(PromoCode.formatDate(Long.parseLong(patientTime)));
                    }
                }
                break;
            }
            case 8:{
                Reply r=(Reply)activity;
                DocumentSnapshot s=(DocumentSnapshot)o;
                String name="";
                if (s!=null){
                    name=s.getString("1");
                    String lastName=s.getString("2");
                    // A missing "1" value is treated as a post that is gone. A non-cancellable
                    // dialog offers only Exit (ReplyDialogListener code 1), and the loading bar
                    // and post text are hidden.
                    if (name==null){
                         new AlertDialog.Builder(r.activity)
                                    .setCancelable(false)
                                    .setMessage("This is post no longer available")
                                    .setPositiveButton("Exit", new ReplyDialogListener(r, 1)).show();
                            r.loadingBar.setVisibility(View.GONE);
                            r.postTextView.setVisibility(View.INVISIBLE);
                        }else {
                            // The author's name is the "1" and "2" values passed through
                            // AmountValidator.join with a space between them.
                            r.postUserName=AmountValidator.join(name," ",lastName);
                            r.postOwnerId=s.getString("id");
                            r.doctorId=s.getString("di");
                            r.postText=s.getString("p");
                            r.postTime=s.getString("t");
                            // postTime is replaced by its HospitalUtils.formatTimeAgo form only
                            // when present; otherwise it stays null.
                            if(r.postTime!=null){
                                r.postTime= HospitalUtils.formatTimeAgo(r.postTime);
                            }
                            // A missing "c" count falls back to "0". The count is read again below
                            // and gets the same result.
                            Long countLong=s.getLong("c");
                            if (countLong!=null){
                                r.likeCount=Long.toString(countLong);
                            }else {
                                r.likeCount="0";
                            }
                            r.notifyFlag=s.getString("n");
                            String equalityValue=null;

                            // The user has liked the post when the document has a field named by
                            // their id, giving a likedState of "Y" or "N". With no userId it is
                            // always "N".
                            if(r.userId!=null){
                                equalityValue=s.getString(r.userId);
                            }
                            Long t=s.getLong("c");
                            if (equalityValue!=null){
                                r.likedState="Y";
                            }else {
                                r.likedState="N";
                            }
                            if (t!=null){
                                r.likeCount=Long.toString(t);
                            }else {
                                r.likeCount="0";
                            }
                            // The post options are shown only to the post's owner.
                            if(r.userId!=null){
                                if(r.userId.equals(r.postOwnerId)){
                                    r.postOptionView.setVisibility(View.VISIBLE);
                                }
                            }
                            // showPost is called only after every post field above has been
                            // assigned.
                            r.showPost();

                            if (r.adminFlag!=null){
                                // The class is written with its package because the simple name
                                // SnapshotCallback in this file refers to the imported
                                // app.firestore interface. The replies listener, with code 5, is
                                // registered only when adminFlag is set.
                                r.replyListener=new app.listeners.SnapshotCallback(r,5);
                                r.repliesRef.a(r.activity,r.replyListener);
                            }

                        }
                    }
                break;
            }
            default:{
                // Every type outside 0 to 8 lands here and fills the doctor validation screen.
                ValidationActivity va=(ValidationActivity) activity;
                DocumentSnapshot snapshot=(DocumentSnapshot)o;
                if (snapshot != null) {
                    String name=snapshot.getString("N");
                    String name1=snapshot.getString("u");
                    String name2=snapshot.getString("B");
                    String date=snapshot.getString("S");
                    String year=snapshot.getString("Y");
                    String month=snapshot.getString("M");
                    String joined=snapshot.getString("J");
                    String speciality=snapshot.getString("SPT");
                    String doctorDegree=snapshot.getString("DGR");
                    // Each view is set only when its field is present, so a missing field leaves
                    // the view's current text.
                    if (speciality!=null){
                        va.approved_speciality.setText(speciality);
                    }
                    if (doctorDegree!=null){
                        va.approved_post_grad.setText(doctorDegree);
                    }
                    va.icon=snapshot.getString("i");
                    if (name!=null){
                        va.medicalName.setText(name);
                    }
                    if (name1!=null){
                        va.universityName.setText(name1);
                    }
                    if (name2!=null){
                        va.batch.setText(name2);
                    }
                    if(date!=null){
                        va.session.setText(date);
                    }
                    // The passing year is shown month first, i.e. the "M" value, a space, then the
                    // "Y" value, and only when both exist.
                    if (year!=null && month!=null){
                        String session=AmountValidator.join(month," ",year);
                        va.passingYear.setText(session);
                    }
                    if(joined!=null){
                        // "J" must be a numeric string, because it is parsed as a long before
                        // HospitalUtils.formatDate formats it.
                        joined= HospitalUtils.formatDate(Long.parseLong(joined));
                        va.joined.setText(joined);
                    }
                    // With an icon value, the image is loaded from a Firebase Storage path under
                    // verify/ named by doctorsId. Only the no-icon path hides the progress bar.
                    if (va.icon!=null){

                        Glide.with(va.getApplicationContext())
                                .load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/verify%2F" + va.doctorsId + "?alt=media&token=" + va.doctorsId)
                                .into(va.showImage);
                    }else {
                        View pb=va.findViewById(R.id.progress_bar);
                        pb.setVisibility(View.INVISIBLE);
                    }
                    (va.findViewById(R.id.block)).setEnabled(true);
                    (va.findViewById(R.id.delete_user)).setEnabled(true);
                    (va.findViewById(R.id.validateInvalidate)).setEnabled(true);
                    (va.findViewById(R.id.view_profile)).setEnabled(true);
                    // The four admin buttons above are enabled only once a document has arrived,
                    // and the email view is filled with doctorsId.
                    va.email.setText(va.doctorsId);

                }

                break;
            }
        }
    }
}
