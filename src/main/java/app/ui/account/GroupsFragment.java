/*
 * Lists the groups attached to one thread. The thread id and type come from the arguments. A
 * cursor loader queries the thread-groups URI filtered by that thread id and sorted by title, and
 * the result is swapped into the HeaderAdapter built in onViewCreated. Clicking a group logs an
 * "open_group" event with the group and thread ids, then opens either the group's discussions or
 * its deals depending on the group type. Sections and load-more are switched off, and their
 * callbacks are empty.
 */
package app.ui.account;

import com.bumptech.glide.Glide;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.deals.thread.list.HeaderAdapter;
import app.ui.viewholders.GroupViewHolder;
import app.data.cursor.UriCursorLoader;
import app.content.editor.CursorListFragment;
import app.ixdetix.Analytics;
import app.ixdetix.ContentUris;
import app.ixdetix.thread.ThreadInfoProvider;
import app.feed.model.JsonContext;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.GroupDiscussionsActivity;
import com.tippingcanoe.mydealz.R;

public class GroupsFragment extends CursorListFragment implements HeaderAdapter
        .HeaderListener, ThreadInfoProvider {

    /**
     * The same key is used for the fragment arguments and for the loader arguments.
     */
    private static final String ARG_THREAD_ID = "arg:thread_id";
    static final String ARG_THREAD_TYPE_ID = "arg:thread_type_id";

    /**
     * Default thread type when the arguments have none. It is also reported through
     * getThreadTypeId.
     */
    static final long THREAD_TYPE_INVALID = -1L;

    public long threadId = -1L;
    public long threadType = THREAD_TYPE_INVALID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sectionsEnabled = false;
        loadMoreEnabled = false;

        Bundle args = getArguments();
        threadId = args.getLong(ARG_THREAD_ID, -1L);
        threadType = args.getLong(ARG_THREAD_TYPE_ID, THREAD_TYPE_INVALID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_with_margins,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with no cursor and is filled later by showGroups.
        adapter = new HeaderAdapter(getContext(), null, this,
                Glide.with(this));
        setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final LoaderManager loaderManager = getLoaderManager();
        Bundle args = null;
        // Args are built only when no loader exists yet. When a loader is already registered,
        // initLoader reuses it and ignores the args, so null is passed.
        if (loaderManager.getLoader(R.id.loader_query_groups) == null) {
            args = new Bundle(1);
            args.putLong(ARG_THREAD_ID, threadId);
        }
        loaderManager.initLoader(R.id.loader_query_groups, args, this);
    }

    @Override
    public JsonContext.Builder getTrackingParams() {

        final JsonContext.Builder context = new JsonContext.Builder();
        context.put("screen_name", "deal_groups");
        context.put("thread_id", threadId);

        return context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Thread type 3 is logged as discussion groups and every other type as deal groups.
        // getTrackingParams always reports deal_groups.
        Analytics.logScreenView(requireActivity(), threadType == 3L ? "discussion_groups" : "deal_groups");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_query_groups:
                // The thread id is bound as a string, and a missing one becomes "-1". Rows are
                // sorted by title with UNICODE collation, ascending.
                return new UriCursorLoader(getContext(), ContentUris.threadGroupsGroupsUri,
                        new String[]{
                                "groups_id", "groups_title",
                                "groups_default",
                                "groups_section_deals",
                                "groups_section_discussions",
                                "groups_thread_count",
                                "groupsicon_list_url"
                        },
                        "thread_groups_thread_id = ?",
                        new String[]{String.valueOf(
                                args.getLong(ARG_THREAD_ID, -1L))},
                        "groups_title COLLATE UNICODE ASC");

            default:
                return super.onCreateLoader(loaderId, args);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_groups:
                showGroups(data);
                break;

            default:
                super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case R.id.loader_query_groups:
                break;

            default:
                super.onLoaderReset(loader);
        }
    }

    @Override
    public void onLoadMore(RecyclerView parent) {
    }

    @Override
    public void onSectionChanged(RecyclerView parent, int visibleTitleIndex,
                                 int visibleRows) {
    }

    public final void showGroups(Cursor cursor) {
        ((HeaderAdapter) adapter).swapCursor(cursor);
        adapterObserver.onChanged();
    }

    @Override
    public void onGroupClick(View view, GroupViewHolder viewHolder) {
        final Context context = getContext();
        final long groupId = viewHolder.groupId;

        final Bundle extras = new Bundle(4);
        // group_id is logged only for ids above -1, so a holder with id -1 logs just the thread
        // ids.
        if (groupId > -1L) {
            extras.putString("group_id", String.valueOf(groupId));
        }
        Analytics.putThreadIds(extras, getThreadId(), getThreadTypeId());

        Analytics.logEvent(context, "open_group", extras);

        // If create yields null, the event is still logged but nothing is opened.
        final PepperGroup group = PepperGroup.create(viewHolder.groupId,
                viewHolder.groupName, viewHolder.joined,
                viewHolder.muted, viewHolder.pending);
        if (group != null) {
            final Activity activity = getActivity();
            // Type 2 opens the group's discussions; every other type opens its deals.
            if (group.type == 2L) {
                activity.startActivity(
                        GroupDiscussionsActivity.newIntent(activity, group.id, 0, false));
            } else {
                GroupDealsActivity.start(activity, group.id, false);
            }
        }
    }

    @Override
    public long getThreadId() {
        return threadId;
    }

    @Override
    public long getThreadTypeId() {
        return threadType;
    }
}
