/*
 * Adapter for badge activity rows. It passes a BadgeRowBinder, built from the request manager and
 * string builder, to the HolderAdapter base together with the shared dependencies. It inflates the
 * badge row layout and wraps each row view in a SkeletonHolder.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.view.View;

import com.tippingcanoe.mydealz.R;

import time.DateFormatter;
import app.image.binding.TextCallback;
import app.list.adapter.base.BaseActivityAdapter;
import app.list.adapter.base.HolderAdapter;
import app.ui.viewholders.PepperActivityViewHolder;
import app.ui.viewholders.SkeletonHolder;

public class ThreadBadgeRowAdapter extends HolderAdapter
{
	public ThreadBadgeRowAdapter(final Context context, final BaseActivityAdapter.ActivityAdapterConfig activityAdapterConfig, final RequestManager requestManager, final TextCallback textCallback, final DateFormatter dateFormatter, final StringBuilder sb) {
		super(context, new BadgeRowBinder(requestManager, sb), activityAdapterConfig, requestManager, textCallback, dateFormatter, sb);
	}
	
	@Override
	public PepperActivityViewHolder createViewHolder(final View view) {
		// Every inflated row view becomes a SkeletonHolder, with no check of the row's type.
		return new SkeletonHolder(view);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.row_pepper_activity_badge_with_preview;
	}
}
