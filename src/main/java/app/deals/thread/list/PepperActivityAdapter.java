/*
 * Shows a cursor of activity rows, each drawn by one of ten layout delegates chosen from the row's
 * activities_display_type and, for thread layouts, its threads_type. getRowType maps the text
 * value to a ThreadLayout and then to a view type. createRowHolder asks the matching delegate for
 * a holder, and bindRow casts that holder back and lets the same delegate bind the cursor row.
 * Anything unmatched goes to TailAdapter. createItemHolder and bindItem pass plain item rows to
 * threadViewDelegate, and createTailConfig builds the tail-end RecyclerConfig. All delegates share
 * one callbacks object, Glide manager, text callback, relative-date formatter and pair of text
 * builders.
 */
package app.deals.thread.list;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.deeplink.ThreadLayout;
import app.deal.thread.row.DealPreviewAdapter;
import app.deal.thread.row.DealPreviewAdapter2;
import app.deal.thread.row.DealWithCommentPreviewAdapter;
import app.deal.thread.row.DealWithPreviewAdapter;
import app.deal.thread.row.DiscussionFeedbackAdapter;
import app.deal.thread.row.DiscussionFeedbackPreviewAdapter;
import app.deal.thread.row.DiscussionFeedbackPreviewBinder;
import app.deal.thread.row.DiscussionFeedbackTilePreviewAdapter;
import app.deal.thread.row.RecyclerConfig;
import app.deal.thread.row.ThreadBadgeRowAdapter;
import app.deal.thread.row.UnavailableActivityAdapter;
import app.image.binding.TextCallback;
import app.list.adapter.base.BaseActivityAdapter.ActivityAdapterConfig;
import app.ui.feed.adapter.base.TailAdapter;
import app.ui.viewholders.ActivityThirdLineHolder;
import app.ui.viewholders.BlankHolder;
import app.ui.viewholders.BothVisibleBadgeHolder;
import app.ui.viewholders.FirstVisibleBadgeHolder;
import app.ui.viewholders.LoadingHolder;
import app.ui.viewholders.SecondVisibleBadgeHolder;
import app.ui.viewholders.SkeletonHolder;
import time.format.OneLetterRelativeFormatter;
import app.common.DefaultPreferencesWrapper;
import time.RelativeDateFormatter;

public class PepperActivityAdapter extends TailAdapter {
    /**
     * Used for plain item rows through createItemHolder and bindItem, not through a row view type.
     */
    public final UnavailableActivityAdapter threadViewDelegate;
    public final ThreadBadgeRowAdapter oneLineBadgeDelegate;
    public final DealPreviewAdapter oneLineDealDelegate;

    public final DealWithPreviewAdapter twoLinesDealVariant1Delegate;
    public final DealWithCommentPreviewAdapter twoLinesDealVariant2Delegate;
    public final DealPreviewAdapter2 threeLinesDealDelegate;

    public final DiscussionFeedbackAdapter oneLineDiscussionDelegate;
    public final app.deal.thread.row.ThirdLineActivityAdapter twoLinesDelegate;
    public final DiscussionFeedbackPreviewAdapter twoLinesDiscussionVariant1Delegate;
    public final DiscussionFeedbackTilePreviewAdapter twoLinesDiscussionVariant2Delegate;
    public final DiscussionFeedbackPreviewBinder threeLinesDiscussionDelegate;

    public final com.bumptech.glide.RequestManager glideManager;

    /**
     * callbacks goes both to TailAdapter and to every delegate, so its type must meet both
     * TailCallbacks and ActivityAdapterConfig.
     */
    public PepperActivityAdapter(Context context, Cursor cursor, PepperActivityCallbacks callbacks, com.bumptech.glide.RequestManager glideManager, TextCallback textCallback) {
        super(cursor, callbacks);
        this.glideManager = glideManager;
        // The preference is read once, at construction, and passed only to the four deal
        // delegates. A later change to the preference does not reach an adapter that already
        // exists.
        boolean dealAlertFeature = new DefaultPreferencesWrapper(context).isNsfwContentVisible(context);
        // One SpannableStringBuilder, one StringBuilder and one RelativeDateFormatter are built
        // here. The same instances go to every delegate that takes them, rather than a new set per
        // delegate.
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        StringBuilder simpleTextBuilder = new StringBuilder();
        Resources resources = context.getResources();
        OneLetterRelativeFormatter oneLetterFormatter = new OneLetterRelativeFormatter();
        RelativeDateFormatter timeFormatter = new RelativeDateFormatter(resources, oneLetterFormatter);
        threadViewDelegate = new UnavailableActivityAdapter(context, callbacks, glideManager, textCallback, simpleTextBuilder);
        oneLineBadgeDelegate = new ThreadBadgeRowAdapter(context, callbacks, glideManager, textCallback, timeFormatter, simpleTextBuilder);

        oneLineDealDelegate = new DealPreviewAdapter(context, callbacks, glideManager, textCallback, timeFormatter, simpleTextBuilder, textBuilder, dealAlertFeature);

        twoLinesDealVariant1Delegate = new DealWithPreviewAdapter(context, callbacks, glideManager, textCallback, timeFormatter, simpleTextBuilder, textBuilder, dealAlertFeature);
        twoLinesDealVariant2Delegate = new DealWithCommentPreviewAdapter(context, callbacks, glideManager, textCallback, timeFormatter, simpleTextBuilder, textBuilder, dealAlertFeature);
        threeLinesDealDelegate = new DealPreviewAdapter2(context, callbacks, glideManager, textCallback, timeFormatter, simpleTextBuilder, textBuilder, dealAlertFeature);

        oneLineDiscussionDelegate = new DiscussionFeedbackAdapter(context, callbacks, glideManager, textCallback, timeFormatter, simpleTextBuilder);

        twoLinesDelegate = new app.deal.thread.row.ThirdLineActivityAdapter(context, callbacks, glideManager, textCallback, timeFormatter, simpleTextBuilder);
        twoLinesDiscussionVariant1Delegate = new DiscussionFeedbackPreviewAdapter(context, callbacks, glideManager, textCallback, timeFormatter, simpleTextBuilder);
        twoLinesDiscussionVariant2Delegate = new DiscussionFeedbackTilePreviewAdapter(context, callbacks, glideManager, textCallback, timeFormatter, simpleTextBuilder);
        threeLinesDiscussionDelegate = new DiscussionFeedbackPreviewBinder(context, callbacks, glideManager, textCallback, timeFormatter, simpleTextBuilder);
    }

