/*
 * Reacts to each submission event by first hiding the keyboard, then taking one of two paths. A
 * remote check swaps a result fragment into the activity's content container and keeps the
 * previous screen on the back stack. A full submission hands the pre-filled fields to the
 * activity's checker and finishes the activity.
 */
package app.thread.submission

import android.os.Bundle
import androidx.lifecycle.Observer
import app.ixdetix.AppHelpers
import thread.submission.state.ThreadSubmissionEvent
import thread.submission.state.ThreadSubmissionEvent.StartFullThreadSubmission
import thread.submission.state.ThreadSubmissionEvent.StartRemoteCheck
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity
import com.tippingcanoe.mydealz.R

internal class ThreadSubmissionCheckObserver(private val activity: ThreadSubmissionCheckActivity) : Observer<ThreadSubmissionEvent> {
  override fun onChanged(it: ThreadSubmissionEvent) {
    AppHelpers.hideKeyboard(activity)
    when (it) {
      is StartRemoteCheck -> {
        activity.supportFragmentManager
          .beginTransaction()
          .replace(
            R.id.activity_thread_submission_check_content,
            ThreadSubmissionCheckResultFragment().apply {
              arguments = Bundle(1).apply {
                // This key must match the one the result fragment reads in onViewCreated, which
                // throws if it is absent.
                putParcelable("arg:pre-filled_fields", it.preFilledFields)
              }
            }
          )
          .addToBackStack(null)
          .commit()
        activity.updateToolbarElevation()
      }
      is StartFullThreadSubmission -> {
        activity.submissionChecker.openThreadSubmission(activity, it.preFilledFields)
        activity.finish()
      }
    }
  }
}
