/*
 * Fills EditProfile's dropdown data or saves its profile picture, depending on kind. Kind 0 takes
 * a query result whose first four documents supply the keys for the basic-degree, degree,
 * speciality and subject lists, in that order. Each list is reset to a "Loading ..." placeholder,
 * filled, and given a header at index 0 before its adapter is notified. Any other kind takes an
 * uploaded image's Uri, caches it for users who are not super admins, and passes it to
 * saveProfile.
 */
package app.listeners;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.telnovel.activity.EditProfile;

public final class ProfileLoadListener implements OnSuccessListener
{
    public final int kind;
    public final EditProfile profile;

    public ProfileLoadListener(EditProfile profile, int kind)
    {
        this.kind = kind;
        this.profile = profile;
    }

    @Override
    public final void onSuccess(Object object)
    {
        switch(kind)
        {
            case 0:
            {
                EditProfile profile = this.profile;
                QuerySnapshot object1 = (QuerySnapshot) object;
                // A null result leaves all four lists untouched.
                boolean operation = object1 != null;

                if(operation)
                {
                    profile.basicDegreeOptions.clear();
                    profile.degreeOptions.clear();
                    profile.specialityOptions.clear();
                    profile.subjectOptions.clear();
                    // Each list gets the placeholder first, so the later remove(0) always drops
                    // exactly that entry, even when a document has no map and adds nothing.
                    profile.basicDegreeOptions.add("Loading ...");
                    profile.degreeOptions.add("Loading ...");
                    profile.specialityOptions.add("Loading ...");
                    profile.subjectOptions.add("Loading ...");

                    // Any failure inside, such as get throwing IndexOutOfBoundsException when
                    // there are fewer than four documents, is printed and stops the filling. Later
                    // lists keep only their placeholder, while earlier adapters have already been
                    // notified.
                    try
                    {
                        ArrayList<DocumentSnapshot> snapshots = object1.a();
                        Map<String, Object> basicDegreeMap = snapshots.get(0).e();

                        if(basicDegreeMap != null)
                        {
                            Set<String> degreeKeys = basicDegreeMap.keySet();
                            // Basic degrees are not sorted, so their order is that of the map's
                            // key set.
                            profile.basicDegreeOptions.addAll(degreeKeys);
                        }

                        profile.basicDegreeOptions.remove(0);
                        profile.basicDegreeOptions.add(0, "Select Basic Degree");
                        profile.basicDegreeAdapter.notifyDataSetChanged();
                        Map<String, Object> degreeMap = snapshots.get(1).e();

                        if(degreeMap != null)
                        {
                            Set<String> degreeKeys = degreeMap.keySet();
                            profile.degreeOptions.addAll(degreeKeys);
                        }

                        profile.degreeOptions.remove(0);
                        // Sorting happens after the placeholder is removed and before the header
                        // is inserted, so the header stays first. For example, keys "MS" and
                        // "FCPS" become "Degree", "FCPS", "MS".
                        Collections.sort(profile.degreeOptions);
                        profile.degreeOptions.add(0, "Degree");
                        profile.degreeAdapter.notifyDataSetChanged();
                        Map<String, Object> specialityMap = snapshots.get(2).e();

                        if(specialityMap != null)
                        {
                            Set<String> specialityKeys = specialityMap.keySet();
                            profile.specialityOptions.addAll(specialityKeys);
                        }

                        profile.specialityOptions.remove(0);
                        Collections.sort(profile.specialityOptions);
                        profile.specialityOptions.add(0, "General Practitioner (GP)");
                        // Two insertions at index 0 leave "Select Speciality" first and "General
                        // Practitioner (GP)" second, ahead of the sorted keys.
                        profile.specialityOptions.add(0, "Select Speciality");
                        profile.specialityAdapter.notifyDataSetChanged();
                        Map<String, Object> subjectMap = snapshots.get(3).e();

                        if(subjectMap != null)
                        {
                            Set<String> subjectKeys = subjectMap.keySet();
                            profile.subjectOptions.addAll(subjectKeys);
                        }

                        profile.subjectOptions.remove(0);
                        Collections.sort(profile.subjectOptions);
                        profile.subjectOptions.add(0, "Subject Name");
                        profile.subjectAdapter.notifyDataSetChanged();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    int $;
                    $ = EditProfile.DEFAULT_CODE;
                }
            }
            break;

            default:
            {
                EditProfile profile = this.profile;
                Uri image = (Uri) object;
                int $;
                $ = EditProfile.DEFAULT_CODE;
                Uri imageUri = image;
                String profilePicValue = imageUri.toString();

                if(!profile.isSuperAdmin)
                {
                    // Only users who are not super admins cache the picture string under key "i"
                    // in the private "i" preferences file. apply writes it asynchronously, and
                    // saveProfile runs in either case.
                    profile.getSharedPreferences("i", Context.MODE_PRIVATE).edit().putString("i", profilePicValue).apply();
                }

                profile.saveProfile(profilePicValue);
            }
        }
    }
}
