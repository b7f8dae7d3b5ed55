/*
 * Connects the support LoaderManager, on top of the tab layout base, to id-keyed hooks that
 * subclasses override. Loader creation goes to onCreateTaskLoader. Results and resets go to
 * onLoadFinished and onLoaderReset, whose defaults throw IllegalArgumentException for any id. Each
 * result is delivered once with the loader's status code, and the loader is then destroyed. After
 * recreation, onCreate reconnects the surviving loaders listed by getLoaderIds.
 */
package app.header;

import androidx.loader.app.LoaderManager;

import android.os.Bundle;

import app.tasks.runner.Loader;

public abstract class ExtendedLoaderActivity extends TabLayoutActivity {

    public final LoaderManager.LoaderCallbacks<Object> loaderCallbacks = new LoaderManager.LoaderCallbacks<Object>() {
        @Override
        public void onLoadFinished(androidx.loader.content.Loader<Object> loader, Object result) {
            // The result must be a Bundle and the loader the app's Loader type, or these casts
            // throw ClassCastException.
            Bundle data = (Bundle) result;
            int id = loader.getId();
            int statusCode = ((Loader) loader).getStatusCode();
            ExtendedLoaderActivity.this.onLoadFinished(id, (Loader) loader, statusCode, data);
            LoaderManager lm = getSupportLoaderManager();
            // Once destroyed, the loader's id is free, and a later initLoader with it begins a new
            // load instead of repeating this result.
            lm.destroyLoader(id);
        }

        @Override
        public androidx.loader.content.Loader<Object> onCreateLoader(int id, Bundle args) {
            return ExtendedLoaderActivity.this.onCreateTaskLoader(id, args);
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<Object> loader) {
            int id = loader.getId();
            ExtendedLoaderActivity.this.onLoaderReset(id, (Loader) loader);
        }
    };

    public int[] getLoaderIds(int count) {
        return new int[count];
    }

    public Loader onCreateTaskLoader(int id, Bundle args) {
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
            // getLoaderIds decides which ids are checked. By default it returns count zeros, so
            // with count 0 the loop body never runs unless a subclass overrides it.
            int[] loaderIds = getLoaderIds(0);
            LoaderManager lm = getSupportLoaderManager();
            for (int i = 0; i < loaderIds.length; i++) {
                int loaderId = loaderIds[i];
                androidx.loader.content.Loader<Object> loader = lm.getLoader(loaderId);
                if (loader != null) {
                    onLoaderRestart();
                    // For a loader that still exists, initLoader only rebinds it to these
                    // callbacks, so work started before recreation reports here.
                    lm.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }
}
