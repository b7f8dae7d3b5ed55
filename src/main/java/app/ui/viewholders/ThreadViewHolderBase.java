/*
 * Caches the author, status, date and action views of a thread row, and carries per-bind state
 * such as the best and subscribed flags and the last comment id. The constructor finds every view
 * once by id. It also hides the save-for-later controls, so every subclass starts with those two
 * hidden.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.tippingcanoe.mydealz.R;

public abstract class ThreadViewHolderBase extends RecyclerView.ViewHolder {
    public boolean best;
    public final ImageView bestBadge;
    public final TextView dateSubmitted;
    /**
     * Starts at -1; best and subscribed start false.
     */
    public long lastCommentId = -1;
    public final ImageButton shareButton;
    public boolean subscribed;
    public final ImageButton subscribeButton;
    public final TextView subscribeText;
    public final View statusBackground;
    public final ImageView statusIcon;
    public final TextView statusText;
    public final ImageButton goToLastCommentButton;
    public final ForegroundImageView userFollow;
    public final ImageView userImage;
    public final TextView userName;
    public final TextView userTitle;

    public ThreadViewHolderBase(View root) {
        super(root);
        this.userImage = (ImageView) root.findViewById(R.id.thread_user_image);
        this.bestBadge = (ImageView) root.findViewById(R.id.thread_best_badge);
        this.userFollow = (ForegroundImageView) root.findViewById(R.id.thread_user_follow);
        this.userName = (TextView) root.findViewById(R.id.thread_user_name);
        this.userTitle = (TextView) root.findViewById(R.id.thread_user_title);
        // Uses the same id that ThreadDatesViewHolder reads for its submitted-date view.
        this.dateSubmitted = (TextView) root.findViewById(R.id.thread_date_submitted);
        this.statusBackground = root.findViewById(R.id.thread_status_bg);
        this.statusIcon = (ImageView) root.findViewById(R.id.thread_status_icon);
        this.statusText = (TextView) root.findViewById(R.id.thread_status_text);
        // The action buttons are the with-text variants, each paired in the layout with a text
        // view; only the subscribe text is kept as a field.
        this.subscribeButton = (ImageButton) root.findViewById(R.id.thread_subscribe_button_with_text);
        this.shareButton = (ImageButton) root.findViewById(R.id.thread_share_button_with_text);
        this.goToLastCommentButton = (ImageButton) root.findViewById(R.id.thread_go_to_last_comment_with_text);
        this.subscribeText = (TextView) root.findViewById(R.id.thread_subscribe_text);
        TextView shareText = (TextView) root.findViewById(R.id.thread_share_text);
        TextView threadScrollToFirstNewCommentText = (TextView) root.findViewById(R.id.thread_go_to_last_comment_text);
        // Save for later is not offered here
        root.findViewById(R.id.thread_save_for_later_button_with_text).setVisibility(View.GONE);
        root.findViewById(R.id.thread_save_for_later_text).setVisibility(View.GONE);
    }
}
