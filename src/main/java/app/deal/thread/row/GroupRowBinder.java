/*
 * Binds one cursor row describing a group into a GroupViewHolder. It copies the id, the title and
 * three 0/1 flags into the holder, sets the title and a pluralised thread count, and loads the
 * group icon cropped to a circle. It then calls onBindExtra so subclasses can bind more fields
 * from the same row. The cursor is moved to the requested position first, and nothing is bound
 * when that move fails.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.database.Cursor;

import com.tippingcanoe.mydealz.R;

import app.helpers.CommonHelpers;
import app.ui.viewholders.GroupViewHolder;

public abstract class GroupRowBinder<VH extends GroupViewHolder>
{
	/**
	 * Built once per binder, so every row reuses the same circle crop and placeholder/fallback
	 * drawable.
	 */
	public final RequestOptions imageOptions;
	public final RequestManager requestManager;
	
	public GroupRowBinder(final RequestManager requestManager) {
		this.requestManager = requestManager;
		this.imageOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_group_image_40dp).fallback(R.drawable.placeholder_group_image_40dp);
	}
	
	public final void bindGroup(final Cursor cursor, final VH viewHolder, final int n) {
		// moveToPosition returns false for a position outside the cursor, which leaves the holder
		// with whatever it showed in its previous use.
		if (cursor.moveToPosition(n)) {
			final Context context = viewHolder.itemView.getContext();
			viewHolder.groupId = cursor.getLong(cursor.getColumnIndex("groups_id"));
			viewHolder.groupName = cursor.getString(cursor.getColumnIndex("groups_title"));
			boolean joined;
			// Each flag counts as set only when the column holds exactly 1; a 0, a 2 or any other
			// value gives false.
			if (1 == cursor.getInt(cursor.getColumnIndex("groups_default"))) {
				joined = true;
			}
			else {
				joined = false;
			}
			viewHolder.joined = joined;
			boolean muted;
			if (1 == cursor.getInt(cursor.getColumnIndex("groups_section_deals"))) {
				muted = true;
			}
			else {
				muted = false;
			}
			viewHolder.muted = muted;
			boolean pending;
			if (1 == cursor.getInt(cursor.getColumnIndex("groups_section_discussions"))) {
				pending = true;
			}
			else {
				pending = false;
			}
			viewHolder.pending = pending;
			viewHolder.groupNameView.setText(viewHolder.groupName);
			final int threadCount = cursor.getInt(cursor.getColumnIndex("groups_thread_count"));
			// The pending flag picks the plural set. For example, with pending true and a count of
			// 3, the discussion-thread plural is chosen for quantity 3 and formatted with 3.
			if (viewHolder.pending) {
				viewHolder.threadCountView.setText(context.getResources().getQuantityString(R.plurals.group_discussion_thread_count, threadCount, new Object[] { threadCount }));
			}
			else {
				viewHolder.threadCountView.setText(context.getResources().getQuantityString(R.plurals.group_deal_thread_count, threadCount, new Object[] { threadCount }));
			}
			// Glide shows the placeholder while the icon loads and the fallback when the URL is
			// null.
			this.requestManager.load(cursor.getString(cursor.getColumnIndex("groupsicon_list_url"))).apply(this.imageOptions).into(viewHolder.groupImage);
			// Runs last, after the shared fields are stored in the holder, so overrides can read
			// them.
			this.onBindExtra(context, cursor, viewHolder, n);
		}
	}
	
	/**
	 * Empty hook; subclasses override it to bind extra fields for the same row.
	 */
	public void onBindExtra(final Context context, final Cursor cursor, final VH viewHolder, final int n) {
	}
}
