/*
 * Creates a SuggestionsHeaderViewHolder around a view inflated from the comment header row layout
 * for the given parent.
 */
package app.deal.thread.row;

import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import app.helpers.CommonHelpers;
import app.ui.viewholders.SuggestionsHeaderViewHolder;

public class HeaderCommentFactory
{
	public SuggestionsHeaderViewHolder createViewHolder(final ViewGroup viewGroup) {
		return new SuggestionsHeaderViewHolder(CommonHelpers.inflateView(viewGroup, R.layout.row_header_comment, viewGroup, false));
	}
}
