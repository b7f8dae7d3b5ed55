/*
 * Runs the check screen that opens thread submission. On first creation it adds a
 * CheckUrlFragment, forwards the voucher-tab flag to it and flattens the toolbar. On recreation it
 * recomputes the toolbar elevation from the current fragment and restores the title saved in
 * onSaveInstanceState. View-model commands are observed on every creation through
 * ThreadSubmissionCheckObserver.
 */
package com.pelnono.presentation.threadsubmission

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.toolbar.BaseToolbarActivity
import app.inject
import app.navigation2.AppNavigator
import app.thread.submission.CheckFormViewModel
import app.thread.submission.CheckUrlFragment
import app.thread.submission.ThreadSubmissionCheckObserver
import com.tippingcanoe.mydealz.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class ThreadSubmissionCheckActivity : BaseToolbarActivity(R.layout.activity_thread_submission_check), HasAndroidInjector {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var submissionChecker: AppNavigator

    /**
     * The lazy delegate reads viewModelFactory, so the view model must not be touched before
     * inject() in onCreate.
     */
    private val viewModel: CheckFormViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // Missing extras default to false.
            val shouldStartOnVoucherTab = intent.extras?.getBoolean(ARG_SHOULD_START_ON_VOUCHER_TAB) ?: false

            // The add-url screen is shown first, so the toolbar starts without elevation.
            toolbar.elevation = 0f
            val content = CheckUrlFragment().apply {
                arguments = Bundle(1).apply {
                    // The fragment reads a different key than the intent extra, so the value is
                    // copied across.
                    putBoolean("arg:should_start_on_voucher_tab", shouldStartOnVoucherTab)
                }
            }

            supportFragmentManager.beginTransaction()
                .add(R.id.activity_thread_submission_check_content, content)
                .commit()
        } else {
            // Restoring the toolbar elevation and the actionbar title
            updateToolbarElevation()
            val restoredTitle = savedInstanceState.getString(STATE_ACTIONBAR_TITLE)
            setTitle(restoredTitle)
        }

        // Registered on every creation, including recreation, because observers bound to the
        // destroyed instance do not carry over.
        viewModel.commands.observe(this, ThreadSubmissionCheckObserver(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The title is stored here and read back in onCreate, since it is set at runtime and would
        // otherwise reset.
        outState.putString(STATE_ACTIONBAR_TITLE, title.toString())
        super.onSaveInstanceState(outState)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Internal so other module code can refresh the elevation when the shown fragment changes.
     * Only the first fragment in the manager's list is inspected.
     */
    internal fun updateToolbarElevation() {
        // With no fragments this is null, so the themed elevation applies.
        val currentFragment = supportFragmentManager.fragments.getOrNull(0)
        toolbar.elevation = if (currentFragment is CheckUrlFragment) {
            0f
        } else {
            // Restore the actionbar elevation when not in the add-url screen.
            val typedValue = TypedValue()
            // Resolves the theme's action bar style to a style resource, then reads that style's
            // elevation. It falls back to 0 when the attribute is missing.
            theme.resolveAttribute(R.attr.actionBarStyle, typedValue, /* resolveRefs = */ true)
            val actionBarStyle = typedValue.resourceId

            val styledAttributes = theme.obtainStyledAttributes(actionBarStyle, intArrayOf(R.attr.elevation))
            val styledElevation = styledAttributes.getDimension(0, 0f)
            // A TypedArray must be recycled after use, so the dimension is read first.
            styledAttributes.recycle()
            styledElevation
        }
    }

    /* ============================================================================================================== */
    /* Companion                                                                                                      */
    /* ============================================================================================================== */

    companion object {

        private const val ARG_SHOULD_START_ON_VOUCHER_TAB =
            "com.pelnono.presentation.extra:should_start_on_voucher_tab"

        private const val STATE_ACTIONBAR_TITLE = "com.pelnono.presentation.state:title"

        fun createIntent(context: Context, shouldStartOnVoucherTab: Boolean): Intent {
            return Intent(context, ThreadSubmissionCheckActivity::class.java)
                .putExtra(ARG_SHOULD_START_ON_VOUCHER_TAB, shouldStartOnVoucherTab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}
