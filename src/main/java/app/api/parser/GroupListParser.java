/*
 * Group parser that also records each committed group's position in a named list, appending a
 * GroupListItemEntity with the group id, list id and a 1-based order to the feed. The order comes
 * from this class's own itemCount, which hides the superclass field of the same name; it is bumped
 * at each object start and zeroed on reset.
 */
package app.api.parser;

import android.content.Context;

import app.criteria.model.GroupListItemEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupListParser extends GroupParser {
    public int itemCount;
    public final String listId;

    public GroupListParser(Context context, FeedData feedData, String str, int i, boolean z) {
        super(context, feedData, i, z);
        this.itemCount = 0;
        this.listId = str;
    }

    @Override
    public void onReset() {
        super.itemCount = 0;
        // Only ids containing "groupListdefault" are added to the feed's default list ids, not
        // "groupListpopular" ones. Every reset of such a list adds the id again.
        Matcher matcher = Pattern.compile(".*groupList(default|popular).*").matcher(this.listId);
        if (matcher.matches() && matcher.groupCount() == 1 && Intrinsics.areEqual(matcher.group(1), "default")) {
            FeedData feedData = this.feed;
            if (feedData.defaultGroupListIds == null) {
                feedData.defaultGroupListIds = new ArrayList<>();
            }
            feedData.defaultGroupListIds.add(this.listId);
        }
        this.itemCount = 0;
    }

    @Override
    public void commit() {
        super.commit();
        GroupListItemEntity groupListItemEntity = new GroupListItemEntity();
        groupListItemEntity.groupId = this.groupId;
        groupListItemEntity.listId = this.listId;
        // order is the number of objects started since the last reset, so the first group gets 1.
        groupListItemEntity.order = this.itemCount;
        FeedData feedData = this.feed;
        if (feedData.groupListItems == null) {
            feedData.groupListItems = new ArrayList<>();
        }
        this.feed.groupListItems.add(groupListItemEntity);
    }

    @Override
    public void onObjectStart() {
        this.itemCount++;
    }
}
