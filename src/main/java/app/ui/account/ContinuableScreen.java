package app.ui.account;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.content.editor.LoaderBaseListFragment;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;

/**
 * A thread page opened for one thread, with the thread list it was opened from. When the thread
 * turns out to be of another type than this page shows, its empty view offers to continue: the
 * button opens the thread on the page for its type (BaseThreadActivity.startThread with threadId
 * and openOptions) and closes this one.
 */
@SuppressWarnings("rawtypes")
public abstract class ContinuableScreen<A extends CursorRecyclerAdapter> extends LoaderBaseListFragment<RecyclerView, A> {

    /** -1 until the arguments are read. */
    public long threadId = -1L;

    /** The thread list's UTM that the thread was opened with; null when it came from elsewhere. */
    public String openOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            threadId = arguments.getLong("arg:thread_id", -1L);
            openOptions = arguments.getString("arg:thread_utm");
        }
    }
}
