/*
 * Per-row state that holds a keyword list adapter and an expanded flag, which starts false.
 */
package app.deal.thread.row;

import app.deals.thread.list.KeywordListAdapter;

public class ThreadRowState {
    public boolean expanded;
    public final KeywordListAdapter source;

    public ThreadRowState(KeywordListAdapter source) {
        this.expanded = false;
        this.source = source;
    }
}
