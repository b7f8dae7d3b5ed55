/*
 * Hosts the thread-submission URL check form and keeps its tabs, texts and voucher field in step
 * with CheckFormViewModel. onViewCreated binds the views, wires the listeners, picks the starting
 * tab from the arguments or the saved state, and only then observes state, so the first render
 * already shows the chosen tab. Tab taps go to the view model, which emits new state that
 * SubmissionCheckObserver writes back to the views. onSaveInstanceState stores the selected index
 * for the next restore.
 */
package app.thread.submission

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.input.MeizuHintHelper
import app.inject
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

class CheckUrlFragment : Fragment(R.layout.fragment_thread_submission_check_url_form) {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * These are bound in onViewCreated and read by SubmissionCheckObserver and UrlErrorWatcher, so
   * none may be touched before the view exists.
   */
  lateinit var tabLayout: TabLayout
  lateinit var titleTextView: TextView
  lateinit var descriptionTextView: TextView
  lateinit var urlTextInputLayout: TextInputLayout
  lateinit var urlEditText: EditText
  lateinit var voucherCodeTextInputLayout: TextInputLayout
  lateinit var voucherCodeDivider: View
  lateinit var voucherCodeEditText: EditText

  /**
   * Scoped to the activity, so the state outlives this fragment's view. The factory is read lazily
   * on first access, which is why it must be set before onViewCreated runs.
   */
  internal val viewModel: CheckFormViewModel by activityViewModels { viewModelFactory }

  override fun onAttach(context: Context) {
    // Runs before super.onAttach so the factory is in place before anything can reach viewModel.
    inject()
    super.onAttach(context)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    tabLayout =
      view.findViewById(R.id.tab_layout)
    titleTextView =
      view.findViewById(R.id.thread_submission_check_text_title)
    descriptionTextView =
      view.findViewById(R.id.thread_submission_check_text_description)
    urlTextInputLayout =
      view.findViewById(R.id.thread_submission_check_text_input_layout_url)
    urlEditText =
      urlTextInputLayout.findViewById(R.id.thread_submission_check_text_input_url)
    voucherCodeTextInputLayout =
      view.findViewById(R.id.thread_submission_check_text_input_layout_voucher_code)
    voucherCodeEditText =
      voucherCodeTextInputLayout.findViewById(R.id.thread_submission_check_text_input_voucher_code)
    voucherCodeDivider =
      view.findViewById(R.id.thread_submission_check_text_input_layout_voucher_divider)

    urlEditText.addTextChangedListener(UrlErrorWatcher(this))

    // Both casts throw ClassCastException if the layout ever uses plain EditText views for these
    // fields.
    MeizuHintHelper.applyMeizuHintFix(
      urlEditText as TextInputEditText,
      voucherCodeEditText as TextInputEditText
    )

    val buttonGetStarted: Button =
      view.findViewById(R.id.thread_submission_check_button_get_started)
    buttonGetStarted.setOnClickListener(CheckButtonClickListener(0, this))
    val buttonNoLink: Button = view.findViewById(R.id.thread_submission_check_button_no_link)
    buttonNoLink.setOnClickListener(CheckButtonClickListener(1, this))

    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        when (tab.position) {
          0 -> viewModel.showDealTab()
          1 -> viewModel.showVoucherTab()
        }
      }

      // Left empty on purpose. When the observer selects the tab that is already selected, the
      // call lands in onTabReselected and does not re-enter the view model.
      override fun onTabUnselected(tab: TabLayout.Tab) {}
      override fun onTabReselected(tab: TabLayout.Tab) {}
    })

    when {
      // On a fresh start the argument decides the tab. A missing argument or a null bundle yields
      // false, which opens the deal tab.
      savedInstanceState == null -> {
        val shouldStartOnVoucher = arguments?.getBoolean(
            "arg:should_start_on_voucher_tab"
        ) ?: false

        when {
          shouldStartOnVoucher -> viewModel.showVoucherTab()
          else                 -> viewModel.showDealTab()
        }
      }
      else                   -> {
        val position = savedInstanceState.getInt(
            "state:tab_position",
            DEFAULT_TAB
        )
        // A saved 1 reopens the voucher tab. Any value other than 0 or 1 makes no call and leaves
        // the view model's current state as it is.
        when (position) {
          0    -> viewModel.showDealTab()
          1    -> viewModel.showVoucherTab()
        }
      }
    }
    // Observing with viewLifecycleOwner delivers the state set above once the view is started, and
    // stops updates after the view is destroyed.
    viewModel.state.observe(viewLifecycleOwner, SubmissionCheckObserver(this))
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Falls back to tab 0 when no state has been emitted yet.
    outState.putInt(
        "state:tab_position",
        viewModel.state.value?.selectedTabIndex ?: DEFAULT_TAB
    )
  }

  companion object {
    private const val DEFAULT_TAB = 0
  }
}
