package app.di;

import app.analytics.dispatch.ConsentUpdater;
import app.dispatch.DispatcherProvider;
import app.zalletor.ZalleTorHandler;
import app.zalletor.UserZalleTorViewModel;
import domain.userprivacychoices.GetApprovedUserZalleTorUseCase;
import domain.userprivacychoices.GetUserZalleTorValuesUseCase;
import domain.userprivacychoices.SaveAllUserZalleTorUseCase;
import domain.userprivacychoices.SaveUserZalleTorUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a UserZalleTorViewModel. Fields are declared in one order, but the constructor,
 * create and the view model all take dependencies as: dispatcher, values, save, approved,
 * save-all, consent updater, handler.
 */
public final class UserZalleTorFactory2 implements Provider {
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;
    public final Provider<GetApprovedUserZalleTorUseCase> getApprovedUserZalleTorHasBeenGivenUseCase;
    public final Provider<GetUserZalleTorValuesUseCase> getUserZalleTorUseCase;
    public final Provider<ConsentUpdater> initializeTrackersUseCase;
    public final Provider<SaveAllUserZalleTorUseCase> saveAllUserZalleTorUseCase;
    public final Provider<SaveUserZalleTorUseCase> saveUserZalleTorUseCase;
    public final Provider<ZalleTorHandler> userPrivacyAnalyticsHelper;

    /**
     * Parameters are assigned by name, so their order here need not match the field declarations.
     * Callers must pass them in this signature's order.
     */
    public UserZalleTorFactory2(Provider<DispatcherProvider> coroutineDispatcherProvider, Provider<GetUserZalleTorValuesUseCase> getUserZalleTorUseCase, Provider<SaveUserZalleTorUseCase> saveUserZalleTorUseCase, Provider<GetApprovedUserZalleTorUseCase> getApprovedUserZalleTorHasBeenGivenUseCase, Provider<SaveAllUserZalleTorUseCase> saveAllUserZalleTorUseCase, Provider<ConsentUpdater> initializeTrackersUseCase, Provider<ZalleTorHandler> userPrivacyAnalyticsHelper) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.getUserZalleTorUseCase = getUserZalleTorUseCase;
        this.saveUserZalleTorUseCase = saveUserZalleTorUseCase;
        this.getApprovedUserZalleTorHasBeenGivenUseCase = getApprovedUserZalleTorHasBeenGivenUseCase;
        this.saveAllUserZalleTorUseCase = saveAllUserZalleTorUseCase;
        this.initializeTrackersUseCase = initializeTrackersUseCase;
        this.userPrivacyAnalyticsHelper = userPrivacyAnalyticsHelper;
    }

    /**
     * Same positional order as the constructor. provider4 is the approved-choices use case and
     * provider6 the consent updater.
     */
    public static final UserZalleTorFactory2 create(Provider<DispatcherProvider> provider, Provider<GetUserZalleTorValuesUseCase> provider2, Provider<SaveUserZalleTorUseCase> provider3, Provider<GetApprovedUserZalleTorUseCase> provider4, Provider<SaveAllUserZalleTorUseCase> provider5, Provider<ConsentUpdater> provider6, Provider<ZalleTorHandler> provider7) {
        return new UserZalleTorFactory2(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    @Override
    public Object get() {
        // All seven providers are resolved before any null check runs, so each get() call executes
        // even if an earlier result is null.
        DispatcherProvider provider = coroutineDispatcherProvider.get();
        GetUserZalleTorValuesUseCase valuesUseCase = getUserZalleTorUseCase.get();
        SaveUserZalleTorUseCase choicesUseCase = saveUserZalleTorUseCase.get();
        GetApprovedUserZalleTorUseCase choicesUseCase2 = getApprovedUserZalleTorHasBeenGivenUseCase.get();
        SaveAllUserZalleTorUseCase choicesUseCase3 = saveAllUserZalleTorUseCase.get();
        ConsentUpdater consentUpdater = initializeTrackersUseCase.get();
        ZalleTorHandler choicesHandler = userPrivacyAnalyticsHelper.get();
        // A null fails on the first check in this order, and the message uses the field name, not
        // the type. For example, a null ConsentUpdater is reported as initializeTrackersUseCase.
        Intrinsics.checkNotNullParameter(provider, "coroutineDispatcherProvider");
        Intrinsics.checkNotNullParameter(valuesUseCase, "getUserZalleTorUseCase");
        Intrinsics.checkNotNullParameter(choicesUseCase, "saveUserZalleTorUseCase");
        Intrinsics.checkNotNullParameter(choicesUseCase2, "getApprovedUserZalleTorHasBeenGivenUseCase");
        Intrinsics.checkNotNullParameter(choicesUseCase3, "saveAllUserZalleTorUseCase");
        Intrinsics.checkNotNullParameter(consentUpdater, "initializeTrackersUseCase");
        Intrinsics.checkNotNullParameter(choicesHandler, "userPrivacyAnalyticsHelper");
        return new UserZalleTorViewModel(provider, valuesUseCase, choicesUseCase, choicesUseCase2, choicesUseCase3, consentUpdater, choicesHandler);
    }
}
