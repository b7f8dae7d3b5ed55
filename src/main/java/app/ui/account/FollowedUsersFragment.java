/*
 * Shows the users the account follows as a paged list backed by a local database query, and keeps
 * that list fresh from the network. The query loader delivers cached rows to showFollowedUsers;
 * the first delivery starts a network refresh, and scrolling to the end or tapping the tail row
 * requests further pages through a second task loader. Both network loaders report a status code,
 * which sets the adapter's tail row or goes to ErrorHandler. Follow toggles go through a delegate
 * that is created lazily and whose state survives recreation.
 */
package app.ui.account;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.content.editor.ListFragmentBase;
import app.data.cursor.UriCursorLoader;
import app.deal.thread.row.FollowableUserRowAdapter;
import app.deals.thread.list.ThreadRowAdapter;
import app.feed.model.JsonContext;
import com.bumptech.glide.Glide;
import app.ixdetix.ContentUris;
import app.ixdetix.ErrorHandler;
import app.postthread.ui.follow.UserFollowLoaderDelegate;
import app.sync.task.FollowedUsersTask;
import app.threads.ThreadListHelpers;
import app.ui.viewholders.TextViewHolder;
import app.ui.viewholders.UserFollowViewHolder;
import app.ui.viewholders.UserViewHolder;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

public class FollowedUsersFragment extends ListFragmentBase<RecyclerView, ThreadRowAdapter> implements FollowableUserRowAdapter.Listener {

    /**
     * Null until the first follow click or until onCreate rebuilds it from saved state, so every
     * use checks for null first.
     */
    public UserFollowLoaderDelegate followableUserDelegate;

    /**
     * While true, the next cursor delivery starts a network refresh and flips it to false; it is
     * saved and restored so recreation does not refetch.
     */
    public boolean firstRequestDone = true;

    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_FOLLOWED_USERS;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the local followed-users query is handled here; every other loader id goes to the
        // base class.
        int id = loader.getId();
        switch (id) {
            case R.id.loader_query_followed_users:
                showFollowedUsers(data);
                break;
            default:
                super.onLoadFinished(loader, data);
        }
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        JsonContext.Builder builder = new JsonContext.Builder();
        builder.put("screen_name", "settings_followed_users");
        return builder;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        switch (id) {
            case R.id.loader_query_followed_users:
                return createFollowedUsersQuery();
            default:
                return super.onCreateLoader(id, bundle);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        switch (id) {
            case R.id.loader_query_followed_users:
                break;
            default:
                super.onLoaderReset(loader);
        }
    }

    @Override
    public void refreshContent(boolean showEmptyLoading) {
        super.refreshContent(showEmptyLoading);
        // Restarting rather than initialising drops any earlier result, so each refresh runs
        // FollowedUsersTask again, with null args.
        getLoaderManager().restartLoader(R.id.loader_get_followed_users, null, loaderCallbacks5);
    }

    @Override
    public int[] getLoaderIds4(int size) {
        // The base class passes a size; the first size slots stay zero here and the two task ids
        // take the last two, e.g. size 3 gives length 5 with the ids at index 3 and 4.
        int[] result = new int[size + 2];
        result[size] = R.id.loader_get_followed_users;
        result[size + 1] = R.id.loader_get_followed_users_before;
        return result;
    }

