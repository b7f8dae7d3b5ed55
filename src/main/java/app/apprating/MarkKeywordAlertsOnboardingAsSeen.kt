/*
 * Calls the use case that marks keyword alerts onboarding as seen.
 */
package app.apprating

class MarkKeywordAlertsOnboardingAsSeen(private val viewModel: ApplicationUsageMonitoringViewModel) {

    suspend operator fun invoke() {
        viewModel.markKeywordAlertsOnboardingAsSeen(Unit)
    }
}
