/*
 * Binds a cursor of discussion threads into a RecyclerView through the TypedListAdapter base,
 * which owns threadCursor and the shared formatting objects. Thread rows are created and bound by
 * one ThreadHeaderAdapter, and metadata rows by one PlainBinder. Both binders are built once in
 * the constructor and receive the same listener and formatters. Each bind passes threadCursor and
 * the adapter position to the binder.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.binding.TextCallback;
import app.api.context.SmileyProvider;
import app.ui.viewholders.ListFooterViewHolder;
import app.ui.viewholders.PlainViewHolder;
import app.deal.thread.row.PlainBinder;
import app.deal.thread.row.ShowMoreLongClickListener;
import app.deal.thread.row.ThreadCountBinder;
import app.deal.thread.row.ThreadHeaderAdapter;
import com.bumptech.glide.RequestManager;

import com.tippingcanoe.mydealz.R;

/**
 * Discussion thread list. Thread rows are bound by ThreadHeaderAdapter and metadata rows by
 * PlainBinder.
 */
public class DiscussionAdapter extends TypedListAdapter {

    /**
     * One listener object has to satisfy the base adapter, the header binder and the count click
     * callbacks, because the same instance goes to super and to both binders.
     */
    public interface DiscussionListener
            extends TypedListAdapter. TypedListener,
            ThreadHeaderAdapter.ThreadHeaderListener,
            ThreadCountBinder.ViewHolderClickListener {}

    public final ThreadHeaderAdapter discussionBinder;
    public final PlainBinder discussionMetadataBinder;

    public DiscussionAdapter(
            Context context,
            Cursor cursor,
            DiscussionListener listener,
            RequestManager imageLoader,
            TextCallback textCallback,
            SmileyProvider smileyProvider) {
        super(context, cursor, listener, imageLoader, textCallback, smileyProvider);
        // Built after super so that spannableBuilder, timestampFormatter and textBuilder already
        // exist; these base fields are shared by both binders rather than copied per binder.
        discussionBinder = new ThreadHeaderAdapter(context, listener, spannableBuilder, this.imageLoader,
                textCallback, timestampFormatter, textBuilder);
        discussionMetadataBinder =
                new PlainBinder(
                        listener,
                        timestampFormatter,
                        textBuilder);
    }

    @Override
    public void bindThreadViewHolder(RecyclerView.ViewHolder vh, int position) {
        ListFooterViewHolder holder = (ListFooterViewHolder) vh;

        // Copies the row's threads_comment_count into the shared commentHeaderState.selectedIndex
        // before the header is bound, so the column must exist in threadCursor.
        commentHeaderState.selectedIndex = threadCursor.getInt(
                threadCursor.getColumnIndex("threads_comment_count"));
        discussionBinder.bind(holder, threadCursor, position);
    }

    @Override
    public void bindMetadataViewHolder(RecyclerView.ViewHolder holder, int position) {
        discussionMetadataBinder.bind(
                (PlainViewHolder) holder,
                threadCursor,
                position);
    }

    @Override
    public RecyclerView.ViewHolder createThreadViewHolder(ViewGroup parent) {
        // The cast must match the ListFooterViewHolder cast in bindThreadViewHolder; any other
        // holder type from createSaveViewHolder would fail there with a ClassCastException.
        return (ListFooterViewHolder) discussionBinder.createSaveViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createMetadataViewHolder(ViewGroup parent) {
        final PlainViewHolder holder = new PlainViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_discussion_thread_metadata, parent, false));

        // A click listener receives only the clicked View, so the holder is stored as its tag; the
        // listener is given the metadata binder.
        holder.countContainer.setTag(holder);
        holder.countContainer.setOnClickListener(
                new ShowMoreLongClickListener(discussionMetadataBinder));
        return holder;
    }
}
