package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

/**
 * Preview card of a discussion feedback activity, adding the poster name and comment count to
 * PreviewViewHolderBase.
 */
public class DiscussionFeedbackPreviewViewHolder extends PreviewViewHolderBase {

    public final TextView posterName;
    public final TextView commentCount;

    public DiscussionFeedbackPreviewViewHolder(View itemView) {
        super(itemView);

        posterName = (TextView) itemView.findViewById(R.id.pepper_activity_discussion_feedback_preview_poster_name);
        commentCount = (TextView) itemView.findViewById(R.id.pepper_activity_discussion_feedback_preview_comment_count);
    }
}
