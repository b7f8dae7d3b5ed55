/*
 * Base for thread lists whose thread and metadata rows are bound by subclass binders, on top of
 * BaseCursorAdapter. It passes every constructor argument straight to the base and supplies a
 * DescriptionBinder as the thread row model.
 */
package app.deals.thread.list;

import com.bumptech.glide.RequestManager;
import android.content.Context;
import android.database.Cursor;

import app.image.binding.TextCallback;
import app.api.context.SmileyProvider;
import app.ui.viewholders.ThreadDatesViewHolder;
import app.ui.viewholders.ThreadViewHolderBase;
import app.deal.thread.row.DescriptionBinder;
import app.list.adapter.base.SuggestionAdapter;

/**
 * The type parameters bound the holder types to ThreadViewHolderBase and ThreadDatesViewHolder.
 */
public abstract class TypedListAdapter<ThreadHolder extends ThreadViewHolderBase, MetadataHolder extends
        ThreadDatesViewHolder>
        extends BaseCursorAdapter {

    public interface TypedListener extends ThreadDetailAdapter.ThreadDetailListener {}

    public TypedListAdapter(
            Context context,
            Cursor cursor,
            TypedListener listener,
            RequestManager imageLoader,
            TextCallback textCallback,
            SmileyProvider smileyProvider) {
        super(context, cursor, listener, imageLoader, textCallback, smileyProvider);
    }

    @Override
    public SuggestionAdapter createThreadRowModel(
            Context context,
            SmileyProvider smileyProvider,
            ThreadDetailAdapter.ThreadDetailListener threadListener) {
        // Unlike ThreadListAdapter's version, this one ignores threadListener, so the description
        // model gets no listener.
        return new DescriptionBinder(context, spannableBuilder, smileyProvider, imageLoader);
    }
}
