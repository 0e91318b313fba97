/*
 * Reacts to Firestore snapshot events for six screens, chosen by the action code: a chat block
 * check, a diagnostic test list, forum notifications, hospital specialities, Places initialisation
 * and a reply thread. Each branch casts the stored activity and the event object to the types that
 * screen expects. It then rebuilds that screen's lists from the snapshot and updates its views. In
 * the list branches the lists are cleared before the null check, so a null snapshot leaves them
 * empty. The error argument is not read in any branch.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.libraries.places.api.Places;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.telnovel.R;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.ForumNotification;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.Reply;
import org.telnovel.modelClass.UserDataModel;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.HospitalUtils;
import compat.ResourceCompat;
import json.PaymentRequestEncoder;
import session.NotificationItem;
import app.session.ReplyItem;
import validation.AmountValidator;

/**
 * Implements the app.firestore interface of the same simple name, so the interface has to be
 * written with its full name.
 */
public final class SnapshotCallback implements app.firestore.SnapshotCallback {
    public final int action;
    public final Activity activity;

    public SnapshotCallback(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onEvent(Object object, FirebaseFirestoreException error) {
        switch (this.action) {
            case 0: {
                ChatBox chatBox = (ChatBox) this.activity;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) object;
                if (documentSnapshot != null) {
                    Map data = documentSnapshot.getData();
                    if (data != null) {
                        // The scan runs over a copy of the keys, not the live map. The do-while
                        // returns as soon as the keys run out, so the block notice applies only
                        // when one key equals myId.
                        Iterator iterator = new ArrayList<>(data.keySet()).iterator();
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }
                        } while (!((String) iterator.next()).equals(chatBox.myId));
                        // The user id is among the document's keys: replace the input with the block notice
                        chatBox.text_holder.setVisibility(View.GONE);
                        chatBox.messageInput.setVisibility(View.VISIBLE);
                        chatBox.messageInput.setText(chatBox.getString(R.string.block_message));
                        // Disabling the input keeps the notice text from being edited.
                        chatBox.messageInput.setEnabled(false);
                    }
                }
                return;
            }
            case 1: {
                DiagnosticTestList diagnosticTestList = (DiagnosticTestList) this.activity;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) object;
                // Cleared on every event, so each snapshot fully replaces the list.
                diagnosticTestList.allTests.clear();
                if (documentSnapshot != null) {
                    Map data = documentSnapshot.getData();
                    if (data != null) {
                        ArrayList keys = new ArrayList(data.keySet());
                        for (int i = 0; i < keys.size(); i+=1) {
                            // Each key's value is read as a list, and a null value is skipped.
                            // Element 0 is combined with " BDT" and element 1 is passed as is. A
                            // list with fewer than two elements throws IndexOutOfBoundsException.
                            ArrayList testInfo = (ArrayList) documentSnapshot.get(((String) keys.get(i)));
                            if (testInfo != null) {
                                UserDataModel userDataModel = new UserDataModel(((String) keys.get(i)), android.support.v4.media.c_2.r(new StringBuilder(), ((String) testInfo.get(0)), " BDT"), ((String) testInfo.get(1)), "", "", "");
                                diagnosticTestList.allTests.add(userDataModel);
                                // The adapter is reattached and refreshed after every added test,
                                // not once after the loop.
                                diagnosticTestList.testList.setAdapter(diagnosticTestList.adapter);
                                diagnosticTestList.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                ForumNotification forumNotification = (ForumNotification) this.activity;
                com.google.firebase.firestore.QuerySnapshot querySnapshot = (com.google.firebase.firestore.QuerySnapshot) object;
                // list and ids are rebuilt on every event, but keys is cleared only when a layout
                // manager is present.
                forumNotification.list.clear();
                forumNotification.ids.clear();
                if (forumNotification.notificationList.getLayoutManager() != null) {
                    forumNotification.keys.clear();
                }
                if (forumNotification.notificationList.getLayoutManager() != null) {
                    // The scroll state is saved before the rebuild and restored after each added
                    // item, so a live update keeps the user's position.
                    forumNotification.savedListState = forumNotification.notificationList.getLayoutManager().onSaveInstanceState();
                }
                if (querySnapshot != null) {
                    for (DocumentSnapshot documentSnapshot : querySnapshot.a()) {
                        if (documentSnapshot != null) {
                            forumNotification.keys.add(documentSnapshot.getId());
                            String post = documentSnapshot.getString("p");
                            String forumId = documentSnapshot.getString("fid");
                            String senderId = documentSnapshot.getString("id");
                            String seenStatus = documentSnapshot.getString("s_u");
                            String notificationId = documentSnapshot.getId();
                            NotificationItem notificationItem = new NotificationItem(post, senderId, forumId, notificationId, seenStatus);
                            // ids gains one entry per notification whose s_u is N. Its size is the
                            // count passed on after the loop.
                            if (seenStatus != null && seenStatus.equals("N")) {
                                forumNotification.ids.add(seenStatus);
                            }
                            // Inserting at 0 reverses query order for display, while
                            // keys stays in query order.
                            forumNotification.list.add(0, notificationItem);
                            forumNotification.notificationList.setAdapter(forumNotification.adapter);
                            forumNotification.adapter.notifyDataSetChanged();
                            if (forumNotification.savedListState != null) {
                                forumNotification.notificationList.getLayoutManager().onRestoreInstanceState(forumNotification.savedListState);
                            }
                        }
                    }
                    forumNotification.adapter.notifyDataSetChanged();
                    // Runs once per non-null snapshot, even an empty one, with the N count.
                    // ForumNotificationListener code 0 handles its success.
                    android.support.v4.media.c_2.h(forumNotification.firebaseFirestore.b("commonProfile"), forumNotification.myId, "C", "f").j(forumNotification.ids.size(), "c").addOnSuccessListener(new ForumNotificationListener(forumNotification, 0));
                    // With 13 or more items, keys[0] is used. That is the first key in query order
                    // and matches the last row in list. It is passed to a request under FN, one
                    // key per event, and ForumNotificationListener code 1 handles its success.
                    if (forumNotification.list.size() > 12) {
                        String oldestKey = forumNotification.keys.get(0);
                        forumNotification.firebaseFirestore.b("commonProfile").k(forumNotification.myId).d("FN").k(oldestKey).e().addOnSuccessListener(new ForumNotificationListener(forumNotification, 1));
                    }
                }
                return;
            }
            case 3: {
                HospitalDoctorList hospitalDoctorList = (HospitalDoctorList) this.activity;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) object;
                hospitalDoctorList.specialityNames.clear();
                if (documentSnapshot != null) {
                    // The raw map is kept and also encoded to JSON text for specialityDoctors. A
                    // JSONException is only printed, and specialityDoctors keeps its previous
                    // value.
                    hospitalDoctorList.firestoreData = documentSnapshot.getData();
                    String json = new PaymentRequestEncoder().encode(documentSnapshot.getData());
                    try {
                        hospitalDoctorList.specialityDoctors = new JSONObject(json);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    Map<String, Object> data = hospitalDoctorList.firestoreData;
                    // A null or empty map leaves specialityNames empty and the spinner adapter
                    // unchanged.
                    if (data != null && data.size() != 0) {
                        ArrayList arrayList = new ArrayList(hospitalDoctorList.firestoreData.keySet());
                        hospitalDoctorList.specialityNames.addAll(arrayList);
                        // "Select" is placed first, ahead of the speciality keys in the map's key
                        // order. For example, two specialities give three spinner entries.
                        hospitalDoctorList.specialityNames.add(0, "Select");
                        hospitalDoctorList.specialitySpinner.setAdapter(hospitalDoctorList.doctorListAdapter);
                    }
                }
                return;
            }
            case 4: {
                Context mainActivity = (MainActivity) this.activity;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) object;
                if (documentSnapshot != null) {
                    String placesKey = documentSnapshot.getString("i");
                    // Places is initialised only when the document has a non-null i field. The
                    // application context is passed rather than the activity.
                    if (placesKey != null) {
                        Places.initialize(mainActivity.getApplicationContext(), placesKey);
                    }
                }
                return;
            }
            default: {
                Reply reply = (Reply) this.activity;
                com.google.firebase.firestore.QuerySnapshot querySnapshot = (com.google.firebase.firestore.QuerySnapshot) object;
                // comments and commentIds are rebuilt from scratch on every event.
                reply.comments.clear();
                reply.commentIds.clear();
                if (querySnapshot != null) {
                    // The scroll position is stored in extras before the rebuild and again after
                    // each comment.
                    reply.extras.putIntArray("ARTICLE_SCROLL_POSITION", new int[]{reply.scrollView.getScrollX(), reply.scrollView.getScrollY()});
                    for (DocumentSnapshot commentSnapshot : querySnapshot.a()) {
                        if (commentSnapshot != null) {
                            String fullName = AmountValidator.join(commentSnapshot.getString("1"), " ", commentSnapshot.getString("2"));
                            String photoUrl = commentSnapshot.getString("p");
                            String authorId = commentSnapshot.getString("id");
                            String imageUrl = commentSnapshot.getString("i");
                            reply.extraFlag = commentSnapshot.getString("n");
                            // The document id serves both as the time passed to formatTimeAgo and
                            // as the comment id.
                            String timestamp = commentSnapshot.getId();
                            String commentId = commentSnapshot.getId();
                            String userId = reply.userId;
                            // The document may hold a field named after the current user. If that
                            // field is present, the comment is marked Y; with no userId it is
                            // always N.
                            String userMark = userId != null ? commentSnapshot.getString(userId) : null;
                            Long countValue = commentSnapshot.getLong("c");
                            String di = commentSnapshot.getString("di");
                            // notifyEnabled is not reset per event. It is set from n on the user's
                            // own comments and forced true when the user owns the post and
                            // notifyFlag is Y, so the last assignment in loop order decides the
                            // icon.
                            if (authorId != null && authorId.equals(reply.userId)) {
                                reply.commentIds.add(commentId);
                                String extraFlag = reply.extraFlag;
                                reply.notifyEnabled = (extraFlag != null && extraFlag.equals("Y"));
                            }
                            String ownerId = reply.postOwnerId;
                            if (ownerId != null && ownerId.equals(reply.userId) && reply.notifyFlag.equals("Y")) {
                                reply.notifyEnabled = true;
                            }
                            if (reply.notifyEnabled) {
                                reply.notifyIcon.setImageDrawable(ResourceCompat.Api.getDrawable(reply.getResources(), R.drawable.notification_on, null));
                            } else {
                                reply.notifyIcon.setImageDrawable(ResourceCompat.Api.getDrawable(reply.getResources(), R.drawable.notification_off, null));
                            }
                            // A missing c field counts as 0.
                            long count = 0L;
                            if (countValue != null) {
                                count = countValue;
                            }
                            String marked = userMark != null ? "Y" : "N";
                            if (authorId != null) {
                                String currentUserId = reply.userId;
                                // extraId is Y only when the author is the current user. It is
                                // kept on the activity and copied into each ReplyItem.
                                reply.extraId = (currentUserId != null && currentUserId.equals(authorId)) ? "Y" : "N";
                            } else {
                                reply.extraId = "N";
                            }
                            ReplyItem replyItem = new ReplyItem(fullName, photoUrl, HospitalUtils.formatTimeAgo(timestamp), authorId, commentId, reply.extraId, reply.extraFlag, imageUrl, marked, Long.toString(count), reply.adminFlag, di);
                            reply.comments.add(replyItem);
                            // The adapter is reattached after each comment instead of being
                            // notified.
                            reply.replyList.setAdapter(reply.commentAdapter);
                            reply.extras.putIntArray("ARTICLE_SCROLL_POSITION", new int[]{reply.scrollView.getScrollX(), reply.scrollView.getScrollY()});
                        }
                    }
                    // The loading bar is hidden only after a non-null snapshot has been processed.
                    reply.loadingBar.setVisibility(View.INVISIBLE);
                }
                return;
            }
        }
    }
}
