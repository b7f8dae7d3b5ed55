/*
 * Activity row adapter for a deal with a preview. It builds on the line-3 base and creates a
 * DealThreadPreviewBinder from the same request manager, text callback and builders that it also
 * passes to the base.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.ui.viewholders.DealPreviewHolder;
import time.DateFormatter;
import app.image.binding.TextCallback;
import app.list.adapter.base.BaseActivityAdapter;
import com.tippingcanoe.mydealz.R;

public class DealWithCommentPreviewAdapter extends ActivityLine3Binder<DealThreadPreviewBinder, DealPreviewHolder> {

	public DealWithCommentPreviewAdapter(Context context, BaseActivityAdapter.ActivityAdapterConfig config,
										 RequestManager requestManager, TextCallback textCallback,
										 DateFormatter textFormatter, StringBuilder builder,
										 SpannableStringBuilder spannedBuilder, boolean isCompact) {

		super(context,
				new DealThreadPreviewBinder(context, requestManager, textCallback, builder, spannedBuilder, isCompact),
				config,
				requestManager,
				textCallback,
				textFormatter,
				builder);
	}
	
	@Override
	public int getLayoutResId() {
		// Uses the same layout as DealWithPreviewAdapter; only the base class differs between the
		// two.
		return R.layout.row_pepper_activity_deal_with_preview;
	}

}
