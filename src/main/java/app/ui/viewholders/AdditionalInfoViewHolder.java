/*
 * Caches the views of an additional-info row with its author, content, like and overflow controls,
 * and carries the state of the item last bound to it.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.tippingcanoe.mydealz.R;

public class AdditionalInfoViewHolder extends RecyclerView.ViewHolder {
    public final TextView contentView;
    public final TextView createdView;
    public final Button likeActionButton;
    /**
     * Starts at -1, a value below any real like count.
     */
    public long likeCount = -1;
    public final Button likeCountButton;
    public final ForegroundImageView overflowButton;
    /**
     * The liked, pinned and hidden flags are all false on a fresh holder.
     */
    public boolean liked = false;
    public boolean pinned = false;
    public boolean hidden = false;
    /**
     * Starts at -1, like the ids below.
     */
    public long actionTime = -1;
    /** Set on each bind: the post, its author, whether they are ignored, and whether the content is shown. */
    public long additionalInfoId = -1;
    public long userId = -1;
    public boolean ignored = false;
    public boolean hasUserTypeBanner = false;
    public boolean showsContent = false;
    public final ImageView userBadge;
    public final ImageView userImage;
    public final TextView userNameView;

    /**
     * Each view is looked up once here by id; findViewById returns null for any id missing from
     * the inflated layout, and that null is kept in the final field.
     */
    public AdditionalInfoViewHolder(View root) {
        super(root);
        this.createdView = (TextView) root.findViewById(R.id.additional_info_created);
        this.contentView = (TextView) root.findViewById(R.id.additional_info_content);
        this.userNameView = (TextView) root.findViewById(R.id.user_name);
        this.userImage = (ImageView) root.findViewById(R.id.user_image);
        this.userBadge = (ImageView) root.findViewById(R.id.user_best_badge);
        this.likeCountButton = (Button) root.findViewById(R.id.additional_info_like_count_button);
        this.likeActionButton = (Button) root.findViewById(R.id.additional_info_like_action);
        this.overflowButton = (ForegroundImageView) root.findViewById(R.id.additional_info_overflow_action);
    }
}
