/*
 * Cursor loader over the group-list and group join. Before returning the local query, it syncs
 * groups of type 0 for section 1. Subclasses must supply selectionArgs for the single list-id
 * placeholder, because the constructor passes null.
 */
package f.a.g.a.h.a.groups;

import android.content.Context;
import android.database.Cursor;

import com.pelnono.apps.android.api.sync.base.Syncable;

import app.api.request.PepperApiService;
import app.sync.action.GroupListSync;
import startup.task.base.Task;
import app.ixdetix.ContentUris;
import app.data.cursor.UriCursorLoader;

import java.util.ArrayList;

public abstract class GroupListBaseLoader extends UriCursorLoader {
    public GroupListBaseLoader(Context context) {
        super(
                context,
                ContentUris.groupListsGroupsUri,
                new String[] {
                        "groups_id",
                        "groups_title",
                        "groups_default",
                        "groups_section_deals",
                        "groups_section_discussions" },
                "group_lists_list_id = ?",
                null, // selectionArgs will be bound by subclass.
                "groups_title COLLATE UNICODE ASC");
    }

    @Override
    public Cursor queryCursor() {
        Context context = getContext();
        Task[] tasks;
        {
            GroupListSync groupsSync;
            {
                GroupListSync.Builder builder = GroupListSync.builder(context);
                builder.type = 0;
                builder.section = 1L;
                groupsSync = builder.build();
            }
            ArrayList<Task> groupJobs = new ArrayList<>();
            groupJobs.add(groupsSync);
            // Tasks run in array order, and any status other than 1 or 2 stops the remaining ones.
            tasks = groupJobs.toArray(new Task[groupJobs.size()]);
        }
        PepperApiService session = PepperApiService.fromCurrentUser(context);
        for (Task task : tasks) {
            // Only Syncable tasks get the current user's session attached before they run.
            if (task instanceof Syncable) {
                ((Syncable) task).session = session;
            }
            int status = task.run();
            if (status != 1 && status != 2) {
                break;
            }
        }
        // The local query runs whatever statuses the sync returned, so stored groups are still
        // returned when the sync stops early.
        return super.queryCursor();
    }
}
