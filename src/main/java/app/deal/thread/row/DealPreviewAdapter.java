/*
 * Adapter for activity rows that preview a deal. It builds a DealThreadPreviewBinder from the
 * request manager, text callback and string builders, and hands it to the ThreadPreviewAdapter2
 * base with the remaining dependencies. It also names the row layout to inflate.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.tippingcanoe.mydealz.R;

import time.DateFormatter;
import app.image.binding.TextCallback;
import app.list.adapter.base.BaseActivityAdapter;
import app.ui.viewholders.DealPreviewHolder;

public class DealPreviewAdapter extends
		ThreadPreviewAdapter2<DealThreadPreviewBinder, DealPreviewHolder>
{
	public DealPreviewAdapter(final Context context,
			final BaseActivityAdapter.ActivityAdapterConfig activityAdapterConfig,
			final RequestManager requestManager, final TextCallback textCallback,
			final DateFormatter dateFormatter, final StringBuilder sb,
			final SpannableStringBuilder spannableStringBuilder, final boolean b)
	{
		// The same StringBuilder reference goes to both the binder and the base, so they share one
		// builder instance.
		super(context,
				new DealThreadPreviewBinder(context, requestManager,
						textCallback, sb, spannableStringBuilder, b),
				activityAdapterConfig, requestManager, textCallback, dateFormatter, sb);
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.row_pepper_activity_deal_with_preview;
	}
}
