/*
 * Builds the use case that consents to all privacy choices. Each get() takes the repository from
 * its provider, checks it is not null and wraps it in a new
 * ConsentToAllUserPrivacyChoicesUseCaseImpl.
 */
package app.di;

import domain.userprivacychoices.UserPrivacyChoicesRepository;
import domain.userprivacychoices.ConsentToAllUserPrivacyChoicesUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserPrivacyChoicesUseCaseFactory implements Provider {
    public final Provider<UserPrivacyChoicesRepository> userPrivacyChoicesRepository;

    public UserPrivacyChoicesUseCaseFactory(Provider<UserPrivacyChoicesRepository> userPrivacyChoicesRepository) {
        this.userPrivacyChoicesRepository = userPrivacyChoicesRepository;
    }

    @Override
    public Object get() {
        UserPrivacyChoicesRepository choicesRepository = userPrivacyChoicesRepository.get();
        // A null repository fails here, naming the parameter, rather than inside the use case.
        Intrinsics.checkNotNullParameter(choicesRepository, "userPrivacyChoicesRepository");
        return new ConsentToAllUserPrivacyChoicesUseCaseImpl(choicesRepository);
    }
}
