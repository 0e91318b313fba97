/*
 * Binds forum posts to rows that show the author, text, time, like state, comment count, a post
 * image and a preview of the latest reply. Taps inside a row are routed through static listener
 * fields, each cast to ForumItemClickListener to reach the Forum activity and its list. Post and
 * reply images are sized in two steps. After binding, a layout listener reloads the image and a
 * size callback lays it out. That callback stores the measured size in docSizes or replySizes,
 * keyed by the post time, and calls notifyDataSetChanged. On the next bind the stored height
 * pre-sizes the view before the image loads.
 */
package adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.HospitalUtils;
import app.listeners.DialogActionListener4;
import app.listeners.ActivityClickDispatcher;
import app.listeners.ForumItemClickListener;
import app.listeners.PopupMenuListener2;
import org.telnovel.R;
import org.telnovel.activity.Forum;
import org.telnovel.activity.Reply;
import session.ForumItem;
import tasks.ForumLikeTask;

public final class ForumAdapter extends RecyclerView.Adapter
{
    public final ArrayList<ForumItem> items;
    public final Activity activity;
    public final Typeface typeface;
    /**
     * Both maps go from String to String. The key postTime holds the image value the size belongs
     * to, postTime+"H" holds the height, and postTime+"W" holds the width (reply map only).
     * postTime+"R" marks that a refresh was already triggered.
     */
    public final HashMap docSizes, replySizes;
    /**
     * The listener fields are static, so every ForumAdapter instance shares them. Whatever is
     * assigned must be a ForumItemClickListener, because the holder casts each field to that class
     * to reach its forum.
     */
    public static ForumClickListener forumClickListener;
    public static ImageClickListener imageClickListener;
    public static CopyListener copyListener;
    public static BlockListener blockListener;
    public static DeleteListener deleteListener;
    public static LikeClickListener likeListener;
    public static LikeHolderListener likeHolderListener;
    /**
     * Read once at construction. The size callbacks use the width for post images and compare
     * reported heights against the height.
     */
    public final int screenHeight, screenWidth;
    /**
     * These flags are adapter-wide, not per row. Once any bound row finds its "R" key, the
     * matching size callbacks stop calling notifyDataSetChanged for every row.
     */
    public boolean docImageCached, replyImageCached;

    /**
     * Looks up each child view once and registers itself for clicks on seven views and for long
     * clicks on the row layout and the like area.
     */
    public static final class ForumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        public final TextView postUserName, postTime, replyUserName, deletePost, postText, replyText, block, commentCount, likeText, likeCount;
        public final ImageView postUserImage, replyUserImage, postImage, replyImage, likeImage;
        public final LinearLayout replyImageHolder;
        public final RelativeLayout forumLayout, postImageHolder, previewHolder;

