/*
 * Shows a discussion thread as a list backed by a cursor and lets the user save it or remove it
 * from their saved list. Each loaded cursor row updates two fields: the saved flag and the main
 * group id. The saved flag decides which menu item is shown and what a save click does. The main
 * group id goes to the post-discussion screen. Saving and removing both go through one loader id,
 * loader_post_saved. Its result is handled in handleSaveResult, which logs an analytics event or
 * hands the error to ErrorHandler. Tracking pixels from the adapter are forwarded to the injected
 * AnalyticsEventSender. Dependencies are injected in onAttach, before the parent attaches.
 */
package app.ui.account;

import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import dagger.android.AndroidInjector;

import com.bumptech.glide.Glide;

import androidx.loader.app.LoaderManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.pelnono.apps.android.app.activity.PostDiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.ThreadGroupsActivity;
import com.tippingcanoe.mydealz.R;

import dagger.android.DispatchingAndroidInjector;

import app.analytics.dispatch.AnalyticsEventSender;
import app.analytics.event2.TrackingEvent;
import app.api.context.DefaultSmileyProvider;
import app.CoroutineUtilsKt;
import app.image.binding.TextCallback;
import app.deals.thread.list.BaseCursorAdapter;
import app.deals.thread.list.DiscussionAdapter;
import app.deals.thread.list.DiscussionAdapter.DiscussionListener;
import app.ui.viewholders.SaveForLaterHolder;
import app.ui.viewholders.ThreadGroupHolderBase;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.Analytics;
import app.ixdetix.ErrorHandler;
import app.tasks.sync.SaveThreadTask;
import app.tasks.runner.Loader;

