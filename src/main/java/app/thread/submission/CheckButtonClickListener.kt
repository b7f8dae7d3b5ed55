package app.thread.submission

import android.view.View
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields
import thread.submission.state.ThreadSubmissionEvent

/**
 * The two buttons of the URL check form: 0 (get started) sends the typed link and code to the
 * remote check, 1 (no link) goes straight to the full submission without a link.
 */
class CheckButtonClickListener(private val button: Int, private val fragment: CheckUrlFragment) : View.OnClickListener {
  override fun onClick(v: View) {
    val viewModel = fragment.viewModel
    val isVoucher = viewModel.state.value?.shouldVoucherCodeFieldBeVisible ?: false
    val url = if (button == 0) fragment.urlEditText.text.toString().trim() else null
    val fields = if (isVoucher) {
      ThreadSubmissionUserPreFilledFields.Voucher(url, fragment.voucherCodeEditText.text.toString().trim())
    } else {
      ThreadSubmissionUserPreFilledFields.Deal(url)
    }
    viewModel.trackButtonClick(if (button == 0) "get_started" else "no_link", if (isVoucher) "voucher" else "deal")
    viewModel.mutableCommands.value = if (button == 0) {
      ThreadSubmissionEvent.StartRemoteCheck(fields)
    } else {
      ThreadSubmissionEvent.StartFullThreadSubmission(fields)
    }
  }
}
