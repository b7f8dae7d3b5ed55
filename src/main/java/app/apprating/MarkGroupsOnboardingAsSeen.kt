/*
 * Calls the use case that marks groups filtering onboarding as seen.
 */
package app.apprating

class MarkGroupsOnboardingAsSeen(private val viewModel: ApplicationUsageMonitoringViewModel) {

    suspend operator fun invoke() {
        viewModel.markGroupsFilteringOnboardingAsSeen(Unit)
    }
}
