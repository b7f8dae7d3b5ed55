package app.data;

import app.threads.ThreadListHelpers;

/**
 * The keys of the stored lists that a screen reads back: the likers of a comment are kept under
 * the key CommentLikersSync writes them with.
 */
public final class ContentKeys {

    private ContentKeys() {
    }

    public static String commentKey(long commentId) {
        return ThreadListHelpers.commentKey(commentId);
    }
}
