/*
 * Holds the FeedbackActionListener that SuggestionClickListener calls, with the tagged
 * ThreadPlaceholderViewHolder and the clicked view, when a feedback row is clicked.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.ThreadPlaceholderViewHolder;

public class FeedbackItemBinder {

    public final FeedbackActionListener listener;

    public FeedbackItemBinder(FeedbackActionListener feedbackActionListener) {
        this.listener = feedbackActionListener;
    }

    public interface FeedbackActionListener {
        void onFeedbackClick(ThreadPlaceholderViewHolder threadPlaceholderViewHolder, View view);
    }
}
