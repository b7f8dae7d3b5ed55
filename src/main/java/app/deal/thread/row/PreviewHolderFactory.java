/*
 * Inflates event rows and wires up their clicks. Each new EventViewHolder has its root view tagged
 * with itself and gets a click handler that passes the clicked view and that holder to the
 * EventClickListener given at construction. The factory also keeps the formatter, the Glide
 * manager, the compact flag and two preset image options for binding code to read.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.viewholders.EventViewHolder;
import time.DateFormatter;
import com.tippingcanoe.mydealz.R;

public class PreviewHolderFactory {

	public final DateFormatter textFormatter;
	public final RequestManager requestManager;
	public final EventClickListener listener;
	public final StringBuilder textBuilder;
	public final RequestOptions avatarOptions;
	public final RequestOptions eventOptions;
	public final boolean isCompact;

	public PreviewHolderFactory(DateFormatter textFormatter,
						 EventClickListener listener,
						 RequestManager requestManager,
						 boolean isCompact) {

		this.textFormatter = textFormatter;
		this.listener = listener;
		this.requestManager = requestManager;
		this.isCompact = isCompact;

		// Each factory gets its own StringBuilder rather than one passed in.
		this.textBuilder = new StringBuilder();
		// Avatars are center-cropped with no placeholder, while event images are circle-cropped
		// with a placeholder and a fallback.
		this.avatarOptions = RequestOptions.centerCropTransform();
		this.eventOptions = RequestOptions.circleCropTransform()
				.placeholder(R.drawable.placeholder_event_40dp)
				.fallback(R.drawable.placeholder_event_40dp);
	}

	public EventViewHolder createViewHolder(ViewGroup parent) {
		// With attachToRoot false the view comes back unattached, but the parent is still used to
		// build its layout params.
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delegate_event, parent, false);
		EventViewHolder holder = new EventViewHolder(rootView);
		// Only the root is tagged here. The click handler reads the holder from the clicked view's
		// tag, so the root is the clickable view.
		rootView.setTag(holder);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onEventClick(view, (EventViewHolder) view.getTag());
			}
		});
		return holder;
	}

	/**
	 * Receives event row clicks along with the holder read from the clicked view's tag.
	 */
	public interface EventClickListener {
		void onEventClick(View view, EventViewHolder holder);
	}
}
