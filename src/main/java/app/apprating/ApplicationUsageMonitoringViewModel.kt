/*
 * Lets the screen trigger onboarding checks, app-rating and thread-count updates, and
 * money-message marking, each without blocking the caller. Each public method launches a coroutine
 * and hands this view model to a small command class. That class calls one of the injected use
 * cases, always with Unit as its argument. Onboarding results come back to the screen only through
 * onboardingEvents.
 */
package app.apprating

import app.dispatch.DispatcherProvider
import app.livedata.SingleLiveEvent
import app.moneymessage.MarkMoneyMessageAsInteractedWithUseCase
import app.moneymessage.ShouldDisplayMoneyMessage
import app.onboarding.GroupsOnboardingUseCase
import app.onboarding.OnboardingStateUseCase
import app.onboarding.OnboardingStatusUseCase
import app.onboarding.ShouldDisplayGroupsOnboardingUseCase
import app.onboarding.ShouldDisplayKeywordAlertsOnboardingUseCase
import app.onboarding.ThreadListViewCountUseCase
import app.apprating.DecrementAppRatingCardVisibilityDefiningValue
import app.ui.viewmodel.BaseViewModel

/**
 * The use cases are public vals so that the command classes, which receive this view model, can
 * call them directly.
 */
class ApplicationUsageMonitoringViewModel(
    coroutineDispatcherProvider: DispatcherProvider,
    val decrementAppRatingCardVisibilityDefiningValue: DecrementAppRatingCardVisibilityDefiningValue,
    val incrementThreadListViewCount: ThreadListViewCountUseCase,
    val setHasUsedGroupFiltering: GroupsOnboardingUseCase,
    val shouldDisplayMoneyMessage: ShouldDisplayMoneyMessage,
    val markMoneyMessageAsInteractedWith: MarkMoneyMessageAsInteractedWithUseCase,
    val shouldDisplayGroupsOnboarding: ShouldDisplayGroupsOnboardingUseCase,
    val markGroupsFilteringOnboardingAsSeen: OnboardingStatusUseCase,
    val shouldDisplayKeywordAlertsOnboarding: ShouldDisplayKeywordAlertsOnboardingUseCase,
    val markKeywordAlertsOnboardingAsSeen: OnboardingStateUseCase
) : BaseViewModel(coroutineDispatcherProvider) {

    /**
     * Fed by CheckOnboardingToDisplay with the set of onboardings to show, and by
     * IncrementThreadListViewCount with a hide command; both writes run on the main dispatcher.
     */
    val onboardingEvents = SingleLiveEvent<OnboardingCommand>()

    /**
     * Sends the onboardings to show, on the main thread where onboardingEvents is set.
     */
    fun checkOnboardingToDisplay() {
        launch(coroutineDispatcherProvider.mainDispatcher) { CheckOnboardingToDisplay(this@ApplicationUsageMonitoringViewModel)() }
    }

    fun decrementAppRatingCardVisibility() {
        // Uses the launch default from BaseViewModel rather than a named dispatcher, since this
        // path never writes onboardingEvents.
        launch { DecrementAppRatingCardVisibility(this@ApplicationUsageMonitoringViewModel)() }
    }

    fun incrementThreadListViewCount() {
        // Has no explicit dispatcher, so IncrementThreadListViewCount switches to the main
        // dispatcher itself before it posts to onboardingEvents.
        launch { IncrementThreadListViewCount(this@ApplicationUsageMonitoringViewModel)() }
    }

    fun markMoneyMessageAsInteractedWith() {
        launch { MarkMoneyMessageAsInteractedWith(this@ApplicationUsageMonitoringViewModel)() }
    }
}
