/*
 * Builds the use case for approved privacy choices from four injected providers: repository, time
 * source, coroutine scope and migration helper. Each get() asks every provider once, in that
 * order, and returns a new GetApprovedUserPrivacyChoicesUseCaseImpl. The return is typed Object
 * because the Provider is raw.
 */
package app.di;

import app.paging.TimeSource;
import domain.userprivacychoices.GetApprovedUserPrivacyChoicesUseCaseImpl;
import domain.userprivacychoices.UserPrivacyChoicesMigrationHelper;
import domain.userprivacychoices.UserPrivacyChoicesRepository;
import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

public final class PrivacyChoicesUseCaseFactory implements Provider {
    public final Provider<UserPrivacyChoicesRepository> userPrivacyChoicesRepositoryProvider;
    public final Provider<TimeSource> timeProviderProvider;
    public final Provider<CoroutineScope> externalScopeProvider;
    public final Provider<UserPrivacyChoicesMigrationHelper> migrationHelperProvider;

    public PrivacyChoicesUseCaseFactory(Provider<UserPrivacyChoicesRepository> userPrivacyChoicesRepositoryProvider, Provider<TimeSource> timeProviderProvider, Provider<CoroutineScope> externalScopeProvider, Provider<UserPrivacyChoicesMigrationHelper> migrationHelperProvider) {
        this.userPrivacyChoicesRepositoryProvider = userPrivacyChoicesRepositoryProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.externalScopeProvider = externalScopeProvider;
        this.migrationHelperProvider = migrationHelperProvider;
    }

    @Override
    public Object get() {
        // The constant 1 goes in fourth, between the scope and the migration helper, so the
        // argument order must match the constructor's; no provider supplies it.
        return new GetApprovedUserPrivacyChoicesUseCaseImpl(
                userPrivacyChoicesRepositoryProvider.get(),
                timeProviderProvider.get(),
                externalScopeProvider.get(), 1,
                migrationHelperProvider.get());
    }
}
