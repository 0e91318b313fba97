/*
 * Binds forum replies to rows that show the author name, text, time, avatar, an optional attached
 * image, a like count and an options button. Images come from Firebase Storage URLs built from
 * reply fields. A ReplyImageLoader then reloads and measures each attached image. Row clicks go
 * through one ViewHolder listener and are routed by view id to static listener fields, which are
 * cast to concrete types: ReplyClickListener4, CallbackDispatcher and ResultDispatcher, whose
 * targets are the Reply activity. Long-pressing a row copies its text.
 */
package adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import org.telnovel.R;
import org.telnovel.activity.Reply;

import app.common.HospitalUtils;
import app.compat.CallbackDispatcher;
import app.dispatch3.ResultDispatcher;
import app.listeners.PopupMenuListener2;
import app.listeners.ReplyClickListener4;
import app.listeners.UiUpdateRunnable;
import app.session.ReplyItem;
import app.tasks.AgoraUserJoinTask;

public final class ReplyAdapter extends RecyclerView.Adapter {
    public final ArrayList<ReplyItem> replies;
    public final Activity activity;
    /**
     * Holds the value returned by HospitalUtils.getScreenHeight for the activity.
     */
    public final int currentUserColorIndex;
    public final Typeface typeface;
    /**
     * Maps a reply's time plus the suffix "H", "W" or "R" to a string value, so time "10:30" is
     * looked up as "10:30H", "10:30W" and "10:30R".
     */
    public final HashMap imageSizes;
    /**
     * Set to true once any bound reply has an "R" entry. Nothing in this adapter sets it back to
     * false.
     */
    public boolean hasImageSize;
    /**
     * These static listeners are shared by every adapter instance. onClick and onLongClick cast
     * them to concrete classes, so each must hold an object of the matching type before a click
     * arrives.
     */
    public static ReplyClickListener replyClickListener;
    public static ReplyOptionListener imageClickListener;
    public static ImageClickListener replyLongClickListener;
    public static LikeClickListener likeClickListener;

    public interface ReplyClickListener {
        void onImageClick(ImageView imageView, int position);
    }

    public interface ReplyOptionListener {
    }

    public interface ImageClickListener {
    }

    public interface LikeClickListener {
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a recycled holder is reused
        // only for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids move whenever items are inserted or removed before a
        // row.
        return position;
    }

