/*
 * Runs logout and exposes the outcome as an empty-screen state plus one-off navigation events.
 * performLogout shows loading, then calls the use case inside launchIdling. On success it either
 * shows a logged-out screen with userEmail and a go-back button, or, when userEmail is null, emits
 * LeaveScreen(true) at once. On failure it shows an error whose retry button runs the whole flow
 * again.
 */
package logout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import app.model.usecase.LogOutUseCase
import app.onboarding.model.EmptyViewState
import app.paging.Failure
import app.paging.Success
import app.ui.display.ItemModel
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import app.ui.viewmodel.IdlingViewModel
import com.tippingcanoe.mydealz.R

class LogoutViewModel(
  private val logOut: LogOutUseCase
) : IdlingViewModel() {

  private val mutableState = MutableLiveData<EmptyViewState>()
  val state: LiveData<EmptyViewState> = mutableState

  private val mutableEvents = SingleLiveEvent<Event>()
  val events: LiveData<Event> = mutableEvents

  /**
   * This must be set before the result arrives to get the logged-out screen; it is read only on
   * success.
   */
  var userEmail: String? = null

  fun performLogout() {
    // The loading state is set at once, before the coroutine starts, so a retry also shows loading
    // again.
    mutableState.value = EmptyViewState.LoadingEmptyState
    launchIdling {
      when (val result = logOut(Unit)) {
        is Success -> {
          userEmail?.let { userEmail ->
            mutableState.setValue(
              EmptyViewState.ErrorEmptyState(
                title = StringResource(R.string.empty_title_logged_out),
                subtitle = StringLiteral(userEmail),
                button = ItemModel.RegularItem(
                  label = StringResource(R.string.empty_button_go_back),
                  onClicked = { mutableEvents.setValue(Event.GoBack) }
                )
              )
            )
          } ?: mutableEvents.setValue(Event.LeaveScreen(true))
        }

        is Failure -> {
          mutableState.setValue(
            EmptyViewState.ErrorEmptyState(
              subtitle = StringResource(R.string.empty_description_unknown_error),
              button = ItemModel.RegularItem(
                label = StringResource(R.string.empty_button_retry),
                onClicked = ::performLogout
              )
            )
          )
        }
      }
    }
  }

  sealed class Event {
    object GoBack : Event()
    /**
     * In the shown code this is only ever sent with true.
     */
    data class LeaveScreen(val shouldReportSuccess: Boolean) : Event()
  }

}
