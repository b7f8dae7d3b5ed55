/*
 * Shows a list of threads. On first creation it reads an ExplorationDefinition from the intent
 * extras and builds a ThreadListFragment from its criteria. When that extra is absent it falls
 * back to HOT sorting on the DEALS tab. Injection precedes super.onCreate, and the activity
 * supplies the injector its fragments use.
 */
package com.pelnono.presentation.thread

import android.content.Intent
import android.os.Bundle
import app.feed.model.FeedSort
import app.ui.toolbar.BaseToolbarActivity
import app.ui.display.NavigationTab
import app.inject
import app.threadlist.ThreadListFragment
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition
import com.tippingcanoe.mydealz.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class ThreadListActivity : BaseToolbarActivity(R.layout.activity_thread_list), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Only delegates to super and never calls setIntent, so `intent` and the shown fragment keep
     * the original criteria.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)

        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // adding another would duplicate it.
        if (savedInstanceState == null) {
            val explorationDefinition = intent.extras
                ?.getParcelable<ExplorationDefinition>("com.pelnono.presentation.extra:exploration_definition")
            // A missing extras bundle or definition makes this null, which selects the HOT/DEALS
            // default.
            val criteria = explorationDefinition?.criteria
                ?: Criteria(tab = FeedSort.HOT, whereabouts = NavigationTab.DEALS)
            val content = ThreadListFragment.newInstance(criteria, analyticsScreenName = "main_list", historyItemNeeded = false)
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_thread_list_content, content)
                .commit()
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
