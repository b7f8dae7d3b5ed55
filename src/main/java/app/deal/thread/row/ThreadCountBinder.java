/*
 * Date binder that also writes the cursor's group count into the holder's count view as text. It
 * keeps a click listener for holders of type ThreadGroupHolderBase.
 */
package app.deal.thread.row;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import time.DateFormatter;
import app.ui.viewholders.ThreadGroupHolderBase;

public abstract class ThreadCountBinder<VH extends ThreadGroupHolderBase> extends ThreadDateBinder<VH>
{
	public interface ViewHolderClickListener
	{
		void onItemClick(final View p0, final ThreadGroupHolderBase p1);
	}
	
	public final ViewHolderClickListener listener;
	
	public ThreadCountBinder(final ViewHolderClickListener listener, final DateFormatter dateFormatter, final StringBuilder stringBuilder) {
		super(dateFormatter, stringBuilder);
		this.listener = listener;
	}
	
	public void bind(final VH holder, final Cursor cursor, final int n) {
		// Nothing is bound when the cursor is empty, because moveToFirst then returns false.
		if (cursor.moveToFirst()) {
			this.bindDates(holder, cursor);
			final TextView count = holder.count;
			// A fresh builder is used here, so a count of 12 becomes exactly "12".
			final StringBuilder sb = new StringBuilder();
			sb.append(cursor.getInt(cursor.getColumnIndex("threads_group_count")));
			count.setText(sb.toString());
		}
	}
}
