/*
 * Shows thread suggestions from a cursor, choosing a card for each row from its
 * thread_suggestions_display_type column: a deal thread card, a discussion/feedback thread card, a
 * two-line card with an image, or a placeholder. getRowType picks the view type, createRowHolder
 * asks the matching delegate for a holder, and bindRow binds the same cursor row through that
 * delegate; types it does not handle go to CursorRecyclerAdapter. Placeholder holders run a loader
 * that is started on attach and stopped on detach or recycle. When the cursor has no rows the
 * adapter still counts one row, and that row shows as a placeholder.
 */
package app.deals.thread.list;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.deal.thread.row.Callbacks;
import app.deal.thread.row.DealThreadPreviewBinder;
import app.deal.thread.row.DealThreadSuggestionItem;
import app.deal.thread.row.SuggestionColumnItem;
import app.deal.thread.row.SuggestionThreadAdapter;
import app.deal.thread.row.SuggestionTwoLinesAdapter;
import app.deal.thread.row.ThreadPreviewAdapter;
import app.image.binding.TextCallback;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.viewholders.SuggestionHolder;
import app.ui.viewholders.SuggestionTwoLinesHolder;
import app.ui.viewholders.WrapperViewHolder;
import app.ui.viewholders.DealPreviewHolder;
import app.ui.viewholders.DiscussionFeedbackPreviewViewHolder;

