/*
 * Lays out a keyword screen in one RecyclerView. The rows, in order, are a new-keyword button row,
 * an alerts header, the subscribed keyword rows and the popular keyword rows. A placeholder
 * follows when both keyword lists are empty, then a groups header, then the main cursor's rows, or
 * a placeholder when that cursor has none. updatePositions turns the counts of the two keyword
 * cursors and the main cursor into start positions and an offset. getRowItemId, getRowType and
 * bindRow test a position against these values in the same order, so the three must stay in step.
 */
package app.deals.thread.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.viewholders.DefaultCardViewHolder;
import app.ui.viewholders.EmptyHolder;
import app.ui.viewholders.HeaderHolder;
import app.ui.viewholders.KeywordTagHolder;
import app.ui.viewholders.MultiPurposeCardHolder;
import app.ui.viewholders.NewKeywordHolder;
import app.deal.thread.row.DefaultActivityAdapter;
import app.deal.thread.row.EmptyAdapter;
import app.deal.thread.row.KeywordHeaderItem;
import app.deal.thread.row.PlaceholderRow;
import app.deal.thread.row.SubscribedKeywordsAdapter;
import app.deal.thread.row.ThreadPlaceholderRetryListener;
import app.list.adapter.base.CardRowBuilder;

public class KeywordAdapter extends CursorRecyclerAdapter {

    /**
     * Four ids drawn once from idGenerator in the constructor. getRowItemId pairs each with a row
     * index, so every row kind has its own id space.
     */
    public final int headerItemId;
    public final int subscribedItemId;
    public final int popularItemId;
    public final int emptyItemId;

    /**
     * These fields are set directly by callers, and their counts are read only in updatePositions.
     * After either one is replaced, updatePositions must run before the list is refreshed.
     * getBaseItemCount reports no rows while either of them is null.
     */
    public Cursor subscribedCursor;
    public Cursor popularCursor;

    public KeywordHeaderItem newKeywordDelegate;
    public final EmptyAdapter alertsHeaderDelegate;
    public final SubscribedKeywordsAdapter subscribedKeywordDelegate;
    public final app.deal.thread.row.KeywordAdapter popularKeywordDelegate;
    public final DefaultActivityAdapter groupsHeaderDelegate;
    public final PlaceholderRow noResultsDelegate;

    public int subscribedStart;
    public int subscribedCount;

    public int popularStart;
    public int popularCount;

    public int groupsHeaderPosition;
    public int groupsEmptyPosition;
    public int keywordsEmptyPosition;

    /**
     * This is the adapter position of the first main-cursor row. getRowItemId and bindRow subtract
     * it before handing a position to the parent.
     */
    public int keywordItemOffset;

    public KeywordAdapter(Context context, Cursor cursor, KeywordListener l, boolean premiumEnabled) {
        super(null);

        this.headerItemId = idGenerator.next();
        this.subscribedItemId = idGenerator.next();
        this.popularItemId = idGenerator.next();
        this.emptyItemId = idGenerator.next();

        // bindRow later reads this delegate's position field as the top margin of the input row it
        // inserts.
        this.newKeywordDelegate = new KeywordHeaderItem(
                l,
                premiumEnabled,
                context.getResources().getDimensionPixelSize(R.dimen.row_keywords_new_keyword_text_input_layout_margin_bottom));
        this.alertsHeaderDelegate = new EmptyAdapter();
        this.subscribedKeywordDelegate = new SubscribedKeywordsAdapter(l, false);
        this.popularKeywordDelegate = new app.deal.thread.row.KeywordAdapter(context, l, false);
        this.groupsHeaderDelegate = new DefaultActivityAdapter();
        this.noResultsDelegate = new PlaceholderRow();

    }

