package app.ui.account;

import app.deals.thread.list.BaseCursorAdapter;

/**
 * The presenter of a thread screen (BaseThreadActivity): a thread list over a BaseCursorAdapter
 * that the screen asks to reload its comments, to handle a thread status, to load another thread
 * and to scroll to the top.
 */
public abstract class InboxListFragment<T extends BaseCursorAdapter> extends ContinuableScreen<T> {

    /** Fetches the thread's comments again with the given CommentsSync fetch mode. */
    public abstract void reloadComments(int fetchMode);

    /**
     * Handles a thread status of 20480 to 20484 (the thread is of another type than this screen
     * shows); true when the comments are still to be reloaded.
     */
    public abstract boolean handleErrorStatus(int status);

    public abstract void loadThread(long threadId, long threadTypeId, String utm, long goToCommentId, boolean goToBottom);

    public void scrollToTop(boolean smooth) {
        scrollToFirst(smooth);
    }
}
