/*
 * Builds a LogoutViewModel around the LogOutUseCase taken from the provider on each get(); a null
 * use case fails the named parameter check before construction.
 */
package app.di;

import app.model.usecase.LogOutUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import logout.LogoutViewModel;

public final class LogOutFactory implements Provider {

    public final Provider<LogOutUseCase> logOutUseCase;

    public LogOutFactory(Provider<LogOutUseCase> logOutUseCase) {
        this.logOutUseCase = logOutUseCase;
    }

    @Override
    public Object get() {
        LogOutUseCase logOutUseCase2 = logOutUseCase.get();
        Intrinsics.checkNotNullParameter(logOutUseCase2, "logOutUseCase");
        return new LogoutViewModel(logOutUseCase2);
    }
}
