package app.postthread.ui.follow;

import androidx.loader.app.LoaderManager;

import android.os.Bundle;

import app.tasks.runner.Loader;

/**
 * Common code that most fragments with loaders might need
 */
public abstract class LoaderCallbacksHelper {
    /**
     * Forwards the loader events to the methods of this class.
     */
    public final LoaderManager.LoaderCallbacks<Object> loaderCallbacks = new LoaderManager.LoaderCallbacks<Object>() {
        @Override
        public void onLoadFinished(androidx.loader.content.Loader<Object> loader, Object result) {
            Bundle data = (Bundle) result;
            int id = loader.getId();
            Loader customLoader = (Loader) loader;
            // The subclass sees the result first, and only then is the manager called with the
            // same id.
            LoaderCallbacksHelper.this.onLoaderFinished(id, customLoader, customLoader.getStatusCode(), data);
            getLoaderManager().destroyLoader(id);
        }

        @Override
        public androidx.loader.content.Loader<Object> onCreateLoader(int id, Bundle args) {
            return LoaderCallbacksHelper.this.onCreateTaskLoader(id, args);
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<Object> loader) {
            int id = loader.getId();
            LoaderCallbacksHelper.this.onLoaderReset(id, (Loader) loader);
        }
    };

    /**
     * Called when a previously created loader has finished its load.
     *
     * @param id The ID of the loader that changed state.
     * @param loader The loader that has transitioned to the new state
     * @param state The state the loader is signaling.
     * @param result The data the loader has generated.
     */
    public void onLoaderFinished(int id, Loader loader, int state, Bundle result) {
        // The base versions throw for every id. A subclass must handle each id it returns from
        // getLoaderIds in all three callbacks and pass any other id to super.
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    /**
     * Called when one of the loaders gets reset.
     * @param id The ID of the loader that changed state.
     * @param loader The loader that has transitioned to the new state
     */
    public void onLoaderReset(int id, Loader loader) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public Loader onCreateTaskLoader(int id, Bundle args) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    /**
     * Get a reference to the loader manager that a fragment or activity offers
     */
    public abstract LoaderManager getLoaderManager();

    /**
     * Let loaders that still exist re-connect with the callbacks of this class.
     *
     * @param savedState The saved state that we should restore loaders for. Passing {@code null}
     *                   will not recreate any loaders and the method returns immediately.
     */
    public void restoreLoaders(Bundle savedState) {
        // Only loaders the manager still returns get the callbacks attached again, with null args.
        // No new loader is created here.
        if (savedState != null) {
            int[] loaderIds = getLoaderIds(0);
            LoaderManager lm = getLoaderManager();

            for (int loaderId : loaderIds) {
                if (lm.getLoader(loaderId) != null) {
                    lm.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

    /**
     * The argument is an offset into the array. Callers here pass 0, so the array holds only the
     * subclass ids.
     */
    public abstract int[] getLoaderIds(int anotherElement);
}
