/*
 * Cursor list fragment that also runs task loaders delivering a Bundle, through loaderCallbacks2.
 * A finished result first has any prize identifier handed to AppHelpers and removed. It then goes
 * with the loader's status code to onLoadFinishedWithData, and after that the loader is destroyed.
 * After recreation, loaders the manager still holds for the ids from getLoaderIds2 are reattached,
 * and destroyLoaders tears down the same ids.
 */
package app.content.editor;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.ixdetix.AppHelpers;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class CursorLoaderFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter> extends
    CursorListFragment<RV, A> {

  public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks2 = new LoaderManager.LoaderCallbacks() {
    @Override public Loader onCreateLoader(int id, Bundle args) {
      return CursorLoaderFragment.this.createLoader(id, args);
    }

    @Override public void onLoadFinished(Loader loader, Object data) {
      Bundle bundle = (Bundle) data;

      boolean showDialog = bundle.containsKey("arg:prize_identifier");
      // The key is removed after the helper call, so onLoadFinishedWithData receives the bundle
      // without it.
      if (showDialog) {
        AppHelpers.showBririNiaForFragment(CursorLoaderFragment.this, bundle.getLong("arg:prize_identifier"));
        bundle.remove("arg:prize_identifier");
      }

      int loaderId = loader.getId();
      app.tasks.runner.Loader taskLoader = (app.tasks.runner.Loader) loader;
      CursorLoaderFragment.this.onLoadFinishedWithData(loaderId, taskLoader, taskLoader.getStatusCode(), bundle);
      // An id handled in onLoadFinishedWithData therefore also needs onLoaderResetWithData, whose
      // default throws.
      CursorLoaderFragment.this.getLoaderManager().destroyLoader(loaderId);
    }

    @Override public void onLoaderReset(Loader loader) {
      int loaderId = loader.getId();
      // The loader manager calls this while it destroys the loader itself.
      CursorLoaderFragment.this.onLoaderResetWithData(loaderId, (app.tasks.runner.Loader) loader);
    }
  };

  public void onRestoreLoaders() {
  }

  public void destroyLoaders(LoaderManager loaderManager) {
    int[] loaderIds = getLoaderIds2(0);
    for (int i = 0; i < loaderIds.length; i++) {
      int loaderId2 = loaderIds[i];
      // Ids with no loader are skipped, so calling this twice or before any load does nothing.
      if ((loaderManager.getLoader(loaderId2) != null)) {
        loaderManager.destroyLoader(loaderId2);
      }
    }
  }

  // Returns an empty array for the 0 the callers pass, so both restore and destroyLoaders do
  // nothing until overridden.
  public int[] getLoaderIds2(int def) {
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
      int[] loaderIds = getLoaderIds2(0);
      LoaderManager loaderManager = getLoaderManager();
      for (int i = 0; i < loaderIds.length; i++) {
        int loaderId = loaderIds[i];
        if (loaderManager.getLoader(loaderId) != null) {
          // onRestoreLoaders takes no id and runs once per reattached loader, before it is bound
          // again; initLoader reuses the held loader and ignores the null args.
          this.onRestoreLoaders();
          loaderManager.initLoader(loaderId, null, loaderCallbacks2);
        }
      }
    }
  }
}
