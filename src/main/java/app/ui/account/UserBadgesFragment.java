/*
 * Shows a user's badges in a list, reading rows from a content-provider cursor filtered by user id
 * and ordered by position. The first cursor delivery triggers one network refresh through
 * UserBadgesLoader, and handleAction turns its result into success handling or error reporting.
 * firstRequestDone records whether that refresh is still pending, and it survives recreation along
 * with the user id and screen name. onActivityCreated resolves those values, creates the adapter,
 * starts the query and subscribes a UserIdObserver to events from the activity-scoped
 * SelectionViewModel. clearSelection scrolls back to the top and expands the activity's app bar
 * when one was found.
 */
package app.ui.account;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.tippingcanoe.mydealz.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import app.CoroutineUtilsKt;
import app.analytics.dispatch.AnalyticsEventSender;
import javax.inject.Inject;
import app.analytics.event2.TrackingEvent;
import app.content.editor.ViewPagerListFragment;
import app.data.cursor.UriCursorLoader;
import app.ui.listeners.ListDividerDecoration;
import app.deals.thread.list.BadgesAdapter;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import com.app.apps.android.uri.ContentUris;
import app.ixdetix.ErrorHandler;
import app.ixdetix.ocular.OcularContextProvider;
import app.navigation.SelectionViewModel;
import app.sync.task.UserBadgesLoader;
import app.tasks.runner.Loader;
import app.threads.Resettable;

public class UserBadgesFragment extends ViewPagerListFragment<RecyclerView, BadgesAdapter> implements OcularContextProvider, Resettable, HasAndroidInjector {
    @Inject
    public AnalyticsEventSender analytics;
    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Resolved in onActivityCreated from arguments or saved state, and -1 when neither holds it.
     */
    public long userId = -1L;
    public String screenName = "no_value";
    /**
     * True means the network refresh has not been started yet; onLoadFinished sets it to false
     * before refreshing, and onCreate restores it from saved state.
     */
    public boolean firstRequestDone = true;

    /**
     * Set by onViewCreated from the host activity; it stays null if the activity has no view with
     * that id, and clearSelection allows for that.
     */
    public AppBarLayout appBarLayout2 = null;

    /**
     * onActivityCreated reads the user id and screen name back from these arguments on first
     * creation.
     */
    public static UserBadgesFragment newInstance(long userId, String screenName) {
        final UserBadgesFragment instance = new UserBadgesFragment();
        final Bundle args = CommonHelpers.createBundleWithLong(2, "arg:user_id", userId);

        args.putString("arg:screen_name", screenName);

        instance.setArguments(args);
        return instance;
    }

    @Override
    public JsonContext.Builder getAnalyticsParams() {
        final JsonContext.Builder b = new JsonContext.Builder();

        b.put("screen_name", screenName);
        b.put("user_id", userId);

        return b;
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_user_badges: {
                // The user id comes from the loader bundle, which onActivityCreated fills only
                // when the loader is first created; it is -1 if the key is missing.
                final long userId = args.getLong("arg:user_id", -1L);

                return new UriCursorLoader(
                        getContext(),
                        app.ixdetix.ContentUris.badgesUsersBadgesUri,
                        new String[]{"badges_id", "badges_name", "badges_description",
                                "badges_locked_description", "badges_uri_large_large", "badges_image_greyscale_uri_large",
                                "users_badges_earned", "users_badges_current_progress", "users_badges_needed_progress"},
                        "users_badges_user_id=?",
                        new String[]{String.valueOf(userId)},
                        "users_badges_position");
            }

            // Any other id calls the superclass and then throws a NullPointerException through
            // throw null, the same pattern as the other loader callbacks below, so only the badges
            // query id is expected here.
            default:
                super.onCreateLoader(id, args);
                throw null;
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_user_badges: {
                // Taking the cursor out of the adapter on reset keeps the list from reading a
                // cursor the loader is releasing.
                adapter.swapCursor(null);

                break;
            }

            default:
                super.onLoaderReset(loader);
                throw null;
        }
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_user_badges: {
                // When the activity is finishing, the delivered cursor is not shown: the adapter's
                // cursor is cleared and the refresh step is skipped.
                if (getActivity().isFinishing()) {
                    loader.toString();
                    adapter.swapCursor(null);
                    return;
                }

                adapter.swapCursor(data);
                // The pending scroll position can only be restored once rows are in the adapter.
                restorePendingPosition();

                // Only the first delivery starts the network refresh; later deliveries just swap
                // in the new cursor.
                if (firstRequestDone) {
                    firstRequestDone = false;

                    refreshContent(true);
                }

                break;
            }

