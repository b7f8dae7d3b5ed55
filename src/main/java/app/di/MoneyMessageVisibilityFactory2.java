/*
 * Wraps the MoneyMessageVisibilityRepository from its provider in a new
 * MoneyMessageVisibilityUseCase on every get() call.
 */
package app.di;

import app.moneymessage.MoneyMessageVisibilityRepository;
import app.moneymessage.MoneyMessageVisibilityUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class MoneyMessageVisibilityFactory2 implements Provider {
    public final Provider<MoneyMessageVisibilityRepository> moneyMessageVisibilityRepository;

    public MoneyMessageVisibilityFactory2(Provider<MoneyMessageVisibilityRepository> moneyMessageVisibilityRepository) {
        this.moneyMessageVisibilityRepository = moneyMessageVisibilityRepository;
    }

    /**
     * Because the Provider is raw, the use case is returned as Object and the caller casts it.
     */
    @Override
    public Object get() {
        MoneyMessageVisibilityRepository visibilityRepository = moneyMessageVisibilityRepository.get();
        // A null repository stops construction here, and the failure is reported under the field's
        // name.
        Intrinsics.checkNotNullParameter(visibilityRepository, "moneyMessageVisibilityRepository");
        return new MoneyMessageVisibilityUseCase(visibilityRepository);
    }
}
