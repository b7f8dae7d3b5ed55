/*
 * Suggestion item that pairs a DealThreadPreviewBinder with DealPreviewHolder rows and supplies
 * the col_suggestion_deal_thread layout. Callbacks and both spans go straight to
 * LayoutInflatingAdapter.
 */
package app.deal.thread.row;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.DealPreviewHolder;

public class DealThreadSuggestionItem extends LayoutInflatingAdapter<DealThreadPreviewBinder, DealPreviewHolder> {

    public DealThreadSuggestionItem(Callbacks callbacks, DealThreadPreviewBinder dealThreadPreviewBinder, int widthSpan, int heightSpan) {
        super(callbacks, dealThreadPreviewBinder, widthSpan, heightSpan);
    }

    @Override
    public int getLayoutId() {
        return R.layout.col_suggestion_deal_thread;
    }
}
