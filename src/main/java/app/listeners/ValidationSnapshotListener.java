/*
 * Handles real-time snapshots for the validation screen in two stages. Branch 0 stores the first
 * document's data as pendingData. It then listens, scoped to the activity, on the doctorsId
 * document in the collection named by usage, using a new branch 1 instance. Branch 1 runs on every
 * change to that document. It refills the speciality and degree lists, fills names, phone and
 * icon, records index entries, requests a short profile link and sets the validate and block
 * labels. The error argument is not examined in either branch.
 */
package app.listeners;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.List;

import org.telnovel.R;
import org.telnovel.activity.ValidationActivity;
import app.common.HospitalUtils;
import app.core.AppInstance;
import app.firestore.FieldKeys;
import app.firestore.SnapshotCallback;
import app.links.DynamicLink;
import app.links.DynamicLinks;
import app.linkutils.DynamicLinkUtils;

public final class ValidationSnapshotListener implements SnapshotCallback {


    /**
     * 0 selects the first stage, and any other value selects the profile document stage.
     */
    public final int branch;
    public final ValidationActivity validationScreen;


    public ValidationSnapshotListener(ValidationActivity validationScreen, int branch) {

        this.branch = branch;
        this.validationScreen = validationScreen;
    }

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {


        switch (branch) {


            case 0:

                DocumentSnapshot d1 = (DocumentSnapshot) value;


                // Nothing happens when the snapshot or its data is null, so in that case the
                // second listener is not attached.
                if (d1 != null && d1.getData() != null) {


                    validationScreen.pendingData = d1.getData();
                    String us = validationScreen.usage;

                    validationScreen.firestore.collection(us).document(validationScreen.doctorsId).addSnapshotListener(validationScreen.activity, new ValidationSnapshotListener(validationScreen, 1));


                }


                break;

            default:

                DocumentSnapshot aS = (DocumentSnapshot) value;
                // The lists are cleared on every event before refilling, so repeated snapshots do
                // not duplicate entries. With a null snapshot they stay empty.
                validationScreen.specialityTypes.clear();
                validationScreen.degrees.clear();
                if (aS != null) {

                    validationScreen.verifiedStatus = aS.getString("V");
                    validationScreen.blockedStatus = aS.getString("x");
                    validationScreen.topic = aS.getString("U");
                    validationScreen.firstName = aS.getString("1");
                    validationScreen.lastName = aS.getString("2");
                    // fullName joins the two parts with a space, and a missing part appears as
                    // null in the text.
                    validationScreen.fullName = validationScreen.firstName + " " + validationScreen.lastName;
                    validationScreen.icon = aS.getString("i");
                    validationScreen.phoneNumber = aS.getString("e");
                    String bM = aS.getString("D");


                    // The first character of D is dropped before display, so a value of length n
                    // shows its last n-1 characters.
                    if (bM != null) validationScreen.bmdc.setText(bM.substring(1));

                    // Both lists are read through FieldKeys.of and shown joined by
                    // HospitalUtils.joinList. A missing list leaves its text view unchanged.
                    List<String> sp__ = (List<String>) aS.get(FieldKeys.of("SPT"));
                    List<String> dss = (List<String>) aS.get(FieldKeys.of("DGR"));


                    if (sp__ != null) {
                        validationScreen.specialityTypes.addAll(sp__);

                        validationScreen.specialityList.setText(HospitalUtils.joinList(validationScreen.specialityTypes));
                    }
                    if (dss != null) {
                        validationScreen.degrees.addAll(dss);
                        validationScreen.postGrad.setText(HospitalUtils.joinList(validationScreen.degrees));
                    }


                    String pN = validationScreen.phoneNumber;
                    if (pN != null) validationScreen.phone_number.setText(pN);


                    // For each speciality, specialityIndex maps it to its value in pendingData, or
                    // to null when that value is absent. This step is skipped when pendingData is
                    // empty. pendingData is set by branch 0, which must run before this branch.
                    for (int i = 0; i < validationScreen.specialityTypes.size(); i++) {
                        String sp_ = validationScreen.specialityTypes.get(i);


                        if (!validationScreen.pendingData.isEmpty())
                            validationScreen.specialityIndex.put(sp_, validationScreen.pendingData.get(sp_));


                    }


                    if (validationScreen.firstName != null && validationScreen.lastName != null) {


                        // nameIndex gets one key made of the trimmed, escaped first and last names
                        // joined by a colon, with an empty value. The name view is updated only
                        // when both parts are present.
                        String ft = HospitalUtils.escapeKey(validationScreen.firstName.trim());
                        String lt = HospitalUtils.escapeKey(validationScreen.lastName.trim());


                        validationScreen.nameIndex.put(ft + ":" + lt, "");
                        validationScreen.userName.setText(validationScreen.fullName);


                    }


                    // Build the long profile link, then request its short form
                    String topic = validationScreen.topic;
                    // The long link carries a profile path ending in topic, the link domain and
                    // the app package under apn. Its text is then passed as dynamicLink to a
                    // second builder, whose short-link result goes to ChamberListDialogHandler
                    // branch 1.
                    DynamicLink.Builder linkBuilder = DynamicLinks.getInstance().createLink();
                    Uri profileUri = Uri.parse("https://portal.example/doctors/" + topic);
                    linkBuilder.linkParams.putParcelable("link", profileUri);
                    linkBuilder.setDomain("https://links.example");
                    AppInstance.getInstance();
                    Bundle androidParams = new Bundle();
                    AppInstance appInstance = AppInstance.getInstance();
                    appInstance.checkNotDeleted();
                    androidParams.putString("apn", appInstance.applicationContext.getPackageName());
                    linkBuilder.linkParams.putAll(androidParams);
                    DynamicLinkUtils.validateParams(linkBuilder.builderParams);
                    String longLink = new DynamicLink(linkBuilder.builderParams).getUri().toString();
                    DynamicLink.Builder shortLinkBuilder = DynamicLinks.getInstance().createLink();
                    Uri longLinkUri = Uri.parse(longLink);
                    shortLinkBuilder.builderParams.putParcelable("dynamicLink", longLinkUri);
                    shortLinkBuilder.buildShortLink().addOnSuccessListener(new ChamberListDialogHandler(validationScreen, 1));


                    // Glide loads the icon with the application context, so the request is not
                    // tied to this activity's lifecycle.
                    if (validationScreen.icon != null)
                        Glide.with(validationScreen.getApplicationContext()).load(validationScreen.icon).into(validationScreen.profileImage);


                    // Only a status of Y shows the invalidate label and the verified mark. Any
                    // other value shows validate and hides the mark. A missing status shows
                    // validate and leaves the mark's visibility untouched.
                    if (validationScreen.verifiedStatus != null) {

                        if (!validationScreen.verifiedStatus.equals("Y")) {

                            validationScreen.validateInvalidate.setText(validationScreen.getString(R.string.validate));

                            validationScreen.findViewById(R.id.verified_ID).setVisibility(View.INVISIBLE);


                        } else {
                            validationScreen.validateInvalidate.setText(validationScreen.getString(R.string.in_validate));
                            validationScreen.findViewById(R.id.verified_ID).setVisibility(View.VISIBLE);
                        }

                    } else
                        validationScreen.validateInvalidate.setText(validationScreen.getString(R.string.validate));


                    // The click listener is replaced on every event with ValidationClickListener
                    // branch 6.
                    validationScreen.validateInvalidate.setOnClickListener(new ValidationClickListener(validationScreen, 6));

                    // The block label shows only for a present status other than Y. A Y or a
                    // missing status shows unblock.
                    if (validationScreen.blockedStatus != null && !validationScreen.blockedStatus.equals("Y"))
                        validationScreen.block.setText(validationScreen.getString(R.string.block));

                    else
                        validationScreen.block.setText(validationScreen.getString(R.string.unblock));


                }


        }


    }
}
