package app.header;

import android.os.Bundle;

import app.tasks.runner.Loader;

/**
 * Same loader routing as LoaderActivity, on a tab layout base. Every default hook throws for any
 * id, so subclasses must handle each id they start.
 */
public abstract class ExtendedLoaderActivity extends TabLayoutActivity {

    public final s.s.a.a.a_2<Bundle> loaderCallbacks = new s.s.a.a.a_2<Bundle>() {
        @Override
        public void F(s.s.b.b<Bundle> loader, Bundle data) {
            // The loader id read here is later passed back to the manager.
            int id = loader.a_4;
            int statusCode = ((Loader) loader).getStatusCode();
            onLoadFinished(id, (Loader) loader, statusCode, data);
            s.s.a.a lm = getSupportLoaderManager();
            lm.a(id);
        }

        @Override
        public s.s.b.b<Bundle> I(int id, Bundle args) {
            return onCreateLoader(id, args);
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
     * Gives count zeros by default; override to name the ids to reattach when the activity is
     * recreated.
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
            // The default returns an empty array, so no loader is reattached.
            int[] loaderIds = getLoaderIds(0);
            s.s.a.a lm = getSupportLoaderManager();
            for (int i = 0; i < loaderIds.length; i++) {
                int loaderId = loaderIds[i];
                s.s.b.b loader = lm.d(loaderId);
                // Loaders the manager still returns are re-registered with these callbacks after
                // the onLoaderRestart hook.
                if (loader != null) {
                    onLoaderRestart();
                    lm.e(loaderId, null, loaderCallbacks);
                }
            }
        }
    }
}
