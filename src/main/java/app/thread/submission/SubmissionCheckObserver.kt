/*
 * Copies each emitted form state onto the fragment's views: activity title, selected tab, header
 * texts, URL hint and error, and voucher field visibility.
 */
package app.thread.submission

import android.view.View
import androidx.lifecycle.Observer
import thread.submission.state.ThreadSubmissionCheckUrlFormViewState
import app.resolveText
import app.ui.display.bindText

/**
 * Updates text in the views according to the view's state.
 */
class SubmissionCheckObserver<T : ThreadSubmissionCheckUrlFormViewState>(private val fragment: CheckUrlFragment): Observer<T> {
  override fun onChanged(state: T) {
    fragment.requireActivity().title = state.screenTitle.resolveText(fragment.requireContext())
    // Passing true moves the indicator immediately. Selecting the tab that is already selected
    // only reaches onTabReselected, so this does not loop back into the view model.
    fragment.tabLayout.selectTab(fragment.tabLayout.getTabAt(state.selectedTabIndex), true)
    fragment.titleTextView.bindText(state.headerTitle)
    fragment.descriptionTextView.bindText(state.description)
    fragment.urlEditText.hint = state.urlFieldHint.resolveText(fragment.requireContext())
    // A null error clears any message being shown.
    fragment.urlTextInputLayout.error = state.urlFieldError?.resolveText(fragment.requireContext())
    fragment.voucherCodeTextInputLayout.visibility =
      if (state.shouldVoucherCodeFieldBeVisible) View.VISIBLE else View.GONE
    fragment.voucherCodeDivider.visibility =
      if (state.shouldVoucherCodeFieldBeVisible) View.VISIBLE else View.GONE
  }
}
