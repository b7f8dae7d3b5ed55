package com.pelnono.apps.android.presentation

import android.os.Bundle
import androidx.fragment.app.commit
import app.lib.android.ui.extensions.AppNavigationUtils
import app.inject
import app.lib.common.presentation.activity.BaseActivity
import app.lib.model.thread.ThreadListSource
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.ThreadListFragment
import com.tippingcanoe.mydealz.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class SavedThreadListActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun getLayoutResId() = R.layout.activity_thread_list

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injector is set when fragments restored
        // there ask for it.
        inject(this)
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the list itself, so adding it again would
        // duplicate it; the screen name is also set only on first creation.
        if (savedInstanceState == null) {
            val bundle = ThreadListFragment.factory.newInstance(
                    Criteria(
                            threadsSource = ThreadListSource.USER_SAVED_THREADS
                    ),
                    tag = "saved_threads",
                    focusId = false
            )
            supportFragmentManager.commit {
                add(R.id.activity_thread_list_content, bundle)
            }
            AppNavigationUtils.setScreenName(this, "saved")
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

}
