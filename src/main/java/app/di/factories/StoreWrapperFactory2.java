package app.di.factories;

import com.app.data.store.GroupFilteringStore;
import com.app.data.store.StoreWrapper;

/**
 * Wraps the resolved GroupFilteringStore in a fresh StoreWrapper each time get() is called.
 */
public final class StoreWrapperFactory2 implements u.a.a {
    public final u.a.a<GroupFilteringStore> storeProvider;

    public StoreWrapperFactory2(u.a.a<GroupFilteringStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        GroupFilteringStore store = this.storeProvider.get();
        v.r.b.j.e(store, "store");
        return new StoreWrapper(store);
    }
}
