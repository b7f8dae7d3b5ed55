/*
 * Binds a thread update row from a cursor and builds its holder. createViewHolder gets a holder
 * from the subclass through newViewHolder, tags the content view with the width available for
 * inline images, adds a warning icon to the header and sends row clicks to the listener.
 * bindCursor moves the cursor, fills in the id, formatted date and rich content, and then hands
 * off to bindExtra. The StringBuilder and SpannableStringBuilder are stored as fields and reused
 * across rows.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import app.api.context.RichContentRenderer;
import app.api.context.SmileyProvider;
import time.DateFormatter;
import app.ui.viewholders.ThreadUpdateHolder;
import app.ixdetix.DestinationIntents;
import richtext.links.RichContentHolder2;
import richtext.links.RichContentLinkMovement;

public abstract class ThreadUpdateBinder<L extends ThreadUpdateBinder.ItemClickHandler, VH extends ThreadUpdateHolder>
{
	public interface ItemClickHandler<VH extends ThreadUpdateHolder>
	{
		void onItemClick(final View p0, final VH p1);
	}

	public final SpannableStringBuilder text;

	public final int marginLeft;

	public final int marginRight;

	public SmileyProvider smileyProvider;

	public final RequestManager requestManager;

	public final DateFormatter dateFormatter;

	/**
	 * Reused for every row's date; the formatter writes into it and the text is read back with
	 * toString immediately afterwards.
	 */
	public final StringBuilder builder;

	public final L listener;

	public ThreadUpdateBinder(final Context context, final L listener,
			final SpannableStringBuilder text, final SmileyProvider smileyProvider,
			final RequestManager requestManager, final DateFormatter dateFormatter,
			final StringBuilder builder)
	{
		this.listener = listener;
		this.text = text;
		this.smileyProvider = smileyProvider;
		this.requestManager = requestManager;
		this.dateFormatter = dateFormatter;
		this.builder = builder;
		final Resources resources = context.getResources();
		this.marginLeft = resources.getDimensionPixelSize(R.dimen.thread_detail_update_margin_left);
		this.marginRight = resources
				.getDimensionPixelSize(R.dimen.thread_detail_update_margin_right);
	}

	public final void bindCursor(final VH vh, final Cursor cursor, final int n)
	{
		// Nothing is bound when n is outside the cursor.
		if (cursor.moveToPosition(n))
		{
			vh.updateId = cursor.getLong(cursor.getColumnIndex("updates_id"));
			this.dateFormatter.format(this.builder,
					cursor.getLong(cursor.getColumnIndex("updates_created")));
			vh.created.setText(this.builder.toString());
			// The renderer's boolean result decides whether the whole row accepts clicks.
			final boolean b = RichContentRenderer.renderWithHolder(vh.content, this.requestManager,
					this.text, cursor, this.smileyProvider, RichContentLinkMovement.getInstance(),
					new RichContentHolder2(vh, this.listener));
			vh.itemView.setClickable(b);
			// Called after the shared fields are bound, with the same cursor and position.
			this.bindExtra(vh, cursor, n);
		}
	}

	public abstract void bindExtra(final VH p0, final Cursor p1, final int p2);

	public final VH createViewHolder(final ViewGroup viewGroup)
	{
		final Context context = viewGroup.getContext();
		final VH newViewHolder = this.newViewHolder(context, viewGroup);
		// The cast expects MarginLayoutParams. The width tag subtracts both layout margins and
		// both dimension margins from the parent width, so a 1080px parent with 16px and 16px
		// layout margins and 24px and 24px dimension margins gives 1000px.
		final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) newViewHolder.content
				.getLayoutParams();
		// width available for inline images in the update text
		newViewHolder.content.setTag(R.id.text_view_image_span_width,
				(viewGroup.getWidth() + -marginLayoutParams.leftMargin
						+ -marginLayoutParams.rightMargin + -this.marginLeft + -this.marginRight));
		DestinationIntents.setCompoundDrawables(context, newViewHolder.header,
				R.drawable.ic_exclamation_mark_16dp, 0, 0, 0);
		// The holder is stored as the row's tag so the click listener below can read it back from
		// the clicked view.
		newViewHolder.itemView.setTag(newViewHolder);
		// Each holder gets its own listener, which recovers the holder from the view's tag at
		// click time instead of capturing it.
		newViewHolder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				ThreadUpdateBinder.this.listener.onItemClick(view, (ThreadUpdateHolder) view.getTag());
			}
		});
		return newViewHolder;
	}

	/**
	 * Must return a holder whose content and header views already exist, because createViewHolder
	 * uses them immediately.
	 */
	public abstract VH newViewHolder(final Context p0, final ViewGroup p1);
}
