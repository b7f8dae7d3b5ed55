/*
 * Connects Room's invalidation tracker to a NotifyingLoader. When any watched table changes, it
 * posts the message code the loader's handler reacts to. Once the loader has been collected, it
 * unregisters itself.
 */
package app.data.cursor;

import com.pelnono.apps.android.app.PepperApplication;

import java.lang.ref.WeakReference;
import java.util.Set;

import androidx.room.InvalidationTracker;

public class TableObserver extends InvalidationTracker.Observer {
    /**
     * Weak, so being registered with the tracker does not keep the loader reachable.
     */
    public final WeakReference<NotifyingLoader<?>> loaderRef;

    public TableObserver(NotifyingLoader<?> loader, String[] tables) {
        super(tables);
        this.loaderRef = new WeakReference<>(loader);
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        NotifyingLoader<?> loader = loaderRef.get();

        if (loader != null) {
            loader.handler.sendEmptyMessage(43981);
        } else {
            // The loader is gone, stop observing
            PepperApplication.sharedDatabase.getInvalidationTracker().removeObserver(this);
        }
    }
}