    /**
     * Checks the position in the same order as getRowType. For subscribed and popular rows it also
     * moves that cursor to the row and leaves it there. The fixed rows reuse headerItemId with
     * indices 0, 1 and 2, and emptyItemId with 2 and 3. Main-cursor rows fall through to the
     * parent with the offset removed: with offset 8, position 10 maps to cursor row 2.
     */
    @Override
    public long getRowItemId(int position) {
        if (position == 0) {
            return idGenerator.computeIndex(headerItemId, 0);
        } else if (position == 1) {
            return idGenerator.computeIndex(headerItemId, 1);
        } else if ((position - subscribedStart) < subscribedCount) {
            subscribedCursor.moveToPosition(position - subscribedStart);
            return idGenerator.computeIndex(subscribedItemId, position - subscribedStart);
        } else if ((position - popularStart) < popularCount) {
            popularCursor.moveToPosition(position - popularStart);
            return idGenerator.computeIndex(popularItemId, position - popularStart);
        } else if ((position - keywordsEmptyPosition) < 1) {
            return idGenerator.computeIndex(emptyItemId, 2);
        } else if ((position - groupsHeaderPosition) < 1) {
            return idGenerator.computeIndex(headerItemId, 2);
        } else if ((position - groupsEmptyPosition) < 1) {
            return idGenerator.computeIndex(emptyItemId, 3);
        }
        return super.getRowItemId(position - keywordItemOffset);
    }

    /**
     * Example with no subscribed or popular keywords and an empty main cursor: positions 0 and 1
     * are the button and the alerts header, 2 is the keywords placeholder, 3 is the groups header
     * and 4 is the groups placeholder.
     */
    @Override
    public int getRowType(int position) {
        if (position == 0) {
            return R.id.view_type_new_keyword_button;
        } else if (position == 1) {
            return R.id.view_type_keyword_alerts_header;
        } else if ((position - subscribedStart) < subscribedCount) {
            return R.id.view_type_subscribed_keyword;
        } else if ((position - popularStart) < popularCount) {
            return R.id.view_type_popular_keyword;
        } else if ((position - keywordsEmptyPosition) < 1) {
            return R.id.view_type_no_results_tag;
        } else if ((position - groupsHeaderPosition) < 1) {
            return R.id.view_type_groups_header;
        } else if ((position - groupsEmptyPosition) < 1) {
            return R.id.view_type_no_results_tag;
        }
        return R.id.view_type_cursor_item;
    }

    /**
     * Main-cursor rows are drawn as keyword tag rows by the popular keyword delegate. They read
     * this.cursor rather than popularCursor, and createItemHolder builds the matching holder.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        this.popularKeywordDelegate.bindKeywordRow((KeywordTagHolder) holder, this.cursor, position);
    }

    @Override
    public void bindRow(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case R.id.view_type_groups_header:
                ((HeaderHolder) holder).title.setText(R.string.keywords_groups_header);
                break;

            case R.id.view_type_keyword_alerts_header:
                ((HeaderHolder) holder).title.setText(R.string.keywords_keyword_alerts_header);
                break;

            // The input row sits at child index 1 of the button's container. A recycled holder may
            // already have it, so it is removed only when the delegate is disabled.
            case R.id.view_type_new_keyword_button: {
                KeywordHeaderItem item = this.newKeywordDelegate;
                ViewGroup container = (ViewGroup) ((NewKeywordHolder) holder).itemView;
                View inputRow = container.getChildAt(1);
                if (item.enabled) {
                    // The input row is added once, right below the button
                    if (inputRow == null) {
                        // The tutorial card is created once and then reused for every later bind.
                        if (item.tutorialCard == null) {
                            item.tutorialCard = new KeywordHeaderItem.KeywordHeaderTutorialCard(item.listener);
                        }
                        MultiPurposeCardHolder rowHolder = CardRowBuilder.inflateCard(container, false);
                        item.tutorialCard.bindCard(rowHolder);
                        container.addView(rowHolder.itemView, 1);
                        // The side and bottom margins are cleared, and only the top margin comes
                        // from the delegate.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowHolder.itemView.getLayoutParams();
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = 0;
                        layoutParams.topMargin = item.position;
                        layoutParams.bottomMargin = 0;
                        rowHolder.itemView.setLayoutParams(layoutParams);
                    }
                } else if (inputRow != null) {
                    container.removeViewAt(1);
                }
                break;
            }

            case R.id.view_type_subscribed_keyword:
                // Rows are bound with their index inside the subscribed cursor: with
                // subscribedStart 2, position 3 reads row 1.
                this.subscribedKeywordDelegate.bindViewHolder((DefaultCardViewHolder) holder, subscribedCursor, (position - subscribedStart));
                break;

            case R.id.view_type_popular_keyword:
                this.popularKeywordDelegate.bindKeywordRow((KeywordTagHolder) holder, popularCursor, (position - popularStart));
                break;

            case R.id.view_type_no_results_tag:
                // The placeholder row has nothing to bind
                break;

            default:
                // Any other type is a main-cursor row or an inherited row type, and the parent
                // receives the position with the offset removed.
                super.bindRow(holder, position - keywordItemOffset);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return this.popularKeywordDelegate.createViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_groups_header:
                return this.groupsHeaderDelegate.createKeywordsHeader(parent);

            case R.id.view_type_keyword_alerts_header:
                return this.alertsHeaderDelegate.createKeywordsHeader(parent);

            case R.id.view_type_new_keyword_button: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_keywords_new_keyword, parent, false);
                NewKeywordHolder newKeywordHolder = new NewKeywordHolder(view);
                // No keyboard input here; a click opens the keyword entry instead
                newKeywordHolder.text.setInputType(0);
                // The text view carries its holder as a tag for the click listener added next.
                newKeywordHolder.text.setTag(newKeywordHolder);
                newKeywordHolder.text.setOnClickListener(new ThreadPlaceholderRetryListener(this.newKeywordDelegate));
                return newKeywordHolder;
            }

            case R.id.view_type_subscribed_keyword:
                return this.subscribedKeywordDelegate.createViewHolder(parent);

            case R.id.view_type_popular_keyword:
                return this.popularKeywordDelegate.createViewHolder(parent);

            case R.id.view_type_no_results_tag: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tag_no_results, parent, false);
                return new EmptyHolder(view);
            }

            default:
                return super.createRowHolder(parent, viewType);
        }
    }

    /**
     * Passing the cursor already held returns null and skips recomputation and refresh. Otherwise
     * the layout is recomputed before notifyDataSetChanged, so the refresh sees the new offsets,
     * and the previous cursor is returned. Only the main cursor changes here.
     */
    @Override
    public Cursor swapCursor(Cursor cursor) {
        if (cursor == this.cursor) {
            return null;
        }

        Cursor old = this.cursor;
        this.cursor = cursor;

        updatePositions();

        notifyDataSetChanged();

        return old;
    }

