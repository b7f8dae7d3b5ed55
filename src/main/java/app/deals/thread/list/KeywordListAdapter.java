/*
 * Shows a keyword list from a cursor, with ten placeholder rows while the cursor is missing or
 * empty. Rows whose subscribed_keywords_label column is not null are created and bound by the
 * subscribed-keyword delegate. Other cursor rows take the base cursor-item type, so the base
 * routes them to the keyword delegate through createItemHolder and bindItem. Placeholder holders
 * run their placeholderView from attach until detach or recycle. Row ids come from the
 * keyword_lists_order column rather than the first column.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.viewholders.DefaultCardViewHolder;
import app.ui.viewholders.KeywordTagHolder;
import app.ui.viewholders.KeywordTagViewHolder;
import app.deal.thread.row.KeywordAdapter;
import app.deal.thread.row.PlaceholderItem;
import app.deal.thread.row.SubscribedKeywordsAdapter;

import com.tippingcanoe.mydealz.R;

/**
 * Adapter for the keyword list, showing placeholder rows while the cursor is empty.
 */

public class KeywordListAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Creates and binds the plain keyword rows that reach createItemHolder and bindItem.
     */
    public final KeywordAdapter keywordItemDelegate;
    public final PlaceholderItem placeholderDelegate;
    /**
     * Creates and binds rows whose subscribed_keywords_label is not null.
     */
    public final SubscribedKeywordsAdapter subscribedKeywordDelegate;

    public interface KeywordListCallbacks extends
            SubscribedKeywordsAdapter.SubscribedKeywordsListener,
            KeywordAdapter.KeywordListener {
    }

    /**
     * The list starts with the given cursor and shows placeholder rows while that has no rows.
     * All three delegates receive the same callbacks object, so that object must implement both
     * listener interfaces.
     */
    public KeywordListAdapter(Context context,
                              Cursor cursor,
                              KeywordListCallbacks callbacks) {
        // The base constructor turns on stable ids and draws idSeed, which getRowItemId combines
        // with each row's order value.
        super(cursor);
        // subscribed keywords
        subscribedKeywordDelegate = new SubscribedKeywordsAdapter(callbacks);
        // keywords
        keywordItemDelegate = new KeywordAdapter(context, callbacks);
        // placeholder
        placeholderDelegate = new PlaceholderItem();
    }

    @Override
    public long getRowItemId(int position) {
        // Ids follow the keyword_lists_order column, so a row keeps its id when its content
        // changes but not when its order value changes. For example, a row with order 3 gets
        // computeIndex(idSeed, 3).
        if (cursor != null && cursor.moveToPosition(position)) {
            // id by list order
            return idGenerator.computeIndex(idSeed, cursor.getLong(
                    cursor.getColumnIndex("keyword_lists_order")));
        }
        // Placeholder positions land here because the cursor has no such row, and the base then
        // yields RecyclerView.NO_ID.
        return super.getRowItemId(position);
    }

    @Override
    public int getRowType(int position) {
        // A missing cursor, or a position past its last row, means a placeholder row. For example,
        // with an empty cursor, position 3 cannot be reached, so the row is a placeholder.
        if (cursor != null && cursor.moveToPosition(position)) {
            if (cursor.moveToPosition(position)) {
                int labelIndex = cursor.getColumnIndex("subscribed_keywords_label");
                if (!cursor.isNull(labelIndex)) {
                    return R.id.view_type_subscribed_keyword;
                }
            }
        } else {
            // placeholder
            return R.id.view_type_keyword_placeholder;
        }
        // Rows with a null label fall through to the base type, so bindRow passes them on to
        // bindItem.
        return R.id.view_type_cursor_item;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder here was made by createItemHolder through the same delegate, which makes the
        // cast hold.
        keywordItemDelegate.bindKeywordRow((KeywordTagHolder) viewHolder, cursor, position);
    }

    @Override
    public void bindRow(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the type getRowType chose; each type must have a case here or in the base,
        // which throws on any type it doesn't know.
        switch (viewHolder.getItemViewType()) {
            case R.id.view_type_keyword_placeholder:
                // nothing to bind for placeholders
                break;

            case R.id.view_type_subscribed_keyword:
                // This holder was made by the subscribed delegate in createRowHolder, so it is a
                // DefaultCardViewHolder.
                subscribedKeywordDelegate.bindViewHolder(
                        (DefaultCardViewHolder) viewHolder, cursor, position);
                break;

            default:
                // Cursor-item rows reach bindItem through the base.
                super.bindRow(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return keywordItemDelegate.createViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        // Must cover every type getRowType returns beyond the base's own type, or the base throws.
        switch (viewType) {
            case R.id.view_type_subscribed_keyword:
                return subscribedKeywordDelegate.createViewHolder(parent);
            case R.id.view_type_keyword_placeholder:
                // The attach, detach and recycle hooks cast placeholder holders to this class to
                // reach placeholderView.
                return new KeywordTagViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_keyword_tag_placeholder, parent, false));
        }
        // Cursor-item rows are created through createItemHolder.
        return super.createRowHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Only placeholders react; every other type is ignored.
        int viewType = viewHolder.getItemViewType();
        switch (viewType) {
            case R.id.view_type_keyword_placeholder:
                ((KeywordTagViewHolder) viewHolder).placeholderView.start();
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // Stopping on detach keeps the placeholder from running off screen.
        int viewType = viewHolder.getItemViewType();
        switch (viewType) {
            case R.id.view_type_keyword_placeholder:
                ((KeywordTagViewHolder) viewHolder).placeholderView.stop();
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Stopping again on recycle keeps a reused holder from carrying a running placeholder into
        // its next binding.
        int viewType = viewHolder.getItemViewType();
        switch (viewType) {
            case R.id.view_type_keyword_placeholder:
                ((KeywordTagViewHolder) viewHolder).placeholderView.stop();
                break;
        }
    }

    @Override
    public int getBaseItemCount() {
        // A null cursor counts as zero rows, so it also gets ten placeholders. A cursor with 4
        // rows gives 4, and the base then adds any section slots on top.
        int cursorCount = getCursorCount();
        // show placeholder when no results
        return cursorCount == 0 ? 10 : cursorCount;
    }
}
