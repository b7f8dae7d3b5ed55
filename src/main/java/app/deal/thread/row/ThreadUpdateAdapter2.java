/*
 * Binds thread update rows that also show a count of updates. newViewHolder inflates the counter
 * layout, tags the count container with its holder and attaches PollClickListener2 to it.
 * bindExtra then reads updates_count and threads_type from the cursor to show or hide the counter
 * and to pick the header and "other updates" texts.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.context.SmileyProvider;
import time.DateFormatter;
import app.ui.viewholders.ThreadUpdateCountHolder;
import app.ui.viewholders.ThreadUpdateHolder;

import com.tippingcanoe.mydealz.R;

public class ThreadUpdateAdapter2 extends ThreadUpdateBinder {
    public ThreadUpdateAdapter2(
            Context context,
            UpdateListener updateListener,
            SpannableStringBuilder builder,
            SmileyProvider smileyProvider,
            RequestManager imageLoader,
            DateFormatter dateFormatter,
            StringBuilder stringBuilder) {
        super(context, updateListener, builder, smileyProvider, imageLoader, dateFormatter, stringBuilder);
    }

    @Override
    public void bindExtra(ThreadUpdateHolder holder, Cursor cursor, int position) {
        // Only holders built by newViewHolder below are valid here. Any other
        // ThreadUpdateHolder fails this cast.
        ThreadUpdateCountHolder holder2 = (ThreadUpdateCountHolder) holder;
        Context context = holder2.itemView.getContext();
        int updatesCount = cursor.getInt(cursor.getColumnIndex("updates_count"));
        // A count of 0 or 1 hides the divider and counter and uses the plain header. A count of 3,
        // for example, shows the counter with text "3" and a numbered header built from "3".
        if (updatesCount > 1) {
            holder2.divider.setVisibility(View.VISIBLE);
            holder2.updateCountContainer.setVisibility(View.VISIBLE);
            holder2.updateCount.setText(String.valueOf(updatesCount));
            int messageRes;
            long typeId = cursor.getLong(cursor.getColumnIndex("threads_type"));
            // Types 3 and 4 pick the discussion and feedback texts; any other type value falls
            // back to the deal text.
            if (typeId == 3) {
                messageRes = R.string.discussion_thread_other_updates;
            } else if (typeId == 4) {
                messageRes = R.string.feedback_thread_other_updates;
            } else {
                messageRes = R.string.deal_thread_other_updates;
            }
            holder2.otherUpdates.setText(messageRes);
            holder2.header.setText(context.getString(R.string.deal_thread_update_with_number, String.valueOf(updatesCount)));
        } else {
            // Both views are hidden again here so that a holder last bound to a row with several
            // updates does not keep showing its counter.
            holder2.divider.setVisibility(View.GONE);
            holder2.updateCountContainer.setVisibility(View.GONE);
            holder2.header.setText(R.string.deal_thread_update);
        }
    }

    @Override
    public ThreadUpdateHolder newViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_thread_update_with_counter, parent, false);
        ThreadUpdateCountHolder holder = new ThreadUpdateCountHolder(view);
        // The holder is stored as the container's tag, next to the listener that receives the
        // container's clicks.
        holder.updateCountContainer.setTag(holder);
        holder.updateCountContainer.setOnClickListener(new PollClickListener2(this));
        return holder;
    }

    /**
     * Listener for taps on the update counter, typed to the counter holder this adapter creates.
     */
    public interface UpdateListener extends ThreadUpdateBinder.ItemClickHandler<ThreadUpdateCountHolder> {
        void onUpdateClick(View v, ThreadUpdateCountHolder holder);
    }
}
