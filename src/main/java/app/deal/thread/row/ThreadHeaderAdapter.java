/*
 * Header row for discussion-feedback threads. It inflates its own layout and passes every
 * constructor argument unchanged to SaveableThreadBinder.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import app.ui.viewholders.ListFooterViewHolder;
import app.ui.viewholders.ThreadViewHolderBase;
import time.DateFormatter;
import app.helpers.CommonHelpers;
import app.image.binding.TextCallback;
import com.tippingcanoe.mydealz.R;

/**
 * Header rows for discussion-feedback threads. All binding comes from SaveableThreadBinder; this class
 * only picks the layout and holder.
 */
public class ThreadHeaderAdapter extends SaveableThreadBinder {

	public ThreadHeaderAdapter(Context context,
						 ThreadHeaderListener listener,
						 SpannableStringBuilder spannedText,
						 RequestManager requestManager,
						 TextCallback textCallback,
						 DateFormatter textFormatter,
						 StringBuilder builder) {

		// The listener is taken as a ThreadHeaderListener, which limits what callers can pass; the
		// base receives it as a SaveActionListener.
		super(context, listener, spannedText, requestManager, textCallback, textFormatter, builder);
	}

	@Override
	public ThreadViewHolderBase createViewHolder(ViewGroup parent) {
		// The view is inflated without attaching it to the parent, then wrapped in a
		// ListFooterViewHolder, which the method returns as a ThreadViewHolderBase.
		View view = CommonHelpers.inflateView(parent, R.layout.row_header_discussion_feedback_thread, parent, false);
		return new ListFooterViewHolder(view);
	}

	/**
	 * Adds no callbacks to SaveActionListener.
	 */
	public interface ThreadHeaderListener extends SaveableThreadBinder.SaveActionListener {
		
	}
}
