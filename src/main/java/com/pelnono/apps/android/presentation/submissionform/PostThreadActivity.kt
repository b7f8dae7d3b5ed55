/*
 * Hosts the form for creating or editing a thread. It reads a required thread type, an optional
 * shared link and an optional existing thread id from the intent. On a fresh start it adds a
 * multi-step or a single-step form fragment, chosen by the thread type, with those values and a
 * newly generated form id. The form id and navigation source are carried across recreation in the
 * saved state, while the type and thread reference are read again from the intent each time.
 * Dialog results, new intents and the up button are routed to finishing the activity or to the
 * form view model.
 */
package com.pelnono.apps.android.presentation.submissionform

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import bundles.getLongOrNull
import bundles.getParcelableCompat
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import com.tippingcanoe.mydealz.R
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dialog.DialogResultListener
import form.SubmissionFormViewModel
import formid.FormIdGenerator
import session.SubmissionSharedViewModel
import step.FormStep
import submission.MultiStepFormFragment
import submission.SingleStepFormFragment
import thread.ThreadReference

class PostThreadActivity : AppCompatActivity(), HasAndroidInjector, DialogResultListener {
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var threadType: ThreadType
    /**
     * Null means a new thread is being created. A value means an existing thread with that id is
     * being edited, which also chooses the "edit" titles below.
     */
    var threadReference: ThreadReference? = null
    lateinit var formId: String
    lateinit var navigationSource: SubmissionFormNavigationSource

    /**
     * Both view models are created lazily from viewModelFactory on first access, so the factory
     * must be assigned before onCreate calls sharedViewModel.
     */
    private val formViewModel by viewModels<SubmissionFormViewModel> { viewModelFactory }
    private val sharedViewModel by viewModels<SubmissionSharedViewModel> { viewModelFactory }

    companion object {
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    override fun onDialogResult(resultCode: Int) {
        when (resultCode) {
            // Only result code 2 closes the activity. Every other code is ignored.
            2 -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // The thread type is required. Without it the activity fails immediately with
        // IllegalStateException.
        threadType = intent.extras
            ?.getParcelableCompat("com.tippingcanoe.mydealz.extra:thread_type", ThreadType::class.java)
            ?: throw IllegalStateException("no thread type found in intent")
        val sharedLink = intent.extras?.getString("com.tippingcanoe.mydealz.extra:shared_link")
        threadReference = intent.extras?.getLongOrNull("com.tippingcanoe.mydealz.extra:thread_id")
            ?.let { ThreadReference(it) }

        if (savedInstanceState == null) {
            // Each fresh launch gets a new form id. It is kept in the saved state so that
            // recreation does not start another form.
            formId = FormIdGenerator.getFormId()
            navigationSource = intent.extras
                ?.getParcelableCompat(
                    "com.tippingcanoe.mydealz.extra:navigation_source",
                    SubmissionFormNavigationSource::class.java
                )
                ?: throw IllegalStateException("no navigation source found in intent")

            supportFragmentManager.commit {
                // The multi-step fragment also receives the shared link and the single-step one
                // does not. Both read the navigation source under the "arg_navigation_source" key.
                val fragment = if (threadType.isMultiStep()) {
                    MultiStepFormFragment().apply {
                        val args = bundleOf(
                            "arg:thread_type" to threadType,
                            "arg:form_id" to formId,
                            "arg_navigation_source" to navigationSource,
                            "arg:shared_link" to sharedLink
                        )
                        // The id is put into the arguments only when a thread reference exists, so
                        // an absent key means a new thread.
                        threadReference?.let { args.putLong("arg:thread_id", it.id) }
                        arguments = args
                    }
                } else {
                    val threadId = threadReference?.id
                    SingleStepFormFragment().apply {
                        val args = bundleOf(
                            "arg:thread_type" to threadType,
                            "arg:form_id" to formId,
                            "arg_navigation_source" to navigationSource
                        )
                        threadId?.let { args.putLong("arg:thread_id", it) }
                        arguments = args
                    }
                }
                add(R.id.content, fragment)
            }

            // The form-opened event is reported only on a fresh start, never on recreation.
            sharedViewModel.onFormOpened()
        } else {
            // If the saved state has no form id, a new one is generated instead.
            formId = savedInstanceState.getString("state:form_id", FormIdGenerator.getFormId())
            navigationSource = savedInstanceState
                .getParcelableCompat("state:navigation_source", SubmissionFormNavigationSource::class.java)
                ?: SubmissionFormNavigationSource.NONE
        }

        // The title is chosen from the thread type and from whether a thread reference is present.
        // For example, VOUCHER with thread_id 7 gets the edit-voucher title. SERVICE uses the
        // voucher strings in both cases.
        supportActionBar?.title =
            if (threadReference != null) { // if we are editing
                when (threadType) {
                    ThreadType.DEAL -> getString(R.string.activity_title_edit_deal_thread)
                    ThreadType.VOUCHER -> getString(R.string.activity_title_edit_voucher_thread)
                    ThreadType.DISCUSSION -> getString(R.string.multi_step_form_edit_header_discussion_title)
                    ThreadType.FEEDBACK -> getString(R.string.multi_step_form_edit_header_feedback_title)
                    ThreadType.SERVICE -> getString(R.string.activity_title_edit_voucher_thread)
                }
            } else {
                when (threadType) {
                    ThreadType.DEAL -> getString(R.string.multi_step_form_header_deal_title)
                    ThreadType.VOUCHER -> getString(R.string.multi_step_form_header_voucher_title)
                    ThreadType.DISCUSSION -> getString(R.string.multi_step_form_header_discussion_title)
                    ThreadType.FEEDBACK -> getString(R.string.multi_step_form_header_feedback_title)
                    ThreadType.SERVICE -> getString(R.string.multi_step_form_header_voucher_title)
                }
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The form id and navigation source are saved here so that the restoring branch of
        // onCreate can read them back.
        outState.putString("state:form_id", formId)
        outState.putParcelable("state:navigation_source", navigationSource)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Any new intent delivered to the running activity sends the form back to its essentials
        // step.
        formViewModel.goToStep(FormStep.ESSENTIALS_STEP)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For multi-step forms, the up button asks the form to exit unless a submission is in
        // progress. The event is consumed in either case.
        if (item.itemId == android.R.id.home && threadType.isMultiStep()) {
            if (!formViewModel.state.value.isSubmitting) {
                formViewModel.requestExit(true)
            }
            return true
        }
        // For DISCUSSION and FEEDBACK, any item that reaches this point is reported as unhandled
        // without calling the base class.
        return if (listOf(ThreadType.DISCUSSION, ThreadType.FEEDBACK).contains(threadType)) {
            false
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
