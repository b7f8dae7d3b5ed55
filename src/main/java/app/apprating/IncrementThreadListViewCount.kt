/*
 * Counts one more thread list view, then asks whether the money message should show. If it should,
 * it hides any onboarding on screen.
 */
package app.apprating

import app.ixdetix.valueOrDefault
import kotlinx.coroutines.withContext

class IncrementThreadListViewCount(private val viewModel: ApplicationUsageMonitoringViewModel) {

    suspend operator fun invoke() {
        // The view is counted before the money message check, so that check already sees the new
        // count.
        viewModel.incrementThreadListViewCount(Unit)
        if (viewModel.shouldDisplayMoneyMessage(Unit).valueOrDefault(false)) {
            // onboardingEvents is written through value, which needs the main thread, and the
            // caller launches without naming a dispatcher.
            withContext(viewModel.coroutineDispatcherProvider.mainDispatcher) {
                viewModel.onboardingEvents.value = OnboardingCommand.HideOnboardingCommand
            }
        }
    }
}
