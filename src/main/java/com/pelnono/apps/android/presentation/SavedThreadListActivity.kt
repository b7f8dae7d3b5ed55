/*
 * Shows the user's saved threads by hosting a thread list fragment with a saved-threads criteria.
 * Injection runs before super.onCreate, so the injected dispatcher is set before fragments
 * restored there can request injection through androidInjector().
 */
package com.pelnono.apps.android.presentation

import android.os.Bundle
import androidx.fragment.app.commit
import app.inject
import app.threadlist.ThreadListFragment
import app.ui.display.NavigationTab
import app.ui.toolbar.BaseToolbarActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelnono.presentation.model.Criteria
import com.tippingcanoe.mydealz.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class SavedThreadListActivity : BaseToolbarActivity(R.layout.activity_thread_list), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(this)
        super.onCreate(savedInstanceState)
        // Only a first creation adds the fragment and reports the screen; after recreation the
        // fragment manager restores the existing fragment, and adding again would stack a
        // duplicate.
        if (savedInstanceState == null) {
            val bundle = ThreadListFragment.newInstance(
                    Criteria(
                            whereabouts = NavigationTab.USER_SAVED_THREADS
                    ),
                    analyticsScreenName = "saved_threads",
                    historyItemNeeded = false
            )
            supportFragmentManager.commit {
                add(R.id.activity_thread_list_content, bundle)
            }
            FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "saved", null)
        }
    }

    /**
     * Returns the dispatcher that child components use when they ask this activity for injection.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

}
