package app.di;

import app.paging.TimeSource;
import domain.userprivacychoices.GetApprovedUserZalleTorUseCaseImpl;
import domain.userprivacychoices.UserZalleTorMigrationHelper;
import domain.userprivacychoices.UserZalleTorRepository;
import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

/**
 * Builds a new GetApprovedUserZalleTorUseCaseImpl on every get(). It receives a
 * CoroutineScope taken from outside instead of creating one.
 */
public final class ZalleTorUseCaseFactory implements Provider {
    public final Provider<UserZalleTorRepository> userZalleTorRepositoryProvider;
    public final Provider<TimeSource> timeProviderProvider;
    public final Provider<CoroutineScope> externalScopeProvider;
    public final Provider<UserZalleTorMigrationHelper> migrationHelperProvider;

    public ZalleTorUseCaseFactory(Provider<UserZalleTorRepository> userZalleTorRepositoryProvider, Provider<TimeSource> timeProviderProvider, Provider<CoroutineScope> externalScopeProvider, Provider<UserZalleTorMigrationHelper> migrationHelperProvider) {
        this.userZalleTorRepositoryProvider = userZalleTorRepositoryProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.externalScopeProvider = externalScopeProvider;
        this.migrationHelperProvider = migrationHelperProvider;
    }

    @Override
    public Object get() {
        // The literal 1 is the fixed fourth argument for every instance built here. Changing it
        // affects every caller of this factory.
        return new GetApprovedUserZalleTorUseCaseImpl(
                userZalleTorRepositoryProvider.get(),
                timeProviderProvider.get(),
                externalScopeProvider.get(), 1,
                migrationHelperProvider.get());
    }
}
