/*
 * Hosts the search history screen by adding one SearchHistoryFragment into its content container
 * on first creation. After recreation the fragment manager restores that fragment instead. The
 * activity hands its injected dispatcher to child fragments so they can be injected.
 */
package com.pelnono.presentation.search.history

import android.os.Bundle
import app.ui.toolbar.BaseToolbarActivity
import app.inject
import app.search.history.SearchHistoryFragment
import com.tippingcanoe.mydealz.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class SearchHistoryActivity : BaseToolbarActivity(R.layout.activity_search_history), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injector is ready when restored fragments
        // ask for it.
        inject()
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_search_history_content, SearchHistoryFragment())
                .commit()
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
