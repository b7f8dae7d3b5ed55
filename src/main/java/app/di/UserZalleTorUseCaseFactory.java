package app.di;

import domain.userprivacychoices.UserZalleTorRepository;
import domain.userprivacychoices.ConsentToAllUserZalleTorUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a new ConsentToAllUserZalleTorUseCaseImpl on every get() call around the injected
 * repository.
 */
public final class UserZalleTorUseCaseFactory implements Provider {
    public final Provider<UserZalleTorRepository> userZalleTorRepository;

    public UserZalleTorUseCaseFactory(Provider<UserZalleTorRepository> userZalleTorRepository) {
        this.userZalleTorRepository = userZalleTorRepository;
    }

    @Override
    public Object get() {
        UserZalleTorRepository choicesRepository = userZalleTorRepository.get();
        // A null repository fails here before construction, with the field name in the message.
        Intrinsics.checkNotNullParameter(choicesRepository, "userZalleTorRepository");
        return new ConsentToAllUserZalleTorUseCaseImpl(choicesRepository);
    }
}
