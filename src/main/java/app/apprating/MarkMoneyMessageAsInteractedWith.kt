/*
 * Calls the use case that marks the money message as interacted with.
 */
package app.apprating

class MarkMoneyMessageAsInteractedWith(private val viewModel: ApplicationUsageMonitoringViewModel) {

    suspend operator fun invoke() {
        viewModel.markMoneyMessageAsInteractedWith(Unit)
    }
}
