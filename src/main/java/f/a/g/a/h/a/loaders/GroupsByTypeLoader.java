/*
 * Queries the groups of one list for the thread type in "arg:thread_type_id" (default 1), ordered
 * by Unicode-collated title. The list-id placeholder is bound to the postable label for that type.
 * Types 1 and 2 add a deal or voucher flag condition, bound to "1".
 */
package f.a.g.a.h.a.loaders;

import android.content.Context;
import android.os.Bundle;

import app.deeplink.ThreadTypeLabelsKt;
import app.ixdetix.ContentUris;
import app.data.cursor.UriCursorLoader;
import app.helpers.CommonHelpers;

public class GroupsByTypeLoader extends UriCursorLoader {
    public GroupsByTypeLoader(Context context, Bundle bundle) {
        super(
                context,
                ContentUris.groupListsGroupsUri,
                new String[] {
                        "groups_id",
                        "groups_title",
                        "groups_default",
                        "groups_section_deals",
                        "groups_section_discussions",
                        "groups_thread_count",
                        "groupsicon_list_url" },
                "group_lists_list_id = ?",
                null, // selectionArgs will be bound later on.
                "groups_title COLLATE UNICODE ASC");
        long threadTypeId = bundle.getLong("arg:thread_type_id", 1);
        String section = ThreadTypeLabelsKt.getPostableThreadLabel(threadTypeId);
        // Type 3 keeps only the list-id condition, so every group of that list is returned.
        if (threadTypeId == 3) {
            selectionArgs = new String[] { section };
        } else {
            if (threadTypeId == 1) {
                selection = CommonHelpers.appendTwoStrings(
                        new StringBuilder(),
                        selection,
                        " AND groups_thread_type_deal = ?");
            } else if (threadTypeId == 2) {
                selection = CommonHelpers.appendTwoStrings(
                        new StringBuilder(),
                        selection,
                        " AND groups_thread_type_voucher = ?");
            }
            // Example: for type 2 the arguments are the label for type 2 and "1", and the "1"
            // binds the voucher flag placeholder added above.
            selectionArgs = new String[] { section, "1" };
        }
    }
}
