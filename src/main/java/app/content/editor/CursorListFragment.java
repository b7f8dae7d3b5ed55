/*
 * Makes a list fragment its own LoaderManager callback for Cursor loaders. Each of the three
 * callbacks throws IllegalArgumentException for any id, so a subclass must override every callback
 * for the loaders it starts.
 */
package app.content.editor;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.feed.adapter.base.CursorRecyclerAdapter;

@SuppressWarnings("rawtypes")
public abstract class CursorListFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter> extends
    InfiniteScrollFragment<RV, A> implements LoaderManager.LoaderCallbacks<Cursor> {
  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    throw new IllegalArgumentException("Unknown loader id: " + id);
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
  }
}
