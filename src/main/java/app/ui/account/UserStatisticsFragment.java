/*
 * Shows a user's statistics on one page of a pager, reading them first from the local
 * userStatisticsUri content and then refreshing them over the network. onActivityCreated restores
 * the user id and screen name and starts the cursor loader. The first cursor result triggers
 * refreshContent, which starts a UserLoader task whose status goes to handleActionResult to show
 * the list or report errors. mFirstRequestDone lets a cursor result start that refresh only once,
 * even across recreation; later results only update the adapter and the empty state. Dependencies
 * are injected in onAttach, and the fragment also observes a shared SelectionViewModel and sends a
 * screen-view event on each resume.
 */
package app.ui.account;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import app.analytics.dispatch.AnalyticsEventSender;
import app.analytics.event2.TrackingEvent;
import app.CoroutineUtilsKt;
import app.content.editor.ViewPagerListFragment;
import app.data.cursor.UriCursorLoader;
import app.deals.thread.list.UserStatisticsAdapter;
import app.feed.model.JsonContext;
import app.ixdetix.ErrorHandler;
import app.ixdetix.emptystate.EmptyStateActions;
import app.navigation.SelectionViewModel;
import com.app.apps.android.uri.ContentUris;
import app.sync.task.UserLoader;
import app.tasks.runner.Loader;
import app.threads.Resettable;
import app.helpers.CommonHelpers;

