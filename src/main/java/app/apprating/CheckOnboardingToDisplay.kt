/*
 * Collects into one set every onboarding the use cases say is due, then posts that set to the
 * screen in a single show command.
 */
package app.apprating

import app.ixdetix.valueOrDefault
import java.util.EnumSet

class CheckOnboardingToDisplay(private val viewModel: ApplicationUsageMonitoringViewModel) {

    suspend operator fun invoke() {
        // Starts empty, so if neither check passes an empty set is still posted.
        val onboardings = EnumSet.noneOf(OnboardingType::class.java)

        // valueOrDefault(false) makes a result with no value count as "don't show".
        if (viewModel.shouldDisplayGroupsOnboarding(Unit).valueOrDefault(false)) {
            onboardings.add(OnboardingType.GROUPS)
        }
        if (viewModel.shouldDisplayKeywordAlertsOnboarding(Unit).valueOrDefault(false)) {
            onboardings.add(OnboardingType.ALERTS)
        }else{
            // When keyword alerts onboarding is not due, it is marked as seen right away.
            viewModel.markKeywordAlertsOnboardingAsSeen(Unit)
        }
        viewModel.onboardingEvents.value = OnboardingCommand.ShowOnboardingCommand(onboardings)
    }
}
