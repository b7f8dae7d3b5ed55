package com.pelnono.presentation.logout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.emptyview.EmptyItemViewHolder
import app.emptyview.bindEmptyView
import app.image.binding.InstanceViewBinder
import app.inject
import app.ui.toolbar.BaseToolbarActivity
import com.bumptech.glide.Glide
import com.tippingcanoe.mydealz.R
import javax.inject.Inject
import logout.LogoutViewModel

/**
 * Logs the user out as soon as it opens and shows the outcome: the reason for the logout once it
 * is done, or a retry button when it failed.
 */
class LogoutActivity : BaseToolbarActivity(R.layout.activity_logout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var imageModelLoaderFactory: InstanceViewBinder.ViewBinderFactory

    lateinit var viewModel: LogoutViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(this)
        super.onCreate(savedInstanceState)
        setTitle(R.string.logout_title)

        viewModel = ViewModelProvider(this, viewModelFactory)[LogoutViewModel::class.java]
        // The reason is what the screen shows under the "logged out" title once logout is done.
        viewModel.userEmail = intent.getStringExtra(EXTRA_REASON_FOR_LOGOUT)

        val emptyView = EmptyItemViewHolder(findViewById(R.id.activity_logout_empty_view))
        val imageLoader = imageModelLoaderFactory.create(Glide.with(this))
        viewModel.state.observe(this) { state ->
            bindEmptyView(emptyView, state, imageLoader)
        }
        viewModel.events.observe(this) { event ->
            when (event) {
                is LogoutViewModel.Event.GoBack -> leave()
                is LogoutViewModel.Event.LeaveScreen -> {
                    if (event.shouldReportSuccess) {
                        setResult(Activity.RESULT_OK)
                    }
                    leave()
                }
            }
        }

        // A recreated screen keeps its view model, whose logout has already run or is running.
        if (savedInstanceState == null) {
            viewModel.performLogout()
        }
    }

    /**
     * The logout cleared the task, so leaving goes back to the app's start screen.
     */
    private fun leave() {
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        finish()
    }

    companion object LogoutLauncher {
        const val EXTRA_REASON_FOR_LOGOUT = "com.pelnono.presentation.extra:reason_for_logout"

        /**
         * Opens the logout screen as the only screen of a new task, so Back can't return to a
         * screen of the logged-out user.
         */
        @JvmStatic
        fun launch(context: Context, reason: String) {
            val intent = Intent(context, LogoutActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(EXTRA_REASON_FOR_LOGOUT, reason)
            context.startActivity(intent)
        }
    }
}
