/*
 * On a dialog button press, writes title under FieldValues.UPDATE_FIELD through
 * forum.firebaseFirestore's call chain with "ForumInfo" and "x". SuccessCallbackHandler mode 0
 * then finishes the work with the category, list, position and adapter.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.telnovel.activity.Forum;

import adapters.AppointmentAdapter2;
import values.FieldValues;

public final class ForumInfoClickListener implements DialogInterface.OnClickListener
{
    public final Forum forum;
    public final String title;
    public final String category;
    public final ArrayList list;
    public final int position;
    public final AppointmentAdapter2 loader;

    public ForumInfoClickListener(Forum forum, String title, String category,
                                  ArrayList list, int position, AppointmentAdapter2 loader)
    {
        this.forum = forum;
        this.title = title;
        this.category = category;
        this.list = list;
        this.position = position;
        this.loader = loader;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        // Which button was pressed is ignored, and only success is handled, so a failed write gets
        // no callback from this listener.
        forum.firebaseFirestore.b("ForumInfo")
                .k("x")
                .j(FieldValues.UPDATE_FIELD, title).addOnSuccessListener(
                new SuccessCallbackHandler(forum,
                        category, list, position, loader, 0));
    }
}
