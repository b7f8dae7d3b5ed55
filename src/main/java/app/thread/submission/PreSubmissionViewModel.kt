/*
 * Turns pre-validation outcomes and thread data into one-off submission actions published on
 * result, and sends tracking pixels for the pre-submission result screen. handlePreValidation
 * first fires the action's click pixel, if there is one, then maps the action to a result.
 * showDataStatus chooses between a snackbar and opening the thread. trackScreenView reports only
 * after screenViewUrl has been assigned from outside.
 */
package app.thread.submission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.dispatch.AnalyticsEventSender
import app.analytics.event2.TrackingEvent
import app.dispatch.DispatcherProvider
import app.feed.model.ModerationAction
import app.livedata.SingleLiveEvent
import app.navigation.Command
import app.paging.TimeSource
import app.presentation.adapter.IdProvider
import app.thread.display.ThreadListItem.ThreadData
import app.thread.navigation.ThreadNavigationResult.ThreadNavigationAction
import app.thread.navigation.ThreadNavigationUseCase
import thread.submission.state.ThreadSubmissionAction
import thread.submission.state.ThreadSubmissionCheckResultViewState
import app.ui.display.SnackbarDisplayModel
import app.ui.display.StringResource
import app.ui.display.toDestination
import app.ui.viewmodel.BaseViewModel
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.Job

class PreSubmissionViewModel(
  coroutineDispatcherProvider: DispatcherProvider,
  internal val preValidateThread: ThreadNavigationUseCase,
  internal val uniqueIdProvider: IdProvider,
  internal val timeProvider: TimeSource,
  private val analyticsDispatcher: AnalyticsEventSender
) : BaseViewModel(coroutineDispatcherProvider) {

  internal val mutableResult = SingleLiveEvent<ThreadSubmissionAction>()
  val result: LiveData<ThreadSubmissionAction> = mutableResult
  internal val mutableState = MutableLiveData<ThreadSubmissionCheckResultViewState>()
  val state: LiveData<ThreadSubmissionCheckResultViewState> = mutableState
  var job: Job? = null
  lateinit var screenViewUrl: String

  /**
   * Handles the result of the pre-submission action.
   */
  internal fun handlePreValidation(preValidationAction: ThreadNavigationAction) {
    // The pixel is sent before the result is published, and only when the action carries a URL.
    preValidationAction.onClickPixelUrl?.let { clickPixelUrl ->
      analyticsDispatcher.sendAnalyticsEvent(
          TrackingEvent.TrackingPixelEvent(
              url = clickPixelUrl,
              ocularContextScreenName = "thread_presubmission_result"
          )
      )
    }
    // Used as an expression with no else, this when compiles only while it covers every
    // ThreadNavigationAction subtype, so adding a subtype requires a new branch here.
    val action = when (preValidationAction) {
      is ThreadNavigationAction.Cancel            -> ThreadSubmissionAction.Empty
      is ThreadNavigationAction.NavigateToDestination -> {
        // Wraps the destination in a global open command, tagged with this screen as both source
        // and screen name.
        ThreadSubmissionAction.Global(
            Command.OpenDestination(
                preValidationAction.destination.toDestination(),
                destinationSource = "thread_presubmission",
                screenName = "thread_presubmission_result",
            )
        )
      }
    }
    // Must run on the main thread. A Cancel still publishes Empty, so every call produces exactly
    // one result.
    mutableResult.value = action
  }

  /**
   * Shows a snackbar warning if the thread is moderated, otherwise opens the thread detail.
   */
  fun showDataStatus(dataHolder: ThreadData) {
    // Only MODERATED is blocked with a snackbar. Every other status opens the detail with the same
    // data.
    val action = if (dataHolder.status == ModerationAction.MODERATED) {
      ThreadSubmissionAction.Global(
          Command.ShowSnackbar(
              SnackbarDisplayModel(
                  StringResource(R.string.fragment_thread_submission_error_message_moderated_thread)
              )
          )
      )
    } else {
      ThreadSubmissionAction.OpenThreadDetail(dataHolder)
    }
    mutableResult.value = action
  }

  // --- Analytics --- //

  fun trackScreenView() {
    // screenViewUrl is lateinit and public. Without this check an unassigned URL would throw
    // UninitializedPropertyAccessException; with it, the event is simply skipped.
    if (::screenViewUrl.isInitialized) {
      analyticsDispatcher.sendAnalyticsEvent(
          TrackingEvent.TrackingPixelEvent(
              url = screenViewUrl,
              ocularContextScreenName = "thread_presubmission_result"
          )
      )
    }
  }
}
