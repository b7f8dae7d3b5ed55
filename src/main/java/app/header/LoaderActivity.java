package app.header;

import android.os.Bundle;

import app.tasks.runner.Loader;

/**
 * Routes loader callbacks to overridable hooks. The default hooks throw for any id, so a subclass
 * must override each hook for every id it starts.
 */
public abstract class LoaderActivity extends BatchActivity {

    public final s.s.a.a.a_2<Bundle>
            loaderCallbacks = new s.s.a.a.a_2<Bundle>() {
        @Override
        public s.s.b.b<Bundle> I(int id, Bundle args) {
            return onCreateLoader(id, args);
        }

        @Override
        public void F(s.s.b.b<Bundle> loader, Bundle data) {
            // After delivering the result, the same id is passed back to the manager.
            int id = loader.a_4;
            int statusCode = ((Loader) loader).getStatusCode();
            onLoadFinished(id, (Loader) loader, statusCode, data);
            s.s.a.a lm = getSupportLoaderManager();
            lm.a(id);
        }

        @Override
        public void J0(s.s.b.b<Bundle> loader) {
            int id = loader.a_4;
            onLoaderReset(id, (Loader) loader);
            s.s.a.a lm = getSupportLoaderManager();
            lm.a(id);
        }
    };

    /**
     * Returns count zeros unless overridden. Subclasses list here the ids to reattach after
     * recreation.
     */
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
            // With the default this array is empty, so nothing is reattached.
            int[] loaderIds = getLoaderIds(0);
            s.s.a.a lm = getSupportLoaderManager();
            for (int i = 0; i < loaderIds.length; i++) {
                int loaderId = loaderIds[i];
                s.s.b.b loader = lm.d(loaderId);
                // Only ids for which the manager still returns a loader are re-registered with
                // these callbacks, each after onLoaderRestart.
                if (loader != null) {
                    onLoaderRestart();
                    lm.e(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

}