    public ReplyAdapter(Reply activity, ArrayList replies) {
        this.replies = replies;
        this.activity = activity;

        this.typeface = Typeface.createFromAsset(activity.getAssets(), "kalpurush.ttf");
        this.imageSizes = new HashMap();
        // The stored value comes from a screen-height helper; the field name does not change what
        // it holds.
        this.currentUserColorIndex = HospitalUtils.getScreenHeight(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // All fields below are read at getBindingAdapterPosition rather than the position
        // parameter.
        final ReplyViewHolder holder = (ReplyViewHolder) viewHolder;

        SharedPreferences prefs = activity.getSharedPreferences("facebook_id", Context.MODE_PRIVATE);
        String facebookId = prefs.getString("facebook_id", null);

        String time = replies.get(holder.getBindingAdapterPosition()).time;

        String userName = replies.get(holder.getBindingAdapterPosition()).userName;
        String text = replies.get(holder.getBindingAdapterPosition()).text;
        String userId = replies.get(holder.getBindingAdapterPosition()).userId;
        String imageFlag = replies.get(holder.getBindingAdapterPosition()).imageFlag;
        String replyOptionFlag = replies.get(holder.getBindingAdapterPosition()).optionFlag;
        String adminEdit = replies.get(holder.getBindingAdapterPosition()).adminFlag;
        String likedFlag = replies.get(holder.getBindingAdapterPosition()).liked;
        String likeCount = replies.get(holder.getBindingAdapterPosition()).likeCount;
        String imageName = replies.get(holder.getBindingAdapterPosition()).doctorId;

        String image = replies.get(holder.getBindingAdapterPosition()).id;

        holder.likeCount.setText(likeCount);
        // A count of "0" clears the text, so the row shows no number instead of zero.
        if (likeCount.equals(("0"))) {
            holder.likeCount.setText(null);
        }

        // INVISIBLE keeps the button's space in the layout. Later checks for the current user and
        // for adminFlag can only make it visible again, never hide it.
        if (replyOptionFlag != null && replyOptionFlag.equals("Y")) {
            holder.replyOption.setVisibility(View.VISIBLE);
        } else {
            holder.replyOption.setVisibility(View.INVISIBLE);
        }

        // The stored facebook_id is the current user, so the author of a reply always gets the
        // options button.
        if (facebookId != null && facebookId.equals(userId)) {
            holder.replyOption.setVisibility(View.VISIBLE);
        }

        holder.userName.setText(userName);
        holder.userName.setTypeface(this.typeface, Typeface.BOLD);

        if (text != null) {
            holder.text.setText(text);
            holder.text.setTypeface(this.typeface);
        } else {
            // The text view is hidden only here and is never set back to VISIBLE in this method.
            holder.text.setVisibility(View.INVISIBLE);
        }

        holder.time.setText(time);

        // The avatar loads only for replies with a user ID; its name comes from doctorId.
        if (userId != null) {
            holder.userImage.setVisibility(View.VISIBLE);
            Glide.with(activity.getApplicationContext())
                    .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/image%2F"
                            + imageName + "?alt=media&token=" + imageName)
                    .into(holder.userImage);
        } else {
            holder.userImage.setVisibility(View.GONE);
        }

        if (imageFlag != null) {
            holder.replyImage.setVisibility(View.VISIBLE);

            // Sizes are looked up by the reply's time, not by its id.
            String height = (String) imageSizes.get(time + "H");
            String width = (String) imageSizes.get(time + "W");
            String ratio = (String) imageSizes.get(time + "R");

            if (ratio != null) {
                hasImageSize = true;
            }

            // Both width and height must be present before fixed layout params are applied; each
            // is parsed from a String with Integer.parseInt.
            if (width != null && height != null) {
                holder.replyImage.setLayoutParams(new RelativeLayout.LayoutParams(Integer.parseInt(width), Integer.parseInt(height)));
            }

            Glide.with(activity.getApplicationContext())
                    .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/forumReply%2F"
                            + image + "?alt=media&token=" + image)
                    .into(holder.replyImage);

            ViewTreeObserver vto = holder.replyImage.getViewTreeObserver();
            // The listener gets the image id and the reply time. It reloads the same URL after the
            // next layout pass and measures the target.
            vto.addOnGlobalLayoutListener(new ReplyImageLoader(this, holder, image, time));


        } else {
            // The progress bar is hidden only for rows without an attached image.
            holder.progressBar.setVisibility(View.GONE);
        }

        if (adminEdit != null && adminEdit.equals("Y")) {
            holder.replyOption.setVisibility(View.VISIBLE);
        }

