package app.deals.thread.list;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.tippingcanoe.mydealz.R;

import app.api.context.RichContentRenderer;
import app.api.context.SmileyProvider;
import richtext.links.RichContentLinkMovement;
import app.ui.feed.adapter.base.GapCommentAdapter;
import app.ui.feed.adapter.base.TailAdapter;
import app.ui.viewholders.AdditionalInfoViewHolder;
import app.ui.viewholders.CommentHolder;
import app.ui.viewholders.ThreadPlaceholderViewHolder;
import app.ui.viewholders.ThreadDescriptionViewHolder;
import app.ui.viewholders.EventViewHolder;
import app.ui.viewholders.SuggestionsHeaderViewHolder;
import app.ui.viewholders.KeywordSuggestionsViewHolder;
import app.ui.viewholders.ShowMoreViewHolder;
import app.ui.viewholders.SuggestionsViewHolder;
import app.ui.viewholders.ThreadUpdateHolder;
import app.ui.viewholders.UserTypeBannerViewHolder;
import app.deal.thread.row.DiscussionRowBinder;
import app.deals.thread.list.holders.binders.AdditionalInfoAvatarClickListener;
import app.deals.thread.list.holders.binders.AdditionalInfoLikeClickListener;
import app.deals.thread.list.holders.binders.AdditionalInfoLikeCountClickListener;
import app.deal.thread.row.HeaderClickListener2;
import app.deal.thread.row.ColumnIdReader;
import app.deal.thread.row.ItemClickListener;
import app.deal.thread.row.CommentViewBinder;
import app.deal.thread.row.SelectionHolder;
import app.deal.thread.row.ItemClickListener5;
import app.deal.thread.row.ItemClickListener2;
import app.deal.thread.row.ItemClickListener4;
import app.deal.thread.row.ItemClickListener3;
import app.deals.thread.list.holders.binders.DescriptionPlaceholderBinder;
import app.deal.thread.row.PreviewHolderFactory;
import app.deals.thread.list.holders.binders.KeywordSuggestionsBinder;
import app.deals.thread.list.holders.binders.PlaceholderRetryClickListener;
import app.deal.thread.row.HeaderCommentFactory;
import app.deal.thread.row.ShowMoreViewFactory;
import app.deals.thread.list.holders.binders.SuggestionsBinder;
import app.deal.thread.row.RecyclerConfig;
import app.deal.thread.row.ThreadHeaderItem;
import app.deal.thread.row.Callbacks;
import app.deals.thread.list.holders.binders.TopCommentAvatarClickListener;
import app.deal.thread.row.CommentRowBinder;
import app.deal.thread.row.ActionClickListener3;
import app.deals.thread.list.holders.binders.TopCommentLikeCountClickListener;
import app.deals.thread.list.holders.binders.TopCommentMoreClickListener;
import app.deal.thread.row.ReplyClickListener;
import app.deal.thread.row.ThreadUpdateAdapter;
import app.deal.thread.row.UserTypeBannerHolder;
import app.list.adapter.base.SuggestionAdapter;
import app.image.binding.TextCallback;
import time.CountdownDateFormatter;
import time.DateFormatter;
import time.DateJoinedFormatter;
import time.SpanStyler;
import time.format.AbsoluteDateFormatter;
import time.format.CountdownListFormatter;
import time.format.RelativeFormatter;
import app.ixdetix.AppHelpers;
import app.ixdetix.DestinationIntents;
import app.ixdetix.image.target.TitleIconTarget;

/**
 * The type parameters let a subclass choose the holder for the thread row (HVH), the holder for
 * the metadata row (TMVH), its listener type (L) and the description binder type (DVHM). The
 * adapter also passes itself to ShowMoreViewFactory as that factory's listener, which is why it
 * implements ShowMoreListener.
 */