            default:
                super.onLoadFinished(loader, data);
                throw null;
        }
    }

    @Override
    public void refreshContent(boolean force) {
        super.refreshContent(force);

        final Bundle params = new Bundle(1);
        params.putLong("arg:user_id", userId);

        // initLoader reuses an existing loader with this id instead of starting a new one, so
        // calls made while it exists do not begin a second fetch.
        getLoaderManager().initLoader(R.id.loader_get_user_badges, params, loaderCallbacks5);
    }

    @Override
    public int[] getLoaderIds4(int offset) {
        // One slot past the offset holds the fetch loader id, and slots below the offset are left
        // at zero here.
        final int[] ids = new int[offset + 1];
        int idOffset = offset;

        ids[idOffset] = R.id.loader_get_user_badges;

        return ids;
    }

    @Override
    public void onLoadFinishedWithData(int id, Loader loader, int result, Bundle params) {
        switch (id) {
            case R.id.loader_get_user_badges: {
                final UserBadgesLoader l = (UserBadgesLoader) loader;

                // The result goes straight to handleAction.
                handleAction(result, params);

                break;
            }
            default:
                super.onLoadFinishedWithData(id, loader, result, params);
                throw null;
        }
    }

    @Override
    public void onLoaderResetWithData(int id, Loader loader) {
        switch (id) {
            case R.id.loader_get_user_badges: {
                // Resetting the fetch loader stops the refresh indicator so it does not keep
                // spinning without a pending request.
                stopRefreshing();

                break;
            }
            default:
                super.onLoaderResetWithData(id, loader);
                throw null;
        }
    }

    @Override
    public Loader createLoader(int id, Bundle params) {
        switch (id) {
            case R.id.loader_get_user_badges: {
                return this.createBadgesLoader(params);
            }
            default:
                super.createLoader(id, params);
                throw null;
        }
    }

    @Override
    public void onLoadMore(RecyclerView parent) {

    }

    public final Loader createBadgesLoader(Bundle params) {
        return new UserBadgesLoader(getContext(), params);
    }

    /**
     * Result 1 runs onLoadSucceeded. The two listed codes first notify the host activity, which
     * must be a UserProfileActivity for the cast to succeed, and other codes go to ErrorHandler.
     * stopRefreshing runs after every branch.
     */
    public final void handleAction(int result, Bundle params) {
        switch (result) {
            case 1: {
                onLoadSucceeded();

                break;
            }
            case 61520:
            case 61534: {
                ((UserProfileActivity) getActivity()).onUserLoadError();
            }
            default:
                ErrorHandler.handleError(this, result, params, getPageEvent());
                break;
        }

        stopRefreshing();
    }

    @Override
    public void onSectionChanged(RecyclerView recyclerView, int directionY, int scrollY) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Arguments are read on first creation and saved state afterwards, before super runs and
        // before the query loader needs the user id.
        if (savedInstanceState == null) {
            userId = getArguments().getLong("arg:user_id", -1L);
            screenName = getArguments().getString("arg:screen_name", "no_value");
        } else {
            userId = savedInstanceState.getLong("state:user_id", -1L);
            screenName = savedInstanceState.getString("state:screen_name", "no_value");
        }

        super.onActivityCreated(savedInstanceState);

        // The adapter starts with a null cursor and shows rows once the query delivers.
        adapter = new BadgesAdapter(getResources(), null);
        setAdapter(adapter);

        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), true));

        final LoaderManager lm = getLoaderManager();

        // A new query gets the user id bundle. When a loader already exists, initLoader reconnects
        // to it and ignores the arguments, so null is passed.
        if (lm.getLoader(R.id.loader_query_user_badges) == null) {
            final Bundle params = new Bundle(1);
            params.putLong("arg:user_id", userId);

            lm.initLoader(R.id.loader_query_user_badges, params, this);
        } else {
            lm.initLoader(R.id.loader_query_user_badges, null, this);
        }

        // Look up the activity-scoped SelectionViewModel, creating it through the factory if needed
        final ViewModelStoreOwner activity = getActivity();
        final ViewModelProvider.Factory factory = this.viewModelFactory;
        final ViewModelStore viewModelStore = activity.getViewModelStore();
        final String canonicalName = SelectionViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        final Class<SelectionViewModel> modelClass = SelectionViewModel.class;
        // The key format matches the one ViewModelProvider uses for its default lookup, so this
        // shares the instance with any ViewModelProvider obtained for the same activity.
        final String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = viewModelStore.get(key);
        // An existing instance is reused, and a factory that supports requery is told about the
        // reuse.
        if (modelClass.isInstance(viewModel)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(viewModel);
            }
        } else {
            viewModel = factory.create(SelectionViewModel.class);
            // Storing under an occupied key replaces the older model, which is then cleared.
            viewModelStore.put(key, viewModel);
        }
        ((SelectionViewModel) viewModel).getEvents().observe(
                getViewLifecycleOwner(),
                new UserIdObserver(this));
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, and analytics, androidInjector and
        // viewModelFactory are read later in onActivityCreated, onResume and androidInjector.
        CoroutineUtilsKt.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored instance overrides firstRequestDone; a new one keeps true so the first
        // cursor delivery starts the refresh.
        if (savedInstanceState != null) {
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A screen view is sent on every resume, using the screen name resolved in
        // onActivityCreated.
        analytics.sendAnalyticsEvent(new TrackingEvent.NamedEvent.ScreenViewEvent(screenName));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones onActivityCreated and onCreate read back on recreation.
        outState.putLong("state:user_id", userId);
        outState.putString("state:screen_name", screenName);
        outState.putBoolean("state:first_request_done", firstRequestDone);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = getContext();
        view.setBackgroundColor(context.getColor(R.color.user_statistics_badges_background));

        // The lookup searches the whole activity because the app bar is outside this fragment's
        // layout, and findViewById returns null when it is absent.
        appBarLayout2 = (AppBarLayout) getActivity().findViewById(R.id.appbar_layout);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    public void clearSelection() {
        // The app bar expansion is animated and is skipped when no app bar was found.
        scrollToFirst(true);

        final AppBarLayout abl = this.appBarLayout2;
        if (abl != null) {
            abl.setExpanded(true, true);
        }
    }
}