        // A liked reply shows the button and the count in red; otherwise both are dark grey.
        if (likedFlag.equals("Y")) {
            holder.likeButton.setTextColor(Color.parseColor("#F52F1A"));
            holder.likeCount.setTextColor(Color.parseColor("#F52F1A"));
        } else {
            holder.likeButton.setTextColor(Color.parseColor("#383F4B"));
            holder.likeCount.setTextColor(Color.parseColor("#383F4B"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        View view = this.activity.getLayoutInflater().inflate(R.layout.adapter_reply_layout, parent, false);
        return new ReplyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.replies.size();
    }

    /**
     * One listener object serves six views and is routed by view id; only replyLayoutHolder also
     * gets the long-click handler.
     */
    public static final class ReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView userName;
        public final TextView text;
        public final TextView time;
        public final TextView likeCount;
        public final TextView likeButton;
        public final TextView replyOption;
        public final ImageView userImage;
        public final ImageView replyImage;
        public final RelativeLayout replyLayoutHolder;
        public final ProgressBar progressBar;

        public ReplyViewHolder(View view) {
            super(view);

            this.userName = view.findViewById(R.id.replyUserName);
            this.time = view.findViewById(R.id.replyTime);
            this.text = view.findViewById(R.id.replyText);
            this.userImage = view.findViewById(R.id.replyUserImage);
            this.replyImage = view.findViewById(R.id.replyImage);
            this.replyLayoutHolder = view.findViewById(R.id.replyLayoutHolder);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.replyOption = view.findViewById(R.id.replyOption);
            this.likeCount = view.findViewById(R.id.likeCount);
            this.likeButton = view.findViewById(R.id.like);
            RelativeLayout likeHolder = view.findViewById(R.id.likeHolder);

            this.replyLayoutHolder.setOnClickListener(this);
            this.replyLayoutHolder.setOnLongClickListener(this);
            this.replyImage.setOnClickListener(this);
            this.userImage.setOnClickListener(this);
            this.replyOption.setOnClickListener(this);
            likeHolder.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The reply image and the avatar both go to onImageClick, with the clicked view and
            // the row position.
            if (id == R.id.replyImage) {
                ((ReplyClickListener4) replyClickListener).onImageClick(this.replyImage, getBindingAdapterPosition());
            }

            if (id == R.id.replyUserImage) {
                ((ReplyClickListener4) replyClickListener).onImageClick(this.userImage, getBindingAdapterPosition());
            }

            if (id == R.id.replyOption) {
                int position = getBindingAdapterPosition();
                // replyLongClickListener must be a CallbackDispatcher whose target is the Reply
                // activity.
                Reply reply = (Reply) ((CallbackDispatcher) replyLongClickListener).target;
                PopupMenu popupMenu = new PopupMenu(reply, this.replyOption);
                popupMenu.getMenuInflater().inflate(R.menu.blank_pop_up_menu, popupMenu.getMenu());
                // Edit has group and item id 0 and Delete has group and item id 1.
                // PopupMenuListener2 receives the reply, the row position, the row layout and the
                // value 1.
                popupMenu.getMenu().add(0, 0, 0, reply.getString(R.string.edit));
                popupMenu.getMenu().add(1, 1, 1, reply.getString(R.string.delete_text));
                popupMenu.setOnMenuItemClickListener(new PopupMenuListener2(reply, position, this.replyLayoutHolder, 1));
                popupMenu.show();
            }

            if (id == R.id.likeHolder) {
                int position = getBindingAdapterPosition();
                // NO_POSITION means the row is being removed or is not yet laid out, so the like
                // click is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Reply reply = ((ReplyClickListener4) likeClickListener).reply;
                // The like state is read from the activity's comments list, not from this
                // adapter's replies list.
                String flag = reply.comments.get(position).liked;
                if (flag != null && flag.equals("Y")) {
                    // A liked reply posts AgoraUserJoinTask with code 4, and an unliked one posts
                    // UiUpdateRunnable with code 2. Both are posted with zero delay, so they run
                    // on the main thread after this click has been handled.
                    new Handler(Looper.getMainLooper()).postDelayed(new AgoraUserJoinTask(position, 4, reply), 0);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new UiUpdateRunnable(position, 2, reply), 0);

                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();

            if (id == R.id.replyLayoutHolder) {
                int position = getBindingAdapterPosition();
                // imageClickListener must be a ResultDispatcher whose target is the Reply
                // activity.
                Reply reply = (Reply) ((ResultDispatcher) imageClickListener).target;
                ClipboardManager clipboard = (ClipboardManager) reply.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", reply.comments.get(position).text);
                // If no clipboard service is returned, nothing is copied and no toast appears.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(reply.activity, "Text copied", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            // Returning true consumes the long press, so no click fires after it.
            return true;
        }
    }
}
