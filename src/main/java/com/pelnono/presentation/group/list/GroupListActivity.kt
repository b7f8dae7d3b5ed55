/*
 * Shows a group list for one section. It reads the section value from the launching intent and
 * maps it to a GroupSection. It sets the matching title and, on a fresh start, adds a
 * GroupListFragment carrying that value in its arguments.
 */
package com.pelnono.presentation.group.list

import android.os.Bundle
import androidx.fragment.app.commit
import app.model.group.GroupSection
import app.ui.toolbar.BaseToolbarActivity
import app.groups.list.GroupListFragment
import com.app.ui.injectActivity
import com.tippingcanoe.mydealz.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class GroupListActivity : BaseToolbarActivity(R.layout.activity_group_list), HasAndroidInjector {

    @Inject
    internal lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    private lateinit var fragment: GroupListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, because fragments restored there may already ask
        // androidInjector for their injector.
        injectActivity(this)
        super.onCreate(savedInstanceState)
        // A value matching no GroupSection throws IllegalArgumentException. A missing extra makes
        // the chain null and reaches the IllegalStateException at the end.
        intent.getStringExtra("com.pelnono.presentation.extra:section_value")
                ?.let { value ->
                    GroupSection.values().firstOrNull { it.value == value }
                        ?: throw IllegalArgumentException("Could not find Section with value $value")
                }
                ?.let { section ->
                    setTitle(
                            when(section) {
                                GroupSection.DEALS -> R.string.activity_title_group_list_deals
                                GroupSection.DISCUSSIONS -> R.string.activity_title_group_list_discussions
                            }
                    )
                    // After recreation the fragment manager restores the fragment itself, so
                    // adding it again would stack a second copy; in that case the lateinit field
                    // stays unset.
                    if (savedInstanceState == null) {
                        fragment = GroupListFragment().apply {
                            arguments = Bundle(1).apply {
                                putString("arg:section_value", section.value)
                            }
                        }
                        supportFragmentManager.commit {
                            val containerId = R.id.activity_group_list_content
                            add(containerId, fragment)
                        }
                    }
                }
                ?: throw IllegalStateException("Missing extra: com.pelnono.presentation.extra:section_value")
    }
}
