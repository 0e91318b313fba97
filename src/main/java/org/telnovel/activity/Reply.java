/*
 * Shows one forum post with its replies and lets the user reply, optionally with a cropped image,
 * like replies, edit the post or a reply, and toggle notifications. onCreate reads the user's ids
 * and name from shared preferences and the post fields from the intent extras. It then either
 * fills the header through showPost or reads the post document, and attaches a snapshot listener
 * on the post's replies when the extras carry the poster's name. A reply goes through uploadReply,
 * which uploads imageBytes first when a cropped image is present, and saveReply, which writes the
 * reply, the post summary and the owner's notification in one batch. Fields are public and shared
 * with the listener classes and ReplyAdapter, so postId, userId and myId must be set in onCreate
 * before any of those callbacks run.
 */
package org.telnovel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.p0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.ActivityUtils;

import com.google.firebase.firestore.CollectionReference;
import values.FieldValues;

import app.session.ReplyItem;

import app.compat.CallbackDispatcher;
import app.dispatch3.ResultDispatcher;

import app.common.HospitalUtils;

import app.tasks.RealtimeDb;
import app.tasks.StorageRef;
import app.tasks.StorageUpload;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import batch.BatchWriter;

import app.listeners.ActionClickListener3;
import app.listeners.ActionSuccessListener;
import app.listeners.DialogClickListener3;
import app.listeners.DialogDismissListener;
import app.listeners.MultiResultListener;
import app.listeners.ProgressUpdateListener;
import app.listeners.ReplyClickListener;
import app.listeners.ReplyClickListener2;
import app.listeners.ReplyClickListener3;
import app.listeners.ReplyClickListener4;
import app.listeners.ReplyFailureListener;
import app.listeners.ReplySuccessListener;
import app.listeners.SnapshotCallback;
import app.listeners.SnapshotResultHandler;

import adapters.ReplyAdapter;

import org.telnovel.R;

public class Reply extends Activity {
    /**
     * Self reference handed to Glide, dialogs, intents and the activity-scoped snapshot listeners.
     */
    public Reply activity;
    public TextView postTextView;
    public TextView userNameText;
    public TextView postTimeView, likeTextView, likeCountView, postOptionView;
    public TextView cancelImageLabel;
    public TextView progressText;
    public ImageView postImage, postUserAvatar, replyUserAvatar, notifyIcon,imageChooserView, picPreview, likeIcon;
    public Typeface font;
    public String userId;
    public String notifyFlag;
    public EditText messageInput;
    /**
     * myId and userId come from different preference files and are compared against different
     * things: saveReply checks postOwnerId against userId, while likeComment checks a comment's
     * doctorId against myId.
     */
    public String myId, myFirstName, myLastName, doctorName, doctorId, postUserName, extraText, postText, postTime, likedState, likeCount;
    public FloatingActionButton sendButton;
    /**
     * JPEG bytes of the last cropped image, set in onActivityResult; uploadReply saves the reply
     * without an image while this is null.
     */
    public byte[] imageBytes;
    public RecyclerView replyList;
    public ArrayList<String> commentIds;
    /**
     * Indexed by likeComment and showEditDialog, so an index passed to them must be valid for this
     * list at call time.
     */
    public ArrayList<ReplyItem> comments;
    public ReplyAdapter commentAdapter;
    /**
     * liked and notifyEnabled are set from the extras in showPost; hasImage decides in saveReply
     * whether the post's ri field gets the reply key or is deleted.
     */
    public boolean liked, notifyEnabled, hasImage;
    public ProgressBar progressBar, loadingBar;
    public ConstraintLayout chooserCard;
    /**
     * Raw map reused for every reply; saveReply overwrites all its keys before each write, so no
     * stale values survive between replies.
     */
    public HashMap replyData;
    public ScrollView scrollView;
    public RelativeLayout likeHolder;
    public String postId, postOwnerId, extraId, adminFlag, extraFlag, fromForum;
    public Bundle extras;
    public FirebaseFirestore database;
    public CollectionReference repliesRef;
    public DocumentReference replyDoc, postRef;
    /**
     * Kept so onResume can attach the same listener again.
     */
    public SnapshotCallback replyListener;
    public static final int defaultIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        ActivityUtils.setUp(this);
        //get an instance of firebase firestore
        database = FirebaseFirestore.getInstance();
        activity = this;
        extras = new Bundle();
        comments = new ArrayList<>();
        commentIds = new ArrayList<>();

