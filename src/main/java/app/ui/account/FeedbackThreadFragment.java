/*
 * Shows feedback threads in a cursor-backed list, using the column projection below and a
 * FeedbackAdapter that is given this fragment as listener. The fragment serves as both the
 * adapter's feedback listener and its text callback: text results are sent as tracking-pixel
 * analytics events, and the post action opens PostFeedbackThreadActivity for the current thread
 * id. Dagger fields are injected in onAttach before the superclass attaches, and the injected
 * dispatcher is exposed through androidInjector. Tracking parameters name the screen feedback and
 * carry the thread id.
 */
package app.ui.account;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.activity.ComponentActivity;

import app.analytics.dispatch.AnalyticsEventSender;
import app.analytics.event2.TrackingEvent;
import app.api.context.DefaultSmileyProvider;
import app.CoroutineUtilsKt;
import app.deals.thread.list.BaseCursorAdapter;
import app.deals.thread.list.FeedbackAdapter;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.image.binding.TextCallback;

import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;
import com.tippingcanoe.mydealz.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

public class FeedbackThreadFragment extends BaseThreadListFragment implements FeedbackAdapter.FeedbackListener, TextCallback, HasAndroidInjector {
    /**
     * Set by the injection call in onAttach; onResult uses it, so it has no value before the
     * fragment attaches.
     */
    @Inject public AnalyticsEventSender analytics;

    /**
     * A new array is returned on each call. Columns are grouped by prefix: threads, rich_content,
     * thread_metadata, users, badges, user_type_banners, destinations, exploration_definition,
     * top_display and criteria.
     */
    @Override
    public String[] getProjection() {
        return new String[]{
                "threads_id",
                "threads_title",
                "rich_content_object_id",
                "rich_content_object_type",
                "rich_content_content",
                "rich_content_tags_info",
                "threads_submitted",
                "threads_deal_uri",
                "threads_shareable_link",
                "threads_editable",
                "threads_updated",
                "threads_type",
                "threads_comment_count",
                "threads_status",
                "threads_expired",
                "threads_event_count",
                "threads_origin",
                "threads_show_bumped_status",
                "threads_tracking_pixel_url",
                "threads_display_update_pending",
                "threads_has_suggestion_cards",
                "threads_has_suggested_keywords",
                "thread_metadata_subscribable",
                "thread_metadata_subscribed",
                "thread_metadata_top_comment_count",
                "thread_metadata_additional_info_count",
                "thread_metadata_update_count",
                "thread_metadata_can_add_info",
                "thread_metadata_can_add_update",
                "thread_metadata_is_locked",
                "thread_metadata_can_report_spam",
                "thread_metadata_can_report_duplicate",
                "thread_metadata_can_report_other",
                "thread_metadata_can_report_expired",
                "thread_metadata_can_report_unexpired",
                "thread_metadata_reported_spam",
                "thread_metadata_reported_duplicate",
                "thread_metadata_reported_other",
                "thread_metadata_reported_expired",
                "thread_metadata_reported_unexpired",
                "thread_metadata_can_toggle_expiry",
                "users_id",
                "users_username",
                "users_has_profile_user_type_banner",
                "users_icon_list_url",
                "users_followable",
                "users_followed",
                "users_title",
                "users_title_style",
                "users_user_type_icon_url",
                "users_user_type_expired_icon_url",
                "users_flags",
                "badges_uri_large_small",
                "user_type_banners_banner_display_type",
                "user_type_banners_title",
                "user_type_banners_description",
                "user_type_banners_button_1_text",
                "user_type_banners_destination_1",
                "user_type_banners_background_style",
                "user_type_banners_expanded_by_default",
                "destinations_canonical_url",
                "destinations_destination_type",
                "destinations_tab",
                "destinations_section",
                "destinations_field_type",
                "destinations_field_name",
                "destinations_group_id",
                "destinations_group_name",
                "destinations_merchant_id",
                "destinations_event_id",
                "destinations_query",
                "destinations_thread_id",
                "destinations_thread_type_id",
                "destinations_comment_id",
                "destinations_additional_info_id",
                "destinations_update_id",
                "destinations_user_id",
                "destinations_username",
                "destinations_hash_code",
                "destinations_url",
                "destinations_bririnia_campaign_id",
                "destinations_bririnia_campaign_url",
                "destinations_recipient",
                "destinations_subject",
                "destinations_body",
                "destinations_append_debug_info_to_body",
                "destinations_utm_thread_list",
                "destinations_utm_referrer",
                "destinations_pre_filled_fields_title",
                "destinations_pre_filled_fields_description",
                "destinations_pre_filled_fields_url",
                "destinations_pre_filled_fields_code",
                "exploration_definition_section",
                "top_display_title",
                "top_display_image_url",
                "top_display_template",
                "criteria_query",
                "criteria_tab",
                "criteria_group_id",
                "criteria_merchant_id",
                "criteria_event_id",
                "criteria_user_id",
        };
    }

    @Override
    public BaseCursorAdapter createAdapter() {
        // requireContext throws if the fragment is not attached, so this must run after attach.
        // The fragment fills two argument positions because it implements both FeedbackListener
        // and TextCallback, and Glide.with(this) ties image requests to this fragment's lifecycle.
        return new FeedbackAdapter(requireContext(), null, this,
                Glide.with(this), this, new DefaultSmileyProvider());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The feedback menu is inflated after the superclass call, so its items are added after
        // any the base class adds.
        inflater.inflate(R.menu.fragment_feedback_thread, menu);
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        // Reads the inherited threadId at call time, so the parameters follow any change to that
        // field.
        JsonContext.Builder builder = CommonHelpers.createRequestHeader("screen_name", "feedback");
        builder.put("thread_id", threadId);
        return builder;
    }

    @Override
    public void openPostThreadScreen() {
        ComponentActivity activity = requireActivity();
        // The thread id goes to the new screen as an extra. Because startActivityForResult is
        // called on the activity, request code 22149 comes back to the activity's
        // onActivityResult, not directly to this fragment.
        long threadId = this.threadId;
        Intent intent = new Intent(activity, PostFeedbackThreadActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        activity.startActivityForResult(intent, 22149);
    }

    @Override
    public void onResult(String text) {
        // Every text delivered through TextCallback is sent as a tracking-pixel event tagged with
        // this screen's ocular context.
        analytics.sendAnalyticsEvent(TrackingEvent.trackingPixel(text, getOcularContext()));
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach so injected fields, including analytics and
        // androidInjector, are set before any attach logic in the superclass runs.
        CoroutineUtilsKt.inject(this);
        super.onAttach(context);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns the injected dispatcher; through HasAndroidInjector, Dagger asks this fragment
        // for it when injecting its child fragments.
        return androidInjector;
    }

    @Inject public DispatchingAndroidInjector<Object> androidInjector;
}
