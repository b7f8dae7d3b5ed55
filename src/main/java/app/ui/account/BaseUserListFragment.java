package app.ui.account;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.content.editor.ListFragmentBase;
import app.data.cursor.UriCursorLoader;
import app.deals.thread.list.SectionAdapter;
import app.ixdetix.ContentUris;
import app.ui.viewholders.TextViewHolder;
import app.ui.viewholders.UserViewHolder;

import com.pelnono.apps.android.app.activity.UserProfileActivity;

/**
 * A list of users that the local store keeps as one user list (user_lists joined with users): the
 * rows come from a cursor over that list (getSelection and getSelectionArgs pick it), and the
 * server fills it page by page through the task of createLoaderData: the first page when the list
 * first shows and on each refresh (getInitialLoaderId, getInitialArgs, then onInitialLoaded), the
 * next one when the list reaches its end or its tail row is tapped (getRefreshLoaderId,
 * getRefreshArgs, then onRefreshLoaded).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseUserListFragment<T extends app.tasks.runner.Loader>
        extends ListFragmentBase<RecyclerView, SectionAdapter> {

    /** True until the first cursor delivery has started the fetch of the first page. */
    public boolean firstRequestDone = true;

    public abstract int getCursorLoaderId();

    public abstract int getInitialLoaderId();

    public abstract int getRefreshLoaderId();

    public abstract String[] getProjection();

    /** The values of getSelection's placeholders; arguments are those the cursor loader got. */
    public abstract String[] getSelectionArgs(Bundle arguments);

    public abstract Bundle getInitialArgs();

    public abstract Bundle getRefreshArgs();

    public abstract SectionAdapter createAdapter();

    /** The task that fetches a page of the list into the local store. */
    public abstract app.tasks.runner.Loader createLoaderData(Bundle arguments);

    public abstract void onInitialLoaded(T loader, int result, Bundle data);

    public abstract void onRefreshLoaded(T loader, int result, Bundle data);

    /** Starts the cursor loader (getCursorLoaderId) over the list. */
    public abstract void setupViews();

    /** Runs each time the screen starts. */
    public abstract void loadOnStart();

    /** The rows of one list; a screen with more conditions adds its own placeholders. */
    public String getSelection() {
        return "user_lists_list_id = ?";
    }

    /** Reads the screen's arguments; called on creation when it has any. */
    public void readArguments(Bundle arguments) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            readArguments(getArguments());
        }
        if (savedInstanceState != null) {
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = createAdapter();
        setAdapter(adapter);
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadOnStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state:first_request_done", firstRequestDone);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == getCursorLoaderId()) {
            return new UriCursorLoader(requireContext(), ContentUris.userListsUsersUri, getProjection(),
                    getSelection(), getSelectionArgs(args), "user_lists_order");
        }
        return super.onCreateLoader(id, args);
    }

    /** The first delivery of the list fetches its first page from the server. */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == getCursorLoaderId()) {
            adapter.swapCursor(data);
            if (firstRequestDone) {
                firstRequestDone = false;
                refreshContent(true);
            }
        } else {
            super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == getCursorLoaderId()) {
            adapter.swapCursor(null);
        } else {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void refreshContent(boolean showIndicator) {
        super.refreshContent(showIndicator);
        getLoaderManager().restartLoader(getInitialLoaderId(), getInitialArgs(), loaderCallbacks5);
    }

    /** The next page is fetched; the tail row shows that it loads. */
    public void loadNextPage() {
        adapter.setTailType(0);
        getLoaderManager().restartLoader(getRefreshLoaderId(), getRefreshArgs(), loaderCallbacks5);
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        loadNextPage();
    }

    /** A tap on the tail row (shown after a failed page) fetches that page again. */
    public void onItemClick(View view, TextViewHolder holder) {
        loadNextPage();
    }

    /** A tap on a user's row opens that user's profile. */
    public void onUserClick(View view, UserViewHolder holder) {
        UserProfileActivity.launch(getActivity(), holder.userId, holder.hasProfileUserTypeBanner);
    }

    @Override
    public int[] getLoaderIds4(int count) {
        int[] ids = super.getLoaderIds4(count + 2);
        ids[count] = getInitialLoaderId();
        ids[count + 1] = getRefreshLoaderId();
        return ids;
    }

    @Override
    public app.tasks.runner.Loader createLoader(int id, Bundle args) {
        if (id == getInitialLoaderId() || id == getRefreshLoaderId()) {
            return createLoaderData(args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int status, Bundle data) {
        if (id == getInitialLoaderId()) {
            onInitialLoaded((T) loader, status, data);
        } else if (id == getRefreshLoaderId()) {
            onRefreshLoaded((T) loader, status, data);
        } else {
            super.onLoadFinishedWithData(id, loader, status, data);
        }
    }

    @Override
    public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {
        if (id != getInitialLoaderId() && id != getRefreshLoaderId()) {
            super.onLoaderResetWithData(id, loader);
        }
    }
}
