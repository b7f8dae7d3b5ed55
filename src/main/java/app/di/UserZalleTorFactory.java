package app.di;

import domain.userprivacychoices.SetUserZalleTorUseCaseImpl;
import domain.userprivacychoices.UserZalleTorRepository;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds SetUserZalleTorUseCaseImpl from a UserZalleTorRepository.
 * SetZalleTorUseCaseFactory consumes a SetUserZalleTorUseCase.
 */
public final class UserZalleTorFactory implements Provider<SetUserZalleTorUseCaseImpl> {
  public final Provider<UserZalleTorRepository> userZalleTorRepositoryProvider;

  public UserZalleTorFactory(Provider<UserZalleTorRepository> userZalleTorRepositoryProvider) {
    this.userZalleTorRepositoryProvider = userZalleTorRepositoryProvider;
  }

  @Override
  public SetUserZalleTorUseCaseImpl get() {
    UserZalleTorRepository userZalleTorRepository = userZalleTorRepositoryProvider.get();
    // A null repository throws before construction.
    Intrinsics.checkNotNullParameter(userZalleTorRepository, "userZalleTorRepository");
    return new SetUserZalleTorUseCaseImpl(userZalleTorRepository);
  }
}
