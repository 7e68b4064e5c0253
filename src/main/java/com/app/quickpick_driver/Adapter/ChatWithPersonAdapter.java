/*
 * Renders a chat thread in a RecyclerView from the caller's list of Message objects.
 * getItemViewType returns each message's type, and onCreateViewHolder inflates the matching
 * layout. The holder looks up both the sent-side and the received-side views by id.
 * onBindViewHolder fills only type 0 messages: it shows one side based on isMe(), hides the other,
 * then sets the text, time and avatar. The username colours are read once in the constructor and
 * picked by isMe().
 */
package com.app.quickpick_driver.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.quickpick_driver.R;
import com.app.quickpick_driver.model.Message;
import com.app.quickpick_driver.widget.CustomTextViewLight;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ChatWithPersonAdapter extends RecyclerView.Adapter<ChatWithPersonAdapter.MyViewHolder> {
    private ArrayList<Message> mMessages;
    /**
     * Read from the username_colors array resource. Index 0 is for the current user and index 1
     * for others, so the array needs at least two entries.
     */
    private int[] mUsernameColors;
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentWithBackground;
        LinearLayout content;
        CustomTextViewRegular message;
        CustomTextViewRegular username;
        CircleImageView ivPersonProfile;
        CustomTextViewLight tv_in_time;

        LinearLayout contentWithBackgroundLeft;
        LinearLayout contentLeft;
        CustomTextViewRegular messageLeft;
        CustomTextViewRegular usernameLeft;
        CircleImageView ivPersonProfileLeft;
        CustomTextViewLight tv_out_time;

        private View view;

        /**
         * findViewById leaves a field null for any id the inflated layout lacks, which is why
         * setUsername and setMessage return early on a null view.
         */
        public MyViewHolder(View view) {
            super(view);
            contentWithBackground = view.findViewById(R.id.contentWithBackground);
            content = view.findViewById(R.id.content);
            message = view.findViewById(R.id.message);
            username = view.findViewById(R.id.username);
            ivPersonProfile = view.findViewById(R.id.iv_person_profile);
            tv_in_time = view.findViewById(R.id.tv_in_time);

            contentWithBackgroundLeft = view.findViewById(R.id.contentWithBackground_left);
            contentLeft = view.findViewById(R.id.content_left);
            messageLeft = view.findViewById(R.id.message_left);
            usernameLeft = view.findViewById(R.id.username_left);
            ivPersonProfileLeft = view.findViewById(R.id.iv_person_profile_left);
            tv_out_time = view.findViewById(R.id.tv_out_time);

            this.view = view;
        }

        public View getView() {
            return view;
        }

        /**
         * Sets the name text and picks its colour by sender. Does nothing when the layout has no
         * username view.
         */
        public void setUsername(String username, boolean isMe) {
            if (this.username == null) {
                return;
            }

            this.username.setText(username);
            this.username.setTextColor(getUsernameColor(isMe));
        }

        public void setMessage(String message) {
            if (this.message == null) {
                return;
            }

            this.message.setText(message);

        }

        private int getUsernameColor(boolean isMe) {
            // isMe true gives index 0 and false gives index 1. For example, a received message
            // takes mUsernameColors[1].
            int index = !isMe ? 1 : 0;
            return mUsernameColors[index];
        }
    }

    public ChatWithPersonAdapter(ArrayList<Message> messages, Context context) {
        mMessages = messages;

        this.context = context;

        mUsernameColors = context.getResources()
                .getIntArray(R.array.username_colors);
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        // view types: 0 = message, 1 = log, 2 = action
        int layout = -1;
        // Any type other than 0, 1 or 2 leaves layout at -1, and inflate then throws a
        // resource-not-found error.
        switch (viewType) {
            case 0:
                layout = R.layout.chat_item_message;
                break;
            case 1:
                layout = R.layout.chat_item_log;
                break;
            case 2:
                layout = R.layout.chat_item_action;
                break;
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, int position) {
        Message message = mMessages.get(position);

        // Only type 0 is bound. Log and action rows keep the content their layout provides.
        if (message.getType() == 0) {

            // Received messages use the left-side views and hide the right side; sent messages
            // below do the reverse. Setting both sides on every bind keeps a recycled holder from
            // showing two bubbles.
            if (message.isMe() == false) {

                holder.content.setVisibility(View.GONE);
                holder.tv_in_time.setVisibility(View.GONE);

                holder.tv_out_time.setVisibility(View.VISIBLE);
                holder.contentLeft.setVisibility(View.VISIBLE);

                holder.messageLeft.setText(message.getMessage());
                holder.tv_out_time.setText(message.getmDate());

                // A null image shows the no-profile picture instead of an older avatar. The
                // drawable shows when loading fails; there is no placeholder.
                if (message.getmImage() != null) {
                    Glide.with(context)
                            .load(message.getmImage())
                            .apply(new RequestOptions().error(context.getResources().getDrawable(R.drawable.iv_no_profile)).dontTransform().dontAnimate())
                            .into(holder.ivPersonProfileLeft);
                } else {
                    Glide.with(context).clear(holder.ivPersonProfileLeft);
                    holder.ivPersonProfileLeft.setImageResource(R.drawable.iv_no_profile);
                }

            } else {

                holder.content.setVisibility(View.VISIBLE);
                holder.tv_in_time.setVisibility(View.VISIBLE);

                holder.tv_out_time.setVisibility(View.GONE);
                holder.contentLeft.setVisibility(View.GONE);

                holder.message.setText(message.getMessage());
                holder.tv_in_time.setText(message.getmDate());

                // Same avatar handling as the received side, applied to the right-side image. The
                // error drawable replaces a failed load.
                if (message.getmImage() != null) {
                    Glide.with(context)
                            .load(message.getmImage())
                            .apply(new RequestOptions().error(context.getResources().getDrawable(R.drawable.iv_no_profile)).dontTransform().dontAnimate())
                            .into(holder.ivPersonProfile);
                } else {
                    Glide.with(context).clear(holder.ivPersonProfile);
                    holder.ivPersonProfile.setImageResource(R.drawable.iv_no_profile);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per message, whatever its type.
        return mMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the message's type sends each row to the matching layout in
        // onCreateViewHolder. RecyclerView then recycles a holder only for rows of the same type.
        return mMessages.get(position).getType();
    }
}