        public ForumViewHolder(View view)
        {
            super(view);
            postUserName = view.findViewById(R.id.post_userName);
            postTime = view.findViewById(R.id.postTime);
            replyUserName = view.findViewById(R.id.replyUserName);
            deletePost = view.findViewById(R.id.delete_post);
            postText = view.findViewById(R.id.postText);
            replyText = view.findViewById(R.id.replyText);
            block = view.findViewById(R.id.block);
            replyImageHolder = view.findViewById(R.id.replyImageHolder);
            // The like area is kept only as a local. It is reached again only through its view id
            // in onClick and onLongClick.
            RelativeLayout likeHolder = view.findViewById(R.id.likeHolder);
            commentCount = view.findViewById(R.id.commentCount);
            postUserImage = view.findViewById(R.id.post_userImage);
            replyUserImage = view.findViewById(R.id.replyUserImage);
            postImage = view.findViewById(R.id.postImage);
            replyImage = view.findViewById(R.id.replyImage);
            forumLayout = view.findViewById(R.id.forumLayout);
            previewHolder = view.findViewById(R.id.previewHolder);
            likeImage = view.findViewById(R.id.like);
            likeCount = view.findViewById(R.id.likeCount);
            likeText = view.findViewById(R.id.likeText);
            postImageHolder = view.findViewById(R.id.postImageHolder);
            forumLayout.setOnClickListener(this);
            forumLayout.setOnLongClickListener(this);
            replyImage.setOnClickListener(this);
            postImage.setOnClickListener(this);
            postUserImage.setOnClickListener(this);
            block.setOnClickListener(this);
            likeHolder.setOnClickListener(this);
            likeHolder.setOnLongClickListener(this);
            deletePost.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // The id checks are separate ifs rather than else-ifs, but each view has one id, so
            // only one branch runs per tap.
            int id = view.getId();
            if (id == R.id.forumLayout)
            {
                // Row data is read from the Forum activity's list by adapter position, so that
                // list must be in the same order as this adapter's items.
                int position = getBindingAdapterPosition();
                Forum forum = ((ForumItemClickListener) forumClickListener).forum;
                forum.startActivity(new Intent(forum.forumActivity, Reply.class).putExtra("postID", forum.list.get(position).postId)
                        .putExtra("id", forum.list.get(position).userId)
                        .putExtra("doctors_ID", forum.list.get(position).doctorId)
                        .putExtra("user_name", forum.list.get(position).userName)
                        .putExtra("p", forum.list.get(position).postText)
                        .putExtra("t", forum.list.get(position).postTime)
                        .putExtra("n", forum.list.get(position).note)
                        .putExtra("i", forum.list.get(position).postImage)
                        .putExtra("c", forum.list.get(position).likeCount)
                        .putExtra("liked_un_liked", forum.list.get(position).likedFlag).putExtra("DocForum", "Y"));
            }
            // Each of the three image taps passes the tapped view itself, so the handler can tell
            // the post image, reply image and author photo apart at the same position.
            if (id == R.id.postImage)
            {
                ((ForumItemClickListener) imageClickListener).onPostItemAction(postImage, getBindingAdapterPosition());
            }
            if (id == R.id.replyImage)
            {
                ((ForumItemClickListener) imageClickListener).onPostItemAction(replyImage, getBindingAdapterPosition());
            }
            if (id == R.id.post_userImage)
            {
                ((ForumItemClickListener) imageClickListener).onPostItemAction(postUserImage, getBindingAdapterPosition());
            }
            // Blocking asks for confirmation first. Only the positive button runs the block
            // action, and it receives the row position.
            if (id == R.id.block)
            {
                int position = getBindingAdapterPosition();
                Forum forum = ((ForumItemClickListener) blockListener).forum;
                AlertDialog dialog = new AlertDialog.Builder(forum).create();
                dialog.setMessage("Block " + forum.list.get(position).userName + " ?");
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Block", new DialogActionListener4(forum, position, 0));
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new ActivityClickDispatcher(18));
                dialog.show();
            }
            if (id == R.id.likeHolder)
            {
                int position = getBindingAdapterPosition();
                // A row that is being removed or has not been laid out reports NO_POSITION, and
                // indexing the list with it would fail. So the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                View image = postImage;
                Forum forum = ((ForumItemClickListener) likeListener).forum;
                int height = image.getHeight();
                int width = image.getWidth();
                String likedFlag = forum.list.get(position).likedFlag;
                // keep the post image at its current size while the list refreshes
                if (forum.list.get(position).postImage != null)
                {
                    image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                }
                // The layout manager can be null before one is attached. In that case
                // savedListState is left as it was.
                if (forum.forumRecyclerView.getLayoutManager() != null)
                {
                    forum.savedListState = forum.forumRecyclerView.getLayoutManager().onSaveInstanceState();
                }
                // A zero-delay post queues the like task on the main thread, so it runs after this
                // click handler returns instead of inside it.
                new Handler(Looper.getMainLooper()).postDelayed(new ForumLikeTask(forum, position, 3, likedFlag), 0L);
            }
            // Edit (item id 0) and Delete (item id 1) are added to an empty inflated menu. The
            // chosen id, the position and the row layout go to PopupMenuListener2.
            if (id == R.id.delete_post)
            {
                int position = getBindingAdapterPosition();
                Forum forum = ((ForumItemClickListener) deleteListener).forum;
                PopupMenu menu = new PopupMenu(forum, deletePost);
                menu.getMenuInflater().inflate(R.menu.blank_pop_up_menu, menu.getMenu());
                menu.getMenu().add(0, 0, 0, forum.getString(R.string.edit));
                menu.getMenu().add(0, 1, 1, forum.getString(R.string.delete_text));
                menu.setOnMenuItemClickListener(new PopupMenuListener2(forum, position, forumLayout, 0));
                menu.show();
            }
        }

        @Override
        public boolean onLongClick(View view)
        {
            // A long press on the row copies the post text from the Forum list. The toast appears
            // only when the clipboard service was actually obtained.
            if (view.getId() == R.id.forumLayout)
            {
                int position = getBindingAdapterPosition();
                Forum forum = ((ForumItemClickListener) copyListener).forum;
                ClipboardManager clipboard = (ClipboardManager) forum.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("", forum.list.get(position).postText);
                if (clipboard != null)
                {
                    clipboard.setPrimaryClip(data);
                    Toast toast = Toast.makeText(forum.forumActivity, "Text copied", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
            // Returning true consumes every long press, including the one on the like area, which
            // does nothing else. So no click is performed when the finger lifts.
            return true;
        }
    }

    /**
     * The constructor takes a Forum, so activity is always a Forum, although the field is declared
     * as Activity.
     */
    public ForumAdapter(Forum activity, ArrayList items)
    {
        this.items = items;
        this.activity = activity;
        typeface = Typeface.createFromAsset(this.activity.getAssets(), "kalpurush.ttf");
        docSizes = new HashMap();
        replySizes = new HashMap();
        screenHeight = HospitalUtils.getScreenHeight(activity);
        screenWidth = HospitalUtils.getScreenWidth(activity);
    }

    @Override
    public long getItemId(int position)
    {
        // Stable ids come from the post id's hash. Two different post ids with the same hash get
        // the same item id.
        return items.get(position).postId.hashCode();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The view type equals the position, so holders are not shared between positions. Per-row
        // state such as fixed image sizes therefore stays with its own position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ForumViewHolder holder = (ForumViewHolder) viewHolder;
        // setHasStableIds throws once observers are registered, so it is called only while none
        // are attached.
        if (!hasObservers())
        {
            setHasStableIds(true);
        }

        String post_userName = items.get(holder.getBindingAdapterPosition()).userName;
        String postText = items.get(holder.getBindingAdapterPosition()).postText;
        String postTime = items.get(holder.getBindingAdapterPosition()).postTime;
        String docImageValue = items.get(holder.getBindingAdapterPosition()).postImage;
        String postUserImageFlag = items.get(holder.getBindingAdapterPosition()).userId;
        String replyUserName = items.get(holder.getBindingAdapterPosition()).replyUserName;
        String replyText = items.get(holder.getBindingAdapterPosition()).replyText;
        String replyImageValue = items.get(holder.getBindingAdapterPosition()).replyImage;
        String replyUserImageName = items.get(holder.getBindingAdapterPosition()).replyUserImage;
        String deleteTextFlag = items.get(holder.getBindingAdapterPosition()).deleteFlag;
        String blockTextFlag = items.get(holder.getBindingAdapterPosition()).blockFlag;
        String forumCount = items.get(holder.getBindingAdapterPosition()).commentCount;
        String l_u_l_flag = items.get(holder.getBindingAdapterPosition()).likedFlag;
        String likeCounts = items.get(holder.getBindingAdapterPosition()).likeCount;
        // Despite the name, this is the doctor id, and it names the author's photo in the image
        // path below.
        String userName = items.get(holder.getBindingAdapterPosition()).doctorId;
        String replyImageLink = items.get(holder.getBindingAdapterPosition()).replyImage;
        String id = items.get(holder.getBindingAdapterPosition()).postId;

        holder.likeCount.setText(likeCounts);
        // A count of "0" is shown as blank, while any other string appears as given. For example,
        // "0" shows nothing and "12" shows "12".
        if (likeCounts.equals("0"))
        {
            holder.likeCount.setText(null);
        }
        // Only the exact flag "Y" counts as liked. Any other value gets the unliked icon and the
        // default colour.
        if (l_u_l_flag.equals("Y"))
        {
            holder.likeImage.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.liked, null));
            holder.likeText.setTextColor(Color.parseColor("#F52F1A"));
            holder.likeCount.setTextColor(Color.parseColor("#F52F1A"));
        }
        else
        {
            holder.likeImage.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.like, null));
            holder.likeText.setTextColor(Color.parseColor("#383F4B"));
            holder.likeCount.setTextColor(Color.parseColor("#383F4B"));
        }

        // The delete control is INVISIBLE rather than GONE, so it keeps its space. When the block
        // flag is "Y", delete is forced visible too. For example, delete "N" with block "Y" shows
        // both.
        if (deleteTextFlag != null && deleteTextFlag.equals("Y"))
        {
            holder.deletePost.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.deletePost.setVisibility(View.INVISIBLE);
        }
        if (blockTextFlag != null && blockTextFlag.equals("Y"))
        {
            holder.block.setVisibility(View.VISIBLE);
            holder.deletePost.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.block.setVisibility(View.INVISIBLE);
        }
        if (replyUserName != null)
        {
            holder.replyUserName.setText(replyUserName);
            holder.replyUserName.setTypeface(typeface, Typeface.BOLD);
        }
        if (replyText != null)
        {
            holder.replyText.setTypeface(typeface);
            // Replies over 150 characters are cut to the first 150 and given a grey "continue
            // reading" suffix, and the result is parsed as HTML. A 200-character reply shows 150
            // characters plus the suffix, while shorter replies are set as plain text.
            if (replyText.length() > 150)
            {
                String myString = replyText.substring(0, 150);
                myString += "<font color=#b4b4b4> ...continue reading</font>";
                holder.replyText.setText(Html.fromHtml(myString), TextView.BufferType.SPANNABLE);
            }
            else
            {
                holder.replyText.setText(replyText);
            }
        }
        holder.postUserName.setText(post_userName);
        holder.postUserName.setTypeface(typeface, Typeface.BOLD);

        if (postText != null)
        {
            holder.postText.setTypeface(typeface);
            // Posts follow the same rule with a 300-character limit. The length test uses the
            // untrimmed text, so a trimmed result can come out shorter.
            int len = 300;
            if (postText.length() > len)
            {
                String myString = postText.substring(0, len);
                myString += "<font color=#b4b4b4> ...continue reading</font>";
                holder.postText.setText(Html.fromHtml(myString.trim()), TextView.BufferType.SPANNABLE);
            }
            else
            {
                holder.postText.setText(postText.trim());
            }
            // Short posts under 65 characters that have no image switch to the _8sdp size. For
            // example, a 40-character post without an image gets it, but the same post with an
            // image keeps the default size.
            if (postText.length() < 65 && docImageValue == null)
            {
                holder.postText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._8sdp));
            }
        }
        else
        {
            // A null post text hides the text view entirely.
            holder.postText.setVisibility(View.GONE);
        }
        holder.postTime.setText(postTime);
        holder.commentCount.setText(forumCount);

        if (docImageValue != null)
        {
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.i_2(holder, 21), 0L);
            // cached sizes are keyed by post time, with "H" for height and "R" once a refresh was triggered
            String docCachedValue = (String) docSizes.get(postTime);
            String docCachedHeight = (String) docSizes.get(postTime + "H");
            // Seeing this row's "R" key turns off the refresh in every later post-image size
            // callback, not just for this row.
            if ((String) docSizes.get(postTime + "R") != null) docImageCached = true;
            // The size is reused only when the cached value matches this item's image and a height
            // was stored. The view is then pre-sized to screen width by that height before
            // loading. For example, "H" = "600" gives screenWidth × 600.
            if (docCachedValue != null && docCachedValue.equals(docImageValue) && docCachedHeight != null)
            {
                holder.postImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, Integer.parseInt(docCachedHeight)));
            }
            // The image is fetched by post id. docImageValue is used only to validate the cached
            // size.
            Glide.with(activity.getApplicationContext())
                .load("https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/docForum%2F" + id + "?alt=media&token=" + id)
                .transition(com.bumptech.glide.a_2.b())
                .into(holder.postImage);
            // After the next layout pass, the listener reloads the image and measures it. The post
            // time is the cache key and docImageValue is the cache value.
            holder.postImage.getViewTreeObserver().addOnGlobalLayoutListener(new DocImageLayoutListener(this, holder, id, postTime, docImageValue));
        }
        else
        {
            // Rows without a post image hide the whole image holder, not just the image.
            holder.postImageHolder.setVisibility(View.GONE);
        }

        if (replyImageValue != null)
        {
            holder.replyImageHolder.setVisibility(View.VISIBLE);
            String replyCachedValue = (String) replySizes.get(postTime);
            String replyCachedHeight = (String) replySizes.get(postTime + "H");
            String replyCachedWidth = (String) replySizes.get(postTime + "W");
            if ((String) replySizes.get(postTime + "R") != null) replyImageCached = true;
            // The reply image needs a matching value plus both a stored width and height before it
            // is pre-sized, because reply images are not forced to screen width.
            if (replyCachedValue != null && replyCachedValue.equals(replyImageValue) && replyCachedWidth != null && replyCachedHeight != null)
            {
                holder.replyImage.setLayoutParams(new RelativeLayout.LayoutParams(Integer.parseInt(replyCachedWidth), Integer.parseInt(replyCachedHeight)));
            }
            Glide.with(activity.getApplicationContext())
                .load("https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/forumReply%2F" + replyImageLink + "?alt=media&token=" + replyImageLink)
                .transition(com.bumptech.glide.a_2.b())
                .into(holder.replyImage);
            // The reply image name doubles as the cache value, which is the same string compared
            // against replyImageValue above.
            holder.replyImage.getViewTreeObserver().addOnGlobalLayoutListener(new ReplyImageLayoutListener(this, holder, replyImageLink, postTime));
        }
        else
        {
            holder.replyImageHolder.setVisibility(View.GONE);
        }
        // Whether the author photo loads depends on the user id, but the path uses the doctor id
        // read above.
        if (postUserImageFlag != null)
        {
            Glide.with(activity.getApplicationContext())
                .load("https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/image%2F" + userName + "?alt=media&token=" + userName)
                .into(holder.postUserImage);
        }
        // The reply author photo and the preview holder are shown or hidden together.
        if (replyUserImageName != null)
        {
            holder.replyUserImage.setVisibility(View.VISIBLE);
            holder.previewHolder.setVisibility(View.VISIBLE);
            Glide.with(activity.getApplicationContext())
                .load("https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/image%2F" + replyUserImageName + "?alt=media&token=" + replyUserImageName)
                .into(holder.replyUserImage);
        }
        else
        {
            holder.replyUserImage.setVisibility(View.GONE);
            holder.previewHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = activity.getLayoutInflater().inflate(R.layout.adapter_forum_layout, parent, false);
        return new ForumViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * These interfaces declare no methods. They only type the static listener fields, whose
     * objects are cast to ForumItemClickListener when used.
     */
    public interface ForumClickListener
    {
    }

    public interface ImageClickListener
    {
    }

    public interface CopyListener
    {
    }

    public interface BlockListener
    {
    }

    public interface LikeClickListener
    {
    }

    public interface LikeHolderListener
    {
    }

    public interface DeleteListener
    {
    }
}
