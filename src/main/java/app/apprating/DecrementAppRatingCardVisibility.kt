/*
 * Calls the use case that decrements the app rating card's visibility value.
 */
package app.apprating

class DecrementAppRatingCardVisibility(private val viewModel: ApplicationUsageMonitoringViewModel) {

    suspend operator fun invoke() {
        viewModel.decrementAppRatingCardVisibilityDefiningValue(Unit)
    }
}
