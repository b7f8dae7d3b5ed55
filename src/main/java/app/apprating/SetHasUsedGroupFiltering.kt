package app.apprating

class SetHasUsedGroupFiltering(private val viewModel: ApplicationUsageMonitoringViewModel) {

    /**
     * Records that group filtering was used. It takes Unit input.
     */
    suspend operator fun invoke() {
        viewModel.setHasUsedGroupFiltering(Unit)
    }
}
