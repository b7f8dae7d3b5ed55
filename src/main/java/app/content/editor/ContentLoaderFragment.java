/*
 * Base for screens that switch between an empty view and a content view and run task loaders whose
 * results arrive as a Bundle. loaderCallbacks3 builds loaders through createLoader, passes each
 * result with the loader's status code to onLoadFinishedWithData, and then destroys the loader.
 * The default hooks throw for any id, so subclasses override them for the ids they use.
 */
package app.content.editor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ContentLoaderFragment extends EmptyViewFragment {

  public ViewGroup contentView2;
  public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks3 = new LoaderManager.LoaderCallbacks() {
    @Override public Loader onCreateLoader(int id, Bundle args) {
      return createLoader(id, args);
    }

    @Override public void onLoadFinished(Loader loader, Object data) {
      Bundle bundle = (Bundle) data;
      int loaderId = loader.getId();
      app.tasks.runner.Loader taskLoader = (app.tasks.runner.Loader) loader;
      onLoadFinishedWithData(loaderId, taskLoader, taskLoader.getStatusCode(), bundle);
      // Destroying the loader makes the manager call onLoaderReset, so an id handled above must
      // also be handled in onLoaderResetWithData.
      getLoaderManager().destroyLoader(loaderId);
    }

    @Override public void onLoaderReset(Loader loader) {
      int loaderId = loader.getId();
      onLoaderResetWithData(loaderId, (app.tasks.runner.Loader) loader);
    }
  };

  // The default returns an empty array, since the caller passes 0, so nothing is reattached unless
  // a subclass returns its ids.
  public int[] getLoaderIds3(int def) {
    return new int[def];
  }

  public void showContent() {
    emptyView.setVisibility(View.GONE);
    getActivity().supportInvalidateOptionsMenu();
    contentView2.setVisibility(View.VISIBLE);
  }

  public void onLoadFinishedWithData(int loaderId, app.tasks.runner.Loader loader, int cursor, Bundle bundle) {
    throw new IllegalArgumentException("Unknown loader id = " + loaderId);
  }

  public void onLoaderResetWithData(int loaderId, app.tasks.runner.Loader loader) {
    throw new IllegalArgumentException("Unknown loader id = " + loaderId);
  }

  public app.tasks.runner.Loader createLoader(int id, Bundle bundle) {
    throw new IllegalArgumentException("Unknown loader id = " + id);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      int[] loaderIds = getLoaderIds3(0);
      LoaderManager loaderManager = getLoaderManager();
      for (int i = 0; i < loaderIds.length; i++) {
        int loaderId = loaderIds[i];
        // Only loaders the manager kept are reattached; initLoader reuses the existing loader,
        // ignores the null args, and binds loaderCallbacks3 to it.
        if (loaderManager.getLoader(loaderId) != null) {
          onRestoreLoader(loaderId);
          loaderManager.initLoader(loaderId, null, loaderCallbacks3);
        }
      }
    }
  }

  public void onRestoreLoader(int loaderId) {
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    contentView2 = view.findViewById(R.id.content);
  }

  @Override public void reloadContent() {
    contentView2.setVisibility(View.GONE);
    super.reloadContent();
  }
}
