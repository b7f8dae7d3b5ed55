/*
 * Thread adapter whose rows use a two-line suggestion layout with an image. It stores a Glide
 * RequestManager and request options for loading images, and passes the callbacks and pinned id
 * and date values straight to BaseThreadAdapter.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;
import app.helpers.CommonHelpers;
import app.ui.viewholders.SuggestionTwoLinesHolder;
import app.ui.viewholders.ViewHolderWithHelper;
import app.list.adapter.base.BaseThreadAdapter;

public class SuggestionTwoLinesAdapter extends BaseThreadAdapter {
    public final RequestManager imageLoader;
    public final RequestOptions options;

    public SuggestionTwoLinesAdapter(RequestManager imageLoader,
                                      RequestOptions options,
                                      Callbacks callbacks,
                                      int pinnedId,
                                      int pinnedSubmittedDate) {
        super(callbacks, pinnedId, pinnedSubmittedDate);
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public ViewHolderWithHelper newViewHolder(ViewGroup parent) {
        // Each call inflates a fresh row layout and wraps it in a SuggestionTwoLinesHolder.
        View layout = CommonHelpers.inflateView(parent,
                R.layout.col_suggestion_two_lines_and_an_image,
                parent, false);
        return new SuggestionTwoLinesHolder(layout);
    }
}
