/*
 * Wraps an AppRatingCardConfigRepository in a new CardVisibilityUseCase on every get(). Whether
 * successive use cases share one repository depends on the scoping of the provider passed in, not
 * on this class.
 */
package app.di;

import app.apprating.AppRatingCardConfigRepository;
import app.apprating.CardVisibilityUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class CardVisibilityUseCaseFactory implements Provider<CardVisibilityUseCase> {
  public final Provider<AppRatingCardConfigRepository> cardVisibilityConfigurationRepositoryProvider;

  public CardVisibilityUseCaseFactory(
      Provider<AppRatingCardConfigRepository> cardVisibilityConfigurationRepositoryProvider) {
    this.cardVisibilityConfigurationRepositoryProvider = cardVisibilityConfigurationRepositoryProvider;
  }

  @Override
  public CardVisibilityUseCase get() {
    AppRatingCardConfigRepository cardVisibilityConfigurationRepository = cardVisibilityConfigurationRepositoryProvider.get();
    // A null repository throws an exception naming cardVisibilityConfigurationRepository, so no
    // use case is created without one.
    Intrinsics.checkNotNullParameter(cardVisibilityConfigurationRepository, "cardVisibilityConfigurationRepository");
    return new CardVisibilityUseCase(cardVisibilityConfigurationRepository);
  }
}
