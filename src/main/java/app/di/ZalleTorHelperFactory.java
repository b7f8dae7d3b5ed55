package app.di;

import domain.userprivacychoices.GetUserZalleTorValuesUseCase;
import domain.userprivacychoices.GetUserZalleTorValuesUseCaseImpl;
import domain.userprivacychoices.UserZalleTorRepository;

import javax.inject.Provider;

/**
 * get() only resolves the repository and delegates to the static method. Code holding a plain
 * repository can call that method directly. Either path returns a new
 * GetUserZalleTorValuesUseCaseImpl.
 */
public final class ZalleTorHelperFactory implements Provider {
    public final Provider<UserZalleTorRepository> userZalleTorRepositoryProvider;

    public ZalleTorHelperFactory(Provider<UserZalleTorRepository> userZalleTorRepositoryProvider) {
        this.userZalleTorRepositoryProvider = userZalleTorRepositoryProvider;
    }

    @Override
    public Object get() {
        return ZalleTorHelperFactory.provideZalleTorUseCase(userZalleTorRepositoryProvider.get());
    }

    public static GetUserZalleTorValuesUseCase provideZalleTorUseCase(UserZalleTorRepository userZalleTorRepository) {
        return new GetUserZalleTorValuesUseCaseImpl(userZalleTorRepository);
    }
}
