/*
 * Handles forum actions for a Forum screen: taps on post images and pull to refresh.
 * onPostItemAction uses the tapped view's id to either open the poster's DoctorProfile or show an
 * image in the viewer. Each branch reads the post at the given position in forum.list.
 */
package app.listeners;

import android.content.Intent;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.ForumAdapter;
import app.common.HospitalUtils;
import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;

public final class ForumItemClickListener implements SwipeRefreshLayout.OnRefreshListener, ForumAdapter.BlockListener, ForumAdapter.ForumClickListener,
    ForumAdapter.ImageClickListener, ForumAdapter.DeleteListener, ForumAdapter.CopyListener, ForumAdapter.LikeClickListener
{
    public final Forum forum;

    public ForumItemClickListener(Forum forum)
    {
        this.forum=forum;
    }

    /**
     * position must be a valid index into forum.list. The post image opens with its post id and
     * source DocForum, and any other image opens with the reply image and source R.
     */
    public void onPostItemAction(ImageView image, int position)
    {
        Forum forum=this.forum;
        //Open the poster's profile
        if (image.getId()==R.id.post_userImage)
        {
            // The poster's doctor id is passed to the profile screen as the doctors_ID extra.
            forum.startActivity(new Intent(forum.forumActivity, DoctorProfile.class).putExtra("doctors_ID", 
                forum.list.get(position).doctorId));
        }
        //Display image on screen
        else if (image.getId()==R.id.postImage)
        {
            String imageStr=forum.list.get(position).postId;
            HospitalUtils.openImageViewer(forum.forumActivity, imageStr, image, "DocForum");
        }
        else
        {
            String doctorImageUrl=forum.list.get(position).replyImage;
            HospitalUtils.openImageViewer(forum.forumActivity, doctorImageUrl, image, "R");
        }
    }

    /** Pull to refresh: loads the posts again, as many as are shown; ForumLoadCallback stops the spinner. */
    @Override
    public void onRefresh()
    {
        forum.loadPosts(forum.pageLimit);
    }
}
