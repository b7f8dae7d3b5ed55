/*
 * Commits the parsed Action to the shared feed through addComment, after stamping it with the
 * parser's current sequence as its sync date. The hasPreset flag is passed on as addComment's
 * boolean, and a null action is dropped.
 */
package app.api.parser;

import android.content.Context;

import app.criteria.model.Action;

public class ActivityParser extends UserActionParser {
    public ActivityParser(Context context, FeedData feedData, StringBuilder sb, long j) {
        super(context, feedData, sb, j, null);
    }

    @Override
    public void commit() {
        if (this.hasPreset) {
            Action activityEntity = this.action;
            if (activityEntity != null) {
                activityEntity.syncDate = this.sequence;
                this.feed.addComment(activityEntity, true);
                return;
            }
            return;
        }
        Action activityEntity2 = this.action;
        if (activityEntity2 != null) {
            activityEntity2.syncDate = this.sequence;
            this.feed.addComment(activityEntity2, false);
        }
    }
}
