/*
 * Builds the use case that reads privacy choice values. get() takes a repository from the injected
 * provider and passes it to the static provide method, which wraps it in a new
 * GetUserPrivacyChoicesValuesUseCaseImpl on every call.
 */
package app.di;

import domain.userprivacychoices.GetUserPrivacyChoicesValuesUseCase;
import domain.userprivacychoices.GetUserPrivacyChoicesValuesUseCaseImpl;
import domain.userprivacychoices.UserPrivacyChoicesRepository;

import javax.inject.Provider;

public final class PrivacyChoicesHelperFactory implements Provider {
    public final Provider<UserPrivacyChoicesRepository> userPrivacyChoicesRepositoryProvider;

    public PrivacyChoicesHelperFactory(Provider<UserPrivacyChoicesRepository> userPrivacyChoicesRepositoryProvider) {
        this.userPrivacyChoicesRepositoryProvider = userPrivacyChoicesRepositoryProvider;
    }

    @Override
    public Object get() {
        return PrivacyChoicesHelperFactory.providePrivacyChoicesUseCase(userPrivacyChoicesRepositoryProvider.get());
    }

    /**
     * Static, so code that already holds a repository can build the use case without a factory
     * instance. No null check runs before the constructor.
     */
    public static GetUserPrivacyChoicesValuesUseCase providePrivacyChoicesUseCase(UserPrivacyChoicesRepository userPrivacyChoicesRepository) {
        return new GetUserPrivacyChoicesValuesUseCaseImpl(userPrivacyChoicesRepository);
    }
}
