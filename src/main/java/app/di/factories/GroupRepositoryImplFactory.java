/*
 * Assembles a GroupRepositoryImpl from a remote group store, a local group store, an
 * AuthenticatedUserSource and a DispatcherProvider, each resolved from its own injected provider.
 * Every get() resolves all four, checks each one for null and builds a new repository, so the
 * scoping of the supplied providers decides whether the repository or its parts are shared.
 */
package app.di.factories;

import app.data.group.GroupLocalDataStore;
import app.data.group.GroupRemoteDataStore;
import app.data.group.GroupRepositoryImpl;
import app.dispatch.DispatcherProvider;
import app.user.data.AuthenticatedUserSource;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GroupRepositoryImplFactory implements Provider {
    public final Provider<GroupRemoteDataStore> groupRemoteDataStoreProvider;
    public final Provider<GroupLocalDataStore> groupLocalDataStoreProvider;
    /**
     * Supplies an AuthenticatedUserSource, which the repository receives as its third argument.
     */
    public final Provider<AuthenticatedUserSource> anonymousUserPreferencesLocalDataStoreProvider;
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;

    public GroupRepositoryImplFactory(Provider<GroupRemoteDataStore> groupRemoteDataStoreProvider, Provider<GroupLocalDataStore> groupLocalDataStoreProvider, Provider<AuthenticatedUserSource> anonymousUserPreferencesLocalDataStoreProvider, Provider<DispatcherProvider> coroutineDispatcherProvider) {
        this.groupRemoteDataStoreProvider = groupRemoteDataStoreProvider;
        this.groupLocalDataStoreProvider = groupLocalDataStoreProvider;
        this.anonymousUserPreferencesLocalDataStoreProvider = anonymousUserPreferencesLocalDataStoreProvider;
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    }

    @Override
    public Object get() {
        // All four providers run before the first null check, so a null remote store is reported
        // only after the other three providers have been called.
        GroupRemoteDataStore groupRemoteDataStore = this.groupRemoteDataStoreProvider.get();
        GroupLocalDataStore groupLocalDataStore = this.groupLocalDataStoreProvider.get();
        AuthenticatedUserSource anonymousUserPreferencesLocalDataStore = this.anonymousUserPreferencesLocalDataStoreProvider.get();
        DispatcherProvider coroutineDispatcherProvider = this.coroutineDispatcherProvider.get();
        Intrinsics.checkParameterIsNotNull(groupRemoteDataStore, "groupRemoteDataStore");
        Intrinsics.checkParameterIsNotNull(groupLocalDataStore, "groupLocalDataStore");
        Intrinsics.checkParameterIsNotNull(anonymousUserPreferencesLocalDataStore, "anonymousUserPreferencesLocalDataStore");
        Intrinsics.checkParameterIsNotNull(coroutineDispatcherProvider, "coroutineDispatcherProvider");
        // Arguments follow the field order: remote store, local store, user source, dispatcher.
        return new GroupRepositoryImpl(groupRemoteDataStore, groupLocalDataStore, anonymousUserPreferencesLocalDataStore, coroutineDispatcherProvider);
    }
}
