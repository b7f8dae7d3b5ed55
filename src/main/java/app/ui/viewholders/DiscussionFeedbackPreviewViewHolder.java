/*
 * Holder for a discussion feedback preview card; it adds the poster name and comment count views
 * to the base preview holder's lookups.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class DiscussionFeedbackPreviewViewHolder extends PreviewViewHolderBase {

    public final TextView posterView;
    public final TextView commentCountView;

    public DiscussionFeedbackPreviewViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null when the layout lacks the id, leaving the field null.
        posterView = (TextView) itemView.findViewById(R.id.pepper_activity_discussion_feedback_preview_poster_name);
        commentCountView = (TextView) itemView.findViewById(R.id.pepper_activity_discussion_feedback_preview_comment_count);
    }
}
