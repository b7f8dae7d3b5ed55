/*
 * Binds a thread's description row and shows its location line when the cursor carries one.
 * Creation inflates the description layout into a DealLocationHolder and tags the description view
 * with the width left for inline images. Binding runs the SuggestionAdapter base first, then shows
 * or hides the location icon, header and text together. The two guideline margins are read once in
 * the constructor and reused for every holder.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import app.api.context.SmileyProvider;
import app.helpers.CommonHelpers;
import app.list.adapter.base.SuggestionAdapter;
import app.ui.viewholders.DealLocationHolder;
import app.ui.viewholders.ThreadDescriptionViewHolder;

public class ThreadDescriptionAdapter extends SuggestionAdapter
{
	public interface DescriptionListener
	{
	}

	public final int marginEnd;

	public final int marginStart;

	public final DescriptionListener listener;

	public ThreadDescriptionAdapter(final Context context,
			final SpannableStringBuilder spannableStringBuilder, final SmileyProvider smileyProvider,
			final RequestManager requestManager, final DescriptionListener listener)
	{
		super(spannableStringBuilder, smileyProvider, requestManager);
		this.listener = listener;
		final Resources resources = context.getResources();
		this.marginStart = resources
				.getDimensionPixelSize(R.dimen.thread_detail_description_guideline_start_begin);
		this.marginEnd = resources
				.getDimensionPixelSize(R.dimen.thread_detail_description_guideline_end_end);
	}

	@Override
	public void bindViewHolder(final ThreadDescriptionViewHolder threadDescriptionViewHolder,
			final Cursor cursor, final int n)
	{
		// createViewHolder below builds DealLocationHolder instances, which is the type this cast
		// expects.
		final DealLocationHolder dealLocationHolder = (DealLocationHolder) threadDescriptionViewHolder;
		super.bindViewHolder(dealLocationHolder, cursor, n);
		final String string = cursor
				.getString(cursor.getColumnIndex("thread_metadata_location_display"));
		// Null and empty strings both hide all three views.
		if (TextUtils.isEmpty(string))
		{
			dealLocationHolder.icon.setVisibility(View.GONE);
			dealLocationHolder.header.setVisibility(View.GONE);
			dealLocationHolder.location.setVisibility(View.GONE);
			return;
		}
		// Holders are recycled, so views hidden for an earlier row must be shown again.
		dealLocationHolder.icon.setVisibility(View.VISIBLE);
		dealLocationHolder.header.setVisibility(View.VISIBLE);
		dealLocationHolder.location.setVisibility(View.VISIBLE);
		dealLocationHolder.location.setText(string);
	}

	@Override
	public ThreadDescriptionViewHolder createViewHolder(final ViewGroup viewGroup)
	{
		final DealLocationHolder dealLocationHolder = new DealLocationHolder(
				CommonHelpers.inflateView(viewGroup, R.layout.row_deal_thread_description, viewGroup,
						false));
		// The width is taken when the holder is created. For example, a 1080px parent with margins
		// of 48 and 32 leaves 1000px for inline images in the description.
		dealLocationHolder.description.setTag(R.id.text_view_image_span_width,
				(viewGroup.getWidth() - this.marginStart - this.marginEnd));
		return dealLocationHolder;
	}
}
