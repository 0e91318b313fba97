/*
 * Renders a ChatBox conversation from ChatModel messages. A message whose uid equals the id saved
 * under "U" in preferences goes on the sender side; any other message goes on the receiver side.
 * Each side shows text, a relative time from HospitalUtils.formatTimeAgo and an optional image,
 * with prescription messages in red. Binding the last message while it belongs to someone else
 * plays the incoming sound from the MediaPlayer created in the constructor. ChatViewHolder
 * forwards image taps, text taps and text long presses to three static listeners, which are shared
 * by all instances and called without a null check.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.common.HospitalUtils;
import compat.ResourceHelper;
import org.telnovel.R;
import org.telnovel.activity.ChatBox;
import org.telnovel.modelClass.ChatModel;

public final class ChatAdapter extends RecyclerView.Adapter {

    public interface ImageClickListener {
        void OpenImage(ImageView profileImage, int position);

    }

    public interface MessageClickListener {
        void OpenChamberPrescription(int position);
    }


    public interface MessageLongClickListener {
        void onLongClick(int position);

    }


    public static ImageClickListener imageListener;
    public static MessageClickListener messageClickListener;

    public final ArrayList<ChatModel> messages;
    public final Activity activity;
    public static MessageLongClickListener longPressListener;

    /**
     * Created once per adapter from the message_incoming raw resource and started from
     * onBindViewHolder.
     */
    public final MediaPlayer mediaPlayer;

    /**
     * list is kept by reference, not copied.
     */
    public ChatAdapter(ChatBox chatBox, ArrayList list) {
        this.messages = list;
        this.activity = chatBox;
        mediaPlayer = MediaPlayer.create(this.activity, R.raw.message_incoming);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = this.activity.getLayoutInflater();
        view = inflater.inflate(R.layout.adapter_chat, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    /**
     * Each position is its own view type, so a holder is only reused for the message at the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The current user's id is read from preferences on every bind rather than cached, so a change
     * to the "U" entry takes effect on the next bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder vi = (ChatViewHolder) holder;

        SharedPreferences preferences = activity.getSharedPreferences("U", Context.MODE_PRIVATE);
        String id = preferences.getString("U", "");
        String timeAgo, text, time, image, uid, prescription;

        text = messages.get(vi.getBindingAdapterPosition()).text;
        time = messages.get(vi.getBindingAdapterPosition()).time;
        image = messages.get(vi.getBindingAdapterPosition()).image;
        uid = messages.get(vi.getBindingAdapterPosition()).uid;
        prescription = messages.get(vi.getBindingAdapterPosition()).prescription;


        // On this side, only the text block hides the receiver views, so a message with an image
        // and no text leaves them as they were.
        if (uid != null && uid.equals(id)) {


            if (text != null) {
                vi.senderText.setText(text);
                vi.senderText.setVisibility(View.VISIBLE);
                vi.senderTime.setVisibility(View.VISIBLE);
                vi.receiverText.setVisibility(View.GONE);
                vi.receiverTime.setVisibility(View.GONE);
                vi.receiverImage.setVisibility(View.GONE);

                if (prescription != null) {
                    // Only the exact value "Y" turns the text red.
                    if (prescription.equals("Y")) {
                        vi.senderText.setTextColor(Color.RED);

                    }
                }

            }
            if (time != null) {
                // The time string is passed as stored on the model; the text shown is whatever
                // formatTimeAgo returns for it.
                timeAgo = HospitalUtils.formatTimeAgo(time);
                vi.senderTime.setText(timeAgo);

            }

            // The first chain is given a com.bumptech.glide.f.b_2 built around senderImage, then a
            // second chain receives the image string and the same view. The bubble is then fixed
            // at _200sdp wide and given the with-image background.
            if (image != null) {

                vi.senderImage.setVisibility(View.VISIBLE);
                vi.senderTime.setVisibility(View.VISIBLE);

                com.bumptech.glide.b_2.e(this.activity.getApplicationContext())
                        .k(new com.bumptech.glide.f.b_2(vi.senderImage));

                com.bumptech.glide.b_2.e(this.activity.getApplicationContext())
                        .m(image).s(vi.senderImage);

                vi.senderText.setWidth((int) (this.activity.getResources().getDimension(R.dimen._200sdp)));
                vi.senderText.setBackground(ResourceHelper.DrawableLoader.load
                (this.activity.getResources(), R.drawable.text_1_with_image, null));
            }

        } else {

            // The sound plays only when the bound row is the last one in the list. That happens on
            // first display, and again whenever that row is rebound, for example after scrolling
            // back to the end.
            if (vi.getBindingAdapterPosition() == messages.size() - 1) {
                mediaPlayer.start();
            }

            if (text != null) {
                vi.receiverText.setText(text);
                vi.receiverText.setVisibility(View.VISIBLE);
                vi.receiverTime.setVisibility(View.VISIBLE);
                vi.senderText.setVisibility(View.GONE);
                vi.senderTime.setVisibility(View.GONE);
                vi.senderImage.setVisibility(View.GONE);

                if (prescription != null) {
                    if (prescription.equals("Y")) {
                        vi.receiverText.setTextColor(Color.RED);
                    }
                }
            }
            if (time != null) {
                timeAgo = HospitalUtils.formatTimeAgo(time);
                vi.receiverTime.setText(timeAgo);

            }

            if (image != null) {
                vi.receiverImage.setVisibility(View.VISIBLE);
                vi.receiverTime.setVisibility(View.VISIBLE);

                // Only received images reveal saveText; the sender side has no save label.
                vi.saveText.setVisibility(View.VISIBLE);

                com.bumptech.glide.b_2.e(this.activity.getApplicationContext())
                        .k(new com.bumptech.glide.f.b_2(vi.receiverImage));
                com.bumptech.glide.b_2.e(this.activity.getApplicationContext())
                        .m(image)
                        .s(vi.receiverImage);

                // Gives the received bubble the same fixed width as the sent side, with the
                // receiver's own with-image background.
                vi.receiverText.setWidth((int) (this.activity.getResources().getDimension(R.dimen._200sdp)));
                vi.receiverText.setBackground(ResourceHelper.DrawableLoader.load
                        (this.activity.getResources(), R.drawable.text_2_with_image, null));
            }
        }

    }

    /**
     * Text views take both taps and long presses; images take taps only. Positions are read when
     * the event happens, not when the row was bound.
     */
    public static final class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        public final TextView senderText, senderTime, receiverText, receiverTime, saveText;
        public final ImageView senderImage, receiverImage;

        public ChatViewHolder(View itemView) {
            super(itemView);

            senderText = itemView.findViewById(R.id.text_1);
            receiverText = itemView.findViewById(R.id.text_2);
            senderTime = itemView.findViewById(R.id.time_1);
            receiverTime = itemView.findViewById(R.id.time_2);
            senderImage = itemView.findViewById(R.id.image_1);
            receiverImage = itemView.findViewById(R.id.image_2);
            saveText = itemView.findViewById(R.id.save_2);

            senderImage.setOnClickListener(this);
            receiverImage.setOnClickListener(this);
            senderText.setOnLongClickListener(this);
            receiverText.setOnLongClickListener(this);

            senderText.setOnClickListener(this);
            receiverText.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // A tap on either image reports the tapped ImageView and its position. A tap on either
            // text bubble goes to OpenChamberPrescription without checking the prescription flag,
            // so that listener must handle plain messages too.
            int id = v.getId();
            if (id == R.id.image_1) {
                imageListener.OpenImage(senderImage, getBindingAdapterPosition());
            }
            if (id == R.id.image_2) {
                imageListener.OpenImage(receiverImage, getBindingAdapterPosition());
            }
            if (id == R.id.text_1) {
                messageClickListener.OpenChamberPrescription(getBindingAdapterPosition());
            }
            if (id == R.id.text_2) {
                messageClickListener.OpenChamberPrescription(getBindingAdapterPosition());
            }

        }

        /**
         * Returning true consumes the long press, so it does not also trigger onClick.
         */
        @Override
        public boolean onLongClick(View v) {

            int id = v.getId();
            if (id == R.id.text_1) {
                longPressListener.onLongClick(getBindingAdapterPosition());
            }
            if (id == R.id.text_2) {
                longPressListener.onLongClick(getBindingAdapterPosition());
            }
            return true;
        }

    }

    /**
     * Hashes only uid, so every message from one sender gets the same id, and a null uid throws
     * NullPointerException. RecyclerView uses this value only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return messages.get(position).uid.hashCode();
    }


}
