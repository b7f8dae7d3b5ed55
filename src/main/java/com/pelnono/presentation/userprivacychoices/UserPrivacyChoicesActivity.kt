/*
 * Hosts the privacy choices flow in fragments that are swapped into one content container. The
 * toolbar stays hidden except while the options fragment is on top. A fresh start and every new
 * intent put the landing fragment in place. A recreated screen relies on the fragment manager to
 * restore its fragments and only recomputes the toolbar. Fragments get their injector from the
 * application's graph.
 */
package com.pelnono.presentation.userprivacychoices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.toolbar.BaseToolbarActivity
import app.inject
import app.zalletor.ChoicesStateObserver
import app.zalletor.PrivacyChoicesLandingFragment
import app.zalletor.UserPrivacyChoicesViewModel
import com.tippingcanoe.mydealz.R
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class UserPrivacyChoicesActivity : BaseToolbarActivity(R.layout.activity_user_privacy_choices), HasAndroidInjector {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily from the injected factory, so it must not be read before inject runs in
     * onCreate.
     */
    private val viewModel: UserPrivacyChoicesViewModel by viewModels { viewModelFactory }

    private fun showLandingFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.activity_user_privacy_choices_content,
                PrivacyChoicesLandingFragment(),
                "UserPrivacyChoicesLandingFragment"
            )
            .addToBackStack(null)
            .commit()
        // The toolbar is hidden here directly because commit() runs the transaction later, so the
        // fragment list would not yet show the landing fragment.
        toolbar.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(this)
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            showLandingFragment()
        } else {
            // After recreation the restored back stack decides which fragment is on top, so only
            // the toolbar has to match it.
            updateToolbarVisibility()
        }

        viewModel.state.observe(this, ChoicesStateObserver(this))
    }

    // Fragments of this screen are injected from the app's graph, like the screen itself.
    override fun androidInjector(): AndroidInjector<Any> = (application as HasAndroidInjector).androidInjector()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each new intent replaces the content with a fresh landing fragment and adds another back
        // stack entry.
        showLandingFragment()
    }

    fun updateToolbarVisibility() {
        // Goes by the last fragment the manager lists; the landing fragment, any other tag or no
        // fragment at all hides the toolbar.
        when (supportFragmentManager.fragments.lastOrNull()?.tag) {
            "UserPrivacyChoicesOptionsFragment" -> {
                toolbar.visibility = View.VISIBLE
                setTitle(R.string.fragment_user_privacy_choices_options_title)
            }
            else -> {
                toolbar.visibility = View.GONE
            }
        }
    }

    /* ============================================================================================================== */
    /* Companion                                                                                                      */
    /* ============================================================================================================== */

    companion object {
        const val defaultTab = 0

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, UserPrivacyChoicesActivity::class.java)
    }
}
