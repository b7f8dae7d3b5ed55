/*
 * Binds a cursor of feedback threads into a RecyclerView on top of TypedListAdapter. A
 * HeaderRowAdapter creates and binds the thread row from threadCursor, and an ItemBinder fills
 * only the date fields of the metadata row. Both binders are built once in the constructor from
 * the base's timestampFormatter and textBuilder.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.binding.TextCallback;
import app.api.context.SmileyProvider;
import app.ui.viewholders.ThreadCardViewHolder;
import app.ui.viewholders.ThreadViewHolder;
import app.deal.thread.row.HeaderRowAdapter;
import app.deal.thread.row.ItemBinder;
import com.bumptech.glide.RequestManager;

public class FeedbackAdapter extends TypedListAdapter {

    public interface FeedbackListener
            extends TypedListAdapter.TypedListener,
            HeaderRowAdapter.Listener {}

    public final HeaderRowAdapter feedbackBinder;
    public final ItemBinder feedbackMetadataBinder;

    public FeedbackAdapter(
            Context context,
            Cursor cursor,
            FeedbackListener listener,
            RequestManager imageLoader,
            TextCallback textCallback,
            SmileyProvider smileyProvider) {
        super(context, cursor, listener, imageLoader, textCallback, smileyProvider);
        // The header binder shares the base's span builder, formatters and text builder. The
        // metadata binder gets no listener, so metadata rows raise no callbacks through it.
        feedbackBinder = new HeaderRowAdapter(context, listener, spannableBuilder, this.imageLoader,
                textCallback, timestampFormatter, textBuilder);
        feedbackMetadataBinder =
                new ItemBinder(
                        timestampFormatter,
                        textBuilder);
    }

    @Override
    public void bindThreadViewHolder(RecyclerView.ViewHolder vh, int position) {
        ThreadViewHolder holder = (ThreadViewHolder) vh;

        // Stores the row's threads_comment_count in the shared commentHeaderState.selectedIndex
        // before the header binder runs; the column must exist in threadCursor.
        commentHeaderState.selectedIndex = threadCursor.getInt(
                threadCursor.getColumnIndex("threads_comment_count"));
        feedbackBinder.bind(holder, threadCursor, position);
    }

    @Override
    public void bindMetadataViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Only dates are bound here; the ThreadCardViewHolder cast relies on
        // createMetadataViewHolder producing that type.
        feedbackMetadataBinder.bindDates(
                (ThreadCardViewHolder) vh, threadCursor);
    }

    @Override
    public RecyclerView.ViewHolder createThreadViewHolder(ViewGroup parent) {
        // The holder returned here is later cast to ThreadViewHolder in bindThreadViewHolder, so
        // both sides must agree.
        return (ThreadViewHolder) feedbackBinder.onCreateViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createMetadataViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(com.tippingcanoe.mydealz.R.layout.row_feedback_thread_metadata, parent, false);
        // No tag or click listener is set, so metadata rows in this list are not clickable.
        return new ThreadCardViewHolder(v);
    }
}