public abstract class ThreadDetailAdapter<HVH extends RecyclerView.ViewHolder, TMVH extends RecyclerView.ViewHolder, L extends ThreadDetailAdapter.ThreadDetailListener, DVHM extends SuggestionAdapter>
        extends GapCommentAdapter implements ShowMoreViewFactory.ShowMoreListener {
    /**
     * Holds the thread itself. When it is non-null and open, it yields the single thread row. It
     * is also read for the user type banner, the description, the metadata and the comment total
     * shown in the comment header.
     */
    public Cursor threadCursor;
    /**
     * Rows for the additional info section. updateSectionOffsets lays out at most three of them
     * unless additionalInfoBinder.discussionExpanded is set.
     */
    public Cursor additionalInfoCursor;
    /**
     * One row per event banner. These rows are inserted after the suggestions and additional info
     * show-more rows, pushing every later section down by the banner count.
     */
    public Cursor eventBannerCursor;
    /**
     * Picks between the real description row and the placeholder row in getRowType. It also
     * decides whether updateSectionOffsets reserves metadata and thread show-more rows; while it
     * is false, both of those ranges are empty.
     */
    public boolean descriptionLoaded;
    /**
     * When set, the placeholder row shows the error image, error message and error colour, and
     * makes the retry button visible. Otherwise it shows the loading state.
     */
    public boolean descriptionError;
    /**
     * Each of these two flags adds one row in updateSectionOffsets, and they are read nowhere else
     * here. Changing one has no visible effect until the offsets are recomputed and the list is
     * notified.
     */
    public boolean hasKeywordSuggestions;
    public boolean hasSuggestions;
    /**
     * Cursor for the top comments block. Its row count decides whether that block and its header
     * row exist.
     */
    public Cursor topCommentCursor;
    /**
     * Update rows sit directly after the thread row and the optional user type banner.
     */
    public Cursor updateCursor;
    /**
     * Section bounds written only by updateSectionOffsets. A section spans from the previous bound
     * up to but not including its own end, so an empty section has equal bounds. eventBannersEnd
     * is the exception: it serves as the end of the additional info show-more row, and it is then
     * raised by the banner count.
     */
    public int topCommentsEnd = 0;
    public int threadShowMoreEnd = 0;
    public int additionalInfoStart = 0;
    public int additionalInfoEnd = 0;
    public int commentsStart = 0;
    public int updatesEnd = 0;
    public int eventBannersStart = 0;
    public boolean pending = false;
    public int descriptionEnd = 0;
    public int suggestionsEnd = 0;
    public int keywordSuggestionsEnd = 0;
    public int metadataEnd = 0;
    public int eventBannersEnd = 0;
    public int topCommentsStart = 0;
    public int updatesStart = 0;
    public int threadEnd = 0;
    /**
     * Row kinds used when building stable ids. Field initializers run only after the superclass
     * constructor returns, so idGenerator already exists here. The declaration order fixes which
     * value each kind receives.
     */
    public final int THREAD_KIND = this.idGenerator.next();
    public final int USER_TYPE_BANNER_KIND = this.idGenerator.next();
    public final int UPDATE_KIND = this.idGenerator.next();
    public final int ADDITIONAL_INFO_KIND = this.idGenerator.next();
    public final int COMMENT_KIND = this.idGenerator.next();
    /**
     * The Glide RequestManager that every binder built in the constructor receives. Image loads
     * and clears for all rows go through it or through the binders' copies.
     */
    public final RequestManager imageLoader;
    /**
     * The same StringBuilder and SpannableStringBuilder instances are handed to several binders in
     * the constructor.
     */
    public final StringBuilder textBuilder;
    public final SpannableStringBuilder spannableBuilder;
    /**
     * Given to the update binder for update timestamps. The two fields after it are built the same
     * way, each from its own AbsoluteDateFormatter.
     */
    public final DateFormatter timestampFormatter;
    public final DateFormatter timeFormatterTop;
    public final DateFormatter timeFormatterAlt;
    /**
     * Per-section binders and holders, each created once in the constructor. They are reused for
     * every bind, so any state they carry, such as expanded flags or a selected position, outlives
     * individual rows.
     */
    public final DiscussionRowBinder additionalInfoBinder;
    public final UserTypeBannerHolder userTypeBannerBinder;
    public final ThreadUpdateAdapter updateBinder;
    public final CommentViewBinder commentBinder;
    public final CommentRowBinder topCommentBinder;
    public final DVHM descriptionBinder;
    /**
     * Keeps the comment total shown in the comment header between binds, with -1 meaning it has
     * not been read yet.
     */
    public final SelectionHolder commentHeaderState;
    public final HeaderCommentFactory sectionHeaderBinder;
    public final ShowMoreViewFactory showMoreBinder;
    public final PreviewHolderFactory eventBannerBinder;
    public final DescriptionPlaceholderBinder descriptionPlaceholderBinder;
    public final KeywordSuggestionsBinder keywordSuggestionsBinder;
    public final SuggestionsBinder suggestionsBinder;

    /**
     * Builds every formatter and binder once and hands each the same listener, so one listener
     * object receives callbacks from all sections. The cursor and listener go to the superclass,
     * which owns the comment list.
     */
    public ThreadDetailAdapter(Context context, Cursor cursor, L listener, RequestManager imageLoader, TextCallback textCallback, SmileyProvider emoticonProvider) {
        super(cursor, listener);
        this.imageLoader = imageLoader;
        this.textBuilder = new StringBuilder();
        this.spannableBuilder = new SpannableStringBuilder();
        Resources res = context.getResources();
        // Two span stylers are built from separate relative and absolute formatter pairs.
        // spanStyler1 goes to both comment binders and spanStyler2 to the additional info binder,
        // so comment and additional info dates can differ in style.
        RelativeFormatter relativeFormatter1 = new RelativeFormatter();
        AbsoluteDateFormatter absoluteFormatter1 = new AbsoluteDateFormatter(true, false, true);
        SpanStyler spanStyler1 = new SpanStyler(res, relativeFormatter1, absoluteFormatter1, 3);
        RelativeFormatter relativeFormatter2 = new RelativeFormatter();
        AbsoluteDateFormatter absoluteFormatter2 = new AbsoluteDateFormatter(false, false, true);
        SpanStyler spanStyler2 = new SpanStyler(res, relativeFormatter2, absoluteFormatter2, 3);
        AbsoluteDateFormatter joinedFormatter = new AbsoluteDateFormatter(false, false, true);
        this.timestampFormatter = new DateJoinedFormatter(res, joinedFormatter);
        AbsoluteDateFormatter absoluteFormatterTop = new AbsoluteDateFormatter(true, true, true);
        this.timeFormatterTop = new DateJoinedFormatter(res, absoluteFormatterTop);
        AbsoluteDateFormatter absoluteFormatterAlt = new AbsoluteDateFormatter(true, true, true);
        this.timeFormatterAlt = new DateJoinedFormatter(res, absoluteFormatterAlt);
        this.additionalInfoBinder = new DiscussionRowBinder(listener, this.spannableBuilder, emoticonProvider, imageLoader, spanStyler2, this.textBuilder, context);
        this.userTypeBannerBinder = new UserTypeBannerHolder(listener);
        this.updateBinder = new ThreadUpdateAdapter(context, listener, this.spannableBuilder, emoticonProvider, imageLoader, this.timestampFormatter, this.textBuilder);
        this.commentBinder = new CommentViewBinder(context, res, listener, this.spannableBuilder, emoticonProvider, imageLoader, spanStyler1, this.textBuilder);
        this.topCommentBinder = new CommentRowBinder(context, listener, this.spannableBuilder, emoticonProvider, imageLoader, spanStyler1, this.textBuilder);
        // Subclass hook called from inside this constructor, before the fields assigned below it
        // exist and before the subclass's own fields are initialized. An override must work only
        // from its arguments.
        this.descriptionBinder = this.createThreadRowModel(context, emoticonProvider, listener);
        this.commentHeaderState = new SelectionHolder();
        this.sectionHeaderBinder = new HeaderCommentFactory();
        // Passing this makes the adapter the listener for both show-more rows, the thread one and
        // the additional info one.
        this.showMoreBinder = new ShowMoreViewFactory(this);
        CountdownListFormatter listFormatter = new CountdownListFormatter();
        CountdownDateFormatter timeFormatter = new CountdownDateFormatter(res, listFormatter);
        // Resource boolean kept by the event banner binder. bindRow later uses it to choose which
        // hero banner column to load.
        boolean isCompact = res.getBoolean(R.bool.event_use_tablet_logo_images);
        this.eventBannerBinder = new PreviewHolderFactory(timeFormatter, listener, imageLoader, isCompact);
        this.descriptionPlaceholderBinder = new DescriptionPlaceholderBinder(listener);
        // The suggestion adapter's three action delegates report straight to the listener rather
        // than through this adapter.
        FeedSuggestionAdapter suggestionAdapter = new FeedSuggestionAdapter(context, imageLoader, textCallback);
        suggestionAdapter.dealThreadDelegate.actionCallback = listener;
        suggestionAdapter.discussionThreadDelegate.actionCallback = listener;
        suggestionAdapter.twoLinesImageDelegate.actionCallback = listener;
        // The keyword list starts without a cursor. setKeywordSuggestionsCursor swaps one in
        // later.
        KeywordListAdapter keywordListAdapter = new KeywordListAdapter(context, null, listener);
        this.keywordSuggestionsBinder = new KeywordSuggestionsBinder(keywordListAdapter);
        // Horizontal space, in pixels, that createRowHolder subtracts from the parent width when
        // sizing suggestion cards.
        int detailCardSpace = res.getDimensionPixelSize(R.dimen.thread_detail_suggestion_card_remaining_space);
        this.suggestionsBinder = new SuggestionsBinder(suggestionAdapter, detailCardSpace);
    }

    /**
     * Builds an id for each row by passing a row kind and a per-row value to
     * idGenerator.computeIndex. Rows backed by a cursor use that cursor's id column, and single
     * rows use small fixed values under the thread kind. A row whose cursor cannot move to its
     * offset gets -1. Positions from commentsStart onward go to the superclass with a
     * comment-relative position.
     */
    @Override
    public long getRowItemId(int position) {
        // Event banners are tested first by their own range. eventBannersEnd is also used as an
        // upper bound by later tests, so this check has to come before them.
        int bannersStart = this.eventBannersStart;
        if (position >= bannersStart && position < this.eventBannersEnd) {
            // Reads events_id of the banner at position minus eventBannersStart. With
            // eventBannersStart at 12, position 12 reads banner row 0.
            if (this.eventBannerCursor.moveToPosition(position - bannersStart)) {
                return this.eventBannerCursor.getLong(this.eventBannerCursor.getColumnIndex("events_id"));
            }
            return -1L;
        }
        int updatesStart = this.updatesStart;
        // Every position before the update section gets 0.
        if (position < updatesStart) {
            return 0L;
        }
        if (position < this.threadEnd) {
            return this.idGenerator.computeIndex(this.THREAD_KIND, 0L);
        }
        if (position < updatesStart) {
            return this.idGenerator.computeIndex(this.USER_TYPE_BANNER_KIND, 6L);
        }
        if (position < this.updatesEnd) {
            // Reads updates_id of row position minus updatesStart. With updatesStart at 2,
            // position 3 reads update row 1.
            if (this.updateCursor.moveToPosition(position - updatesStart)) {
                return this.idGenerator.computeIndex(this.UPDATE_KIND, this.updateCursor.getLong(this.updateCursor.getColumnIndex("updates_id")));
            }
            return -1L;
        }
        // The description row, the metadata row and the thread show-more row each get a fixed
        // value under the thread kind. This keeps each of them at a stable id whatever cursor data
        // changes around them.
        if (position < this.descriptionEnd) {
            return this.idGenerator.computeIndex(this.THREAD_KIND, 2L);
        }
        if (position < this.metadataEnd) {
            return this.idGenerator.computeIndex(this.THREAD_KIND, 3L);
        }
        if (position < this.threadShowMoreEnd) {
            return this.idGenerator.computeIndex(this.THREAD_KIND, 4L);
        }
        int additionalInfoStart = this.additionalInfoStart;
        if (position < additionalInfoStart) {
            return this.idGenerator.computeIndex(this.THREAD_KIND, 1L);
        }
        if (position < this.eventBannersEnd) {
            // A missing additional info cursor or an unreachable row gives -1 rather than an
            // exception.
            if (this.additionalInfoCursor != null && this.additionalInfoCursor.moveToPosition(position - additionalInfoStart)) {
                return this.idGenerator.computeIndex(this.ADDITIONAL_INFO_KIND, this.additionalInfoCursor.getLong(this.additionalInfoCursor.getColumnIndex("additional_info_id")));
            }
            return -1L;
        }
        if (position < this.additionalInfoEnd) {
            return this.idGenerator.computeIndex(this.THREAD_KIND, 5L);
        }
        int topCommentsStart = this.topCommentsStart;
        if (position < topCommentsStart) {
            return this.idGenerator.computeIndex(this.THREAD_KIND, 4L);
        }
        if (position < this.topCommentsEnd) {
            // Top comments take their ids from comments_id under COMMENT_KIND, a different kind
            // from the other sections.
            if (this.topCommentCursor != null && this.topCommentCursor.moveToPosition(position - topCommentsStart)) {
                return this.idGenerator.computeIndex(this.COMMENT_KIND, this.topCommentCursor.getLong(this.topCommentCursor.getColumnIndex("comments_id")));
            }
            return -1L;
        }
        int commentsStart = this.commentsStart;
        // The single comment header row between the top comments and the comment list.
        if (position < commentsStart) {
            return this.idGenerator.computeIndex(this.THREAD_KIND, -6666L);
        }
        // Comment rows are passed on relative to the comment cursor, so position 17 with
        // commentsStart at 17 becomes row 0.
        return super.getRowItemId(position - commentsStart);
    }

    /**
     * Maps an adapter position to an index in the comment cursor by removing every row above the
     * comment list. Positions above the list come out negative.
     */
    @Override
    public int adjustPosition(int position) {
        return position - this.commentsStart;
    }

    /**
     * Tests the section bounds in layout order and returns the first match. The banner range comes
     * first because eventBannersEnd is raised by the banner count. Without that leading test,
     * banner positions would land in the additional info show-more branch. In the layout traced in
     * updateSectionOffsets, with the show-more row at 11, the banner at 12 and eventBannersEnd at
     * 13, position 11 reaches the show-more branch and 12 is caught as a banner.
     */
    @Override
    public int getRowType(int position) {
        if (position >= this.eventBannersStart && position < this.eventBannersEnd) {
            return R.id.view_type_event_banner;
        } else if (position < this.threadEnd) {
            return R.id.view_type_thread;
        } else if (position < this.updatesStart) {
            return R.id.view_type_user_type_banner;
        } else if (position < this.updatesEnd) {
            return R.id.view_type_update;
        } else if (position < this.descriptionEnd) {
            // The description section always has exactly one row. descriptionLoaded only chooses
            // which view type fills it, so flipping the flag swaps the holder type at the same
            // position.
            return this.descriptionLoaded ? R.id.view_type_description : R.id.view_type_description_placeholder;
        } else if (position < this.metadataEnd) {
            return R.id.view_type_metadata;
        } else if (position < this.threadShowMoreEnd) {
            return R.id.view_type_thread_show_more;
        } else if (position < this.additionalInfoStart) {
            return R.id.view_type_additional_info_header;
        } else if (position < this.additionalInfoEnd) {
            return R.id.view_type_additional_info;
        } else if (position < this.keywordSuggestionsEnd) {
            return R.id.view_type_thread_keyword_suggestions;
        } else if (position < this.suggestionsEnd) {
            return R.id.view_type_suggestions;
        } else if (position < this.eventBannersEnd) {
            return R.id.view_type_additional_info_show_more;
        } else if (position < this.topCommentsStart) {
            return R.id.view_type_comment_top_header;
        } else if (position < this.topCommentsEnd) {
            return R.id.view_type_comment_top;
        } else {
            // The single row just before commentsStart is the comment header. Later positions
            // become comment-relative for the superclass.
            return position < this.commentsStart ? R.id.view_type_comment_header : super.getRowType(position - this.commentsStart);
        }
    }

    /**
     * Reads columnName from the last comment row whose comments_flags is not 2, walking backwards
     * from the end. It returns 0 when the comment cursor is null or empty, or when every row is
     * flagged 2. For rows flagged 0, 2, 2 the walk stops on row 0.
     */
    @Override
    public long getLastLongValue(String columnName) {
        if (this.cursor != null && this.cursor.moveToLast()) {
            // skip trailing rows flagged as 2
            while (2 == this.cursor.getInt(this.cursor.getColumnIndex("comments_flags"))) {
                if (!this.cursor.moveToPrevious()) {
                    return 0L;
                }
            }

            return this.cursor.getLong(this.cursor.getColumnIndex(columnName));
        } else {
            return 0L;
        }
    }

    /**
     * Binds one row of the main comment cursor. The position arrives already relative to that
     * cursor. Nothing is bound when the cursor cannot reach the row.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        CommentHolder holder = (CommentHolder) viewHolder;
        CommentViewBinder binder = this.commentBinder;
        Cursor cursor = this.cursor;
        if (cursor.moveToPosition(position)) {
            Context context = holder.itemView.getContext();
            // The holder stores the ids and flags its click listeners need. Those listeners are
            // created once per holder in createItemHolder and read the holder through view tags at
            // click time.
            holder.commentId = cursor.getLong(cursor.getColumnIndex("comments_id"));
            holder.ignored = 1 == cursor.getInt(cursor.getColumnIndex("users_ignored"));
            // selectedPosition marks one row to flash. Resetting it before the animation starts
            // means a later rebind of the same row does not start the fade again.
            if (position == binder.selectedPosition) {
                // fade the highlight out once
                binder.selectedPosition = -1;
                View itemView = holder.itemView;
                int[] colors = new int[2];
                colors[0] = binder.highlightedColor;
                // The end colour keeps the highlight's red, green and blue but with alpha 0, so
                // the background fades to transparent instead of shifting hue. ArgbEvaluator
                // interpolates each channel separately, which plain integer interpolation of the
                // packed colour would not do.
                colors[1] = Color.argb(0, Color.red(binder.highlightedColor), Color.green(binder.highlightedColor), Color.blue(binder.highlightedColor));
                ObjectAnimator animator = ObjectAnimator.ofInt(itemView, "backgroundColor", colors);
                animator.setEvaluator(new ArgbEvaluator());
                animator.setDuration(1000L);
                animator.setInterpolator(binder.interpolator);
                animator.start();
            }
            holder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
            holder.hasUserTypeBanner = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
            // The avatar always loads. The badge is either loaded or cleared and set to null, so a
            // recycled holder cannot keep the previous row's badge or a pending load for it.
            binder.imageLoader.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url"))).apply(binder.avatarOptions).into(holder.userImage);
            String badgeUrl = cursor.getString(cursor.getColumnIndex("badges_uri_large_small"));
            if (!TextUtils.isEmpty(badgeUrl)) {
                binder.imageLoader.load(badgeUrl).apply(binder.iconOptions).into(holder.bestBadge);
            } else {
                binder.imageLoader.clear(holder.bestBadge);
                holder.bestBadge.setImageDrawable(null);
            }
            String username = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            holder.userName.setText(username);
            // The user type icon is drawn beside the name through TitleIconTarget at the binder's
            // square icon size. Without a URL, the compound drawables are removed so a recycled
            // row loses its old icon.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                int iconSize = binder.userIconSize;
                binder.imageLoader.load(userTypeIconUrl).into(new TitleIconTarget(holder.userName, iconSize, iconSize));
            } else {
                holder.userName.setCompoundDrawablesRelative(null, null, null, null);
            }
            // Ignored users get fixed placeholder text in a muted style. Link movement is removed
            // and binder.clickListener is set on the content, which reaches the holder through the
            // content's tag. showsContent records that the real text is not on screen.
            if (holder.ignored) {
                holder.content.setText(R.string.comment_ignored_user);
                holder.content.setTextAppearance(R.style.Widget_Ignored_TextAppearance);
                holder.itemView.setClickable(true);
                holder.content.setTag(holder);
                holder.content.setMovementMethod(null);
                holder.content.setOnClickListener(binder.clickListener);
                holder.showsContent = false;
            } else {
                // The listener left by an earlier ignored-user bind is removed before the real
                // content is rendered.
                holder.content.setOnClickListener(null);
                holder.content.setTextAppearance(R.style.TextAppearance_AppCompat_Body1);
                // RichContentRenderer fills the view from the cursor's rich content with link
                // movement enabled. Its boolean result becomes the row's clickable state.
                boolean clickable = RichContentRenderer.render(holder.content, binder.imageLoader, binder.spannableText, cursor, binder.smileyProvider, RichContentLinkMovement.getInstance());
                holder.itemView.setClickable(clickable);
                holder.showsContent = true;
            }
            // The posted time is formatted into the binder's builder, then copied out as a string
            // for the view.
            binder.dateFormatter.format(binder.builder, cursor.getLong(cursor.getColumnIndex("comments_posted")));
            holder.posted.setText(binder.builder.toString());
            String status = cursor.getString(cursor.getColumnIndex("comments_status"));
            // Status matching is exact. "moderation" and "deleted" each get their own label,
            // colour and icon. "active" hides the status group. Any other value, including null,
            // is shown as it stands with the generic icon. Every status except "active" disables
            // the like count and the overflow action.
            boolean moderated = "moderation".equals(status);
            boolean deleted = "deleted".equals(status);
            boolean active = "active".equals(status);
            if (moderated) {
                holder.status.setText(R.string.comment_moderated);
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.thread_detail_comment_moderated));
                DestinationIntents.setCompoundDrawables(context, holder.status, R.drawable.ic_moderated_16dp, 0, 0, 0);
                holder.likeCount.setEnabled(false);
                holder.overflowAction.setEnabled(false);
                holder.statusGroup.setVisibility(View.VISIBLE);
            } else if (deleted) {
                holder.status.setText(R.string.comment_deleted);
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.thread_detail_comment_deleted));
                DestinationIntents.setCompoundDrawables(context, holder.status, R.drawable.ic_deleted_16dp, 0, 0, 0);
                holder.likeCount.setEnabled(false);
                holder.overflowAction.setEnabled(false);
                holder.statusGroup.setVisibility(View.VISIBLE);
            } else if (active) {
                holder.status.setCompoundDrawables(null, null, null, null);
                holder.status.setText(null);
                holder.likeCount.setEnabled(true);
                holder.overflowAction.setEnabled(true);
                holder.statusGroup.setVisibility(View.GONE);
            } else {
                holder.status.setText(status);
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.thread_detail_comment_generic_status));
                DestinationIntents.setCompoundDrawables(context, holder.status, R.drawable.ic_generic_status_16dp, 0, 0, 0);
                holder.likeCount.setEnabled(false);
                holder.overflowAction.setEnabled(false);
                holder.statusGroup.setVisibility(View.VISIBLE);
            }
            long likes = cursor.getLong(cursor.getColumnIndex("comments_likes"));
            // A count of zero or less hides the like count entirely. Any positive count is shown
            // as its decimal value.
            if (likes > 0L) {
                holder.likeCount.setVisibility(View.VISIBLE);
                holder.likeCount.setVisibility(View.VISIBLE);
                holder.likeCount.setText(String.valueOf(likes));
            } else {
                holder.likeCount.setVisibility(View.GONE);
            }
            boolean liked = 1 == cursor.getInt(cursor.getColumnIndex("comments_liked"));
            holder.isLiked = liked;
            // Action styling follows a fixed order: an inactive comment gets the disabled
            // variants, and otherwise liked picks the highlighted ones. The like and quote actions
            // are also disabled for ignored users, while the like count and overflow depend only
            // on status.
            holder.overflowAction.setImageResource(!active ? R.drawable.ic_more_vertical_disabled_24dp
                    : R.drawable.ic_more_vertical_24dp);
            DestinationIntents.setCompoundDrawables(context, holder.likeCount, 0, 0,
                    !active ? R.drawable.ic_liker_count_disable_16dp
                    : liked ? R.drawable.ic_liker_count_highlighted_16dp
                    : R.drawable.ic_liker_count_normal_16dp, 0);
            holder.likeCount.setTextColor(!active ? binder.actionDisabledColor : liked ? binder.actionHighlightedColor : binder.actionNormalColor);
            DestinationIntents.setCompoundDrawables(context, holder.likeAction,
                    !holder.ignored && active
                    ? liked ? R.drawable.ic_like_highlighted_12dp
                    : R.drawable.ic_like_normal_12dp
                    : R.drawable.ic_like_disabled_12dp, 0, 0, 0);
            // The label switches between like and unlike from the liked flag alone, even when the
            // action is disabled.
            holder.likeAction.setText(liked ? R.string.comment_unlike_action
                    : R.string.comment_like_action);
            holder.likeAction.setTextColor(active && !holder.ignored ? liked ? binder.actionHighlightedColor : binder.actionNormalColor : binder.actionDisabledColor);
            holder.likeAction.setEnabled(active && !holder.ignored);
            holder.quoteAction.setEnabled(active && !holder.ignored);
            holder.quoteAction.setTextColor(active && !holder.ignored ? binder.actionNormalColor : binder.actionDisabledColor);
            DestinationIntents.setCompoundDrawables(context, holder.quoteAction,
                    !holder.ignored && active ? R.drawable.ic_quote_row_comment_width_18dp
                    : R.drawable.ic_quote_disabled_row_comment_width_18dp, 0, 0, 0);
            // Comments from a mobile origin get a small icon after the posted time. Passing 0
            // removes the icon for other origins, which keeps recycled rows correct.
            boolean mobile = AppHelpers.isMobileOrigin(cursor.getString(cursor.getColumnIndex("comments_origin")));
            DestinationIntents.setCompoundDrawables(context, holder.posted, 0, 0, mobile ? R.drawable.ic_mobile_time_12dp : 0, 0);
        }
    }

    /**
     * Dispatches on the holder's view type, which getRowType chose for this position. Before
     * binding, it converts the position into an offset inside the matching section's cursor by
     * subtracting that section's start. Types not listed here belong to the comment list and go to
     * the superclass with a comment-relative position.
     */
    @Override
    public void bindRow(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case R.id.view_type_additional_info:
                {
                    AdditionalInfoViewHolder holder = (AdditionalInfoViewHolder) viewHolder;
                    // Offset into additionalInfoCursor. With additionalInfoStart at 7, position 9
                    // binds cursor row 2.
                    int coverPosition = position - this.additionalInfoStart;
                    DiscussionRowBinder binder = this.additionalInfoBinder;
                    Cursor cursor = this.additionalInfoCursor;
                    if (cursor.moveToPosition(coverPosition)) {
                        Context context = holder.itemView.getContext();
                        holder.additionalInfoId = cursor.getLong(cursor.getColumnIndex("additional_info_id"));
                        holder.ignored = 1 == cursor.getInt(cursor.getColumnIndex("users_ignored"));
                        binder.imageLoader.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url"))).apply(binder.userImageOptions).into(holder.userImage);
                        String badgeUrl = cursor.getString(cursor.getColumnIndex("badges_uri_large_small"));
                        if (!TextUtils.isEmpty(badgeUrl)) {
                            binder.imageLoader.load(badgeUrl).apply(binder.actionImageOptions).into(holder.userBadge);
                        } else {
                            binder.imageLoader.clear(holder.userBadge);
                            holder.userBadge.setImageDrawable(null);
                        }
                        String username = cursor.getString(cursor.getColumnIndex("users_username"));
                        String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
                        holder.userNameView.setText(username);
                        if (!TextUtils.isEmpty(userTypeIconUrl)) {
                            // The icon size is read from resources on each bind here, whereas the
                            // comment binders keep a precomputed size.
                            int iconSize = holder.itemView.getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.row_comment_user_title_icon_size);
                            binder.imageLoader.load(userTypeIconUrl).into(new TitleIconTarget(holder.userNameView, iconSize, iconSize));
                        } else {
                            holder.userNameView.setCompoundDrawablesRelative(null, null, null, null);
                        }
                        // Records whether the content allows a click on the row. Ignored users
                        // always count as clickable so their placeholder text can be tapped, and
                        // rendered content reports its own answer.
                        boolean contentClickable;
                        if (holder.ignored) {
                            holder.contentView.setText(R.string.comment_ignored_user);
                            holder.contentView.setTextAppearance(R.style.Widget_Ignored_TextAppearance);
                            holder.showsContent = false;
                            contentClickable = true;
                        } else {
                            holder.showsContent = true;
                            holder.contentView.setTextAppearance(R.style.TextAppearance_AppCompat_Body1);
                            contentClickable = RichContentRenderer.render(holder.contentView, binder.imageLoader, binder.commentBuilder, cursor, binder.smileyProvider, RichContentLinkMovement.getInstance());
                        }
                        // Zero likes hides the like count button. The liked flag separately drives
                        // both the count icon and the like action's icon, label and colour.
                        int likes = cursor.getInt(cursor.getColumnIndex("additional_info_likes"));
                        if (likes > 0) {
                            holder.likeCountButton.setVisibility(View.VISIBLE);
                            holder.likeCountButton.setText(String.valueOf(likes));
                        } else {
                            holder.likeCountButton.setVisibility(View.GONE);
                        }
                        boolean liked = 1 == cursor.getInt(cursor.getColumnIndex("additional_info_liked"));
                        holder.liked = liked;
                        DestinationIntents.setCompoundDrawables(context, holder.likeCountButton, 0, 0,
                                liked ? R.drawable.ic_liker_count_highlighted_16dp
                                : R.drawable.ic_liker_count_normal_16dp, 0);
                        DestinationIntents.setCompoundDrawables(context, holder.likeActionButton,
                                liked ? R.drawable.ic_like_highlighted_12dp
                                : R.drawable.ic_like_normal_12dp, 0, 0, 0);
                        holder.likeActionButton.setText(liked ? R.string.comment_unlike_action
                                : R.string.comment_like_action);
                        holder.likeActionButton.setTextColor(liked ? binder.highlightedIconColor : binder.normalIconColor);
                        // Clickable content only makes the row clickable when there is something
                        // to act on: an editable binder together with an editable row, any likes,
                        // a like permission, or an existing like. A row with clickable content, 0
                        // likes, can_like 0, not liked and not editable stays unclickable.
                        if (contentClickable) {
                            holder.itemView.setClickable((binder.editable
                                    && 1 == cursor.getInt(cursor.getColumnIndex("additional_info_can_edit")))
                                    || cursor.getInt(cursor.getColumnIndex("additional_info_likes")) > 0
                                    || cursor.getInt(cursor.getColumnIndex("additional_info_can_like")) > 0
                                    || cursor.getInt(cursor.getColumnIndex("additional_info_liked")) > 0);
                        } else {
                            holder.itemView.setClickable(false);
                        }
                        // The binder's linkHandler formats the creation time into its textBuilder,
                        // which is then copied into the view as a string.
                        binder.linkHandler.format(binder.textBuilder, cursor.getLong(cursor.getColumnIndex("additional_info_created")));
                        holder.createdView.setText(binder.textBuilder.toString());
                        // Unlike the comment rows, the user id comes from additional_info_user_id
                        // rather than users_id.
                        holder.userId = cursor.getLong(cursor.getColumnIndex("additional_info_user_id"));
                        holder.hasUserTypeBanner = 1 == cursor.getInt(cursor.getColumnIndex("users_has_profile_user_type_banner"));
                    }
                    break;
                }
            case R.id.view_type_additional_info_header:
                {
                    SuggestionsHeaderViewHolder holder = (SuggestionsHeaderViewHolder) viewHolder;
                    holder.headerTitle.setText(R.string.header_additional_info);
                    holder.subheaderIcon.setImageResource(R.drawable.ic_additional_info_24dp);
                    break;
                }
            case R.id.view_type_additional_info_show_more:
                {
                    ShowMoreViewHolder holder = (ShowMoreViewHolder) viewHolder;
                    // The label follows the holder's own expanded flag. The adapter does not track
                    // which state the row is in.
                    holder.button.setText(holder.expanded ? R.string.show_less
                            : R.string.show_more);
                    break;
                }
            case R.id.view_type_comment_header:
                {
                    SuggestionsHeaderViewHolder holder = (SuggestionsHeaderViewHolder) viewHolder;
                    // selectedIndex caches the comment total. At -1 the first bind takes
                    // threads_comment_count, and every bind then raises it to at least the number
                    // of loaded comment rows. With threads_comment_count at 40 and 55 rows loaded,
                    // the header shows 55. This code never lowers the value afterwards.
                    SelectionHolder binder = this.commentHeaderState;
                    Cursor comments = this.cursor;
                    Cursor thread = this.threadCursor;
                    // Both cursors are required to refresh the count. Without them, the cached
                    // value is shown as it stands.
                    if (comments != null && thread != null) {
                        if (binder.selectedIndex == -1) {
                            binder.selectedIndex = thread.getInt(thread.getColumnIndex("threads_comment_count"));
                        }
                        binder.selectedIndex = Math.max(binder.selectedIndex, comments.getCount());
                    }
                    Context context = holder.itemView.getContext();
                    TextView title = holder.headerTitle;
                    Resources resources = context.getResources();
                    int commentCount = binder.selectedIndex;
                    title.setText(resources.getQuantityString(R.plurals.header_comment, commentCount, commentCount));
                    // With zero comments, the header uses a different bottom padding dimension.
                    // Both branches set the same top padding.
                    if (binder.selectedIndex == 0) {
                        int paddingTop = context.getResources()
                                .getDimensionPixelSize(R.dimen.thread_detail_comment_subheader_padding_top);
                        int paddingBottom = context.getResources()
                                .getDimensionPixelSize(R.dimen.thread_detail_comment_subheader_padding_bottom_without_comment);
                        holder.itemView.setPadding(0, paddingTop, 0, paddingBottom);
                        break;
                    }
                    int paddingTop = context.getResources()
                            .getDimensionPixelSize(R.dimen.thread_detail_comment_subheader_padding_top);
                    int paddingBottom = context.getResources()
                            .getDimensionPixelSize(R.dimen.thread_detail_comment_subheader_padding_bottom_with_comment);
                    holder.itemView.setPadding(0, paddingTop, 0, paddingBottom);
                    break;
                }
            case R.id.view_type_comment_top:
                {
                    CommentHolder holder = (CommentHolder) viewHolder;
                    // Offset into topCommentCursor. With topCommentsStart at 14, position 15 binds
                    // the second top comment.
                    int commentPosition = position - this.topCommentsStart;
                    CommentRowBinder binder = this.topCommentBinder;
                    Cursor cursor = this.topCommentCursor;
                    if (cursor.moveToPosition(commentPosition)) {
                        Context context = holder.itemView.getContext();
                        // Top comments always hide the status group, and their holder was created
                        // with the like action hidden. Only the like count reflects likes here.
                        holder.statusGroup.setVisibility(View.GONE);
                        holder.commentId = cursor.getLong(cursor.getColumnIndex("comments_id"));
                        holder.ignored = 1 == cursor.getInt(cursor.getColumnIndex("users_ignored"));
                        holder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
                        String username = cursor.getString(cursor.getColumnIndex("users_username"));
                        String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
                        holder.userName.setText(username);
                        if (!TextUtils.isEmpty(userTypeIconUrl)) {
                            int iconSize = binder.userIconSize;
                            binder.requestManager.load(userTypeIconUrl).into(new TitleIconTarget(holder.userName, iconSize, iconSize));
                        } else {
                            holder.userName.setCompoundDrawablesRelative(null, null, null, null);
                        }
                        // Ignored users in the top block get placeholder text and a clickable row.
                        // Unlike the main comment rows, no click listener or tag is set on the
                        // content here.
                        if (holder.ignored) {
                            holder.content.setText(R.string.comment_ignored_user);
                            holder.content.setTextAppearance(R.style.Widget_Ignored_TextAppearance);
                            holder.itemView.setClickable(true);
                            holder.showsContent = false;
                        } else {
                            holder.content.setOnClickListener(null);
                            holder.content.setTextAppearance(R.style.TextAppearance_AppCompat_Body1);
                            boolean clickable = RichContentRenderer.render(holder.content, binder.requestManager, binder.commentText, cursor, binder.smileyProvider, RichContentLinkMovement.getInstance());
                            holder.itemView.setClickable(clickable);
                            holder.showsContent = true;
                        }
                        binder.textFormatter.format(binder.textBuilder, cursor.getLong(cursor.getColumnIndex("comments_posted")));
                        holder.posted.setText(binder.textBuilder.toString());
                        long likes = cursor.getLong(cursor.getColumnIndex("comments_likes"));
                        if (likes > 0L) {
                            holder.likeCount.setVisibility(View.VISIBLE);
                            holder.likeCount.setVisibility(View.VISIBLE);
                            holder.likeCount.setText(String.valueOf(likes));
                        } else {
                            holder.likeCount.setVisibility(View.GONE);
                        }
                        boolean liked = 1 == cursor.getInt(cursor.getColumnIndex("comments_liked"));
                        DestinationIntents.setCompoundDrawables(context, holder.likeCount, 0, 0,
                                liked ? R.drawable.ic_liker_count_highlighted_16dp
                                : R.drawable.ic_liker_count_normal_16dp, 0);
                        holder.likeCount.setTextColor(liked ? binder.highlightedColor : binder.normalColor);
                        // Quoting is disabled for ignored users. Status is not considered in this
                        // block.
                        holder.quoteAction.setEnabled(!holder.ignored);
                        holder.quoteAction.setTextColor(holder.ignored ? binder.disabledColor : binder.normalColor);
                        DestinationIntents.setCompoundDrawables(context, holder.quoteAction,
                                holder.ignored ? R.drawable.ic_quote_disabled_row_comment_width_18dp
                                : R.drawable.ic_quote_row_comment_width_18dp, 0, 0, 0);
                        binder.requestManager.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url"))).apply(binder.avatarOptions).into(holder.userImage);
                        // The badge column is read twice, once for the check and once for the
                        // load. An empty value clears the view so a recycled holder loses its old
                        // badge.
                        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("badges_uri_large_small")))) {
                            binder.requestManager.load(cursor.getString(cursor.getColumnIndex("badges_uri_large_small"))).apply(binder.iconOptions).into(holder.bestBadge);
                        } else {
                            binder.requestManager.clear(holder.bestBadge);
                            holder.bestBadge.setImageDrawable(null);
                        }
                        boolean mobile = AppHelpers.isMobileOrigin(cursor.getString(cursor.getColumnIndex("comments_origin")));
                        DestinationIntents.setCompoundDrawables(context, holder.posted, 0, 0,
                                mobile ? R.drawable.ic_mobile_time_12dp : 0, 0);
                    }
                    break;
                }
            case R.id.view_type_comment_top_header:
                {
                    SuggestionsHeaderViewHolder holder = (SuggestionsHeaderViewHolder) viewHolder;
                    holder.headerTitle.setText(R.string.header_comment_top);
                    holder.subheaderIcon.setImageResource(R.drawable.ic_top_comment_24dp);
                    break;
                }
            case R.id.view_type_description:
                {
                    ThreadDescriptionViewHolder holder = (ThreadDescriptionViewHolder) viewHolder;
                    // The description row sits at updatesEnd, so descriptionPosition is 0 for it.
                    // That offset is passed with threadCursor to the subclass's binder.
                    int descriptionPosition = position - this.updatesEnd;
                    this.descriptionBinder.bindViewHolder(holder, this.threadCursor, descriptionPosition);
                    break;
                }
            case R.id.view_type_description_placeholder:
                {
                    ThreadPlaceholderViewHolder holder = (ThreadPlaceholderViewHolder) viewHolder;
                    // The placeholder swaps its image, message and text colour between the loading
                    // and the error state.
                    boolean error = this.descriptionError;
                    Context context = holder.itemView.getContext();
                    int imageRes;
                    int messageRes;
                    int color;
                    if (error) {
                        imageRes = R.drawable.ic_embarrassed_56dp;
                        messageRes = R.string.thread_description_placeholder_error;
                        color = ContextCompat.getColor(context, R.color.thread_detail_description_placeholder_text_error_text);
                    } else {
                        imageRes = 2131231163;
                        messageRes = R.string.thread_description_placeholder_loading;
                        color = ContextCompat.getColor(context, R.color.thread_detail_description_placeholder_text_text);
                    }
                    holder.image.setImageResource(imageRes);
                    holder.text.setText(messageRes);
                    holder.text.setTextColor(color);
                    // The retry button, wired to the placeholder binder in createRowHolder, is
                    // visible only in the error state.
                    holder.button.setVisibility(error ? View.VISIBLE : View.GONE);
                    break;
                }
            case R.id.view_type_event_banner:
                {
                    EventViewHolder holder = (EventViewHolder) viewHolder;
                    // Offset into eventBannerCursor. With eventBannersStart at 12, position 12
                    // binds banner row 0.
                    int bannerPosition = position - this.eventBannersStart;
                    PreviewHolderFactory binder = this.eventBannerBinder;
                    Cursor cursor = this.eventBannerCursor;
                    if (cursor.moveToPosition(bannerPosition)) {
                        holder.helper.loadFromCursor(cursor, cursor.getString(cursor.getColumnIndex("events_destination_hash")));
                        holder.placeholderDrawable.setColor(cursor.getInt(cursor.getColumnIndex("events_background_color_int")));
                        holder.title = cursor.getString(cursor.getColumnIndex("events_title"));
                        // isCompact, taken from a resource boolean in the constructor, selects
                        // which hero banner URL column is read.
                        String heroUrl = cursor.getString(cursor.getColumnIndex(binder.isCompact ? "events_hero_banner_table_url"
                                : "events_hero_banner_smartphone_url"));
                        String iconUrl = cursor.getString(cursor.getColumnIndex("events_icon_list_url"));
                        holder.titleView.setText(holder.title);
                        long startDate = cursor.getLong(cursor.getColumnIndex("events_start_date"));
                        // A countdown to the start date shows only while the current time is
                        // before events_start_date. From that moment on, the countdown view is
                        // hidden.
                        if (System.currentTimeMillis() < startDate) {
                            binder.textFormatter.format(binder.textBuilder, startDate);
                            holder.countdownView.setVisibility(View.VISIBLE);
                            holder.countdownView.setText(binder.textBuilder.toString());
                        } else {
                            holder.countdownView.setVisibility(View.GONE);
                        }
                        // The colour drawable filled from events_background_color_int appears both
                        // while the hero image loads and when the load fails.
                        binder.requestManager.asDrawable().load(heroUrl).apply(binder.avatarOptions.placeholder(holder.placeholderDrawable).error(holder.placeholderDrawable)).into(holder.backgroundView);
                        binder.requestManager.asDrawable().load(iconUrl).apply(binder.eventOptions).into(holder.iconView);
                    }
                    break;
                }
            case R.id.view_type_metadata:
                // The metadata row follows the description directly, so the offset from
                // descriptionEnd is 0.
                this.bindMetadataViewHolder((TMVH) viewHolder, position - this.descriptionEnd);
                break;
            case R.id.view_type_suggestions:
                {
                    // The suggestion list needs nothing per bind. Its adapter was given to the
                    // holder at creation, and its data arrives through setUpdatesCursor.
                    SuggestionsViewHolder holder = (SuggestionsViewHolder) viewHolder;
                    break;
                }
            case R.id.view_type_thread:
                // The thread row is the first row when present, so the absolute position is passed
                // on unchanged.
                this.bindThreadViewHolder((HVH) viewHolder, position);
                break;
            case R.id.view_type_thread_keyword_suggestions:
                {
                    KeywordSuggestionsViewHolder holder = (KeywordSuggestionsViewHolder) viewHolder;
                    // Copies the keyword flag, which setKeywordSuggestionsCursor keeps current,
                    // into the row's layout manager.
                    boolean hasKeywords = this.keywordSuggestionsBinder.hasKeywords;
                    holder.keywordLayoutManager.hasKeywords = hasKeywords;
                    break;
                }
            case R.id.view_type_thread_show_more:
                {
                    ShowMoreViewHolder holder = (ShowMoreViewHolder) viewHolder;
                    holder.button.setText(holder.expanded ? R.string.show_less
                            : R.string.show_more);
                    break;
                }
            case R.id.view_type_update:
                {
                    ThreadUpdateHolder holder = (ThreadUpdateHolder) viewHolder;
                    // Offset into updateCursor, which the update binder reads together with the
                    // holder.
                    int updatePosition = position - this.updatesStart;
                    this.updateBinder.bindCursor(holder, this.updateCursor, updatePosition);
                    break;
                }
            case R.id.view_type_user_type_banner:
                {
                    UserTypeBannerViewHolder holder = (UserTypeBannerViewHolder) viewHolder;
                    // The banner reads its data straight from threadCursor.
                    holder.banner.bind(this.threadCursor);
                    break;
                }
            default:
                // Anything else is a comment list row and goes to the superclass with a
                // comment-relative position.
                super.bindRow(viewHolder, position - this.commentsStart);
                break;
        }
    }

    /**
     * Inflates a main comment row and wires its clickable views once. Each view gets the holder as
     * its tag, so one listener instance per view can reach that row's ids and flags at click time.
     */
    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        CommentViewBinder binder = this.commentBinder;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_comment, parent, false);
        CommentHolder holder = new CommentHolder(view);
        holder.content.setTag(holder);
        // Width available to inline images, stored under a keyed tag so it does not collide with
        // the holder tag set on the same view. A parent 1080 px wide with guidelines of 48 and 24
        // gives 1008.
        int width = parent.getWidth() - binder.guidelineStart - binder.guidelineEnd;
        holder.content.setTag(R.id.text_view_image_span_width, width);
        holder.overflowAction.setTag(holder);
        holder.overflowAction.setOnClickListener(new ItemClickListener4(binder));
        holder.userImage.setTag(holder);
        holder.userImage.setOnClickListener(new ItemClickListener(binder));
        holder.likeCount.setTag(holder);
        holder.likeCount.setOnClickListener(new ItemClickListener2(binder));
        holder.likeAction.setTag(holder);
        holder.likeAction.setOnClickListener(new ItemClickListener5(binder));
        holder.quoteAction.setTag(holder);
        holder.quoteAction.setOnClickListener(new ItemClickListener3(binder));
        return holder;
    }

    /**
     * Creates holders for each section's view type. Some binders build their own holder, while
     * other holders are inflated and wired inline. Unlisted types go to the superclass.
     */
    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_additional_info:
                {
                    DiscussionRowBinder binder = this.additionalInfoBinder;
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_additional_info, parent, false);
                    AdditionalInfoViewHolder holder = new AdditionalInfoViewHolder(view);
                    // The same width rule as the comment rows, using the additional info binder's
                    // guidelines.
                    int width = parent.getWidth() - binder.guidelineEnd - binder.guidelineStart;
                    holder.contentView.setTag(R.id.text_view_image_span_width, width);
                    holder.userImage.setTag(holder);
                    holder.userImage.setOnClickListener(new AdditionalInfoAvatarClickListener(binder));
                    holder.likeCountButton.setTag(holder);
                    holder.likeCountButton.setOnClickListener(new AdditionalInfoLikeCountClickListener(binder));
                    holder.overflowButton.setTag(holder);
                    holder.overflowButton.setOnClickListener(new HeaderClickListener2(binder));
                    holder.likeActionButton.setTag(holder);
                    holder.likeActionButton.setOnClickListener(new AdditionalInfoLikeClickListener(binder));
                    return holder;
                }
            case R.id.view_type_additional_info_header:
                return this.sectionHeaderBinder.createViewHolder(parent);
            case R.id.view_type_additional_info_show_more:
                // Both show-more rows come from the same factory, each created with its own
                // integer argument.
                return this.showMoreBinder.createViewHolder(parent, 21249);
            case R.id.view_type_comment_header:
                {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_header_comment, parent, false);
                    return new SuggestionsHeaderViewHolder(view);
                }
            case R.id.view_type_comment_top:
                {
                    CommentRowBinder binder = this.topCommentBinder;
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_comment, parent, false);
                    CommentHolder holder = new CommentHolder(view);
                    holder.content.setTag(holder);
                    // Top comments compute image width from the top comment binder's guidelines
                    // and use their own listener classes, though they share the row_comment layout
                    // with the main comments.
                    int width = parent.getWidth() - binder.guidelineStart - binder.guidelineEnd;
                    holder.content.setTag(R.id.text_view_image_span_width, width);
                    holder.overflowAction.setTag(holder);
                    holder.overflowAction.setOnClickListener(new TopCommentMoreClickListener(binder));
                    holder.userImage.setTag(holder);
                    holder.userImage.setOnClickListener(new TopCommentAvatarClickListener(binder));
                    holder.likeCount.setTag(holder);
                    holder.likeCount.setOnClickListener(new TopCommentLikeCountClickListener(binder));
                    holder.likeAction.setTag(holder);
                    holder.likeAction.setOnClickListener(new ActionClickListener3(binder));
                    holder.quoteAction.setTag(holder);
                    holder.quoteAction.setOnClickListener(new ReplyClickListener(binder));
                    // Top comments never show the like action. Only the count remains.
                    holder.likeAction.setVisibility(View.GONE);
                    return holder;
                }
            case R.id.view_type_comment_top_header:
                return this.sectionHeaderBinder.createViewHolder(parent);
            case R.id.view_type_description:
                return this.descriptionBinder.createViewHolder(parent);
            case R.id.view_type_description_placeholder:
                {
                    DescriptionPlaceholderBinder binder = this.descriptionPlaceholderBinder;
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_thread_description_placeholder, parent, false);
                    ThreadPlaceholderViewHolder holder = new ThreadPlaceholderViewHolder(view);
                    // The retry button reaches the listener through the placeholder binder.
                    holder.button.setOnClickListener(new PlaceholderRetryClickListener(binder));
                    return holder;
                }
            case R.id.view_type_event_banner:
                return this.eventBannerBinder.createViewHolder(parent);
            case R.id.view_type_metadata:
                return this.createMetadataViewHolder(parent);
            case R.id.view_type_suggestions:
                {
                    SuggestionsBinder binder = this.suggestionsBinder;
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_suggestions, parent, false);
                    FeedSuggestionAdapter adapter = binder.suggestionAdapter;
                    // Card width is the parent width minus the reserved space. It is written into
                    // all four delegates of the single shared suggestion adapter, so the last
                    // holder created sets it for every suggestion row. A parent 1080 px wide with
                    // 120 px reserved gives 960 px cards.
                    int cardWidth = parent.getWidth() - binder.remainingSpace;
                    adapter.dealThreadDelegate.availableWidth = cardWidth;
                    adapter.discussionThreadDelegate.availableWidth = cardWidth;
                    adapter.twoLinesImageDelegate.availableWidth = cardWidth;
                    adapter.placeholderDelegate.availableWidth = cardWidth;
                    return new SuggestionsViewHolder(view, binder.suggestionAdapter);
                }
            case R.id.view_type_thread:
                return this.createThreadViewHolder(parent);
            case R.id.view_type_thread_keyword_suggestions:
                {
                    KeywordSuggestionsBinder binder = this.keywordSuggestionsBinder;
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_thread_keyword_suggestions, parent, false);
                    return new KeywordSuggestionsViewHolder(view, binder.keywordListAdapter);
                }
            case R.id.view_type_thread_show_more:
                return this.showMoreBinder.createViewHolder(parent, 21248);
            case R.id.view_type_update:
                return this.updateBinder.createViewHolder(parent);
            case R.id.view_type_user_type_banner:
                {
                    UserTypeBannerHolder binder = this.userTypeBannerBinder;
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_thread_user_type_banner, parent, false);
                    UserTypeBannerViewHolder holder = new UserTypeBannerViewHolder(view);
                    // The banner's rightmost button reports directly to the listener held by the
                    // banner binder.
                    holder.banner.setOnUserTypeBannerRightmostButton(binder.listener);
                    return holder;
                }
            default:
                return super.createRowHolder(parent, viewType);
        }
    }

    /**
     * The comment list ends with the row_comment_footer layout and the end-of-thread-comments
     * text.
     */
    @Override
    public RecyclerConfig createTailConfig(TailAdapter.TailCallbacks cb) {
        return new RecyclerConfig(cb, R.layout.row_comment_footer, R.string.tail_end_thread_comments, true);
    }

    /**
     * The gap callbacks are cast to ThreadDetailListener. The object the superclass holds as
     * GapCallbacks must implement that interface, or this cast throws ClassCastException. The gap
     * delegate works from the comments_posted column.
     */
    @Override
    public ColumnIdReader createGapDelegate(GapCommentAdapter.GapCallbacks cb) {
        ThreadDetailAdapter.ThreadDetailListener listener = (ThreadDetailAdapter.ThreadDetailListener) cb;
        return new ThreadHeaderItem(listener, "comments_posted");
    }

    /**
     * Checks the comment cursor at the position as given, without subtracting commentsStart, so
     * callers must pass a cursor-relative index. A null cursor or an unreachable row counts as no
     * gap.
     */
    @Override
    public boolean isGapPosition(int position) {
        return this.cursor != null && this.cursor.moveToPosition(position) && "2".equals(this.cursor.getString(this.cursor.getColumnIndex("union_type")));
    }

    /**
     * Shifts the position to the comment list before the superclass records the error or loading
     * state.
     */
    @Override
    public void setGapError(int position) {
        super.setGapError(position - this.commentsStart);
    }

    @Override
    public void setGapLoading(int position) {
        super.setGapLoading(position - this.commentsStart);
    }

    /**
     * Removes the gap delegate's entry for the comment-relative position.
     */
    public void removeCommentAt(int position) {
        this.gapDelegate.positions.delete(position - this.commentsStart);
    }

    /**
     * Maps the position through getCursorPosition, then answers only for additional info rows
     * whose cursor can reach the row. Every other case returns null.
     */
    public final String getAdditionalInfoUsername(int position) {
        int matcherPosition = this.getCursorPosition(position);
        if (this.getRowType(matcherPosition) == R.id.view_type_additional_info && this.additionalInfoCursor != null && this.additionalInfoCursor.moveToPosition(matcherPosition - this.additionalInfoStart)) {
            int index = this.additionalInfoCursor.getColumnIndex("users_username");
            return this.additionalInfoCursor.getString(index);
        } else {
            return null;
        }
    }

    /**
     * Walks from the mapped position to the nearest comment cursor row, going forward or backward,
     * and reads columnName from it. Going forward stops with 0 at the last adapter row. Going
     * backward stops with 0 at or before commentsStart, so the walk never reaches top comments or
     * headers. The read calls the superclass directly, bypassing this class's top-comment
     * handling.
     */
    public final long findItemLong(int position, String columnName, boolean forward) {
        int adapterPosition = this.getCursorPosition(position);
        while (this.getRowType(adapterPosition) != R.id.view_type_cursor_item) {
            if (forward) {
                if (adapterPosition == this.getItemCount() - 1) {
                    return 0L;
                }

                ++adapterPosition;
            } else {
                if (adapterPosition <= this.commentsStart) {
                    return 0L;
                }

                --adapterPosition;
            }
        }

        return super.getLongValueAt(adapterPosition - this.commentsStart, columnName);
    }

    /**
     * Returns the username for a main comment row or a top comment row, each read from its own
     * cursor with its own offset. Other row types, or an unreachable row, give null.
     */
    public final String getCommentUsername(int position) {
        int matcherPosition = this.getCursorPosition(position);
        int rowType = this.getRowType(matcherPosition);
        if (rowType == R.id.view_type_cursor_item) {
            if (this.cursor != null && this.cursor.moveToPosition(matcherPosition - this.commentsStart)) {
                int index = this.cursor.getColumnIndex("users_username");
                return this.cursor.getString(index);
            }
        } else if (rowType == R.id.view_type_comment_top) {
            if (this.topCommentCursor != null && this.topCommentCursor.moveToPosition(matcherPosition - this.topCommentsStart)) {
                int index = this.topCommentCursor.getColumnIndex("users_username");
                return this.topCommentCursor.getString(index);
            }
        }

        return null;
    }

    /**
     * Builds a RichContentKey from whichever cursor owns the row, positioned on that row: main
     * comments, top comments, updates or additional info. Any other row type gives null.
     */
    public final RichContentKey getRichContentKey(int position) {
        int adapterPosition = this.getCursorPosition(position);
        int rowType = this.getRowType(adapterPosition);
        if (rowType == R.id.view_type_cursor_item) {
            if (this.cursor != null && this.cursor.moveToPosition(adapterPosition - this.commentsStart)) {
                return new RichContentKey(this.cursor);
            }
        } else if (rowType == R.id.view_type_comment_top) {
            if (this.topCommentCursor != null && this.topCommentCursor.moveToPosition(adapterPosition - this.topCommentsStart)) {
                return new RichContentKey(this.topCommentCursor);
            }
        } else if (rowType == R.id.view_type_update) {
            if (this.updateCursor != null && this.updateCursor.moveToPosition(adapterPosition - this.updatesStart)) {
                return new RichContentKey(this.updateCursor);
            }
        } else if (rowType == R.id.view_type_additional_info) {
            if (this.additionalInfoCursor != null && this.additionalInfoCursor.moveToPosition(adapterPosition - this.additionalInfoStart)) {
                return new RichContentKey(this.additionalInfoCursor);
            }
        }

        return null;
    }

    /**
     * True only for an additional info row whose additional_info_liked is 1. Other row types and
     * unreachable rows give false.
     */
    public final boolean isAdditionalInfoLiked(int position) {
        int adapterPosition = this.getCursorPosition(position);
        if (this.getRowType(adapterPosition) == R.id.view_type_additional_info) {
            return this.additionalInfoCursor != null && this.additionalInfoCursor.moveToPosition(adapterPosition - this.additionalInfoStart) && 1 == this.additionalInfoCursor.getInt(this.additionalInfoCursor.getColumnIndex("additional_info_liked"));
        }
        return false;
    }

    /**
     * Checks comments_liked in the cursor that owns the row, main comments or top comments. Every
     * other row type is false.
     */
    public final boolean isCommentLiked(int position) {
        int adapterPosition = this.getCursorPosition(position);
        int rowType = this.getRowType(adapterPosition);
        if (rowType == R.id.view_type_cursor_item) {
            return this.cursor != null && this.cursor.moveToPosition(adapterPosition - this.commentsStart) && 1 == this.cursor.getInt(this.cursor.getColumnIndex("comments_liked"));
        } else if (rowType == R.id.view_type_comment_top) {
            return this.topCommentCursor != null && this.topCommentCursor.moveToPosition(adapterPosition - this.topCommentsStart) && 1 == this.topCommentCursor.getInt(this.topCommentCursor.getColumnIndex("comments_liked"));
        }
        return false;
    }

    /**
     * Drops this adapter's references to every section cursor and passes null to the suggestion
     * and keyword adapters. It then recomputes the offsets and refreshes the list. With
     * threadCursor null, getBaseItemCount returns 0, so the list empties.
     */
    public void clearAllCursors() {
        this.threadCursor = null;
        this.cursor = null;
        this.topCommentCursor = null;
        this.updateCursor = null;
        this.additionalInfoCursor = null;
        this.eventBannerCursor = null;
        this.setUpdatesCursor(null);
        this.setKeywordSuggestionsCursor(null);
        this.updateSectionOffsets();
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the cursor of the feed suggestion adapter behind the suggestions row. It does not
     * touch updateCursor or any section offset.
     */
    public void setUpdatesCursor(Cursor cursor) {
        this.suggestionsBinder.suggestionAdapter.swapCursor(cursor);
    }

    /**
     * Sets the keyword binder's flag from whether the new cursor has rows, then swaps it into the
     * keyword list adapter. The section layout depends on hasKeywordSuggestions, which this method
     * leaves unchanged.
     */
    public void setKeywordSuggestionsCursor(Cursor cursor) {
        KeywordSuggestionsBinder binder = this.keywordSuggestionsBinder;
        binder.hasKeywords = cursor != null && cursor.getCount() > 0;
        Cursor oldCursor = binder.keywordListAdapter.swapCursor(cursor);
        // refresh only when the keyword row appears or disappears
        if (((oldCursor == null || oldCursor.getCount() == 0) && cursor != null && cursor.getCount() > 0)
                || (oldCursor != null && oldCursor.getCount() > 0 && (cursor == null || cursor.getCount() == 0))) {
            this.notifyDataSetChanged();
        }
    }

    // Recomputes where each section of the detail list starts and ends.
    public final void updateSectionOffsets() {
        // Every bound below depends on the ones before it. Example: thread present with a banner,
        // 2 updates, description loaded but collapsed, 5 additional info rows collapsed, no
        // keywords, suggestions present, 1 event banner and 2 top comments. That gives thread 0,
        // banner 1, updates 2 to 3, description 4, thread show-more 5, additional info header 6,
        // additional info 7 to 9, suggestions 10, additional info show-more 11, event banner 12,
        // top comment header 13, top comments 14 to 15, comment header 16, and comments from 17.
        int threadRows = this.threadCursor != null && !this.threadCursor.isClosed() ? 1 : 0;
        // The user type banner exists only with a thread row and a non-null
        // user_type_banners_banner_display_type.
        int userTypeBannerRows = threadRows > 0 && !this.threadCursor.isNull(this.threadCursor.getColumnIndex("user_type_banners_banner_display_type")) ? 1 : 0;
        int updateCount = this.updateCursor != null && !this.updateCursor.isClosed() ? this.updateCursor.getCount() : 0;
        int additionalInfoCount;
        if (this.additionalInfoCursor != null && !this.additionalInfoCursor.isClosed()) {
            // A collapsed section shows at most three rows. Eight rows give 3 collapsed and 8
            // expanded.
            additionalInfoCount = this.additionalInfoBinder.discussionExpanded ? this.additionalInfoCursor.getCount() : Math.min(3, this.additionalInfoCursor.getCount());
        } else {
            additionalInfoCount = 0;
        }
        int commentCount = this.topCommentCursor != null && !this.topCommentCursor.isClosed() ? this.topCommentCursor.getCount() : 0;
        // The show-more row depends on the full row count, not the expanded flag, so it stays in
        // place to collapse the section again.
        boolean showMoreAdditionalInfo = this.additionalInfoCursor != null && !this.additionalInfoCursor.isClosed() && this.additionalInfoCursor.getCount() > 3;

        this.threadEnd = threadRows;
        this.updatesStart = this.threadEnd + userTypeBannerRows;
        this.updatesEnd = this.updatesStart + updateCount;
        // One row always follows the updates: the description, or its placeholder while loading.
        int count = this.updatesEnd + 1;
        this.descriptionEnd = count;
        // A loaded and expanded description adds one metadata row, and a loaded description always
        // adds the thread show-more row. Loaded and collapsed leaves the metadata range empty. Not
        // loaded leaves both ranges empty.
        if (this.descriptionLoaded) {
            if (this.descriptionBinder.expanded) {
                ++count;
            }

            this.metadataEnd = count;
            this.threadShowMoreEnd = count + 1;
        } else {
            this.threadShowMoreEnd = count;
            this.metadataEnd = count;
        }

        count = this.threadShowMoreEnd;
        // The additional info header row exists only when at least one additional info row is laid
        // out.
        if (additionalInfoCount > 0) {
            ++count;
        }

        this.additionalInfoStart = count;
        count += additionalInfoCount;
        this.additionalInfoEnd = count;
        if (this.hasKeywordSuggestions) {
            ++count;
        }

        this.keywordSuggestionsEnd = count;
        if (this.hasSuggestions) {
            ++count;
        }

        this.suggestionsEnd = count;
        if (showMoreAdditionalInfo) {
            ++count;
        }

        // At this point eventBannersEnd marks the end of the additional info show-more row. The
        // banner count is added below, which is why getRowType tests the banner range before
        // anything else.
        this.eventBannersEnd = count;
        // The top comment header row is reserved only when there are top comments. The comment
        // header row after them is always reserved.
        this.topCommentsStart = commentCount > 0 ? count + 1 : count;
        this.topCommentsEnd = this.topCommentsStart + commentCount;
        this.commentsStart = this.topCommentsEnd + 1;
        this.eventBannersStart = count;
        int eventBannerCount = 0;
        if (this.eventBannerCursor != null && !this.eventBannerCursor.isClosed()) {
            eventBannerCount = this.eventBannerCursor.getCount();
        }

        // Banners sit at eventBannersStart, so every section after them moves down by the banner
        // count. In the example, one banner moves commentsStart from 16 to 17.
        if (eventBannerCount > 0) {
            this.eventBannersEnd += eventBannerCount;
            this.topCommentsStart += eventBannerCount;
            this.topCommentsEnd += eventBannerCount;
            this.commentsStart += eventBannerCount;
        }
    }

    /**
     * Clears the unkeyed tag on each content view, which for comment rows holds the holder itself.
     * The keyed image width tag is left in place.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).content.setTag(null);
        } else if (holder instanceof AdditionalInfoViewHolder) {
            ((AdditionalInfoViewHolder) holder).contentView.setTag(null);
        } else if (holder instanceof ThreadDescriptionViewHolder) {
            ((ThreadDescriptionViewHolder) holder).description.setTag(null);
        } else if (holder instanceof ThreadUpdateHolder) {
            ((ThreadUpdateHolder) holder).content.setTag(null);
        }
    }

    /**
     * Converts a comment-relative count or position back to adapter terms by adding the rows above
     * the comment list.
     */
    @Override
    public int adjustItemCount(int position) {
        return position + this.commentsStart;
    }

    /**
     * With no usable thread the list is empty, whatever the other cursors hold. Otherwise it is
     * commentsStart plus the comment rows, plus one tail row when the tail is enabled and comments
     * exist. An empty comment list still reserves one row. With commentsStart at 17, 10 comments
     * and the tail enabled, the count is 28; with no comments it is 18.
     */
    @Override
    public int getBaseItemCount() {
        if (this.threadCursor != null && !this.threadCursor.isClosed() && this.threadCursor.getCount() != 0) {
            int count = this.getCursorCount();
            if (this.tailConfig.enabled && count > 0) {
                ++count;
            }

            if (count == 0) {
                ++count;
            }

            return this.commentsStart + count;
        } else {
            return 0;
        }
    }

    /**
     * Takes an adapter position. Top comment rows read columnName from topCommentCursor, or return
     * 0 when that cursor is null or cannot reach the row. Every other position is shifted to the
     * comment list for the superclass.
     */
    @Override
    public long getLongValueAt(int position, String columnName) {
        if (this.getRowType(position) == R.id.view_type_comment_top) {
            if (this.topCommentCursor != null && this.topCommentCursor.moveToPosition(position - this.topCommentsStart)) {
                return this.topCommentCursor.getLong(this.topCommentCursor.getColumnIndex(columnName));
            }
            return 0L;
        }
        return super.getLongValueAt(position - this.commentsStart, columnName);
    }

    /**
     * Called from the constructor to build the description binder. It runs before the adapter's
     * later fields and the subclass's own fields are set.
     */
    public abstract DVHM createThreadRowModel(Context context, SmileyProvider smileyProvider, L listener);

    /**
     * Binds the thread row at its absolute adapter position, which is 0 when a thread is present.
     */
    public abstract void bindThreadViewHolder(HVH holder, int position);

    /**
     * Binds the metadata row. The position is relative to descriptionEnd, so it is 0 for the
     * single metadata row.
     */
    public abstract void bindMetadataViewHolder(TMVH holder, int position);

    /**
     * Creates the holder for the thread row. The matching bind happens in bindThreadViewHolder.
     */
    public abstract HVH createThreadViewHolder(ViewGroup parent);

    /**
     * Creates the holder for the metadata row, which exists only while the description is loaded
     * and expanded.
     */
    public abstract TMVH createMetadataViewHolder(ViewGroup parent);

    /**
     * Gathers every callback interface the binders need, so the single listener passed to the
     * constructor can be handed to each binder and to the gap delegate.
     */
    public interface ThreadDetailListener extends GapCommentAdapter.GapCallbacks, Callbacks.ActionCallback, ThreadUpdateAdapter.ThreadUpdateListener,
            DiscussionRowBinder.DiscussionActionListener, CommentRowBinder.CommentActionListener, CommentViewBinder.CommentActionListener, PreviewHolderFactory.EventClickListener,
            DescriptionPlaceholderBinder.Listener, KeywordListAdapter.KeywordListCallbacks, UserTypeBannerHolder.UserTypeBannerListener {
    }
}