    /**
     * Example with 3 subscribed keywords, 2 popular keywords and 5 main rows: popularStart is 5,
     * the groups header is at 7 and keywordItemOffset is 8. Both placeholders are hidden, and
     * getBaseItemCount gives 13.
     */
    public final void updatePositions() {
        this.subscribedCount = this.subscribedCursor != null ? this.subscribedCursor.getCount() : 0;
        this.popularCount = this.popularCursor != null ? this.popularCursor.getCount() : 0;

        // Keyword rows follow the new keyword button and the alerts header
        this.subscribedStart = 2;
        this.popularStart = subscribedStart + this.subscribedCount;

        // Placeholder rows and the groups header; -1 hides a placeholder
        boolean showEmpty = (this.subscribedCount + this.popularCount) == 0;
        this.keywordsEmptyPosition = showEmpty ? subscribedStart : -1;
        this.groupsHeaderPosition = showEmpty ? keywordsEmptyPosition + 1 : popularStart + popularCount;
        this.keywordItemOffset = groupsHeaderPosition + 1;
        // The groups placeholder takes the slot where the first main-cursor row would go. This is
        // why getBaseItemCount counts one row for an empty cursor.
        this.groupsEmptyPosition = this.getCursorCount() > 0 ? -1 : this.keywordItemOffset;
    }

    /**
     * Once all three cursors are set, the count is the fixed and keyword rows plus the main-cursor
     * rows. When getCursorCount() is zero, one placeholder row is counted instead.
     */
    @Override
    public int getBaseItemCount() {
        if (this.subscribedCursor != null && this.popularCursor != null && this.cursor != null) {
            int count = this.getCursorCount();
            return keywordItemOffset + ((count > 0) ? count : 1);
        }

        return 0;
    }

    /**
     * One listener type covers the subscribed, popular and header delegates, so the constructor
     * hands the same object to each.
     */
    public interface KeywordListener extends
            SubscribedKeywordsAdapter.SubscribedKeywordsListener,
            app.deal.thread.row.KeywordAdapter.KeywordListener,
            KeywordHeaderItem.KeywordHeaderListener {
    }
}
