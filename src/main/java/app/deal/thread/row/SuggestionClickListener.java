/*
 * Click handler that passes the tagged ThreadPlaceholderViewHolder, then the clicked view, to the
 * owning FeedbackItemBinder's listener, in that order.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.ThreadPlaceholderViewHolder;

public class SuggestionClickListener implements View.OnClickListener {

    public final FeedbackItemBinder owner;

    public SuggestionClickListener(FeedbackItemBinder feedbackItemBinder) {
        owner = feedbackItemBinder;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onFeedbackClick((ThreadPlaceholderViewHolder) view.getTag(), view);
    }
}
