/*
 * Concrete update binder for the thread detail screen. It inflates the update row into a
 * FallbackViewHolder. After the base binding has run, it titles each update with a number counted
 * back from the end of the cursor, so the newest position shows the highest number.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import app.api.context.SmileyProvider;
import time.DateFormatter;
import app.ui.viewholders.FallbackViewHolder;
import app.ui.viewholders.ThreadUpdateHolder;

public class ThreadUpdateAdapter extends ThreadUpdateBinder
{
	public interface ThreadUpdateListener extends ThreadUpdateBinder.ItemClickHandler<FallbackViewHolder>
	{
	}
	
	public ThreadUpdateAdapter(final Context context, final ThreadUpdateListener threadUpdateListener, final SpannableStringBuilder spannableStringBuilder, final SmileyProvider smileyProvider, final RequestManager requestManager, final DateFormatter dateFormatter, final StringBuilder sb) {
		super(context, threadUpdateListener, spannableStringBuilder, smileyProvider, requestManager, dateFormatter, sb);
	}
	
	@Override
	public void bindExtra(final ThreadUpdateHolder threadUpdateHolder, final Cursor cursor, final int n) {
		// newViewHolder below always creates a FallbackViewHolder, which is the type this cast
		// expects.
		final FallbackViewHolder fallbackViewHolder = (FallbackViewHolder)threadUpdateHolder;
		// Numbers run downward. With 5 updates, position 0 is labelled 5 and position 4 is
		// labelled 1, so the label never drops below 1 for a valid position.
		final int n2 = cursor.getCount() - n;
		fallbackViewHolder.header.setText(fallbackViewHolder.itemView.getContext().getString(R.string.deal_thread_update_with_number, String.valueOf(n2)));
	}
	
	@Override
	public ThreadUpdateHolder newViewHolder(final Context context, final ViewGroup viewGroup) {
		return new FallbackViewHolder(LayoutInflater.from(context).inflate(R.layout.row_thread_update, viewGroup, false));
	}
}