    @Override
    public int getRowType(int position) {
        var TWO_LINES = ThreadLayout.TWO_LINES;
        var ONE_LINE_AND_A_THREAD = ThreadLayout.ONE_LINE_AND_A_THREAD;
        var TWO_LINES_AND_A_THREAD_VARIANT_2 = ThreadLayout.TWO_LINES_AND_A_THREAD_VARIANT_2;
        var TWO_LINES_AND_A_THREAD_VARIANT_1 = ThreadLayout.TWO_LINES_AND_A_THREAD_VARIANT_1;
        var THREE_LINES_AND_A_THREAD = ThreadLayout.THREE_LINES_AND_A_THREAD;
        var ONE_LINE_AND_A_BADGE = ThreadLayout.ONE_LINE_AND_A_BADGE;
        // Only positions inside the cursor are read. Positions at or past getCount, and rows the
        // cursor cannot move to, get the base type. cursor must be non-null here because it is
        // used without a check.
        if (position < cursor.getCount()) {
            if (cursor.moveToPosition(position)) {
                var type = cursor.getString(cursor.getColumnIndex("activities_display_type"));
                // An empty or unrecognised activities_display_type leaves the layout UNKNOWN.
                // UNKNOWN matches no branch below, so the row gets the base type.
                var thread_layout = ThreadLayout.UNKNOWN;
                if (TextUtils.isEmpty(type)) {
                    new Exception().getStackTrace()[1].toString();
                } else {
                    switch (type) {
                        case "2_lines": {
                            thread_layout = TWO_LINES;
                            break;
                        }
                        case "one_line_and_a_thread": {
                            thread_layout = ONE_LINE_AND_A_THREAD;
                            break;
                        }
                        case "2_lines_and_a_thread_variant_2": {
                            thread_layout = TWO_LINES_AND_A_THREAD_VARIANT_2;
                            break;
                        }
                        case "2_lines_and_a_thread_variant_1": {
                            thread_layout = TWO_LINES_AND_A_THREAD_VARIANT_1;
                            break;
                        }
                        case "3_lines_and_a_thread": {
                            thread_layout = THREE_LINES_AND_A_THREAD;
                            break;
                        }
                        case "one_line_and_a_badge": {
                            thread_layout = ONE_LINE_AND_A_BADGE;
                            break;
                        }
                    }
                }

                // The badge layout returns before threads_type is read, so its view type never
                // depends on the thread type.
                if (thread_layout.equals(ONE_LINE_AND_A_BADGE)) {
                    return R.id.view_type_pepper_activity_one_line_and_a_badge;
                }
                // Example: "2_lines_and_a_thread_variant_1" with threads_type 3 returns the
                // discussion/feedback variant 1 type, while the same layout with threads_type 2
                // returns the deal variant 1 type.
                var threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
                // thread types 3 and 4 use the discussion/feedback layouts
                boolean isDiscussion = (threadType == 3 || threadType == 4);
                if (thread_layout.equals(ONE_LINE_AND_A_THREAD))
                    return isDiscussion ? R.id.view_type_pepper_activity_one_line_and_a_discussion_feedback_thread : R.id.view_type_pepper_activity_one_line_and_a_deal_thread;
                if (thread_layout.equals(TWO_LINES_AND_A_THREAD_VARIANT_1))
                    return isDiscussion ? R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_1 : R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_1;
                if (thread_layout.equals(TWO_LINES_AND_A_THREAD_VARIANT_2))
                    return isDiscussion ? R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_2 : R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_2;
                // Like the badge layout, the plain two-line layout has one view type whatever
                // threads_type holds.
                if (thread_layout.equals(ThreadLayout.TWO_LINES))
                    return R.id.view_type_pepper_activity_two_lines;
                if (thread_layout.equals(THREE_LINES_AND_A_THREAD))
                    return isDiscussion ? R.id.view_type_pepper_activity_three_lines_and_a_discussion_feedback_thread : R.id.view_type_pepper_activity_three_lines_and_a_deal_thread;
            }
        }
        return super.getRowType(position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast expects the holder that createItemHolder got from threadViewDelegate.
        threadViewDelegate.bind((BlankHolder) holder, cursor, position);
    }

    @Override
    public void bindRow(RecyclerView.ViewHolder holder2, int position) {
        // Each case casts to the holder class that its delegate's create built for the same view
        // type in createRowHolder. A new view type must be added to getRowType, here and in
        // createRowHolder together, or it falls through to the base class.
        switch (holder2.getItemViewType()) {
            case R.id.view_type_pepper_activity_one_line_and_a_badge: {
                var holder = (SkeletonHolder) holder2;
                oneLineBadgeDelegate.bind(holder, cursor, position);
                break;
            }
            // The deal and discussion variants of one layout share a holder class, such as
            // LoadingHolder for both one-line thread types, but different delegates bind them.
            case R.id.view_type_pepper_activity_one_line_and_a_deal_thread: {
                var holder = (LoadingHolder) holder2;
                oneLineDealDelegate.bind(holder, cursor, position);
                break;
            }
            case R.id.view_type_pepper_activity_one_line_and_a_discussion_feedback_thread: {
                var holder = (LoadingHolder) holder2;
                oneLineDiscussionDelegate.bind(holder, cursor, position);
                break;
            }
            case R.id.view_type_pepper_activity_three_lines_and_a_deal_thread: {
                var holder = (BothVisibleBadgeHolder) holder2;
                threeLinesDealDelegate.bind(holder, cursor, position);
                break;
            }
            case R.id.view_type_pepper_activity_three_lines_and_a_discussion_feedback_thread: {
                var holder = (BothVisibleBadgeHolder) holder2;
                threeLinesDiscussionDelegate.bind(holder, cursor, position);
                break;
            }
            case R.id.view_type_pepper_activity_two_lines: {
                var holder = (ActivityThirdLineHolder) holder2;
                twoLinesDelegate.bind(holder, cursor, position);
                break;
            }
            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_1: {
                var holder = (FirstVisibleBadgeHolder) holder2;
                twoLinesDealVariant1Delegate.bind(holder, cursor, position);
                break;
            }
            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_2: {
                var holder = (SecondVisibleBadgeHolder) holder2;
                twoLinesDealVariant2Delegate.bind(holder, cursor, position);
                break;
            }
            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_1: {
                var holder = (FirstVisibleBadgeHolder) holder2;
                twoLinesDiscussionVariant1Delegate.bind(holder, cursor, position);
                break;
            }
            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_2: {
                var holder = (SecondVisibleBadgeHolder) holder2;
                twoLinesDiscussionVariant2Delegate.bind(holder, cursor, position);
                break;
            }
            default: {
                super.bindRow(holder2, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return threadViewDelegate.create(parent);
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        // Every view type getRowType can return has a case here, so only types defined by the base
        // class reach the default.
        switch (viewType) {
            case R.id.view_type_pepper_activity_one_line_and_a_badge:
                return oneLineBadgeDelegate.create(parent);

            case R.id.view_type_pepper_activity_one_line_and_a_deal_thread:
                return oneLineDealDelegate.create(parent);

            case R.id.view_type_pepper_activity_one_line_and_a_discussion_feedback_thread:
                return oneLineDiscussionDelegate.create(parent);

            case R.id.view_type_pepper_activity_two_lines:
                return twoLinesDelegate.create(parent);

            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_1:
                return twoLinesDealVariant1Delegate.create(parent);

            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_1:
                return twoLinesDiscussionVariant1Delegate.create(parent);

            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_2:
                return twoLinesDealVariant2Delegate.create(parent);

            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_2:
                return twoLinesDiscussionVariant2Delegate.create(parent);

            case R.id.view_type_pepper_activity_three_lines_and_a_deal_thread:
                return threeLinesDealDelegate.create(parent);

            case R.id.view_type_pepper_activity_three_lines_and_a_discussion_feedback_thread:
                return threeLinesDiscussionDelegate.create(parent);

            default:
                return super.createRowHolder(parent, viewType);
        }
    }

    @Override
    public RecyclerConfig createTailConfig(TailCallbacks callbacks) {
        // The tail row uses the tail_end_pepper_activities text together with the callbacks given
        // here.
        return new RecyclerConfig(callbacks, R.string.tail_end_pepper_activities, true);
    }

    /**
     * Joins the two callback contracts so that one object can serve both TailAdapter and the row
     * delegates.
     */
    public interface PepperActivityCallbacks extends TailCallbacks, ActivityAdapterConfig {
    }
}
