/*
 * Assembles an MssuViewModel from eight providers. Four supply screen-navigation use cases (start
 * authentication, next, additional and previous screen), one supplies an
 * ActivityLifecycleCallbacks instance, and three supply screen mappers. The constructor stores the
 * providers without calling them. get() resolves all eight in declaration order and passes them
 * positionally, so each call yields a new view model with freshly resolved dependencies.
 */
package app.di;

import app.teldelor.usecase.MoveToAdditionalScreenUseCase;
import app.teldelor.usecase.MoveToNextScreenUseCase;
import app.teldelor.usecase.MoveToPreviousScreenUseCase;
import app.teldelor.usecase.StartAuthenticationProcessUseCase;
import app.analytics.lifecycle.ActivityLifecycleCallbacks;
import app.analytics.lifecycle.MssuViewModel;
import app.teldelor.mapper.DomainScreenWrapperMapper;
import app.teldelor.mapper.ScreenDisplayMapper;
import app.teldelor.mapper.ScreenFlagMapper;

import javax.inject.Provider;

public final class MssuViewModelFactory implements Provider {
    public final Provider<StartAuthenticationProcessUseCase> startAuthenticationProcessProvider;
    public final Provider<MoveToNextScreenUseCase> moveToNextScreenProvider;
    public final Provider<MoveToAdditionalScreenUseCase> moveToAdditionalScreenProvider;
    public final Provider<MoveToPreviousScreenUseCase> moveToPreviousScreenProvider;
    /**
     * Resolves to the ActivityLifecycleCallbacks instance passed fifth to MssuViewModel.
     */
    public final Provider<ActivityLifecycleCallbacks> mssuAnalyticsHelperProvider;
    public final Provider<DomainScreenWrapperMapper> mssuScreenDataMapperProvider;
    /**
     * This provider supplies a ScreenDisplayMapper, and the next supplies a ScreenFlagMapper. When
     * rewiring or adding a mapper, place it by declared type rather than by field name.
     */
    public final Provider<ScreenDisplayMapper> submitLabelMapperProvider;
    public final Provider<ScreenFlagMapper> toolbarBackButtonMapperProvider;

    /**
     * Stores providers only; none is invoked until get().
     */
    public MssuViewModelFactory(Provider<StartAuthenticationProcessUseCase> startAuthenticationProcessProvider,
            Provider<MoveToNextScreenUseCase> moveToNextScreenProvider,
            Provider<MoveToAdditionalScreenUseCase> moveToAdditionalScreenProvider,
            Provider<MoveToPreviousScreenUseCase> moveToPreviousScreenProvider,
            Provider<ActivityLifecycleCallbacks> mssuAnalyticsHelperProvider,
            Provider<DomainScreenWrapperMapper> mssuScreenDataMapperProvider,
            Provider<ScreenDisplayMapper> submitLabelMapperProvider,
            Provider<ScreenFlagMapper> toolbarBackButtonMapperProvider) {
        this.startAuthenticationProcessProvider = startAuthenticationProcessProvider;
        this.moveToNextScreenProvider = moveToNextScreenProvider;
        this.moveToAdditionalScreenProvider = moveToAdditionalScreenProvider;
        this.moveToPreviousScreenProvider = moveToPreviousScreenProvider;
        this.mssuAnalyticsHelperProvider = mssuAnalyticsHelperProvider;
        this.mssuScreenDataMapperProvider = mssuScreenDataMapperProvider;
        this.submitLabelMapperProvider = submitLabelMapperProvider;
        this.toolbarBackButtonMapperProvider = toolbarBackButtonMapperProvider;
    }

    @Override
    public Object get() {
        // The four use cases come first, in start, next, additional, previous order, followed by
        // the lifecycle callbacks and the three mappers. This order must track MssuViewModel's
        // constructor.
        return new MssuViewModel(startAuthenticationProcessProvider.get(),
                moveToNextScreenProvider.get(),
                moveToAdditionalScreenProvider.get(),
                moveToPreviousScreenProvider.get(),
                mssuAnalyticsHelperProvider.get(),
                mssuScreenDataMapperProvider.get(),
                submitLabelMapperProvider.get(),
                toolbarBackButtonMapperProvider.get());
    }
}
