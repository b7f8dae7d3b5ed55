/*
 * Conversation parser whose commit stamps the parsed Comment with the current sequence and passes
 * it to the feed's addUser, using fromCache as the flag. A null comment, left by a failed cache
 * lookup, is skipped, and since null is passed up, the superclass builds its own profile parser.
 */
package app.api.parser;

import android.content.Context;

import app.criteria.model.Comment;

public class CommentStatusParser extends ConversationParser {
    public CommentStatusParser(Context context, FeedData feedData, UserProfileParser posterParser) {
        super(context, feedData, null);
    }

    @Override
    public void commit() {
        if (this.fromCache) {
            Comment comment = this.comment;
            if (comment != null) {
                comment.syncDate = this.sequence;
                this.feed.addUser(comment, true);
                return;
            }
            return;
        }
        Comment comment2 = this.comment;
        if (comment2 != null) {
            comment2.syncDate = this.sequence;
            this.feed.addUser(comment2, false);
        }
    }
}
