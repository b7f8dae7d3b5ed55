/*
 * Discussion feedback row binder that pairs the parent's binding with a ThreadPreviewAdapter for
 * the embedded preview card and inflates each row from the feedback-with-preview layout.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;

import com.tippingcanoe.mydealz.R;

import app.image.binding.TextCallback;
import app.list.adapter.base.BaseActivityAdapter;
import app.ui.viewholders.DiscussionFeedbackPreviewViewHolder;
import time.DateFormatter;

public class DiscussionFeedbackPreviewBinder extends DiscussionFeedbackBinder<ThreadPreviewAdapter, DiscussionFeedbackPreviewViewHolder> {
    /**
     * Each binder builds its own ThreadPreviewAdapter here, so callers cannot supply or share one.
     */
    public DiscussionFeedbackPreviewBinder(Context context, BaseActivityAdapter.ActivityAdapterConfig config, RequestManager baseImageLoader, TextCallback textCallback, DateFormatter dateFormatter, StringBuilder stringBuilder) {
        // The ThreadPreviewAdapter gets the same context, image loader and StringBuilder as this binder, so
        // both share one builder.
        super(context, new ThreadPreviewAdapter(context, baseImageLoader, stringBuilder), config, baseImageLoader, textCallback, dateFormatter, stringBuilder);
    }

    @Override
    public int getLayoutResId() {
        // Layout the parent inflates for each row; it must hold the views BothVisibleBadgeHolder
        // looks up.
        return R.layout.row_pepper_activity_discussion_feedback_with_preview;
    }
}
