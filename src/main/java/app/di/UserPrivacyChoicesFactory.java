/*
 * A provider that builds a new use case on every get() call: it pulls the repository from its own
 * provider, checks it against null and passes it to the constructor, caching nothing.
 */
package app.di;

import domain.userprivacychoices.SetUserPrivacyChoicesUseCaseImpl;
import domain.userprivacychoices.UserPrivacyChoicesRepository;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds SetUserPrivacyChoicesUseCaseImpl from a UserPrivacyChoicesRepository.
 * SetPrivacyChoicesUseCaseFactory consumes a SetUserPrivacyChoicesUseCase.
 */
public final class UserPrivacyChoicesFactory implements Provider<SetUserPrivacyChoicesUseCaseImpl> {
  public final Provider<UserPrivacyChoicesRepository> userPrivacyChoicesRepositoryProvider;

  public UserPrivacyChoicesFactory(Provider<UserPrivacyChoicesRepository> userPrivacyChoicesRepositoryProvider) {
    this.userPrivacyChoicesRepositoryProvider = userPrivacyChoicesRepositoryProvider;
  }

  @Override
  public SetUserPrivacyChoicesUseCaseImpl get() {
    // The repository provider is asked once per call, so whether several use cases share one
    // repository depends on that provider's scoping.
    UserPrivacyChoicesRepository userPrivacyChoicesRepository = userPrivacyChoicesRepositoryProvider.get();
    // A null repository throws before construction.
    Intrinsics.checkNotNullParameter(userPrivacyChoicesRepository, "userPrivacyChoicesRepository");
    return new SetUserPrivacyChoicesUseCaseImpl(userPrivacyChoicesRepository);
  }
}
