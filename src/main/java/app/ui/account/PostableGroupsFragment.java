/*
 * Lets the user pick the main group to post a deal or discussion in, and returns that choice to
 * the calling activity. On creation it reads the current selection and thread type from saved
 * state or arguments, shows a loading state and starts a database query loader for groups of that
 * type. The first cursor delivery starts a network task that fetches the postable groups; rows
 * then reach the list through the query loader. Tapping a group sets an OK result holding its id
 * and name and finishes the activity.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.batch.RefreshListener;
import app.content.editor.CursorLoaderFragment;
import app.deals.thread.list.ThreadFooterAdapter;
import app.deals.thread.list.ThreadFooterAdapter.ThreadFooterCallbacks;
import app.feed.model.JsonContext;
import com.bumptech.glide.Glide;
import app.ixdetix.Analytics;
import app.ixdetix.ErrorHandler;
import f.a.g.a.h.a.loaders.GroupsByTypeLoader;
import app.sync.task.RelatedThreadTask;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.viewholders.GroupViewHolder;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

public class PostableGroupsFragment extends CursorLoaderFragment<RecyclerView, ThreadFooterAdapter>
        implements ThreadFooterCallbacks, RefreshListener {

    /**
     * True until the first cursor delivery has started the network fetch; saved and restored with
     * the instance state.
     */
    public boolean doFirstRequest = true;
    public long selectedMainGroupId;
    /**
     * Thread type 3 selects the discussion screen name for tracking and screen views; any other
     * value selects the deal name.
     */
    public long threadTypeId = 1L;

    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        JsonContext.Builder builder = new JsonContext.Builder();
        builder.put("screen_name", threadTypeId == 3L
                ? "discussion_post_groups"
                : "deal_post_groups");
        return builder;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_postable_groups:
                // The args come from onActivityCreated and carry the thread type.
                return new GroupsByTypeLoader(requireContext(), args);
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        switch (id) {
            case R.id.loader_query_postable_groups:
                ((CursorRecyclerAdapter) adapter).swapCursor(null);
                break;
            default:
                super.onLoaderReset(loader);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();
        switch (id) {
            case R.id.loader_query_postable_groups:
                showGroups(data);
                break;
            default:
                super.onLoadFinished(loader, data);
        }
    }

    @Override
    public int[] getLoaderIds2(int size) {
        // The last of size+1 slots holds the postable groups task id, e.g. size 2 gives length 3
        // with the id at index 2.
        int[] result = new int[size + 1];
        result[size] = R.id.loader_get_postable_groups;
        return result;
    }

    @Override
    public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int status, Bundle result) {
        switch (id) {
            case R.id.loader_get_postable_groups:
                handleLoaderResult(status, result);
                break;
            default:
                super.onLoadFinishedWithData(id, loader, status, result);
        }
    }

    @Override
    public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {
        switch (id) {
            case R.id.loader_get_postable_groups:
                break;
            default:
                super.onLoaderResetWithData(id, loader);
        }
    }

    @Override
    public void onRefreshRequested() {
        // A pull to refresh runs the network fetch again with the current thread type.
        requestPostableGroups();
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {

    }

    @Override
    public void onSectionChanged(RecyclerView recyclerView, int lastPosition, int previousPosition) {

    }

    @Override
    public app.tasks.runner.Loader createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_postable_groups:
                return new RelatedThreadTask(requireContext(), args);
        }
        return super.createLoader(id, args);
    }

    public final void handleLoaderResult(int status, Bundle result) {
        // Only status 1 counts as success; every other status goes to ErrorHandler.
        if (status == 1) {
            handleSuccess();
        } else {
            ErrorHandler.handleError(this, status, result, getOcularContext());
        }
    }

    /**
     * After the groups were fetched, a list that is still empty shows as empty instead of loading;
     * stored groups arrive through the query loader.
     */
    public final void handleSuccess() {
        // This is the cursor showGroups last swapped in, so its count reflects what the query
        // loader has delivered.
        Cursor cursor = adapter.cursor;
        if (cursor == null || cursor.getCount() == 0) {
            emptyView.setType(EmptyView.Type.EMPTY_NONE);
        }
    }

    public final void showGroups(Cursor cursor) {
        ((CursorRecyclerAdapter) adapter).swapCursor(cursor);

        if (cursor != null) {
            int n = cursor.getCount();
        }

        // The first delivery starts the fetch instead of judging emptiness, since the database may
        // hold no groups yet.
        if (doFirstRequest) {
            doFirstRequest = false;
            requestPostableGroups();
        } else if (cursor == null || cursor.getCount() == 0) {
            emptyView.setType(EmptyView.Type.EMPTY_NONE);
        }
    }

    public final void requestPostableGroups() {
        Bundle bundle = new Bundle(1);
        // The task receives the same thread type key as the query loader, so fetched and listed
        // groups match.
        bundle.putLong("arg:thread_type_id", threadTypeId);
        getLoaderManager().restartLoader(R.id.loader_get_postable_groups, bundle, loaderCallbacks2);
    }

    @Override
    public void onGroupClick(View view, GroupViewHolder holder) {
        Intent intent = new Intent();
        // The caller reads the group id and name from these extras when the result is RESULT_OK.
        intent.putExtra("com.tippingcanoe.mydealz.extra:selected_main_group_id", holder.groupId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:selected_main_group_name", holder.groupName);

        Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved state wins over arguments, so a selection restored after recreation is not
            // reset to the launch values.
            selectedMainGroupId = savedInstanceState.getLong("state:selected_main_group_id");
            doFirstRequest = savedInstanceState.getBoolean("state:do_first_request", true);
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", 1L);
        } else {
            Bundle arguments = getArguments();
            // On a fresh start the arguments must be set, since they are read here without a null
            // check.
            selectedMainGroupId = arguments.getLong("arg:selected_main_group_id");
            threadTypeId = arguments.getLong("arg:thread_type_id", 1L);
        }

        // The adapter receives the selected group id along with a null cursor; rows arrive through
        // the query loader.
        setAdapter((adapter = new ThreadFooterAdapter(requireContext(),
                null,
                this,
                Glide.with(this),
                selectedMainGroupId)));
        // The view shows loading until the first cursor arrives or the fetch reports.
        emptyView.setType(EmptyView.Type.LOADING);
        reloadContent();

        Bundle bundle = new Bundle(1);
        bundle.putLong("arg:thread_type_id", threadTypeId);
        // initLoader keeps an existing loader with this id across recreation instead of starting a
        // new query.
        getLoaderManager().initLoader(R.id.loader_query_postable_groups, bundle, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_selection, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name follows the same thread type rule as the tracking params.
        Analytics.logScreenView(requireActivity(), threadTypeId == 3L
                ? "discussion_post_groups"
                : "deal_post_groups");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All three fields are stored so onActivityCreated can restore them without reading the
        // arguments again.
        outState.putBoolean("state:do_first_request", doFirstRequest);
        outState.putLong("state:selected_main_group_id", selectedMainGroupId);
        outState.putLong("state:thread_type_id", threadTypeId);
    }
}
