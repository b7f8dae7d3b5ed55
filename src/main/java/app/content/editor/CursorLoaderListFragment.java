/*
 * Flex list fragment with two loader paths. The fragment itself is the Cursor loader callback, and
 * its three methods throw for any id unless overridden. loaderCallbacks serves task loaders that
 * deliver a Bundle: a finished result has its prize identifier passed to AppHelpers and removed,
 * reaches onLoadFinishedWithData with the loader's status code, and then the loader is destroyed.
 * On recreation, held loaders for the ids from getLoaderIds5 are reattached to loaderCallbacks.
 */
package app.content.editor;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.ixdetix.AppHelpers;
import app.ui.feed.adapter.base.PositionMappingAdapter;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class CursorLoaderListFragment<RV extends RecyclerView, A extends PositionMappingAdapter> extends
    FlexListFragment<RV, A> implements LoaderManager.LoaderCallbacks<Cursor> {

  public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks() {
    @Override public Loader onCreateLoader(int id, Bundle args) {
      return CursorLoaderListFragment.this.createLoader(id, args);
    }

    @Override public void onLoadFinished(Loader loader, Object data) {
      Bundle bundle = (Bundle) data;

      // Removing the key after the helper call means onLoadFinishedWithData gets the bundle
      // without it.
      boolean showDialog = bundle.containsKey("arg:prize_identifier");
      if (showDialog) {
        AppHelpers.showBririNiaForFragment(CursorLoaderListFragment.this, bundle.getLong("arg:prize_identifier"));
        bundle.remove("arg:prize_identifier");
      }

      int loaderId = loader.getId();
      app.tasks.runner.Loader taskLoader = (app.tasks.runner.Loader) loader;
      CursorLoaderListFragment.this.onLoadFinishedWithData(loaderId, taskLoader, taskLoader.getStatusCode(), bundle);
      // Destroying here makes the manager call onLoaderReset, so each handled id also needs
      // onLoaderResetWithData, whose default throws.
      CursorLoaderListFragment.this.getLoaderManager().destroyLoader(loaderId);

    }

    @Override public void onLoaderReset(Loader loader) {
      int loaderId = loader.getId();
      CursorLoaderListFragment.this.onLoaderResetWithData(loaderId, (app.tasks.runner.Loader) loader);
    }
  };

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (savedInstanceState != null) {
      int[] loaderIds = getLoaderIds5(0);
      LoaderManager loaderManager = getLoaderManager();
      for (int i = 0; i < loaderIds.length; i++) {
        int loaderId = loaderIds[i];
        if (loaderManager.getLoader(loaderId) != null) {
          // Runs once per loader the manager still holds, before initLoader reuses that loader
          // with the Bundle callbacks and ignores the null args.
          this.onRestoreLoaders();
          loaderManager.initLoader(loaderId, null, loaderCallbacks);
        }
      }
    }
  }

  public void onRestoreLoaders() {
  }

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    throw new IllegalArgumentException("Unknown loader id: " + id);
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
  }

  // Empty for the 0 passed in, so no loader is reattached unless overridden.
  public int[] getLoaderIds5(int def) {
    return new int[def];
  }

  public void onLoadFinishedWithData(int loaderId, app.tasks.runner.Loader loader, int cursor, Bundle bundle) {
    throw new IllegalArgumentException("Unknown loader id = " + loaderId);
  }

  public void onLoaderResetWithData(int loaderId, app.tasks.runner.Loader loader) {
    throw new IllegalArgumentException("Unknown loader id = " + loaderId);
  }

  public app.tasks.runner.Loader createLoader(int loaderId, Bundle bundle) {
    throw new IllegalArgumentException("Unknown loader id = " + loaderId);
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
  }
}
