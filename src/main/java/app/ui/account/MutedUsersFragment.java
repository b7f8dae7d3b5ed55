/*
 * Shows the current user's muted users and lets a tap unmute one. Rows come from a local cursor
 * query filtered to one list key and to users whose ignored flag is "1". Pages are fetched by
 * ConversationFetchTask: the initial page 1 result goes through onUnmuteResult and the page 2
 * refresh result through handleLoadResult, and both drive the adapter's tail state. A tap restarts
 * an IgnoreLoader with ignore set to false, and its result passes through handleError, which
 * reports only unexpected codes. Creation ends the hosting activity when no current user id is
 * available.
 */
package app.ui.account;

import com.bumptech.glide.Glide;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.deal.thread.row.UserRowAdapter;
import app.deals.thread.list.SectionAdapter;
import app.deals.thread.list.ThreadAdapter;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.ErrorHandler;
import app.ixdetix.ocular.OcularContextProvider;
import app.sync.task.ConversationFetchTask;
import app.sync.task.IgnoreLoader;
import app.tasks.runner.Loader;
import app.threads.ThreadListHelpers;
import app.ui.viewholders.FollowUserHolder;

public class MutedUsersFragment extends BaseUserListFragment implements UserRowAdapter.Listener, OcularContextProvider {
    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_MUTED_USERS;
    }

    @Override
    public int[] getLoaderIds4(int offset) {
        // Twelve ids follow the offset: the initial and refresh fetch loaders, then ten
        // ignore-post loaders numbered 0 to 9.
        final int[] ids = new int[offset + 12];
        int idOffset = offset;

        ids[idOffset++] = R.id.loader_get_muted_users;
        ids[idOffset++] = R.id.loader_get_muted_users_after;

        ids[idOffset++] = R.id.loader_post_user_ignore_0;
        ids[idOffset++] = R.id.loader_post_user_ignore_1;
        ids[idOffset++] = R.id.loader_post_user_ignore_2;
        ids[idOffset++] = R.id.loader_post_user_ignore_3;
        ids[idOffset++] = R.id.loader_post_user_ignore_4;
        ids[idOffset++] = R.id.loader_post_user_ignore_5;
        ids[idOffset++] = R.id.loader_post_user_ignore_6;
        ids[idOffset++] = R.id.loader_post_user_ignore_7;
        ids[idOffset++] = R.id.loader_post_user_ignore_8;
        ids[idOffset] = R.id.loader_post_user_ignore_9;

        return ids;
    }

    @Override
    public void onLoadFinishedWithData(int id, Loader loader, int result, Bundle params) {
        // Every ignore-post id takes the same path into handleError, and other ids fall through to
        // the base class, which receives the list fetch results.
        switch (id) {
            case R.id.loader_post_user_ignore_0:
            case R.id.loader_post_user_ignore_1:
            case R.id.loader_post_user_ignore_2:
            case R.id.loader_post_user_ignore_3:
            case R.id.loader_post_user_ignore_4:
            case R.id.loader_post_user_ignore_5:
            case R.id.loader_post_user_ignore_6:
            case R.id.loader_post_user_ignore_7:
            case R.id.loader_post_user_ignore_8:
            case R.id.loader_post_user_ignore_9: {
                final IgnoreLoader l = (IgnoreLoader) loader;
                handleError(result, params);

                break;
            }
            default:
                super.onLoadFinishedWithData(id, loader, result, params);
                break;
        }
    }

    @Override
    public void onLoaderResetWithData(int id, Loader loader) {
        // The ignore-post loaders are ended here on reset without reaching the base class; other
        // ids still get the base class handling.
        switch (id) {
            case R.id.loader_post_user_ignore_0:
            case R.id.loader_post_user_ignore_1:
            case R.id.loader_post_user_ignore_2:
            case R.id.loader_post_user_ignore_3:
            case R.id.loader_post_user_ignore_4:
            case R.id.loader_post_user_ignore_5:
            case R.id.loader_post_user_ignore_6:
            case R.id.loader_post_user_ignore_7:
            case R.id.loader_post_user_ignore_8:
            case R.id.loader_post_user_ignore_9: {
                break;
            }
            default:
                super.onLoaderResetWithData(id, loader);
                break;
        }
    }

    @Override
    public Loader createLoader(int id, Bundle params) {
        // Each ignore-post id builds an IgnoreLoader from the bundle it was started with, such as
        // the one onUserClick builds with a user id and an ignore flag.
        switch (id) {
            case R.id.loader_post_user_ignore_0:
            case R.id.loader_post_user_ignore_1:
            case R.id.loader_post_user_ignore_2:
            case R.id.loader_post_user_ignore_3:
            case R.id.loader_post_user_ignore_4:
            case R.id.loader_post_user_ignore_5:
            case R.id.loader_post_user_ignore_6:
            case R.id.loader_post_user_ignore_7:
            case R.id.loader_post_user_ignore_8:
            case R.id.loader_post_user_ignore_9: {
                return new IgnoreLoader(getContext(), params);
            }
            default:
                return super.createLoader(id, params);
        }
    }

    @Override
    public SectionAdapter createAdapter() {
        // The adapter starts with a null cursor, and rows appear once the muted-users query loader
        // delivers.
        return new ThreadAdapter(getContext(), null, this, Glide.with(this));
    }

    @Override
    public Bundle getRefreshArgs() {
        // The refresh fetch always asks for page 2, whatever number of rows is shown, so repeated
        // refreshes request the same page.
        Bundle params = new Bundle(1);
        params.putInt("arg:page", 2);
        return params;
    }

    @Override
    public Bundle getInitialArgs() {
        Bundle params = new Bundle(1);
        params.putInt("arg:page", 1);
        return params;
    }

    @Override
    public String getSelection() {
        // Two placeholders, filled in order by getSelectionArgs: the list key, then "1" for the
        // ignored flag.
        return "user_lists_list_id = ? AND users_ignored = ?";
    }

    @Override
    public String[] getProjection() {
        return new String[]{"users_id", "users_username", "users_has_profile_user_type_banner", "users_joined",
                "users_icon_list_url", "users_followable", "users_followed", "users_ignored", "users_flags",
                "users_user_type_icon_url", "badges_uri_large_small"};
    }

    @Override
    public String[] getSelectionArgs(Bundle arguments) {
        return new String[]{ThreadListHelpers.listKeyFour(), "1"};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A current user id of -1 makes the fragment finish its hosting activity.
        final long userId = AppProviders.getCurrentUserId(getContext());

        if (userId == -1) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_muted_users, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Loader createLoaderData(Bundle arguments) {
        return new ConversationFetchTask(getContext(), arguments);
    }

    @Override
    public void onRefreshLoaded(Loader loader, int result, Bundle data) {
        final ConversationFetchTask l = (ConversationFetchTask) loader;
        handleLoadResult(result);
    }

    @Override
    public void onInitialLoaded(Loader loader, int result, Bundle data) {
        final ConversationFetchTask l = (ConversationFetchTask) loader;
        onUnmuteResult(result);
    }

    @Override
    public void loadOnStart() {

    }

    @Override
    public void setupViews() {
        // The query loader gets no bundle because its selection arguments do not depend on one,
        // and tail type 0 is set before any fetch result arrives.
        getLoaderManager().initLoader(R.id.loader_query_muted_users, null, this);
        ((ThreadAdapter) adapter).setTailType(0);
    }

    /**
     * Results 1 and 2 set tail type 2, and every other result sets tail type 1 with no error
     * report.
     */
    public void handleLoadResult(int result) {
        switch (result) {
            case 1:
            case 2: {
                ((ThreadAdapter) adapter).setTailType(2);
                break;
            }
            default:
                ((ThreadAdapter) adapter).setTailType(1);
                break;
        }
    }

    /**
     * Result 1 sets tail type 2 and result 2 shows the muted-users empty state. Any other result
     * shows the network-or-server empty state and sets tail type 1, and the refresh indicator
     * stops in every case.
     */
    public void onUnmuteResult(int result) {
        switch (result) {
            case 1: {
                ((ThreadAdapter) adapter).setTailType(2);
                break;
            }
            case 2: {
                emptyView.setType(EmptyView.Type.EMPTY_MUTED_USERS);

                break;
            }
            default:
                emptyView.setType(EmptyView.Type.NETWORK_OR_SERVER_UNKNOWN_ERROR);
                ((ThreadAdapter) adapter).setTailType(1);
                break;
        }

        stopRefreshing();
    }

    /**
     * Result 1 and the two listed codes pass without a report; any other code goes to ErrorHandler
     * with the page event.
     */
    public final void handleError(int result, Bundle params) {
        switch (result) {
            case 1:
            case 61517:
            case 61536:
                break;
            default:
                ErrorHandler.handleError(getActivity(), result, params, getPageEvent());
                break;
        }
    }

    @Override
    public JsonContext.Builder getAnalyticsParams() {
        return CommonHelpers.createRequestHeader("screen_name", "settings_muted_users");
    }

    @Override
    public void onSectionChanged(RecyclerView recyclerView, int directionY, int scrollY) {

    }

    @Override
    public void onUserClick(View view, FollowUserHolder p) {
        // Every tap goes through ignore loader 0 with the tapped user's id and ignore set to
        // false. restartLoader is used rather than initLoader so each tap runs with its own bundle
        // instead of reusing an earlier loader and its arguments.
        final Bundle params = new Bundle(2);
        params.putLong("arg:user_id", p.userId);
        params.putBoolean("arg:ignore", false);

        getLoaderManager().restartLoader(R.id.loader_post_user_ignore_0, params, loaderCallbacks5);
    }

    @Override
    public int getCursorLoaderId() {
        return R.id.loader_query_muted_users;
    }

    @Override
    public int getRefreshLoaderId() {
        return R.id.loader_get_muted_users_after;
    }

    @Override
    public int getInitialLoaderId() {
        return R.id.loader_get_muted_users;
    }
}
