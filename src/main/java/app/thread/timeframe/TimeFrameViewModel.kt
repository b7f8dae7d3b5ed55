/*
 * Builds the time-frame picker contents on the main dispatcher and publishes them through
 * LiveData. showTimeFrames emits a header followed by four value rows in a fixed order and marks
 * the row matching the given frame as selected.
 */
package app.thread.timeframe

import androidx.lifecycle.MutableLiveData
import app.dispatch.DispatcherProvider
import app.ui.display.StringResource
import app.ui.viewmodel.BaseViewModel
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.launch

class TimeFrameViewModel(
    coroutineDispatcherProvider: DispatcherProvider
) : BaseViewModel(coroutineDispatcherProvider) {
    val timeFrames = MutableLiveData<TimeFrameViewState>()

    fun showTimeFrames(selectedFrame: TimeFrame) {
        launch(coroutineDispatcherProvider.mainDispatcher) {
            // A selectedFrame outside these four leaves every row unselected; for example, WEEK
            // marks only the third value row.
            val timeFrameList = listOf(
                TimeFrameDisplayModel.TimeFrameHeaderDisplayModel(StringResource(R.string.bottom_sheet_context_menu_title_days)),
                TimeFrameDisplayModel.TimeFrameValueDisplayModel(StringResource(R.string.hottest_deals_days_all_time), TimeFrame.OVERALL, selectedFrame == TimeFrame.OVERALL),
                TimeFrameDisplayModel.TimeFrameValueDisplayModel(StringResource(R.string.hottest_deals_days_day), TimeFrame.DAY, selectedFrame == TimeFrame.DAY),
                TimeFrameDisplayModel.TimeFrameValueDisplayModel(StringResource(R.string.hottest_deals_days_week), TimeFrame.WEEK, selectedFrame == TimeFrame.WEEK),
                TimeFrameDisplayModel.TimeFrameValueDisplayModel(StringResource(R.string.hottest_deals_days_month), TimeFrame.MONTH, selectedFrame == TimeFrame.MONTH)
            )
            // Assigning value instead of calling postValue requires the main thread, which the
            // launch dispatcher provides.
            timeFrames.value = TimeFrameViewState(timeFrameList)
        }
    }
}
