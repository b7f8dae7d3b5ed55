/*
 * Copies the thread row's detail image URL, visit link and local flag onto the hosting
 * DealThreadActivity when the cursor arrives. It then loads the image into the activity's view and
 * shows or hides the bottom bar depending on whether a link exists. Taps from the thread rows
 * become actions: votes and save toggles run as sync actions tagged with getTrackingParams, and
 * the visit button opens the link stored earlier. Other taps open the merchant, report, post or
 * comment screens, or copy the voucher code. Until onCursorLoaded has set activity.uri,
 * onGetDealClick opens nothing.
 */
package app.ui.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.app.activity.ReportThreadActivity;

import javax.inject.Inject;

import app.CoroutineUtilsKt;
import app.analytics.dispatch.AnalyticsEventSender;
import app.analytics.event2.TrackingEvent;
import app.api.context.DefaultSmileyProvider;
import app.deals.thread.list.BaseCursorAdapter;
import app.deals.thread.list.ThreadListAdapter;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.image.binding.TextCallback;
import app.ixdetix.Analytics;
import app.ixdetix.DestinationIntents;
import app.sync.action.SavedThreadSyncable;
import app.sync.action.ThreadVoteSync;
import app.ui.viewholders.DealThreadHolder;
import app.ui.viewholders.SaveForLaterHolder;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Thread list of a deal or voucher (DealThreadActivity). When the thread row loads, its detail
 * image, link and local flag go to the activity, which shows the image in its app bar and offers
 * the link in its menu.
 */
