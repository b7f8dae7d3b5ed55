/*
 * Builds a MoveToNextScreenUseCaseImpl from five providers: an MssuRepository, a UserRepository,
 * an AppPreferencesRepository, a PostDevicePreferencesContract and a UseCaseSemaphore. Each get()
 * resolves them, null-checks each one and constructs a new use case. Whether use cases from
 * separate calls share one semaphore depends on how the semaphore provider is scoped, because this
 * factory stores none itself.
 */
package app.di;

import app.domain.user.UserRepository;
import app.teldelor.repository.AppPreferencesRepository;
import app.teldelor.repository.MssuRepository;
import app.teldelor.repository.PostDevicePreferencesContract;
import app.model.usecase.UseCaseSemaphore;
import app.teldelor.usecase.MoveToNextScreenUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class MssuPreferencesFactory implements Provider {
    public final Provider<MssuRepository> mssuRepository;
    public final Provider<UserRepository> userRepository;
    public final Provider<AppPreferencesRepository> appPreferencesRepository;
    public final Provider<PostDevicePreferencesContract> postDevicePreferencesRepository;
    public final Provider<UseCaseSemaphore> useCaseSemaphore;

    public MssuPreferencesFactory(Provider<MssuRepository> mssuRepository, Provider<UserRepository> userRepository, Provider<AppPreferencesRepository> appPreferencesRepository, Provider<PostDevicePreferencesContract> postDevicePreferencesRepository, Provider<UseCaseSemaphore> useCaseSemaphore) {
        this.mssuRepository = mssuRepository;
        this.userRepository = userRepository;
        this.appPreferencesRepository = appPreferencesRepository;
        this.postDevicePreferencesRepository = postDevicePreferencesRepository;
        this.useCaseSemaphore = useCaseSemaphore;
    }

    @Override
    public Object get() {
        // All five providers are resolved before any check runs, so a null early in the list
        // surfaces only after the rest have been obtained.
        MssuRepository repository1 = mssuRepository.get();
        UserRepository userRepository2 = userRepository.get();
        AppPreferencesRepository preferencesRepository = appPreferencesRepository.get();
        PostDevicePreferencesContract preferencesContract = postDevicePreferencesRepository.get();
        UseCaseSemaphore caseSemaphore = useCaseSemaphore.get();
        Intrinsics.checkNotNullParameter(repository1, "mssuRepository");
        Intrinsics.checkNotNullParameter(userRepository2, "userRepository");
        // The label passed here differs from the field name appPreferencesRepository, so a null
        // from that provider is reported under the label as written.
        Intrinsics.checkNotNullParameter(preferencesRepository, "pepperPreferencesRepository");
        Intrinsics.checkNotNullParameter(preferencesContract, "postDevicePreferencesRepository");
        Intrinsics.checkNotNullParameter(caseSemaphore, "useCaseSemaphore");
        // The semaphore goes first in the constructor, although it is resolved last. The remaining
        // arguments follow in the order mssu, user, app preferences, post-device preferences.
        return new MoveToNextScreenUseCaseImpl(caseSemaphore, repository1, userRepository2, preferencesRepository, preferencesContract);
    }
}
