/*
 * Adapter for suggestion columns. The width and height go to SizedAdapter, and newViewHolder
 * inflates col_suggestion_two_lines_and_an_image_placeholder into a SuggestionHolder.
 */
package app.deal.thread.row;

import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import app.helpers.CommonHelpers;
import app.ui.viewholders.SuggestionHolder;
import app.ui.viewholders.ViewHolderWithHelper;
import app.list.adapter.base.SizedAdapter;

public class SuggestionColumnItem extends SizedAdapter {

    public SuggestionColumnItem(int width, int height) {
        super(width, height);
    }

    @Override
    public ViewHolderWithHelper newViewHolder(ViewGroup parent) {
        View root = CommonHelpers.inflateView(parent, R.layout.col_suggestion_two_lines_and_an_image_placeholder, parent,
                false);
        return new SuggestionHolder(root);
    }
}