        replyData = new HashMap();
        replyList = (RecyclerView) findViewById(R.id.replyRecyclerView);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        loadingBar = (ProgressBar) findViewById(R.id.uploadProgress);
        messageInput = (EditText) findViewById(R.id.editText);
        cancelImageLabel = (TextView) findViewById(R.id.cancelImage);
        progressText = (TextView) findViewById(R.id.progressPercent);
        sendButton = (FloatingActionButton) findViewById(R.id.send);
        chooserCard = (ConstraintLayout) findViewById(R.id.chooserCardView);
        // Alpha runs from 0 to 255, so 190 leaves the chooser card partly see-through over the
        // content.
        chooserCard.getBackground().setAlpha(190);
        picPreview = (ImageView) findViewById(R.id.picPreview);
        postUserAvatar = (ImageView) findViewById(R.id.postUserImage);
        replyUserAvatar = (ImageView) findViewById(R.id.replyUserImage);
        postImage = (ImageView) findViewById(R.id.postImage);
        imageChooserView = (ImageView) findViewById(R.id.imageChooser);
        postTextView = (TextView) findViewById(R.id.postText);
        postTimeView = (TextView) findViewById(R.id.postTime);
        userNameText = (TextView) findViewById(R.id.postUserName);
        notifyIcon = (ImageView) findViewById(R.id.notifyMe);
        // Starts in the off state; showPost switches the icon once the extras are known.
        notifyIcon.setImageDrawable(g0.f.a_2.a(getResources(), R.drawable.notification_off, null));
        scrollView = findViewById(R.id.scrollView);
        postOptionView = findViewById(R.id.postOption);
        likeCountView = findViewById(R.id.likeCount);
        likeTextView = findViewById(R.id.likeText);
        likeIcon = findViewById(R.id.like);
        likeHolder = findViewById(R.id.likeHolder);
        font = Typeface.createFromAsset(getAssets(), "kalpurush.ttf");
        userNameText.setTypeface(font, Typeface.BOLD);
        postTextView.setTypeface(font);
        messageInput.setTypeface(font);
        // Orientation 1 is vertical, and false keeps items in normal top-to-bottom order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        replyList.setLayoutManager(linearLayoutManager);
        // The list sits inside the outer ScrollView, so it scrolls with the page instead of on its
        // own.
        replyList.setNestedScrollingEnabled(false);
        commentAdapter = new ReplyAdapter(activity, comments);