public class ThreadDiscussionFragment extends BaseThreadListFragment implements DiscussionListener,
        TextCallback, HasAndroidInjector {

    /**
     * Mirrors the threads_saved column of the last cursor passed to onCursorLoaded. Save clicks
     * and the options menu both read it.
     */
    public boolean saved = false;
    @Inject public AnalyticsEventSender tracker;
    @Inject public DispatchingAndroidInjector<Object> injector;

    /**
     * Taken from threads_main_group_id and passed as the group extra when opening the
     * post-discussion screen.
     */
    public long mainGroupId;

    @Override
    public JsonContext.Builder getTrackingParams() {
        // The thread id is added to the screen name, so the tracking context identifies which
        // discussion was shown.
        final JsonContext.Builder data = CommonHelpers.createRequestHeader("screen_name",
                "discussion");
        data.put("thread_id", threadId);
        return data;
    }

    @Override
    public void onResult(String action) {
        // Each action string from the adapter is sent as a tracking pixel together with this
        // screen's ocular context.
        tracker.sendAnalyticsEvent(TrackingEvent.trackingPixel(action, getOcularContext()));
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        super.onCursorLoaded(cursor);
        // Both columns are looked up by name, so they only have to appear somewhere in
        // getProjection, in any position. A stored value of 1 counts as saved; any other value
        // counts as not saved.
        saved = 1 == cursor.getInt(cursor.getColumnIndex("threads_saved"));
        mainGroupId = cursor.getLong(cursor.getColumnIndex("threads_main_group_id"));
    }

    @Override
    public int[] getLoaderIds4(final int i) {
        // The superclass fills the lower slots. The two ids here are written at index i and index
        // i + 1. For example, i = 4 puts the save loader at 4 and the expiry loader at 5.
        final int[] loaderIds = super.getLoaderIds4(i + 2);

        loaderIds[i] = R.id.loader_post_saved;
        loaderIds[i + 1] = R.id.loader_post_thread_expiry;

        return loaderIds;
    }

    @Override
    public void onLoadFinishedWithData(final int id, final Loader loader, final int resultCode, final Bundle data) {
        switch(id) {
            case R.id.loader_post_saved:
                // Only the status code and result bundle are used; the cast task is not.
                final SaveThreadTask saveThreadTask = (SaveThreadTask)loader;
                handleSaveResult(resultCode, data);
                break;
            default:
                super.onLoadFinishedWithData(id, loader, resultCode, data);
        }
    }

    @Override
    public void onLoaderResetWithData(final int id, final Loader loader) {
        switch(id) {
            case R.id.loader_post_saved:
                // The save loader holds no data in this fragment, so nothing has to be released on
                // reset.
                break;
            default:
                super.onLoaderResetWithData(id, loader);
        }
    }

    @Override
    public Loader createLoader(final int id, final Bundle args) {
        switch(id) {
            case R.id.loader_post_saved:
                // The task receives the bundle built by saveThread or removeThread, including the
                // "arg:save" flag that selects the direction.
                return new SaveThreadTask(requireContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public String[] getProjection() {
        // Column names for the thread query. onCursorLoaded reads threads_saved and
        // threads_main_group_id from this list by name.
        return new String[] {
                "threads_id", "threads_title", "rich_content_object_id", "rich_content_object_type",
                "rich_content_content", "rich_content_tags_info", "threads_submitted", "threads_deal_uri",
                "threads_shareable_link", "threads_editable", "threads_updated", "threads_type",
                "threads_comment_count", "threads_status", "threads_saved", "threads_saved_at", "threads_expired",
                "threads_event_count", "threads_group_count", "threads_main_group_id", "threads_origin",
                "threads_show_bumped_status", "threads_tracking_pixel_url", "threads_display_update_pending",
                "threads_has_suggestion_cards", "threads_has_suggested_keywords", "thread_metadata_subscribed",
                "thread_metadata_subscribable", "thread_metadata_top_comment_count",
                "thread_metadata_additional_info_count", "thread_metadata_update_count", "thread_metadata_can_add_info",
                "thread_metadata_can_add_update", "thread_metadata_is_locked", "thread_metadata_can_report_spam",
                "thread_metadata_can_report_duplicate", "thread_metadata_can_report_other",
                "thread_metadata_can_report_expired", "thread_metadata_can_report_unexpired",
                "thread_metadata_reported_spam", "thread_metadata_reported_duplicate", "thread_metadata_reported_other",
                "thread_metadata_reported_expired", "thread_metadata_reported_unexpired",
                "thread_metadata_can_toggle_expiry", "users_id", "users_username", "users_has_profile_user_type_banner",
                "users_icon_list_url", "users_followable", "users_followed", "users_title", "users_title_style",
                "users_user_type_icon_url", "users_user_type_expired_icon_url", "users_flags", "badges_uri_large_small",
                "user_type_banners_banner_display_type", "user_type_banners_title", "user_type_banners_description",
                "user_type_banners_button_1_text", "user_type_banners_destination_1",
                "user_type_banners_background_style", "user_type_banners_expanded_by_default",
                "destinations_canonical_url", "destinations_destination_type", "destinations_tab",
                "destinations_section", "destinations_field_type", "destinations_field_name", "destinations_group_id",
                "destinations_group_name", "destinations_merchant_id", "destinations_event_id", "destinations_query",
                "destinations_thread_id", "destinations_thread_type_id", "destinations_comment_id",
                "destinations_additional_info_id", "destinations_update_id", "destinations_user_id",
                "destinations_username", "destinations_hash_code", "destinations_url",
                "destinations_bririnia_campaign_id", "destinations_bririnia_campaign_url", "destinations_recipient",
                "destinations_subject", "destinations_body", "destinations_append_debug_info_to_body",
                "destinations_utm_thread_list", "destinations_utm_referrer", "destinations_pre_filled_fields_title",
                "destinations_pre_filled_fields_description", "destinations_pre_filled_fields_url",
                "destinations_pre_filled_fields_code", "exploration_definition_section", "top_display_title",
                "top_display_image_url", "top_display_template", "criteria_query", "criteria_tab", "criteria_group_id",
                "criteria_merchant_id", "criteria_event_id", "criteria_user_id"
        };
    }

    @Override
    public void onSaveClick(final View view, final SaveForLaterHolder holder) {
        // The direction follows the last loaded cursor state. A saved thread is removed, and an
        // unsaved one is saved.
        if(saved) {
            removeThread();
        } else {
            saveThread();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final LoaderManager lm = getLoaderManager();

        // The events loader is reconnected only if it already exists. initLoader then reuses it
        // with this fragment as callback, and no new query is started from here.
        if(lm.getLoader(R.id.loader_query_events) != null) {
            lm.initLoader(R.id.loader_query_events, null, this);
        }
    }

    @Override
    public void onAttach(final Context context) {
        // Injection runs before super.onAttach, so whatever it sets is in place when the
        // parent's attach code runs.
        CoroutineUtilsKt.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Nothing is added to the menu while the empty state is shown.
        if(!hasEmptyState()) {
            inflater.inflate(R.menu.fragment_deal_discussion_thread, menu);

            // When saving is allowed, exactly one of the save and remove items is visible, chosen
            // by saved. Otherwise both are hidden.
            if(canSaveThread) {
                if(saved) {
                    menu.findItem(R.id.menu_save_for_later).setVisible(false);
                    menu.findItem(R.id.menu_remove_from_list).setVisible(true);
                } else {
                    menu.findItem(R.id.menu_save_for_later).setVisible(true);
                    menu.findItem(R.id.menu_remove_from_list).setVisible(false);
                }
            } else {
                menu.findItem(R.id.menu_save_for_later).setVisible(false);
                menu.findItem(R.id.menu_remove_from_list).setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_remove_from_list:
                removeThread();
                return true;
            case R.id.menu_save_for_later:
                saveThread();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void openPostThreadScreen() {
        final ComponentActivity activity = requireActivity();
        final Intent intent = new Intent(activity, PostDiscussionThreadActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:pepper_group_id", mainGroupId);
        // The result for this request goes to the hosting activity, because the activity starts it
        // rather than the fragment.
        activity.startActivityForResult(intent, 22149);
    }

    public final void handleSaveResult(final int resultCode, final Bundle data) {
        switch(resultCode) {
            case 1:
            case 4:
                // A result without the "arg:saved" key counts as a save. Only an explicit false
                // logs "unsave_thread".
                if(data.getBoolean("arg:saved", true)) {
                    Analytics.logItemEvent(requireContext(), "save_thread", this);
                } else {
                    Analytics.logItemEvent(requireContext(), "unsave_thread", this);
                }
                break;
            case 61509:
            case 61510:
                // For these two statuses the saving flag is set to true before the fragment-level
                // error handling runs.
                setSaving(true);

                ErrorHandler.handleError(this, resultCode, data, false);
                break;
            default:
                // For any other status the screen tracking data gets action "thread_saving", so
                // the error is reported with the thread id and the action that failed.
                final JsonContext.Builder trackingData = getTrackingParams();
                trackingData.put("action", "thread_saving");
                ErrorHandler.handleError(requireActivity(), resultCode, data, trackingData.build());
                break;
        }
    }

    public final void removeThread() {
        final LoaderManager lm = getLoaderManager();

        // A new request with save=false is built only when no save loader exists. If one is
        // already registered, initLoader with null reattaches to it, so a pending save or remove
        // is not replaced.
        if(lm.getLoader(R.id.loader_post_saved) == null) {
            final Bundle loaderArgs = new Bundle(4);

            loaderArgs.putLong("arg:thread_id", threadId);
            loaderArgs.putLong("arg:thread_type_id", threadType);
            loaderArgs.putBoolean("arg:save", false);
            loaderArgs.putSerializable("arg:ocular_context", getOcularContext());

            lm.initLoader(R.id.loader_post_saved, loaderArgs, loaderCallbacks5);
        } else {
            lm.initLoader(R.id.loader_post_saved, null, loaderCallbacks5);
        }
    }

    public final void saveThread() {
        final LoaderManager lm = getLoaderManager();

        if(lm.getLoader(R.id.loader_post_saved) == null) {
            // Same arguments as removeThread except "arg:save" is true; threadType is sent as the
            // thread type id.
            final Bundle loaderArgs = new Bundle(4);

            loaderArgs.putLong("arg:thread_id", threadId);
            loaderArgs.putLong("arg:thread_type_id", threadType);
            loaderArgs.putBoolean("arg:save", true);
            loaderArgs.putSerializable("arg:ocular_context", getOcularContext());

            lm.initLoader(R.id.loader_post_saved, loaderArgs, loaderCallbacks5);
        } else {
            // a save request is already running, reattach to it
            lm.initLoader(R.id.loader_post_saved, null, loaderCallbacks5);
        }
    }

    @Override
    public BaseCursorAdapter createAdapter() {
        // The cursor starts as null and the adapter is expected to get rows once the query loads.
        // The fragment is passed in two positions, and it implements both DiscussionListener and
        // TextCallback.
        return new DiscussionAdapter(
                requireContext(),
                null,
                this,
                Glide.with(this),
                this,
                new DefaultSmileyProvider()
        );
    }

    @Override
    public void onItemClick(final View view, final ThreadGroupHolderBase holder) {
        // The clicked holder is not used; the groups screen always opens for the thread this
        // fragment shows.
        final Activity activity = requireActivity();
        final Intent intent = new Intent(activity, ThreadGroupsActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        // The thread type is always 3. The thread id is the id of the thread this screen shows.
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 3L);
        activity.startActivity(intent);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns the dispatcher filled in by field injection, so child objects can ask this
        // fragment for their injector.
        return injector;
    }
}
