package app.postthread.ui.follow;

import androidx.collection.LongSparseArray;
import androidx.loader.app.LoaderManager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;


/**
 * Delegate to use in a fragment that loads something and can show an undo snackbar
 * @param <F> The fragment host
 */
public abstract class BaseLoaderFragmentDelegate<F extends Fragment> extends LoaderCallbacksHelper {
    public final F fragment;
    public final boolean showUndoSnackbar;

    /**
     * Ids of the loaders that are currently active, keyed by the id of the item they work on
     */
    public final LongSparseArray<Integer> loadedIds = new LongSparseArray<>(10);

    public BaseLoaderFragmentDelegate(F fragment, boolean showUndoSnackbar) {
        this.fragment = fragment;
        this.showUndoSnackbar = showUndoSnackbar;
    }

    @Override
    public LoaderManager getLoaderManager() {
        return fragment.getLoaderManager();
    }

    /**
     * The key must match the one read by UserFollowLoaderDelegate's Bundle constructor. Only the
     * snackbar flag is saved, not loadedIds.
     */
    public Bundle saveState() {
        Bundle outState = new Bundle(1);
        outState.putBoolean("state:show_undo_snackbar", showUndoSnackbar);
        return outState;
    }

    /**
     * Remove the last occurrence of loaderId in our internal 'loadedIds' structure
     */
    public void removeLoaderId(int loaderId) {
        // Scans every entry instead of stopping at the first match, so only the last match is
        // removed and earlier entries with the same loader id stay.
        int idx = -1;
        for (int i = 0, size = loadedIds.size(); i < size; i++) {
            long key = loadedIds.keyAt(i);
            Integer value = loadedIds.get(key);
            if (value != null && value == loaderId) {
                idx = i;
            }
        }
        if (idx > -1) {
            loadedIds.removeAt(idx);
        }
    }
}