public class DealThreadFragment extends BaseThreadListFragment implements ThreadListAdapter.ThreadListener,
        TextCallback, HasAndroidInjector {
    @Inject public AnalyticsEventSender tracker;
    /**
     * Handed out by androidInjector(), which under the dagger.android HasAndroidInjector contract
     * is what child components use to get injected from this fragment.
     */
    @Inject public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public JsonContext.Builder getTrackingParams() {
        // The vote and save actions call build() on this to tag their requests with screen_name
        // "deal" and this thread's id.
        JsonContext.Builder builder = CommonHelpers.createRequestHeader("screen_name", "deal");
        builder.put("thread_id", threadId);
        return builder;
    }

    @Override
    public void onResult(String action) {
        // The action string reported by the text callback becomes a tracking pixel event, sent
        // with the screen's ocular context.
        tracker.sendAnalyticsEvent(TrackingEvent.trackingPixel(action, getOcularContext()));
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // The cursor is read at its current position after the base class has handled it; every
        // column named below must be in getProjection, or getColumnIndex returns -1 and the read
        // throws.
        super.onCursorLoaded(cursor);
        // Binds this fragment to DealThreadActivity: hosted by any other activity, the cast throws
        // ClassCastException.
        DealThreadActivity activity = (DealThreadActivity) requireActivity();
        String imageUrl = cursor.getString(cursor.getColumnIndex("threads_icon_detail_url"));
        String link = cursor.getString(cursor.getColumnIndex("threads_visit_uri"));
        activity.imageUrl = imageUrl;
        // A null or empty link maps to null, so an empty string never becomes a Uri that
        // onGetDealClick would try to open.
        activity.uri = TextUtils.isEmpty(link) ? null : Uri.parse(link);
        // threads_local is stored as an integer; only 1 counts as local, and 0 or any other value
        // gives false.
        activity.isLocal = 1 == cursor.getInt(cursor.getColumnIndex("threads_local"));
        // The image load is skipped when the activity has no image view, but imageUrl is still
        // stored on the activity.
        if (activity.imageView != null) {
            Glide.with(this).load(imageUrl).apply(activity.imageOptions).into(activity.imageView);
        }
        // Example: threads_visit_uri "" gives uri null, so the bar becomes View.GONE; any
        // non-empty link makes it View.VISIBLE.
        activity.updateBottomBarVisibility(activity.uri == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGetDealClick(View view, DealThreadHolder holder) {
        DealThreadActivity activity = (DealThreadActivity) requireActivity();
        // Short-circuits, so nothing opens without a link, and the visit is logged only when
        // openUri reports that it opened something.
        if (activity.uri != null && DestinationIntents.openUri(activity, activity.uri)) {
            Analytics.logItemEvent(activity, "visit_uri", this);
        }
    }

    @Override
    public void openPostThreadScreen() {
        PostDealThreadActivity.start(requireActivity(), threadId, threadType, null);
    }

    @Override
    public void onVoteUpClick(View view, DealThreadHolder holder) {
        // An up vote is sent as "hot"; the down vote below sends "cold" for the same thread.
        runAction(new ThreadVoteSync(requireContext(), threadId, "hot", getTrackingParams().build()));
    }

    @Override
    public void onVoteDownClick(View view, DealThreadHolder holder) {
        runAction(new ThreadVoteSync(requireContext(), threadId, "cold", getTrackingParams().build()));
    }

    @Override
    public void onShareClick(View view, DealThreadHolder holder) {
        shareThread();
    }

    /** The merchant line: holder.postId holds the merchant's id (DealThreadHeaderBinder). */
    @Override
    public void onMerchantClick(View view, DealThreadHolder holder) {
        // A postId of -1 or less means the row carries no merchant, so the tap opens nothing.
        if (holder.postId > -1L) {
            startActivity(MerchantActivity.newIntent(requireContext(), holder.postId, 0, false));
        }
    }

    /** The header's action: a comment on the deal. */
    @Override
    public void onActionClick(View view, DealThreadHolder holder) {
        openCommentEditor(-1L);
    }

    /** The header's menu: the deal is reported. */
    @Override
    public void onActionMenuClick(View view, DealThreadHolder holder) {
        Intent intent = new Intent(requireActivity(), ReportThreadActivity.class);
        // The report screen receives the thread id and its type under the package-prefixed extra
        // keys.
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", threadType);
        startActivity(intent);
    }

    /** The voucher code: copied to the clipboard. */
    @Override
    public void onHeaderClick(View view, DealThreadHolder holder) {
        // The code is taken from the voucher view's current text; when it is null or empty,
        // nothing is copied.
        CharSequence code = holder.voucherCode.getText();
        if (!TextUtils.isEmpty(code)) {
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The same text serves as both the clip's label and its content.
            clipboard.setPrimaryClip(ClipData.newPlainText(code, code));
        }
    }

    /** Saves the deal for later, or takes it off the saved list (threads_saved of the thread row). */
    @Override
    public void onSaveClick(View view, SaveForLaterHolder holder) {
        // Only the first row of the thread cursor is read; with no cursor or an empty one, the tap
        // does nothing.
        Cursor thread = adapter.threadCursor;
        if (thread != null && thread.moveToFirst()) {
            boolean saved = 1 == thread.getInt(thread.getColumnIndex("threads_saved"));
            // Sends the inverse of the stored flag: threads_saved 1 gives a request with false
            // (unsave), and 0 gives true (save).
            runAction(new SavedThreadSyncable(requireContext(), threadId, !saved, getTrackingParams().build()));
        }
    }

    /**
     * onCursorLoaded reads threads_icon_detail_url, threads_visit_uri and threads_local by name;
     * the rows read the rest.
     */
    @Override
    public String[] getProjection() {
        return new String[] {
                "threads_id", "threads_title", "rich_content_object_id", "rich_content_object_type",
                "rich_content_content", "rich_content_tags_info", "threads_submitted", "threads_deal_uri",
                "threads_shareable_link", "threads_editable", "threads_updated", "threads_type",
                "threads_comment_count", "threads_status", "threads_saved", "threads_saved_at", "threads_expired",
                "threads_event_count", "threads_group_count", "threads_main_group_id", "threads_origin",
                "threads_show_bumped_status", "threads_tracking_pixel_url", "threads_display_update_pending",
                "threads_has_suggestion_cards", "threads_has_suggested_keywords", "thread_metadata_subscribed",
                "thread_metadata_subscribable", "thread_metadata_top_comment_count",
                "thread_metadata_additional_info_count", "thread_metadata_update_count",
                "thread_metadata_can_add_info", "thread_metadata_can_add_update", "thread_metadata_is_locked",
                "thread_metadata_can_report_spam", "thread_metadata_can_report_duplicate",
                "thread_metadata_can_report_other", "thread_metadata_can_report_expired",
                "thread_metadata_can_report_unexpired", "thread_metadata_reported_spam",
                "thread_metadata_reported_duplicate", "thread_metadata_reported_other",
                "thread_metadata_reported_expired", "thread_metadata_reported_unexpired",
                "thread_metadata_can_toggle_expiry", "users_id", "users_username",
                "users_has_profile_user_type_banner", "users_icon_list_url", "users_followable", "users_followed",
                "users_title", "users_title_style", "users_user_type_icon_url", "users_user_type_expired_icon_url",
                "users_flags", "badges_uri_large_small", "user_type_banners_banner_display_type",
                "user_type_banners_title", "user_type_banners_description", "user_type_banners_button_1_text",
                "user_type_banners_destination_1", "user_type_banners_background_style",
                "user_type_banners_expanded_by_default", "destinations_canonical_url",
                "destinations_destination_type", "destinations_tab", "destinations_section",
                "destinations_field_type", "destinations_field_name", "destinations_group_id",
                "destinations_group_name", "destinations_merchant_id", "destinations_event_id", "destinations_query",
                "destinations_thread_id", "destinations_thread_type_id", "destinations_comment_id",
                "destinations_additional_info_id", "destinations_update_id", "destinations_user_id",
                "destinations_username", "destinations_hash_code", "destinations_url",
                "destinations_bririnia_campaign_id", "destinations_bririnia_campaign_url", "destinations_recipient",
                "destinations_subject", "destinations_body", "destinations_append_debug_info_to_body",
                "destinations_utm_thread_list", "destinations_utm_referrer", "destinations_pre_filled_fields_title",
                "destinations_pre_filled_fields_description", "destinations_pre_filled_fields_url",
                "destinations_pre_filled_fields_code", "exploration_definition_section", "top_display_title",
                "top_display_image_url", "top_display_template", "criteria_query", "criteria_tab",
                "criteria_group_id", "criteria_merchant_id", "criteria_event_id", "criteria_user_id", "threads_code",
                "threads_expiration_date", "threads_hot_date", "threads_start_date", "threads_display_price_as_free",
                "threads_is_free_shipping_voucher", "threads_is_shipping_free", "threads_percentage_off",
                "threads_price_off", "threads_title_prefix_tag", "threads_icon_detail_url", "threads_visit_uri",
                "threads_local", "countries_name", "merchants_id", "thread_metadata_location_display",
                "thread_metadata_must_user_be_logged_in_to_claim_code",
                "thread_metadata_should_claim_code_be_displayed", "thread_metadata_can_claim_code",
                "thread_metadata_claimed_code", "threads_can_vote", "threads_is_trending", "threads_next_best_price",
                "threads_previous_vote", "threads_price", "threads_price_discount", "threads_shipping_price",
                "threads_temperature_level", "threads_temperature_rating", "merchants_name", "users_ignored"
        };
    }

    @Override
    public BaseCursorAdapter createAdapter() {
        // The adapter starts with no cursor, and its image requests are bound to this fragment's
        // Glide lifecycle.
        return new ThreadListAdapter(requireContext(), null, this, Glide.with(this), this, new DefaultSmileyProvider());
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, as dagger.android expects, so the injected fields
        // are set before the superclass's attach and any later callbacks.
        CoroutineUtilsKt.inject(this);
        super.onAttach(context);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns the injector that was injected into this fragment in onAttach.
        return androidInjector;
    }
}
