/*
 * Creates a MoveToAdditionalScreenUseCaseImpl from an MssuRepository and a UseCaseSemaphore,
 * resolved from providers on each get(). MssuSemaphoreFactory takes the same two dependencies but
 * builds a different use case.
 */
package app.di;

import app.teldelor.repository.MssuRepository;
import app.model.usecase.UseCaseSemaphore;
import app.teldelor.usecase.MoveToAdditionalScreenUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class MssuPreferencesSyncFactory implements Provider {
    public final Provider<MssuRepository> mssuRepository;
    public final Provider<UseCaseSemaphore> useCaseSemaphore;

    public MssuPreferencesSyncFactory(Provider<MssuRepository> mssuRepository, Provider<UseCaseSemaphore> useCaseSemaphore) {
        this.mssuRepository = mssuRepository;
        this.useCaseSemaphore = useCaseSemaphore;
    }

    @Override
    public Object get() {
        MssuRepository repository1 = mssuRepository.get();
        UseCaseSemaphore caseSemaphore = useCaseSemaphore.get();
        Intrinsics.checkNotNullParameter(repository1, "mssuRepository");
        Intrinsics.checkNotNullParameter(caseSemaphore, "useCaseSemaphore");
        // The semaphore is passed first and the repository second, the reverse of the order this
        // factory resolves them.
        return new MoveToAdditionalScreenUseCaseImpl(caseSemaphore, repository1);
    }
}
