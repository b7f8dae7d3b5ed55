/*
 * Turns thread-creation events into UI actions on the hosting MainViewPagerFragment. A
 * bottom-sheet result that carries a thread type becomes an Intent. That Intent is started
 * directly, or, when showAfterMssu is set, it is wrapped in an MssuActivity intent and sent
 * through the fragment's authResultLauncher. Global events carry a Command, which is shown on the
 * fragment as a bottom sheet or a snackbar.
 */
package app.main.viewpager

import androidx.lifecycle.Observer
import app.feed.model.JsonContext
import app.logging.LogDispatcher
import app.logging.logError
import app.logging.logWarning
import app.navigation.Command
import app.showBottomSheet
import app.deeplink.ThreadType
import app.threadlist.ThreadCreationEvent
import app.ui.util.showSnackbar
import com.pelnono.presentation.mssu.MssuActivity
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity
import org.json.JSONObject

class GlobalCommandObserver(
        private val fragment: MainViewPagerFragment
) : Observer<ThreadCreationEvent> {

    /**
     * Each branch reads the fragment's activity, view or fragment manager at the moment the event
     * arrives. Any of these can be absent, and those cases are logged or skipped rather than
     * crashing.
     */
    override fun onChanged(eventData: ThreadCreationEvent) {
        when (eventData) {
            is ThreadCreationEvent.ShowThreadCreationBottomSheet -> {
                fragment.activity?.let { activity ->
                    val intent = when (eventData.threadType) {
                        ThreadType.DEAL -> ThreadSubmissionCheckActivity.createIntent(activity, false)
                        ThreadType.VOUCHER -> ThreadSubmissionCheckActivity.createIntent(activity, true)
                        ThreadType.DISCUSSION -> fragment.activityBridge.createIntent(activity)
                        else -> {
                            LogDispatcher.instance.logError("MainViewPagerFragment", "Unexpected result from ThreadCreationBottomSheet!")
                            null
                        }
                    }

                    intent?.let {
                        if (eventData.showAfterMssu) {
                            // The context is serialized to a string such as
                            // {"screen_name":"thread_post_type_selection"} and wrapped in a
                            // JsonContext with a null second argument.
                            val context = JSONObject().apply {
                                put("screen_name", "thread_post_type_selection")
                            }.toString()
                            // The intent chosen above is nested inside the MssuActivity intent
                            // instead of being started here. The launcher's callback in the
                            // fragment handles the outcome.
                            fragment.authResultLauncher.launch(MssuActivity.createIntent(activity, JsonContext(context, null), false, intent), null)
                        } else {
                            fragment.startActivity(it)
                        }
                    }
                } ?: run {
                    LogDispatcher.instance.logWarning(MainViewPagerFragment::class.java.simpleName, "Could not proceed, activity missing.")
                }
            }
            is ThreadCreationEvent.Global -> {
                // Only bottom sheets and snackbars are handled. The snackbar is skipped silently
                // when the fragment has no view, and any other command is logged as a warning.
                when (val command = eventData.command) {
                    is Command.ShowBottomSheet -> fragment.parentFragmentManager.showBottomSheet(fragment.viewLifecycleOwner, command)
                    is Command.ShowSnackbar -> fragment.view?.showSnackbar(command.snackbar)
                    else -> LogDispatcher.instance.logWarning("MainViewPagerFragment", "Unexpected global command: $command")
                }
            }
        }
    }
}
