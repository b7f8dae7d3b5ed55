package app.ui.account;

import app.deals.thread.list.BaseCursorAdapter;

/**
 * Adds no members. It limits the adapter type to BaseCursorAdapter subclasses.
 */
public abstract class InboxListFragment<T extends BaseCursorAdapter> extends ContinuableScreen<T> {
}
