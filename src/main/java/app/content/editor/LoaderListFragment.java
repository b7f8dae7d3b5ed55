/*
 * Infinite-scroll list fragment for position-mapping adapters that runs task loaders delivering a
 * Bundle through loaderCallbacks6. A finished result first has any prize identifier passed to
 * AppHelpers and removed. It then goes with the loader's status code to onLoadFinishedWithData,
 * and the loader is destroyed. The default hooks throw for any id; after recreation, held loaders
 * for the ids from getLoaderIds6 are reattached.
 */
package app.content.editor;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.ixdetix.AppHelpers;
import app.ui.feed.adapter.base.PositionMappingAdapter;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class LoaderListFragment<RV extends RecyclerView, A extends PositionMappingAdapter> extends
    InfiniteScrollFragment<RV, A> {

  public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks6 = new LoaderManager.LoaderCallbacks() {
    @Override public Loader onCreateLoader(int id, Bundle args) {
      return LoaderListFragment.this.createLoader(id, args);
    }

    @Override public void onLoadFinished(Loader loader, Object data) {
      Bundle bundle = (Bundle) data;

      boolean showDialog = bundle.containsKey("arg:prize_identifier");
      if (showDialog) {
        AppHelpers.showBririNiaForFragment(LoaderListFragment.this, bundle.getLong("arg:prize_identifier"));
        // Removed after the call, so onLoadFinishedWithData does not see the key.
        bundle.remove("arg:prize_identifier");
      }

      int loaderId = loader.getId();
      app.tasks.runner.Loader taskLoader = (app.tasks.runner.Loader) loader;
      LoaderListFragment.this.onLoadFinishedWithData(loaderId, taskLoader, taskLoader.getStatusCode(), bundle);
      // Destroying leads the manager to call onLoaderReset, whose default hook throws, so handled
      // ids need both hooks.
      LoaderListFragment.this.getLoaderManager().destroyLoader(loaderId);

    }

    @Override public void onLoaderReset(Loader loader) {
      int loaderId = loader.getId();
      LoaderListFragment.this.onLoaderResetWithData(loaderId, (app.tasks.runner.Loader) loader);
    }
  };

  // The callers pass 0, so the default is an empty array and nothing is reattached.
  public int[] getLoaderIds6(int def) {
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

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (savedInstanceState != null) {
      int[] loaderIds = getLoaderIds6(0);
      LoaderManager loaderManager = getLoaderManager();
      for (int i = 0; i < loaderIds.length; i++) {
        int loaderId = loaderIds[i];
        if (loaderManager.getLoader(loaderId) != null) {
          // Runs for each loader the manager still holds; initLoader then reuses it and ignores
          // the null args.
          this.onRestoreLoaders();
          loaderManager.initLoader(loaderId, null, loaderCallbacks6);
        }
      }
    }
  }

  public void onRestoreLoaders() {
  }
}
