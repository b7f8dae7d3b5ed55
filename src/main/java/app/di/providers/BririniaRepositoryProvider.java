/*
 * Builds a new BririniaViewModel on every get() from two provided dependencies, a
 * DispatcherProvider and a MascotcardIdsUseCase. Both providers are asked for their values before
 * either value is null-checked.
 */
package app.di.providers;

import javax.inject.Provider;

import app.dispatch.DispatcherProvider;

import app.bririnia.BririniaViewModel;

import app.core.domain.mascotcard.MascotcardIdsUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class BririniaRepositoryProvider implements Provider {
  public final Provider<DispatcherProvider> dispatcherProvider;

  public final Provider<MascotcardIdsUseCase> useCaseProvider;

  public BririniaRepositoryProvider(Provider<DispatcherProvider> dispatcherProvider,
      Provider<MascotcardIdsUseCase> useCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public Object get() {
    // Both get() calls run before the checks below, so useCaseProvider is still invoked even when
    // the dispatcher came back null.
    final DispatcherProvider coroutineDispatcher = dispatcherProvider.get();
    final MascotcardIdsUseCase useCase = useCaseProvider.get();
    // The checks run dispatcher first, so if both values are null, the error names
    // coroutineDispatcherProvider and not bririniaIdsUseCase.
    Intrinsics.checkNotNullParameter(coroutineDispatcher, "coroutineDispatcherProvider");
    Intrinsics.checkNotNullParameter(useCase, "bririniaIdsUseCase");

    // Despite the class name, this returns a BririniaViewModel, built new per call with the
    // dispatcher first and the use case second.
    return new BririniaViewModel(coroutineDispatcher, useCase);
  }
}