        // Missing preferences give null here; e.g. first name "A" and last name "B" give
        // doctorName "Dr. A B".
        myId = getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        userId = getSharedPreferences("U", Context.MODE_PRIVATE).getString("U", null);
        myFirstName = getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).getString("1", null);
        myLastName = getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).getString("2", null);
        doctorName = "Dr. " + myFirstName + " " + myLastName;
        // load the own profile picture from its storage url
        Glide.with(activity.getApplicationContext()).load("https://firebasestorage.googleapis." +
                "com/v0/b/YOUR_PROJECT_ID.appspot.com/o/image%2F" + myId + "?alt=media&token=" + myId).into(replyUserAvatar);

        //read the extras passed in
        if(getIntent().getExtras() != null){
            postId = getIntent().getExtras().getString("postID");
            postOwnerId = getIntent().getExtras().getString("id");
            doctorId = getIntent().getExtras().getString("doctors_ID");
            postUserName = getIntent().getExtras().getString("user_name");
            postText = getIntent().getExtras().getString("p");
            postTime = getIntent().getExtras().getString("t");
            likedState = getIntent().getExtras().getString("liked_un_liked");
            likeCount = getIntent().getExtras().getString("c");
            notifyFlag = getIntent().getExtras().getString("n");
            // Every later read and write of replies is built from postId, so the extras must carry
            // postID.
            repliesRef = database.b("DocForum").document(postId).d("R");
            fromForum = getIntent().getExtras().getString("DocForum");
        }

        // A non-null owner id means the extras carried the post fields, so the header can be
        // filled without a read; otherwise the post document is read and the handler receives the
        // result.
        if(postOwnerId != null){
            showPost();
        }else {
            database.b("DocForum").document(postId).a(activity, new
                    SnapshotResultHandler(this, 8));
        }


        // These adapter listener fields are static, so any ReplyAdapter uses the listeners of the
        // most recently created Reply.
        ReplyAdapter.replyClickListener = new ReplyClickListener4(this);

        ReplyAdapter.replyLongClickListener = new CallbackDispatcher(this, 18);
        ReplyAdapter.imageClickListener = new ResultDispatcher(this, 16);
        ReplyAdapter.likeClickListener = new ReplyClickListener4(this);
        //read the admin flag of the user
        adminFlag = getSharedPreferences("admins", Context.MODE_PRIVATE).getString("admins", "N");
        if(adminFlag.equals("Y")){
            postOptionView.setVisibility(View.VISIBLE);
        }
        // The snapshot listener is only attached when the extras carried the poster's name;
        // otherwise the post document is read instead.
        if(postUserName != null){
            if(adminFlag != null) {
                replyListener = new SnapshotCallback(this, 5);
                repliesRef.addSnapshotListener(activity, replyListener);
            }
        }else{
            database.b("DocForum").document(postId).a(activity, new
                    SnapshotResultHandler(this, 8));
        }
        // clear the cache directory
        try {
            // Clears the whole cache directory on every start; any exception is printed and
            // ignored so the screen still opens.
            HospitalUtils.deleteRecursively(activity.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }



        // The same listener classes serve several views; the second argument tells each instance
        // which action to run.
        sendButton.setOnClickListener(new ReplyClickListener(this, 0));
        imageChooserView.setOnClickListener(new ReplyClickListener2(this, 0));

        cancelImageLabel.setOnClickListener(new ReplyClickListener3(this, 0));

        notifyIcon.setOnClickListener(new ReplyClickListener(this, 1));

        postOptionView.setOnClickListener(new ReplyClickListener2(this, 1));

        likeHolder.setOnClickListener(new ReplyClickListener3(this, 1));

        postImage.setOnClickListener(new ReplyClickListener(this, 2));
        postUserAvatar.setOnClickListener(new ReplyClickListener2(this, 2));
        userNameText.setOnClickListener(new ReplyClickListener3(this, 2));
    }



    /**
     * Toggles the user's like on the comment at index: "Y" means already liked, so the user's key
     * is deleted and c is decremented; any other value adds userId mapped to doctorName and
     * increments c. Only the "N" case also writes a notification for the comment author.
     */
    public final void likeComment(final int index, final String value) {
        final HashMap<String, Object> replyLikeNode = new HashMap<>();
        final HashMap<String, Object> notificationNode = new HashMap<>();

        if(value.equals("Y")){
            replyLikeNode.put(userId, FieldValues.delete);
            replyLikeNode.put("c", FieldValues.increment(-1L));
        }else{
            replyLikeNode.put(userId, doctorName);
            replyLikeNode.put("c", FieldValues.increment(1L));
            // Runs as its own write, separate from the batch built below.
            incrementCounter(comments.get(index).doctorId, false);

            String postContent60 = null;
            // first 10 characters of the comment
            if(comments.get(index).text != null && comments.get(index).text.length() > 10) {
                postContent60 = "<font color=#990000>" + doctorName + "</font>" + "  liked your comment: "
                        + comments.get(index).text.substring(0, 10) + "...";
            } else {
                postContent60 =  "<font color=#990000>" + doctorName + "</font>" + "  liked your comment: "
                        + comments.get(index).text + "...";
            }

            notificationNode.put("p", postContent60);
            notificationNode.put("id", postId);
            notificationNode.put("s_u", "N");
            notificationNode.put("fid", myId);
        }
        DocumentReference commentDoc = database.b("DocForum").document(postId).d("R").document(comments.get(index).id);
        // Keyed by the current time in milliseconds under the comment author's commonProfile
        // entry, so repeated likes create separate documents.
        DocumentReference likerProfileDoc = database.b("commonProfile").document(comments.get(index).doctorId).d("FN").document(Long.toString(System.currentTimeMillis()));
        BatchWriter batch = database.a();
        batch.update(commentDoc, replyLikeNode);
        // No notification when the author is the current user (doctorId equals myId) or when the
        // like is being removed.
        if(!comments.get(index).doctorId.equals(myId) && value.equals("N"))
            batch.set(likerProfileDoc, notificationNode);
        // No success or failure listener is attached to this commit.
        batch.commit();
    }
    // write the reply, update the post and notify the post owner
    public final void saveReply(final String postKey, final String text) {
        // The reply document stores the author's names, userId under id, myId under di and the
        // text under p.
        replyData.put("1", myFirstName);
        replyData.put("2", myLastName);
        replyData.put("id", userId);
        // n is "N" for a reply to one's own post and "Y" otherwise.
        if(postOwnerId.equals(userId)) replyData.put("n", "N");
        else replyData.put("n", "Y");
        replyData.put("p", text);
        replyData.put("di", myId);
        DocumentReference articleRef = database.b("DocForum").document(postId);
        // The reply document uses postKey as its id; saveReply on a non-image reply and
        // uploadReply share the same key.
        DocumentReference replyRef = database.b("DocForum").document(postId).d("R").document(postKey);
        // The owner's notification reuses postKey as its document id, which ties it to this reply.
        DocumentReference profileDoc = database.b("commonProfile").document(doctorId).d("FN").document(postKey);
        HashMap<String, Object> not = new HashMap<>();
        not.put("p", "<font color=#990000>" + myFirstName + "</font>" + " commented on your post");
        not.put("id", postId);
        not.put("s_u", "N");
        not.put("fid", myId);
        BatchWriter batch = database.a();
        // Summary of the latest reply kept on the post itself: author id, name and text, plus ri
        // holding the reply key only when an image was uploaded.
        HashMap<String, Object> rString = new HashMap<>();
        rString.put("rid", myId);
        rString.put("rn", doctorName);
        rString.put("rt", text);
        if(hasImage)
            rString.put("ri", postKey);
        else rString.put("ri", FieldValues.delete);
        // r counts replies on the post and is incremented in the same batch as the reply write.
        rString.put("r", FieldValues.increment(1L));
        batch.update(articleRef, rString);
        batch.set(replyRef, replyData);
        // Notifying yourself is skipped; e.g. when postOwnerId equals userId only the post update
        // and reply write are committed.
        if(!postOwnerId.equals(userId))
            batch.set(profileDoc, not);
        // The success listener receives postKey and text; the failure listener gets the other mode
        // index.
        batch.commit()
                .addOnSuccessListener(new ReplySuccessListener(this, postKey, text, 0))
                .addOnFailureListener(new ReplyFailureListener(this, 0));
    }

    /**
     * Reads the document f in the C collection under the given profile, then hands the reference
     * and the update map to ActionSuccessListener; with sec true the map stays empty.
     */
    public final void incrementCounter(String id, boolean sec) {
        DocumentReference cDoc = database.b("commonProfile").document(id).d("C").document("f");
        HashMap<String, Object> counter = new HashMap<>();
        if (!sec) {
            counter.put("c", FieldValues.increment(1L));
        }
        cDoc.g().addOnSuccessListener(new ActionSuccessListener(13, cDoc, counter));
    }

    /**
     * Shows the upload progress views, then either uploads imageBytes to forumReply/postKey and
     * waits for the listeners, or saves at once with hasImage cleared.
     */
    public final void uploadReply(final String postKey, final String text){
        loadingBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        StorageRef storageRef = RealtimeDb.getInstance().getReference("forumReply/");
        if (imageBytes != null) {
            StorageUpload uploadTask = storageRef.child(postKey).putBytes(imageBytes);
            // The success listener receives the storage reference, key and text needed to continue
            // the save after the upload.
            MultiResultListener multiResultListener = new MultiResultListener(this, storageRef, postKey, text, 7);
            uploadTask.successTask.addListener(null, null, multiResultListener);

            ProgressUpdateListener progressUpdateListener = new ProgressUpdateListener(this, 2);
            uploadTask.progressTask.addListener(null, null, progressUpdateListener);

            ReplyFailureListener replyFailureListener = new ReplyFailureListener(this, 1);
            uploadTask.failureTask.addListener(null, null, replyFailureListener);
        } else {
            // Cleared here so saveReply deletes the post's ri field instead of pointing it at a
            // missing image.
            hasImage = false;
            saveReply(postKey, text);
        }
    }

    /**
     * commentIndex is the decimal position of a reply in comments, or null to edit the post text
     * itself; a non-numeric string makes parseInt throw.
     */
    public final void showEditDialog(final String commentIndex){
        String postContent;
        BatchWriter batch = database.a();

        if(commentIndex != null){
            postContent = comments.get(Integer.parseInt(commentIndex)).text;
            String key = comments.get(Integer.parseInt(commentIndex)).id;
            // postRef and replyDoc are stored on fields so the update listener can write to them;
            // they keep their last values when the post itself is edited.
            postRef = database.b("DocForum").document(postId);
            replyDoc = database.b("DocForum").document(postId).d("R").document(key);
        }else {
            postContent = postText;
        }

        AlertDialog builder = new AlertDialog.Builder(activity).create();
        @SuppressLint("InflateParams") View mView = getLayoutInflater().inflate(R.layout.edit_post_reply_layout, null);
        TextView discardText = (TextView) mView.findViewById(R.id.discard);
        TextView updateText = (TextView) mView.findViewById(R.id.update);
        EditText updateEditText = (EditText) mView.findViewById(R.id.input);

        updateEditText.setText(postContent);
        updateEditText.setTypeface(font);

        discardText.setOnClickListener(new DialogDismissListener(builder, 5));
        // The batch is created up front and given to the update listener together with the index,
        // the input box and the dialog to close.
        updateText.setOnClickListener(new ActionClickListener3(this, updateEditText, commentIndex, batch, builder, 0));


        //set Dialog view
        builder.setView(null);
        builder.setView(mView);
        builder.show();
    }

    // show the post in the header views
    public final void showPost() {
        userNameText.setText(postUserName);
        // load the images from their storage urls
        Glide.with(activity.getApplicationContext()).load("https://firebasestorage.googleapis." +
                "com/v0/b/YOUR_PROJECT_ID.appspot.com/o/image%2F" + doctorId + "?alt=media&token=" + doctorId).into(postUserAvatar);
        // The post image URL uses postId both as the object name and as the token query value.
        Glide.with(activity.getApplicationContext()).load("https://firebasestorage.googleapis." +
                "com/v0/b/YOUR_PROJECT_ID.appspot.com/o/docForum%2F" + postId + "?alt=media&token=" + postId).into(postImage);


        postTextView.setText(postText);
        postTimeView.setText(postTime);
        // Only the exact string "Y" counts as liked; null or anything else shows the unliked icon
        // and grey text.
        if(likedState != null && likedState.equals("Y")){
            liked = true;
            likeIcon.setImageDrawable(g0.f.a_2.a(getResources(), R.drawable.liked, null));
            likeTextView.setTextColor(Color.parseColor("#F52F1A"));
            likeCountView.setTextColor(Color.parseColor("#F52F1A"));
        }else{
            liked = false;
            likeIcon.setImageDrawable(g0.f.a_2.a(getResources(), R.drawable.like, null));
            likeTextView.setTextColor(Color.parseColor("#383F4B"));
            likeCountView.setTextColor(Color.parseColor("#383F4B"));
        }
        likeCountView.setText(likeCount);
        // A count of "0" shows an empty label; e.g. "3" shows "3" and "0" shows nothing.
        if(likeCount != null && likeCount.equals("0")){
            likeCountView.setText(null);
        }

        // Only "Y" turns notifications on; null or any other value leaves them off.
        if(notifyFlag != null && notifyFlag.equals("Y")){
            notifyIcon.setImageDrawable(g0.f.a_2.a(getResources(), R.drawable.notification_on, null));
            notifyEnabled = true;
        }else{
            notifyIcon.setImageDrawable(g0.f.a_2.a(getResources(), R.drawable.notification_off, null));
            notifyEnabled = false;
        }

    }

    /**
     * The view and the started activity share the transition name, which lets the image animate
     * into the viewer as a shared element.
     */
    public final void openImage(final String fileUrl, final ImageView imageView, final String bucket) {
        imageView.setTransitionName("transition");
        Intent intent = new Intent(activity, ImageViewer.class);
        // The viewer receives the image URL under i and the storage bucket under IMAGE_BUCKET.
        intent.putExtra("i", fileUrl);
        intent.putExtra("IMAGE_BUCKET", bucket);
        startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "transition").toBundle());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203 is the crop request, 204 the crop error result
        if (requestCode == 203) {

            com.canhub.cropper.CropImage.ActivityResult result = com.canhub.cropper.c_2.b(data);

            if (result != null) {
                if (resultCode == RESULT_OK) {
                    //displaying the image on the preview
                    Uri resultUri = result.getUriContent();

                    picPreview.setImageURI(resultUri);

                    //compressing the image
                    chooserCard.setVisibility(View.VISIBLE);
                    try {
                        // The cropped image is recompressed as JPEG at quality 50, which shrinks
                        // the upload; on an IOException imageBytes keeps its earlier value.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        ByteArrayOutputStream boas = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, boas);
                        imageBytes = boas.toByteArray();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == 204) {
                    Throwable error = result.getError();
                    // Only a failure to load the sampled image gets a dialog; any other crop error
                    // is ignored.
                    if (error.getMessage() != null && error.getMessage().contains("Failed to load sampled")) {
                        new AlertDialog.Builder(activity)
                                .setMessage("Take picture, then select it from gallery")
                                .setPositiveButton("Ok", new DialogClickListener3(20))
                                .show();
                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // fromForum is only set when the extras carry DocForum; without it, back starts Forum in a
        // fresh task that clears this one.
        if (fromForum == null) {
            startActivity(new Intent(activity, Forum.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else super.onBackPressed();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Posted to the ScrollView so the saved position is applied after the view has been laid
        // out.
        int[] position = savedInstanceState.getIntArray("ARTICLE_SCROLL_POSITION");
        if(position != null)
            scrollView.post(new p0_2(19, this, position));
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(replyListener != null) {
            // Activity-scoped Firestore listeners are detached when the activity stops, so the
            // listener is attached again on each resume.
            repliesRef.addSnapshotListener(activity, replyListener);
        }
        if(postOwnerId != null) {
            // The post owner always sees the post option, in addition to admins enabled in
            // onCreate.
            if(postOwnerId.equals(userId)){
                postOptionView.setVisibility(View.VISIBLE);
            }
        }
    }
}
