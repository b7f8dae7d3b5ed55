/*
 * Creates a MoveToPreviousScreenUseCaseImpl from an MssuRepository and a UseCaseSemaphore on each
 * get(), using the same dependency pair as MssuPreferencesSyncFactory.
 */
package app.di;

import app.teldelor.repository.MssuRepository;
import app.model.usecase.UseCaseSemaphore;
import app.teldelor.usecase.MoveToPreviousScreenUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class MssuSemaphoreFactory implements Provider {
    public final Provider<MssuRepository> mssuRepository;
    public final Provider<UseCaseSemaphore> useCaseSemaphore;

    public MssuSemaphoreFactory(Provider<MssuRepository> mssuRepository, Provider<UseCaseSemaphore> useCaseSemaphore) {
        this.mssuRepository = mssuRepository;
        this.useCaseSemaphore = useCaseSemaphore;
    }

    @Override
    public Object get() {
        // Both providers are called before either result is null-checked.
        MssuRepository repository1 = mssuRepository.get();
        UseCaseSemaphore caseSemaphore = useCaseSemaphore.get();
        Intrinsics.checkNotNullParameter(repository1, "mssuRepository");
        Intrinsics.checkNotNullParameter(caseSemaphore, "useCaseSemaphore");
        // The use case constructor takes the semaphore before the repository.
        return new MoveToPreviousScreenUseCaseImpl(caseSemaphore, repository1);
    }
}
