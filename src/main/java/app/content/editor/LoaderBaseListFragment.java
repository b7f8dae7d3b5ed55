/*
 * Swipe-refresh list fragment that runs task loaders delivering a Bundle through loaderCallbacks5.
 * Each finished result has its prize identifier, if present, sent to AppHelpers and stripped. It
 * then goes with the loader's status code to onLoadFinishedWithData before the loader is
 * destroyed. The hooks throw for any id by default, so subclasses override them for their ids;
 * after recreation, loaders still held for the ids from getLoaderIds4 are reattached.
 */
package app.content.editor;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.ixdetix.AppHelpers;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class LoaderBaseListFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter> extends
    SwipeRefreshListFragment<RV, A> {

  public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks5 = new LoaderManager.LoaderCallbacks() {
    @Override public Loader onCreateLoader(int id, Bundle args) {
      return LoaderBaseListFragment.this.createLoader(id, args);
    }

    @Override public void onLoadFinished(Loader loader, Object data) {
      Bundle bundle = (Bundle) data;

      boolean showDialog = bundle.containsKey("arg:prize_identifier");
      if (showDialog) {
        AppHelpers.showBririNiaForFragment(LoaderBaseListFragment.this, bundle.getLong("arg:prize_identifier"));
        // Stripped after the helper call, so the subclass sees the bundle without the key.
        bundle.remove("arg:prize_identifier");
      }

      int loaderId = loader.getId();
      app.tasks.runner.Loader taskLoader = (app.tasks.runner.Loader) loader;
      LoaderBaseListFragment.this.onLoadFinishedWithData(loaderId, taskLoader, taskLoader.getStatusCode(), bundle);
      // This destroy leads to onLoaderReset below, so handled ids need onLoaderResetWithData too.
      LoaderBaseListFragment.this.getLoaderManager().destroyLoader(loaderId);

    }

    @Override public void onLoaderReset(Loader loader) {
      int loaderId = loader.getId();
      // The loader manager calls this while it destroys the loader itself.
      LoaderBaseListFragment.this.onLoaderResetWithData(loaderId, (app.tasks.runner.Loader) loader);
    }
  };

  public void onRestoreLoaders() {
  }

  // Empty for the 0 passed in, leaving nothing to reattach unless overridden.
  public int[] getLoaderIds4(int def) {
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
      int[] loaderIds = getLoaderIds4(0);
      LoaderManager loaderManager = getLoaderManager();
      for (int i = 0; i < loaderIds.length; i++) {
        int loaderId = loaderIds[i];
        if (loaderManager.getLoader(loaderId) != null) {
          // Called once per held loader, before initLoader reuses it and ignores the null args.
          this.onRestoreLoaders();
          loaderManager.initLoader(loaderId, null, loaderCallbacks5);
        }
      }
    }
  }
}
