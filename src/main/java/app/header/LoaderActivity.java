/*
 * Connects the support LoaderManager to overridable id-keyed hooks on top of the Batch intent
 * base. The default hooks throw IllegalArgumentException for any id, so a subclass must override
 * them for each id it starts. Every finished result is passed on once with the loader's status
 * code, and the loader is then destroyed. On recreation, onCreate rebinds the loaders that
 * survived for the ids from getLoaderIds.
 */
package app.header;

import androidx.loader.app.LoaderManager;

import android.os.Bundle;

import app.tasks.runner.Loader;

public abstract class LoaderActivity extends BatchActivity {

    public final LoaderManager.LoaderCallbacks<Object>
            loaderCallbacks = new LoaderManager.LoaderCallbacks<Object>() {
        @Override
        public androidx.loader.content.Loader<Object> onCreateLoader(int id, Bundle args) {
            return LoaderActivity.this.onCreateLoader(id, args);
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<Object> loader, Object result) {
            // The loader must be the app's Loader type and its result a Bundle; other types throw
            // ClassCastException at these casts.
            Bundle data = (Bundle) result;
            int id = loader.getId();
            int statusCode = ((Loader) loader).getStatusCode();
            LoaderActivity.this.onLoadFinished(id, (Loader) loader, statusCode, data);
            LoaderManager lm = getSupportLoaderManager();
            // After destruction, initLoader with this id starts a new load instead of handing back
            // this result again.
            lm.destroyLoader(id);
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<Object> loader) {
            int id = loader.getId();
            LoaderActivity.this.onLoaderReset(id, (Loader) loader);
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
            // Only the returned ids are checked. The default returns count zeros, so with count 0
            // nothing is rebound unless a subclass overrides it.
            int[] loaderIds = getLoaderIds(0);
            LoaderManager lm = getSupportLoaderManager();
            for (int i = 0; i < loaderIds.length; i++) {
                int loaderId = loaderIds[i];
                androidx.loader.content.Loader<Object> loader = lm.getLoader(loaderId);
                if (loader != null) {
                    onLoaderRestart();
                    // An existing loader is only reconnected to these callbacks, so a load that
                    // was running before recreation still reports here.
                    lm.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

}
