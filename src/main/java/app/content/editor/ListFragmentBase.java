/*
 * Adds nothing of its own; it names LoaderBaseListFragment with the same type parameters for
 * subclasses to extend.
 */
package app.content.editor;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.feed.adapter.base.CursorRecyclerAdapter;

@SuppressWarnings("rawtypes")
public abstract class ListFragmentBase<RV extends RecyclerView, A extends CursorRecyclerAdapter> extends LoaderBaseListFragment<RV, A> {
}
