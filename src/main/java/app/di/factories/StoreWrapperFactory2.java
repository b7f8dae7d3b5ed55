/*
 * Wraps the GroupFilteringStore from its provider in a new StoreWrapper on each get(), after
 * rejecting a null store.
 */
package app.di.factories;

import javax.inject.Provider;

import app.onboarding.GroupFilteringStore;
import com.app.data.store.StoreWrapper;

public final class StoreWrapperFactory2 implements Provider {
    public final Provider<GroupFilteringStore> storeProvider;

    public StoreWrapperFactory2(Provider<GroupFilteringStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        GroupFilteringStore store = this.storeProvider.get();
        // A null store throws here under the name store, before StoreWrapper is constructed.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(store, "store");
        return new StoreWrapper(store);
    }
}
