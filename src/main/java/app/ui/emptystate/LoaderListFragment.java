/*
 * Routes LoaderManager callbacks by loader id to overridable hooks. The base hooks throw for every
 * id, so a subclass must override createLoader, handleLoadFinished and handleLoaderReset for each
 * id it starts. Each loader must be an app.tasks.runner.Loader producing a Bundle, and is
 * destroyed right after its result arrives. After recreation, onActivityCreated reattaches the
 * callbacks to surviving loaders whose ids createIdArray returns.
 */
package app.ui.emptystate;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.os.Bundle;

import app.helpers.CommonHelpers;

public abstract class LoaderListFragment extends EmptyStateFragment {
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        public void onLoadFinished(Loader loader, Object result) {
            Bundle data = (Bundle) result;
            int id = loader.getId();
            app.tasks.runner.Loader taskLoader = (app.tasks.runner.Loader) loader;
            handleLoadFinished(id, taskLoader, taskLoader.getStatusCode(), data);
            // Destroying here makes each loader one-shot: a later initLoader with the same id
            // calls onCreateLoader again instead of redelivering this result.
            LoaderListFragment.this.getLoaderManager().destroyLoader(id);
        }

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            return LoaderListFragment.this.createLoader(id, args);
        }

        @Override
        public void onLoaderReset(Loader loader) {
            int id = loader.getId();
            // Called while the loader manager destroys the loader, so it is not destroyed again
            // here (androidx would unregister its listener twice).
            handleLoaderReset(id, (app.tasks.runner.Loader) loader);
        }
    };

    public int[] createIdArray(int size) {
        return new int[size];
    }

    public void handleLoadFinished(int id, app.tasks.runner.Loader loader, int resultCode, Bundle data) {
        throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id = ", id));
    }

    public void handleLoaderReset(int id, app.tasks.runner.Loader loader) {
        throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id = ", id));
    }

    public app.tasks.runner.Loader createLoader(int id, Bundle args) {
        throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id = ", id));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Called with size 0, so the base version returns an empty array and the loop does
            // nothing; a subclass returns its own ids instead.
            int[] idArray = this.createIdArray(0);
            LoaderManager loaderManager = this.getLoaderManager();
            int count = idArray.length;

            // Reattach the callbacks to loaders that survived the recreation
            for (int index = 0; index < count; ++index) {
                int id = idArray[index];
                if (loaderManager.getLoader(id) != null) {
                    this.onBeforeLoaderRestart();
                    // The loader already exists, so initLoader reuses it and only reconnects
                    // loaderCallbacks; the null args go unused.
                    loaderManager.initLoader(id, null, loaderCallbacks);
                }
            }
        }
    }

    public void onBeforeLoaderRestart() {
    }
}
