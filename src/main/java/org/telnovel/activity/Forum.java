/*
 * Runs the discussion forum screen: it reads the stored user identity, loads a page of posts kept
 * under "DocForum" in descending order of their "t" field, and lets the user post text with an
 * optional cropped image. Taps, scrolling, refresh and query results go to listener objects built
 * with this activity and usually a numeric mode, so the activity mostly holds the state they
 * share: the list behind the adapter, the post map, the image bytes and the page limit. onCreate
 * calls loadUserPrefs before it reads the intent extras. onResume refreshes the admin flag and
 * reloads posts each time the screen returns.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.media.c_2;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import helpers.ActivityUtils;

import app.firestore.FieldKeys;

import session.ForumItem;

import com.bumptech.glide.b_2;
import com.canhub.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentReference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.telnovel.R;

import app.tasks.RealtimeDb;
import tasks.ReplyCompleteListener;
import app.tasks.StorageRef;
import app.tasks.StorageUpload;

import batch.BatchWriter;

import work.LikeHolderListener;

import app.listeners.ActivityFailureListener;
import app.listeners.ForumClickListener;
import app.listeners.ForumClickListener2;
import app.listeners.ForumClickListener3;
import app.listeners.ForumItemClickListener;
import app.listeners.ForumLoadCallback;
import app.listeners.ForumScrollListener;
import app.listeners.MultiResultListener;
import app.listeners.MultiSuccessListener2;
import app.listeners.ProgressUpdateListener;
import app.listeners.SnapshotResultHandler;
import app.listeners.DialogClickListener3;

import app.callbacks.FailureDispatcher;

import res.ResourceHelper;

import adapters.ForumAdapter;

import app.common.HospitalUtils;

public class Forum extends Activity {

    public ImageView picPreview, postUserImage, imageChooser, muteToggle, iconImage;
    /**
     * userId decides whether posting and the avatar load happen, while myId is written into posts
     * as "di" and keys the avatar and profile lookups; both stay null until loadUserPrefs finds
     * them.
     */
    public String userId, myFirstName, myLastName, displayName, adminsFlag, pendingPostId, forumCollection,
            myId, savedUserKey, draftText;
    public RecyclerView forumRecyclerView;
    public ForumAdapter adapter;
    public static final int initialValue = 0;
    public LinearLayoutManager layoutManager;
    public ArrayList<ForumItem> list;
    public ProgressBar progressBar, uploadProgressBar;
    public TextView notificationCount, cancelImageLabel, progressPercent;
    public FirebaseFirestore firebaseFirestore;
    /**
     * Starts at 10 and is the page size that onResume passes to loadPosts; loadPosts throws if it
     * is zero or below.
     */
    public long pageLimit = initialValue + 10;
    public Forum forumActivity;
    public ConstraintLayout chooserCardView, notificationHolder;
    public boolean isFirstLoad, isDocSites, isBusy, isLocked;
    public Parcelable savedListState;
    public EditText messageInput;
    public Typeface keySoftFont;
    public FloatingActionButton sendBtn;
    public HashMap<String, Object> postMap;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds the JPEG made in onActivityResult; while it is null, uploadImageThenPost skips the
     * upload and posts text only.
     */
    public byte[] imageBytes;
    public ProgressDialog progressDialog;
    /** The current post's reaction and ownership flags ("Y"/"N") while ForumLoadCallback builds its rows. */
    public String reacted, ownPost;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);

        ActivityUtils.prepare(this);

        firebaseFirestore = FirebaseFirestore.d();
        keySoftFont = Typeface.createFromAsset(getAssets(), "kalpurush.ttf");
        forumActivity = this;
        list = new ArrayList<>();
        postMap = new HashMap<>();
        forumRecyclerView = findViewById(R.id.forum_recyclerView);
        progressBar = findViewById(R.id.progressBar);
        uploadProgressBar = findViewById(R.id.uploadProgress);
        messageInput = findViewById(R.id.editText);
        messageInput.setTypeface(keySoftFont);
        muteToggle = findViewById(R.id.mute_un_mute);
        cancelImageLabel = findViewById(R.id.cancelImage);
        progressPercent = findViewById(R.id.progressPercent);
        sendBtn = findViewById(R.id.send);
        chooserCardView = findViewById(R.id.chooser_cardView);
        // Drawable alpha runs from 0 to 255, so 190 leaves the chooser card about 75% opaque.
        chooserCardView.getBackground().setAlpha(190);
        picPreview = findViewById(R.id.pic_preview);
        notificationHolder = findViewById(R.id.notification_holder);
        notificationCount = findViewById(R.id.notification_count);
        postUserImage = findViewById(R.id.post_user_image);
        imageChooser = findViewById(R.id.imageChooser);
        iconImage = findViewById(R.id.icon);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);

        layoutManager = new LinearLayoutManager(this, 1, false);
        forumRecyclerView.setLayoutManager(layoutManager);
        adapter = new ForumAdapter(forumActivity, list);
        // The sound preference defaults to false when it was never saved, which selects the
        // loud_speaker image; a stored true shows mute_image instead.
        boolean isOn = getSharedPreferences("NOTIFICATION_SOUND", MODE_PRIVATE).getBoolean("NOTIFICATION_SOUND", false);

        if (isOn) {
            b_2.e(forumActivity.getApplicationContext())
                    .l(ResourceHelper.Loader.getDrawable(getResources(), R.drawable.mute_image, null))
                    .s(muteToggle);
        } else {
            b_2.e(forumActivity.getApplicationContext())
                    .l(ResourceHelper.Loader.getDrawable(getResources(), R.drawable.loud_speaker, null))
                    .s(muteToggle);
        }
        // Each row action gets its own ForumItemClickListener bound to this activity; only the
        // like-holder listener is created without it.
        adapter.forumClickListener = new ForumItemClickListener(this);
        adapter.copyListener = new ForumItemClickListener(this);
        adapter.blockListener = new ForumItemClickListener(this);
        adapter.imageClickListener = new ForumItemClickListener(this);
        adapter.likeListener = new ForumItemClickListener(this);
        adapter.likeHolderListener = new LikeHolderListener(29);
        adapter.deleteListener = new ForumItemClickListener(this);
        forumRecyclerView.addOnScrollListener(new ForumScrollListener(this));
        // Runs before the extras are read because the postID branch below opens Reply only when
        // userId has already been loaded.
        loadUserPrefs();
        if (getIntent().getExtras() != null) {
            String urlPostId = getIntent().getExtras().getString("postID");
            // A postID extra jumps straight into that post's replies, but only for a user with a
            // stored userId; otherwise the extra is ignored and the forum shows as usual.
            if (urlPostId != null && userId != null) {
                startActivity(new Intent(forumActivity, Reply.class)
                        .putExtra("postID", urlPostId).putExtra("DocForum", "Y"));
            }
            // DocSites and forum_collection are kept for onBackPressed, which uses them to decide
            // where back leads.
            if (getIntent().getExtras().getString("DocSites") != null) {
                isDocSites = getIntent().getExtras().getString("DocSites").equals("Y");
            }
            forumCollection = getIntent().getExtras().getString("forum_collection");
        }
        try {
            // Clears the cache directory on every creation; a failure is only printed, so the
            // screen still opens.
            HospitalUtils.deleteRecursively(forumActivity.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same listener classes serve different controls, and the second argument picks which
        // action each instance performs.
        sendBtn.setOnClickListener(new ForumClickListener(this, 0));
        imageChooser.setOnClickListener(new ForumClickListener2(this, 0));
        cancelImageLabel.setOnClickListener(new ForumClickListener3(this, 0));
        refreshLayout.setOnRefreshListener(new ForumItemClickListener(this));
        iconImage.setOnClickListener(new ForumClickListener2(this, 1));
        notificationHolder.setOnClickListener(new ForumClickListener3(this, 1));
        muteToggle.setOnClickListener(new ForumClickListener(this, 1));
    }

    public final void submitReply(ProgressDialog dialog, String uid, String id) {
        // Deletes the reply node for id under "forumReply/"; ReplyCompleteListener receives uid,
        // id and the dialog only after that delete completes.
        StorageRef postTopic = RealtimeDb.getInstance().getReference("forumReply/").child(id);
        postTopic.delete().addOnCompleteListener(new ReplyCompleteListener(this, uid, id, dialog, 2));
    }

    public final void loadUserPrefs() {
        // Each value lives in its own preferences file and is null when never saved, so callers
        // must expect any of them to be missing.
        SharedPreferences idPref = getSharedPreferences("my_ID", MODE_PRIVATE);
        myId = idPref.getString("my_ID", null);
        SharedPreferences savedPref = getSharedPreferences("i", MODE_PRIVATE);
        savedUserKey = savedPref.getString("i", null);
        SharedPreferences userKeyPref = getSharedPreferences("U", MODE_PRIVATE);
        userId = userKeyPref.getString("U", null);
        SharedPreferences namePref = getSharedPreferences("MY_NAME", MODE_PRIVATE);
        myFirstName = namePref.getString("1", null);
        myLastName = namePref.getString("2", null);
        displayName = c_2.t("Dr. ").append(myFirstName).append(" ").append(myLastName).toString();
        // The avatar is fetched only when a userId is stored, yet its path and token are built
        // from myId.
        if (userId != null) {
            b_2.e(getApplicationContext())
                    .m("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/image%2F" + myId + "?alt=media&token=" + myId)
                    .s(postUserImage);
        }
    }

    public final void loadPosts(long pLimit) {
        // adminsFlag is null until the first onResume reads it, so a call made before then does
        // nothing.
        if (adminsFlag != null) {
            Query postRef = firebaseFirestore.b("DocForum");
            Query postQuery = postRef
                    .d(FieldKeys.of("t"), Query.Direction.DESCENDING);
            long pageSize;
            pageSize = pLimit;
            // Firestore rejects non-positive limits
            if (pageSize <= 0L) {
                throw new IllegalArgumentException("Invalid Query. Query limit (" + pageSize
                        + ") is invalid. Limit must be positive.");
            }
            // The limited query copies the sorted one with pageSize applied; with the default
            // pageLimit of 10, at most ten posts are requested, and ForumLoadCallback in mode 1
            // receives them.
            Query queryLimit1 = new Query(postQuery.a.g(pageSize), postQuery.b);
            queryLimit1.a(forumActivity, new ForumLoadCallback(this, 1));
        }
    }

    public final void submitPost(String postID, String message) {
        // Keys are short codes: "1" and "2" hold the names, "id" the userId, "p" the text, "t" the
        // post ID that also names the document, and "di" the myId value; "n" is always "Y".
        postMap.put("1", myFirstName);
        postMap.put("2", myLastName);
        postMap.put("id", userId);
        postMap.put("n", "Y");
        postMap.put("p", message);
        postMap.put("t", postID);
        postMap.put("di", myId);
        // Without a userId nothing is written; the toast tells an offline user to turn on data and
        // an online user to log in.
        if (userId != null) {
            DocumentReference postRef = firebaseFirestore.b("DocForum").k(postID);
            DocumentReference postTopic = firebaseFirestore.b("searchTopic").k("i");
            HashMap<String, Object> topicMap = new HashMap<>();
            topicMap.put("1", myFirstName);
            // The post document and the searchTopic "i" update are queued on one batch and sent by
            // a single commit; the success listener gets message and postID, and failures go to
            // FailureDispatcher in mode 6.
            BatchWriter batch = firebaseFirestore.a();
            batch.set(postRef, postMap);
            batch.update(postTopic, topicMap);
            batch.commit()
                    .addOnSuccessListener(new MultiSuccessListener2(this, message, postID, 4))
                    .addOnFailureListener(new FailureDispatcher(this, 6));
        } else if (!HospitalUtils.isNetworkConnected(forumActivity)) {
            HospitalUtils.showShortToast(forumActivity, "Turn on data");
        } else {
            HospitalUtils.showShortToast(forumActivity, "Log in with facebook first");
        }
    }

    public final void uploadImageThenPost(String postID, String message) {
        uploadProgressBar.setVisibility(View.VISIBLE);
        progressPercent.setVisibility(View.VISIBLE);
        StorageRef storageReference = RealtimeDb.getInstance().getReference("docForum/");
        if (imageBytes != null) {
            // The image is stored under "docForum/" with postID as its name, the same ID that
            // later names the post; the success, progress and failure queues each receive their
            // own listener.
            StorageUpload uploadTask = storageReference.child(postID).putBytes(imageBytes);
            uploadTask.successQueue.add(null, null, new MultiResultListener(this, storageReference, postID, message, 4));
            uploadTask.progressQueue.add(null, null, new ProgressUpdateListener(this, 1));
            uploadTask.failureQueue.add(null, null, new ActivityFailureListener(this, 5));
        } else {
            submitPost(postID, message);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 203) {
            com.canhub.cropper.CropImage.ActivityResult result = com.canhub.cropper.c_2.b(data);
            if (result != null) {
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUriContent();
                    picPreview.setImageURI(resultUri);
                    chooserCardView.setVisibility(View.VISIBLE);
                    try {
                        // The cropped image is read back and compressed to JPEG at quality 50 into
                        // imageBytes for uploadImageThenPost; if reading fails, the preview still
                        // shows and imageBytes keeps its earlier value.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        imageBytes = byteArrayOutputStream.toByteArray();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == 204) {
                    Throwable error = result.getError();
                    if (error.getMessage() != null) {
                        if (error.getMessage().contains("Failed to load sampled")) {
                            new AlertDialog.Builder(forumActivity)
                                    .setMessage("Take picture, then select it from gallery")
                                    .setPositiveButton("Ok", new DialogClickListener3(12)).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // When the screen was opened without forum_collection and without the DocSites flag, back
        // starts MainActivity as a fresh task and clears the existing stack instead of just
        // closing this screen.
        if (forumCollection == null && !isDocSites) {
            Intent intent = new Intent(forumActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Preferences are read again on return, and the screen closes when no first name is
        // stored.
        loadUserPrefs();
        if (myFirstName == null) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        DocumentReference infoDoc = firebaseFirestore.b("ForumInfo").k("x");
        infoDoc.a(forumActivity, new SnapshotResultHandler(this, 3));
        SharedPreferences adminsPref = getSharedPreferences("admins", MODE_PRIVATE);
        // Read again on every resume with "N" as the default, which makes the flag non-null, so
        // the loadPosts call that follows always runs its query.
        adminsFlag = adminsPref.getString("admins", "N");
        loadPosts(pageLimit);
        // The profile query needs myId, so it is skipped entirely for a user who has none.
        if (myId != null) {
            c_2.h(firebaseFirestore.b("commonProfile"), myId, "C", "f")
                    .a(forumActivity, new ForumLoadCallback(this, 0));
        }
    }
}