public class FeedSuggestionAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Each delegate creates and binds the holders for one suggestion view type; all four are built
     * once in the constructor.
     */
    public final SuggestionThreadAdapter discussionThreadDelegate;
    public final DealThreadSuggestionItem dealThreadDelegate;

    public final SuggestionColumnItem placeholderDelegate;
    public final SuggestionTwoLinesAdapter twoLinesImageDelegate;

    /**
     * The base is given a null cursor here, so every cursor check below takes its null branch
     * until the base holds a cursor. All card delegates share one Callbacks instance and the same
     * two size values.
     */
    public FeedSuggestionAdapter(Context context, RequestManager glideManager, TextCallback textCallback) {
        super(null);
        var callbacks = new Callbacks();
        // Deal cards bind through DealThreadPreviewBinder and discussion cards through
        // ThreadPreviewAdapter; each gets its own new StringBuilder.
        var dealThreadBinder = new DealThreadPreviewBinder(context, glideManager, textCallback, new StringBuilder(), new SpannableStringBuilder(), true);
        var callbacks1 = new ThreadPreviewAdapter(context, glideManager, new StringBuilder());
        var resources = context.getResources();
        // Both values are read once and passed unchanged to every delegate: the first from the
        // min-width dimension, the second from the max-width dimension.
        var width = resources.getDimensionPixelSize(R.dimen.thread_detail_suggestion_card_min_width);
        var height = resources.getDimensionPixelSize(R.dimen.thread_detail_suggestion_card_max_width);
        dealThreadDelegate = new DealThreadSuggestionItem(callbacks, dealThreadBinder, width, height);
        discussionThreadDelegate = new SuggestionThreadAdapter(callbacks, callbacks1, width, height);
        // Image options for the two-lines card. They include Glide's RoundedCorners sized by
        // content_preview_image_corner_radius.
        RequestOptions imageOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.content_preview_image_corner_radius)))).placeholder(R.drawable.placeholder_default_56dp);
        twoLinesImageDelegate = new SuggestionTwoLinesAdapter(glideManager, imageOptions, callbacks, width, height);
        placeholderDelegate = new SuggestionColumnItem(width, height);
    }

    /**
     * Stable ids come from the row's thread_suggestions_id, which idGenerator combines with
     * idSeed, so an id follows its suggestion rather than its position. With no cursor, or a
     * position the cursor cannot reach, the base id is used.
     */
    @Override
    public long getRowItemId(int pos) {
        if (cursor != null && cursor.moveToPosition(pos)) {
            return idGenerator.computeIndex(idSeed, cursor.getLong(cursor.getColumnIndex("thread_suggestions_id")));
        } else {
            return super.getRowItemId(pos);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return null;
    }

    /**
     * displayType stays null when the cursor is null or cannot reach pos, and null leads to the
     * placeholder branch. A non-empty value that matches no branch falls back to
     * view_type_cursor_item.
     */
    @Override
    public int getRowType(int pos) {
        String displayType = null;
        if (cursor != null && cursor.moveToPosition(pos)) {
            displayType = cursor.getString(cursor.getColumnIndex("thread_suggestions_display_type"));
        }

        // A "thread" value is read only after a successful moveToPosition, so the cursor is
        // non-null and still on this row when threads_type is read.
        if ("thread".equals(displayType)) {
            var threadsType = cursor.getLong(cursor.getColumnIndex("threads_type"));
            // thread types 3 and 4 use the discussion/feedback layout
            boolean isDiscussion = (threadsType == 3 || threadsType == 4);
            // For example, a "thread" row with threads_type 4 returns the discussion/feedback
            // type, and one with threads_type 1 returns the deal type.
            return isDiscussion ? R.id.view_type_suggestion_discussion_feedback_thread : R.id.view_type_suggestion_deal_thread;
        } else if ("two_lines_and_an_image".equals(displayType)) {
            return R.id.view_type_suggestion_two_lines_and_an_image;
        } else if (TextUtils.isEmpty(displayType)) {
            return R.id.view_type_suggestion_placeholder;
        }
        return R.id.view_type_cursor_item;
    }

    @Override
    public void bindRow(RecyclerView.ViewHolder holder, int position) {
        Cursor localCursor1;
        // The holder's view type came from getRowType, so each cast matches the holder the same
        // delegate built in createRowHolder. Placeholder rows need no data.
        switch (holder.getItemViewType()) {
            case R.id.view_type_suggestion_placeholder:
                break;

            case R.id.view_type_suggestion_deal_thread:
                localCursor1 = cursor;
                if (localCursor1 != null) {
                    var item = dealThreadDelegate;
                    // The delegate binds its wrapper first, then its holderFactory fills the inner
                    // preview holder from the same cursor row.
                    item.bindItem((WrapperViewHolder) holder, localCursor1, position);
                    var plugin = item.holderFactory;
                    WrapperViewHolder<DealPreviewHolder> wrapperViewHolder = (WrapperViewHolder<DealPreviewHolder>) holder;
                    plugin.bindViewHolder(wrapperViewHolder.itemView.getContext(), wrapperViewHolder.innerHolder, localCursor1, position);
                }
                break;

            case R.id.view_type_suggestion_discussion_feedback_thread:
                localCursor1 = cursor;
                if (localCursor1 != null) {
                    var item2 = discussionThreadDelegate;
                    item2.bindItem((WrapperViewHolder) holder, localCursor1, position);
                    var plugin = item2.holderFactory;
                    WrapperViewHolder<DiscussionFeedbackPreviewViewHolder> wrapperViewHolder2 = (WrapperViewHolder<DiscussionFeedbackPreviewViewHolder>) holder;
                    plugin.bindViewHolder(wrapperViewHolder2.itemView.getContext(), wrapperViewHolder2.innerHolder, localCursor1, position);
                }
                break;

            case R.id.view_type_suggestion_two_lines_and_an_image:
                localCursor1 = cursor;
                if (localCursor1 != null) {
                    var item3 = twoLinesImageDelegate;
                    var oldCursor = localCursor1;
                    item3.bindItem((SuggestionTwoLinesHolder) holder, oldCursor, position);
                    // The cursor is positioned explicitly here instead of relying on where
                    // bindItem left it. If the move fails, the image and both text lines keep
                    // their previous content.
                    if (oldCursor.moveToPosition(position)) {
                        // Glide loads the URL with the center-crop, rounded-corner and placeholder
                        // options set up in the constructor.
                        item3.imageLoader.load(oldCursor.getString(oldCursor.getColumnIndex("thread_suggestions_image_url"))).apply(item3.options).into(((SuggestionTwoLinesHolder) holder).image);
                        ((SuggestionTwoLinesHolder) holder).line1.setText(oldCursor.getString(oldCursor.getColumnIndex("thread_suggestions_line1")));
                        ((SuggestionTwoLinesHolder) holder).line2.setText(oldCursor.getString(oldCursor.getColumnIndex("thread_suggestions_line2")));
                    }
                }
                break;

            default:
                super.bindRow(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        // Every view type getRowType returns has a case here except view_type_cursor_item, which
        // goes to the base class.
        switch (viewType) {
            case R.id.view_type_suggestion_placeholder:
                return placeholderDelegate.createViewHolder(parent);

            case R.id.view_type_suggestion_deal_thread:
                return dealThreadDelegate.createViewHolder(parent);

            case R.id.view_type_suggestion_discussion_feedback_thread:
                return discussionThreadDelegate.createViewHolder(parent);

            case R.id.view_type_suggestion_two_lines_and_an_image:
                return twoLinesImageDelegate.createViewHolder(parent);

            default:
                return super.createRowHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The placeholder loader runs only while its view is attached.
        if (holder.getItemViewType() == R.id.view_type_suggestion_placeholder) {
            ((SuggestionHolder) holder).placeholderLoader.start();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == R.id.view_type_suggestion_placeholder) {
            ((SuggestionHolder) holder).placeholderLoader.stop();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Stopping on recycle as well as on detach means no holder goes back to the pool with a
        // running loader.
        if (holder.getItemViewType() == R.id.view_type_suggestion_placeholder) {
            ((SuggestionHolder) holder).placeholderLoader.stop();
        }
    }

    @Override
    public int getBaseItemCount() {
        // An empty result still yields one row. With no rows, moveToPosition(0) fails or the
        // cursor is null, so displayType stays null and getRowType returns the placeholder type.
        final int cursorCount = getCursorCount();
        return cursorCount == 0 ? 1 : cursorCount;
    }
}
