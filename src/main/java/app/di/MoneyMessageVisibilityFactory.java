/*
 * Produces a new MoneyMessageVisibility bound to a MoneyMessageVisibilityRepository. The
 * repository is read from the provider only when get() runs, not when the factory is created.
 */
package app.di;

import app.moneymessage.MoneyMessageVisibility;
import app.moneymessage.MoneyMessageVisibilityRepository;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class MoneyMessageVisibilityFactory implements Provider<MoneyMessageVisibility> {
  public final Provider<MoneyMessageVisibilityRepository> moneyMessageVisibilityRepositoryProvider;

  public MoneyMessageVisibilityFactory(
      Provider<MoneyMessageVisibilityRepository> moneyMessageVisibilityRepositoryProvider) {
    this.moneyMessageVisibilityRepositoryProvider = moneyMessageVisibilityRepositoryProvider;
  }

  @Override
  public MoneyMessageVisibility get() {
    MoneyMessageVisibilityRepository moneyMessageVisibilityRepository = moneyMessageVisibilityRepositoryProvider.get();
    // A null repository throws an exception naming moneyMessageVisibilityRepository.
    Intrinsics.checkNotNullParameter(moneyMessageVisibilityRepository, "moneyMessageVisibilityRepository");
    return new MoneyMessageVisibility(moneyMessageVisibilityRepository);
  }
}