    @Override
    public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int status, Bundle result) {
        switch (id) {
            case R.id.loader_get_followed_users:
                handleFollowedResult(status, result);
                break;
            case R.id.loader_get_followed_users_before:
                handleBeforeResult(status, result);
                break;
            default:
                super.onLoadFinishedWithData(id, loader, status, result);
        }
    }

    @Override
    public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {
        switch (id) {
            case R.id.loader_get_followed_users:
                break;
            default:
                super.onLoaderResetWithData(id, loader);
        }
    }

    @Override
    public app.tasks.runner.Loader createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_followed_users:
            case R.id.loader_get_followed_users_before:
                // The refresh and the paging loader run the same task; they differ only in args,
                // which are null for a refresh and carry "arg:page" when paging.
                return new FollowedUsersTask(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    public final void handleBeforeResult(int status, Bundle result) {
        // Statuses 1 and 2 set tail type 2; statuses 5, 10 and 12 are also reported through
        // ErrorHandler; every status, listed or not, ends with a tail type.
        switch (status) {
            case 1:
            case 2:
                adapter.setTailType(2);
                break;
            case 5:
            case 10:
            case 12:
                ErrorHandler.handleError(getActivity(), status, result, getOcularContext());
                adapter.setTailType(1);
                break;
            default:
                adapter.setTailType(1);
                break;
        }
    }

    public final void handleFollowedResult(int status, Bundle result) {
        // Status 1 counts as success; the listed statuses go to ErrorHandler; any other value,
        // such as 3 or 7, is ignored.
        switch (status) {
            case 1:
                onLoadSucceeded();
                break;
            case 0:
            case 2:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                ErrorHandler.handleError(this, status, result, getOcularContext());
                break;
        }
        // Runs after every status, so the refresh indicator stops even when the status matched no
        // case.
        stopRefreshing();
    }

    public final UriCursorLoader createFollowedUsersQuery() {
        String[] projection = {
                "users_id",
                "users_username",
                "users_has_profile_user_type_banner",
                "users_joined",
                "users_icon_list_url",
                "users_followable",
                "users_followed",
                "users_user_type_icon_url",
                "users_flags",
                "badges_uri_large_small"
        };

        // Rows must belong to the list key from ThreadListHelpers and have users_followed equal to
        // "1"; they come back in user_lists_order.
        String[] selectionArgs = {ThreadListHelpers.listKeyOne(), "1"};

        return new UriCursorLoader(getContext(),
                ContentUris.userListsUsersUri,
                projection,
                "user_lists_list_id = ? AND users_followed = ?",
                selectionArgs,
                "user_lists_order");
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // Scrolling to the end and tapping the tail row both lead to loadNextPage.
        loadNextPage();
    }

    @Override
    public void onSectionChanged(RecyclerView recyclerView, int lastPosition, int previousPosition) {
    }

    public final void showFollowedUsers(Cursor cursor) {
        // The new cursor is swapped in before the scroll position is restored, so the saved
        // position has rows to land on.
        adapter.swapCursor(cursor);
        restorePendingPosition();
        // The first delivery shows whatever is cached and then fetches; later deliveries with a
        // null or empty cursor switch the empty view.
        if (firstRequestDone) {
            firstRequestDone = false;
            refreshContent(true);
        } else if (cursor == null || cursor.getCount() == 0) {
            emptyView.setType(EmptyView.Type.EMPTY_FOLLOWED_USERS);
        }
    }

    public final void loadNextPage() {
        // Tail type 0 is set before the request; handleBeforeResult replaces it once the page task
        // reports.
        adapter.setTailType(0);
        // pages hold 25 users each
        int nextPage = (adapter.getCursorCount() / 25) + 1;
        // The page number comes from the cached row count: 50 rows give 50/25+1 = 3, and 60 rows
        // give 60/25+1 = 3 as well, because integer division drops the partial page.
        Bundle bundle = new Bundle(1);
        bundle.putInt("arg:page", nextPage);
        // Restarting replaces any page request still running with this one.
        getLoaderManager().restartLoader(R.id.loader_get_followed_users_before, bundle, loaderCallbacks5);
    }

    @Override
    public void onItemClick(View view, TextViewHolder holder) {
        loadNextPage();
    }

    @Override
    public void onUserClick(View view, UserViewHolder holder) {
        UserProfileActivity.launch(getActivity(), holder.userId, holder.hasProfileUserTypeBanner);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        com.bumptech.glide.RequestManager imageLoader = Glide.with(this);
        // The adapter starts without a cursor; rows arrive when the query loader delivers.
        setAdapter(adapter = new ThreadRowAdapter(getContext(), null, this, imageLoader));
        if (savedInstanceState != null) {
            // A saved state without the key falls back to true, so a network refresh still follows
            // the next delivery.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
        if (followableUserDelegate != null) {
            // onCreate runs before this, so a delegate rebuilt from saved state is already present
            // to restore its loaders.
            followableUserDelegate.restoreLoaders(savedInstanceState);
        }

        // Restarting the query loader each time the activity is created brings the list back from
        // the database.
        getLoaderManager().restartLoader(R.id.loader_query_followed_users, null, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is rebuilt only when its state was saved, which onSaveInstanceState does
        // only when a delegate existed.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("state:followable_user_follow_delegate_state")) {
            Bundle delegateState = savedInstanceState.getBundle("state:followable_user_follow_delegate_state");
            followableUserDelegate = new UserFollowLoaderDelegate<>(this, delegateState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even before any request, so a restored fragment keeps whether its first refresh
        // is still pending.
        outState.putBoolean("state:first_request_done", firstRequestDone);
        if (followableUserDelegate != null) {
            Bundle delegateState = followableUserDelegate.saveState();
            outState.putBundle("state:followable_user_follow_delegate_state", delegateState);
        }
    }

    @Override
    public void onFollowClick(View view, UserFollowViewHolder holder) {
        if (followableUserDelegate == null) {
            // The first follow click creates the delegate.
            followableUserDelegate = new UserFollowLoaderDelegate<>(this, true);
        }
        // Asks for the opposite of the row's current following flag.
        followableUserDelegate.setUserFollowing(holder.userId, !holder.following);
    }
}
