/*
 * Connects the support LoaderManager to id-keyed hooks that subclasses override. loaderCallbacks
 * forwards creation, results and resets to them. The default hooks throw IllegalArgumentException
 * for any id, so every id a subclass starts needs its own override. Each finished result is handed
 * over once, together with the loader's status code, and the loader is then destroyed. After
 * recreation, onCreate re-attaches the loaders that still exist for the ids given by getLoaderIds.
 */
package app.header;

import androidx.loader.app.LoaderManager;

import android.os.Bundle;

import app.tasks.runner.Loader;

public abstract class CallbackLoaderActivity extends ToolbarActivity {

    public final LoaderManager.LoaderCallbacks<Object>
            loaderCallbacks = new LoaderManager.LoaderCallbacks<Object>() {
        @Override
        public void onLoadFinished(androidx.loader.content.Loader<Object> loader, Object result) {
            // Results must be Bundles and loaders must be the app's Loader type; anything else
            // fails here with ClassCastException.
            Bundle data = (Bundle) result;
            int id = loader.getId();
            int statusCode = ((Loader) loader).getStatusCode();
            CallbackLoaderActivity.this.onLoadFinished(id, (Loader) loader, statusCode, data);
            LoaderManager lm = getSupportLoaderManager();
            // Destroying the loader after delivery means a later initLoader with this id starts a
            // fresh load instead of redelivering this result.
            lm.destroyLoader(id);
        }

        @Override
        public androidx.loader.content.Loader<Object> onCreateLoader(int id, Bundle args) {
            return CallbackLoaderActivity.this.onCreateLoader(id, args);
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<Object> loader) {
            int id = loader.getId();
            CallbackLoaderActivity.this.onLoaderReset(id, (Loader) loader);
        }
    };

    public int[] getLoaderIds(int count) {
        return new int[count];
    }

    public Loader onCreateLoader(int id, Bundle args) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void onLoadFinished(int id, Loader loader, int statusCode, Bundle loaderState) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void onLoaderRestart() {}

    public void onLoaderReset(int id, Loader loader) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Only the ids returned here are checked. The default returns an array of count zeros,
            // so with count 0 nothing is re-attached unless a subclass overrides it.
            int[] loaderIds = getLoaderIds(0);
            LoaderManager lm = getSupportLoaderManager();
            for (int i = 0; i < loaderIds.length; i++) {
                int loaderId = loaderIds[i];
                androidx.loader.content.Loader<Object> loader = lm.getLoader(loaderId);
                if (loader != null) {
                    onLoaderRestart();
                    // initLoader on an existing loader reconnects it to these callbacks without
                    // restarting it, so a load still running before recreation reports back here.
                    lm.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }
}
