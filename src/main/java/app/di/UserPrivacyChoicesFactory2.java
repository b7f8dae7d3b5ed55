/*
 * Builds the user privacy choices view model from seven providers: a dispatcher provider, use
 * cases that read values, save one set of choices, read approved choices and save all choices, a
 * consent updater and a privacy choices handler. Each get() asks every provider once, null-checks
 * all seven results and returns a new UserPrivacyChoicesViewModel as Object. create() is a static
 * shortcut to the constructor with the same argument order.
 */
package app.di;

import app.analytics.dispatch.ConsentUpdater;
import app.dispatch.DispatcherProvider;
import app.zalletor.PrivacyChoicesHandler;
import app.zalletor.UserPrivacyChoicesViewModel;
import domain.userprivacychoices.GetApprovedUserPrivacyChoicesUseCase;
import domain.userprivacychoices.GetUserPrivacyChoicesValuesUseCase;
import domain.userprivacychoices.SaveAllUserPrivacyChoicesUseCase;
import domain.userprivacychoices.SaveUserPrivacyChoicesUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserPrivacyChoicesFactory2 implements Provider {
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;
    public final Provider<GetApprovedUserPrivacyChoicesUseCase> getApprovedUserPrivacyChoicesHaveBeenGivenUseCase;
    public final Provider<GetUserPrivacyChoicesValuesUseCase> getUserPrivacyChoicesUseCase;
    public final Provider<ConsentUpdater> initializeTrackersUseCase;
    public final Provider<SaveAllUserPrivacyChoicesUseCase> saveAllUserPrivacyChoicesUseCase;
    public final Provider<SaveUserPrivacyChoicesUseCase> saveUserPrivacyChoicesUseCase;
    public final Provider<PrivacyChoicesHandler> userPrivacyAnalyticsHelper;

    /**
     * The constructor's order (dispatcher, values, save, approved, save all, consent, handler)
     * differs from the field order above. It is the order create() and get() both use, so a new
     * dependency must go in the same slot in all three places.
     */
    public UserPrivacyChoicesFactory2(Provider<DispatcherProvider> coroutineDispatcherProvider, Provider<GetUserPrivacyChoicesValuesUseCase> getUserPrivacyChoicesUseCase, Provider<SaveUserPrivacyChoicesUseCase> saveUserPrivacyChoicesUseCase, Provider<GetApprovedUserPrivacyChoicesUseCase> getApprovedUserPrivacyChoicesHaveBeenGivenUseCase, Provider<SaveAllUserPrivacyChoicesUseCase> saveAllUserPrivacyChoicesUseCase, Provider<ConsentUpdater> initializeTrackersUseCase, Provider<PrivacyChoicesHandler> userPrivacyAnalyticsHelper) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.getUserPrivacyChoicesUseCase = getUserPrivacyChoicesUseCase;
        this.saveUserPrivacyChoicesUseCase = saveUserPrivacyChoicesUseCase;
        this.getApprovedUserPrivacyChoicesHaveBeenGivenUseCase = getApprovedUserPrivacyChoicesHaveBeenGivenUseCase;
        this.saveAllUserPrivacyChoicesUseCase = saveAllUserPrivacyChoicesUseCase;
        this.initializeTrackersUseCase = initializeTrackersUseCase;
        this.userPrivacyAnalyticsHelper = userPrivacyAnalyticsHelper;
    }

    /**
     * provider to provider7 map in order onto the constructor's parameters, so provider is the
     * dispatcher source and provider7 the handler source.
     */
    public static final UserPrivacyChoicesFactory2 create(Provider<DispatcherProvider> provider, Provider<GetUserPrivacyChoicesValuesUseCase> provider2, Provider<SaveUserPrivacyChoicesUseCase> provider3, Provider<GetApprovedUserPrivacyChoicesUseCase> provider4, Provider<SaveAllUserPrivacyChoicesUseCase> provider5, Provider<ConsentUpdater> provider6, Provider<PrivacyChoicesHandler> provider7) {
        return new UserPrivacyChoicesFactory2(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    @Override
    public Object get() {
        // All seven dependencies are fetched before any check, so every provider runs even when an
        // earlier one returned null.
        DispatcherProvider provider = coroutineDispatcherProvider.get();
        GetUserPrivacyChoicesValuesUseCase valuesUseCase = getUserPrivacyChoicesUseCase.get();
        SaveUserPrivacyChoicesUseCase choicesUseCase = saveUserPrivacyChoicesUseCase.get();
        GetApprovedUserPrivacyChoicesUseCase choicesUseCase2 = getApprovedUserPrivacyChoicesHaveBeenGivenUseCase.get();
        SaveAllUserPrivacyChoicesUseCase choicesUseCase3 = saveAllUserPrivacyChoicesUseCase.get();
        ConsentUpdater consentUpdater = initializeTrackersUseCase.get();
        PrivacyChoicesHandler choicesHandler = userPrivacyAnalyticsHelper.get();
        // Each check names the field whose provider gave null. For consentUpdater and
        // choicesHandler that is initializeTrackersUseCase and userPrivacyAnalyticsHelper, the
        // names an error will show.
        Intrinsics.checkNotNullParameter(provider, "coroutineDispatcherProvider");
        Intrinsics.checkNotNullParameter(valuesUseCase, "getUserPrivacyChoicesUseCase");
        Intrinsics.checkNotNullParameter(choicesUseCase, "saveUserPrivacyChoicesUseCase");
        Intrinsics.checkNotNullParameter(choicesUseCase2, "getApprovedUserPrivacyChoicesHaveBeenGivenUseCase");
        Intrinsics.checkNotNullParameter(choicesUseCase3, "saveAllUserPrivacyChoicesUseCase");
        Intrinsics.checkNotNullParameter(consentUpdater, "initializeTrackersUseCase");
        Intrinsics.checkNotNullParameter(choicesHandler, "userPrivacyAnalyticsHelper");
        // The view model gets the objects in constructor order. The factory keeps no reference to
        // them, so each call yields a separate view model whose dependencies are whatever the
        // providers returned.
        return new UserPrivacyChoicesViewModel(provider, valuesUseCase, choicesUseCase, choicesUseCase2, choicesUseCase3, consentUpdater, choicesHandler);
    }
}
