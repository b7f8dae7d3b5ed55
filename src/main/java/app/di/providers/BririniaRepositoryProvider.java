package app.di.providers;

import app.dispatch.DispatcherProvider;

import app.bririnia.BririniaViewModel;

import app.core.domain.mascotcard.MascotcardIdsUseCase;

import v.r.b.j;

public final class BririniaRepositoryProvider implements u.a.a {
  public final u.a.a<DispatcherProvider> dispatcherProvider;

  public final u.a.a<MascotcardIdsUseCase> useCaseProvider;

  public BririniaRepositoryProvider(u.a.a<DispatcherProvider> dispatcherProvider,
      u.a.a<MascotcardIdsUseCase> useCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public Object get() {
    final DispatcherProvider coroutineDispatcher = dispatcherProvider.get();
    // The dispatcher is fetched before the use case. A throw from the dispatcher provider means
    // the use case is never requested.
    final MascotcardIdsUseCase useCase = useCaseProvider.get();
    j.e(coroutineDispatcher, "coroutineDispatcherProvider");
    j.e(useCase, "bririniaIdsUseCase");

    // Despite the class name, this returns a BririniaViewModel, built new per call with the
    // dispatcher first and the use case second.
    return new BririniaViewModel(coroutineDispatcher, useCase);
  }
}
