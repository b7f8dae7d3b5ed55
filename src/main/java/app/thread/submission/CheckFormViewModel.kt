/*
 * Drives the opening screen of thread submission, where the user picks between a deal tab and a
 * voucher tab. Each show call replaces the whole form state with that tab's texts, tab index and
 * voucher field visibility, then sends a view event tagged with the thread type. The fragment
 * renders that state through its observer. Both tracking methods share one event name and one
 * screen name, and differ only in their parameters.
 */
package app.thread.submission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.dispatch.AnalyticsEventSender
import app.analytics.event2.AnalyticsEventName
import app.analytics.event2.AnalyticsParameter
import app.analytics.event2.TrackingEvent
import app.dispatch.DispatcherProvider
import app.livedata.SingleLiveEvent
import thread.submission.state.ThreadSubmissionCheckUrlFormViewState
import thread.submission.state.ThreadSubmissionEvent
import app.ui.display.StringResource
import app.ui.viewmodel.BaseViewModel
import com.tippingcanoe.mydealz.R

class CheckFormViewModel(
  coroutineDispatcherProvider: DispatcherProvider,
  private val analyticsEventDispatcher: AnalyticsEventSender
) : BaseViewModel(coroutineDispatcherProvider) {

  internal val mutableCommands = SingleLiveEvent<ThreadSubmissionEvent>()
  /**
   * Read-only view of mutableCommands for observers.
   */
  val commands: LiveData<ThreadSubmissionEvent> = mutableCommands
  private val mutableState = MutableLiveData<ThreadSubmissionCheckUrlFormViewState>()
  val state: LiveData<ThreadSubmissionCheckUrlFormViewState> = mutableState

  fun showDealTab() {
    // Setting value directly must happen on the main thread, as LiveData's setValue requires. The
    // state is replaced whole, so switching tabs never leaves a field from the other tab behind.
    mutableState.value = ThreadSubmissionCheckUrlFormViewState(
        screenTitle = StringResource(R.string.fragment_thread_submission_deal_title),
        selectedTabIndex = 0,
        headerTitle = StringResource(R.string.fragment_thread_submission_check_opening_title_deal),
        description = StringResource(
            R.string.fragment_thread_submission_check_opening_description_deal
        ),
        urlFieldHint = StringResource(R.string.post_deal_thread_deal_link),
        shouldVoucherCodeFieldBeVisible = false
    )
    // Tracking runs on every call, not only on user taps. The fragment also calls this on a fresh
    // start and on restore.
    trackTabView(threadType = "deal")
  }

  fun showVoucherTab() {
    // Index 1 has to match the voucher tab's position in the TabLayout, because the observer
    // selects the tab by this index.
    mutableState.value = ThreadSubmissionCheckUrlFormViewState(
        screenTitle = StringResource(R.string.fragment_thread_submission_voucher_title),
        selectedTabIndex = 1,
        headerTitle = StringResource(
            R.string.fragment_thread_submission_check_opening_title_voucher
        ),
        description = StringResource(
            R.string.fragment_thread_submission_check_opening_description_voucher
        ),
        urlFieldHint = StringResource(R.string.post_deal_thread_voucher_link),
        shouldVoucherCodeFieldBeVisible = true
    )
    trackTabView(threadType = "voucher")
  }

  // --- Analytics --- //

  fun trackTabView(threadType: String) {
    val params = mapOf(
        AnalyticsParameter.ACTION to "view",
        AnalyticsParameter.SITUATION to "first_screen",
        AnalyticsParameter.THREAD_TYPE to threadType
    )

    analyticsEventDispatcher.sendAnalyticsEvent(
        TrackingEvent.CompositeTrackingPixelEvent(
            eventName = AnalyticsEventName.THREAD_SUBMISSION_ACTION,
            params = params,
            ocularContextScreenName = "thread_presubmission_start"
        )
    )
  }

  /**
   * Adds the clicked button's label to the same parameters a tab view sends, with action
   * "button_clicked" in place of "view".
   */
  fun trackButtonClick(button: String, threadType: String) {
    val params = mapOf(
        AnalyticsParameter.ACTION to "button_clicked",
        AnalyticsParameter.SITUATION to "first_screen",
        AnalyticsParameter.BUTTON to button,
        AnalyticsParameter.THREAD_TYPE to threadType
    )

    analyticsEventDispatcher.sendAnalyticsEvent(
        TrackingEvent.CompositeTrackingPixelEvent(
            eventName = AnalyticsEventName.THREAD_SUBMISSION_ACTION,
            params = params,
            ocularContextScreenName = "thread_presubmission_start"
        )
    )
  }
}