public class UserStatisticsFragment extends ViewPagerListFragment<RecyclerView,UserStatisticsAdapter>
        implements
            Resettable,
            HasAndroidInjector,
            EmptyStateActions {

    public static UserStatisticsFragment newInstance(long userId, String screenName) {
        UserStatisticsFragment fragment = new UserStatisticsFragment();
        // The bundle carries the user id and screen name that onActivityCreated reads on a fresh
        // start.
        Bundle arguments = CommonHelpers.createBundleWithLong(2, "arg:user_id", userId);
        arguments.putString("arg:screen_name", screenName);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * True until the first local statistics result arrives; saved in state so a recreated fragment
     * does not fetch again on its own.
     */
    public boolean mFirstRequestDone = true;

    /**
     * Looked up from the host activity in onViewCreated; clearSelection only expands it when the
     * lookup found a view.
     */
    public AppBarLayout mAppBarLayout = null;

    /**
     * Fallback used when neither the arguments nor the saved state hold a screen name.
     */
    public String mScreenName = "no_value";

    public long mUserId = -1L;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    @Inject
    public DispatchingAndroidInjector<Object> injector;

    @Inject
    public AnalyticsEventSender analyticsTracker;

    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_USER_STATISTICS_BADGES;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        JsonContext.Builder builder = new JsonContext.Builder();
        builder.put("screen_name", mScreenName);
        builder.put("user_id", mUserId);
        return builder;
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_user_statistics:
                // The local query selects rows whose user_statistics_id equals this id, falling
                // back to -1 when the argument is missing.
                long userId = args.getLong("arg:user_id", -1L);
                return new UriCursorLoader(getContext(),
                        ContentUris.userStatisticsUri,
                        new String[] {
                                "user_statistics_deal_count",
                                "user_statistics_discussion_count",
                                "user_statistics_comment_count",
                                "user_statistics_discussion_comment_count",
                                "user_statistics_hottest_deal_temp",
                                "user_statistics_average_deal_temp",
                                "user_statistics_percentage_of_hot_deals",
                                "user_statistics_like_count",
                                "user_statistics_follower_count",
                        },
                        "user_statistics_id = ?",
                        new String[]{String.valueOf(userId)}, null);
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_user_statistics:
                adapter.swapCursor(null);
                return;

            default:
                super.onLoaderReset(loader);
                return;
        }
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_user_statistics:
                UriCursorLoader cursorLoader = (UriCursorLoader) loader;
                // While the activity is finishing, the new cursor is not shown and the adapter is
                // cleared instead.
                if (getActivity().isFinishing()) {
                    cursorLoader.toString();
                    adapter.swapCursor(null);
                } else {
                    adapter.swapCursor(cursor);
                    // Called after the swap so a saved scroll position can be applied to the
                    // loaded rows.
                    restorePendingPosition();
                    if (mFirstRequestDone) {
                        // Fetch data immediately after getting the locally stored count
                        mFirstRequestDone = false;
                        // The first local result is not judged for the empty state; it triggers a
                        // forced network refresh instead.
                        refreshContent(true);
                    } else {
                        // From the second result on, an empty or null cursor shows the statistics
                        // empty state.
                        if (cursor == null || cursor.getCount() == 0) {
                            emptyView.setType(EmptyView.Type.EMPTY_USER_STATISTICS_BADGES);
                        }
                    }
                }
                break;

            default:
                super.onLoadFinished(loader, cursor);
                break;
        }
    }

    @Override
    public void refreshContent(boolean forceUpdate) {
        super.refreshContent(forceUpdate);
        Bundle args = new Bundle(1);
        args.putLong("arg:user_id", mUserId);
        // initLoader reuses a UserLoader already registered under this id, so repeated refreshes
        // while one is pending do not start another.
        getLoaderManager().initLoader(R.id.loader_get_user, args, loaderCallbacks5);
    }

    @Override
    public int[] getLoaderIds4(int initialCapacity) {
        // Builds a fresh array one slot larger than initialCapacity and puts this fragment's task
        // loader id in the last slot.
        int[] loaderIds = new int[initialCapacity + 1];
        loaderIds[initialCapacity] = R.id.loader_get_user;
        return loaderIds;
    }

    @Override
    public void onLoadFinishedWithData(
            int id, Loader loader, int status, Bundle data) {
        switch (id) {
            case R.id.loader_get_user:
                final UserLoader userLoader = (UserLoader) loader;
                handleActionResult(status, data);
                break;

            default:
                super.onLoadFinishedWithData(id, loader, status, data);
                break;
        }
    }

    @Override
    public void onLoaderResetWithData(int id, Loader loader) {
        switch (id) {
            case R.id.loader_get_user:
                // Stops the refresh indicator so it does not keep spinning after the task is
                // reset.
                stopRefreshing();
                break;

            default:
                super.onLoaderResetWithData(id, loader);
                break;
        }
    }

    public final Loader createUserLoader(Bundle args) {
        return new UserLoader(getContext(), args);
    }

    @Override
    public Loader createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_user:
                return createUserLoader(args);

            default:
                return super.createLoader(id, args);
        }
    }

    public final void handleActionResult(int status, Bundle args) {
        switch (status) {
            // Success cases
            case 1:
                // Status 1 reveals the list that the cursor loader filled.
                showRecyclerView();
                break;

            // The two not-found statuses first switch the host, cast to UserProfileActivity, to
            // its not-found view and then also reach ErrorHandler.
            case 61520:
            case 61534:
                ((UserProfileActivity) getActivity()).showUserNotFound();
                // No break intentional

            default:
                ErrorHandler.handleError(UserStatisticsFragment.this, status, args,
                        getOcularContext());
                break;
        }
        // Runs for every status, so the refresh indicator always stops once the task reports.
        stopRefreshing();
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
    }

    @Override
    public void onSectionChanged(RecyclerView recyclerView, int newPosition, int oldPosition) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fields are restored before calling super, so they are already set for anything
        // super.onActivityCreated triggers.
        if (savedInstanceState == null) {
            mUserId = getArguments().getLong("arg:user_id", -1L);
            mScreenName = getArguments().getString("arg:screen_name", "no_value");
        } else {
            mUserId = savedInstanceState.getLong("state:user_id", -1L);
            mScreenName = savedInstanceState.getString("state:screen_name", "no_value");
        }
        super.onActivityCreated(savedInstanceState);

        adapter = new UserStatisticsAdapter(null);
        setAdapter(adapter);

        final LoaderManager loaderManager = getLoaderManager();

        androidx.loader.content.Loader<?> loader = loaderManager.getLoader(R.id.loader_query_user_statistics);
        // A new loader needs the user id in its args; an existing loader keeps its original args,
        // so null is passed when reconnecting to it.
        if (loader == null) {
            Bundle args = new Bundle(1);
            args.putLong("arg:user_id", mUserId);
            loaderManager.initLoader(R.id.loader_query_user_statistics, args, this);
        } else {
            loaderManager.initLoader(R.id.loader_query_user_statistics, null, this);
        }

        // Listen for selection events
        SelectionViewModel mSelectionViewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(SelectionViewModel.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        mSelectionViewModel.getEvents().observe(getViewLifecycleOwner(), new UserStatisticsObserver(this));
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle step reads them.
        CoroutineUtilsKt.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Defaults to true when the key is missing, so a state without it still allows the
            // first automatic refresh.
            mFirstRequestDone = savedInstanceState.getBoolean("state:first_request_done",
                    true);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen-view event with the current screen name is sent on every resume, not only the
        // first.
        analyticsTracker.sendAnalyticsEvent(new TrackingEvent.NamedEvent.ScreenViewEvent(mScreenName));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state:user_id", mUserId);
        outState.putString("state:screen_name", mScreenName);
        outState.putBoolean("state:first_request_done", mFirstRequestDone);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the background of the root view inflated in onCreateView.
        view.setBackgroundColor(getContext().getColor(
                R.color.user_statistics_badges_background));
        mAppBarLayout = getActivity().findViewById(R.id.appbar_layout);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public void clearSelection() {
        // Clearing the selection scrolls back to the first item and expands the app bar with
        // animation.
        scrollToFirst(true);
        if (mAppBarLayout != null) {
            // Display appbar layout
            mAppBarLayout.setExpanded(true, true);
        }
    }
}
