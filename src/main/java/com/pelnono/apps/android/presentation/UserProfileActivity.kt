/*
 * Hosts a user's profile screen, made of a header fragment and a tabbed content fragment, both
 * keyed by the user id in the launching intent. On a fresh start it builds both fragments with
 * arguments copied from intent extras. After recreation it finds them again in their containers,
 * so the two lateinit references are set on both paths. An intent delivered to the running
 * activity switches the tab and reloads the user through the two fragments' view models instead of
 * rebuilding them.
 */
package com.pelnono.apps.android.presentation

import activities.contentViewGroup
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.image.binding.AppInstanceInfoCache
import com.pelnono.presentation.user.UserProfileHeaderFragment
import com.pelnono.presentation.user.UserProfileHeaderHost
import com.tippingcanoe.mydealz.R
import command.GlobalCommandHandler
import command.GlobalCommandHandlerFactory
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import host.ScreenHost
import intents.getBooleanExtraOrNull
import intents.getIntExtraOrNull
import intents.getLongExtraOrNull
import profile.UserProfileParams

/**
 * Shows a [UserProfileHeaderFragment] and a [UserProfileViewPagerFragment].
 *
 * Required Extras are:
 *  - com.tippingcanoe.mydealz.extra:user_id
 */
class UserProfileActivity : AppCompatActivity(R.layout.activity_user_profile), HasAndroidInjector, ScreenHost,
    UserProfileHeaderHost {

    @Inject
    lateinit var appInstanceInfoCache: AppInstanceInfoCache
    /**
     * Assigned in onCreate on both the fresh and the restored path. onNewIntent reads both this
     * field and the next one without a check.
     */
    lateinit var headerFragment: UserProfileHeaderFragment
    lateinit var fragment: UserProfileViewPagerFragment
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory
    lateinit var commandHandler: GlobalCommandHandler

    companion object {
        /**
         * Tab index used when the intent carries no selected_tab extra.
         */
        const val DEFAULT_SELECTED_TAB = 0
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields exist before the fragment
        // manager restores any saved fragments.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val rootView = contentViewGroup()
        // This is created after super.onCreate, when the layout given to the constructor has
        // already been inflated and its root can be handed over.
        commandHandler = globalCommandHandlerFactory.create(this, this, rootView, appInstanceInfoCache)

        // A launch without the user id extra fails here with an exception instead of showing an
        // empty profile.
        val userId = intent?.getLongExtraOrNull("com.tippingcanoe.mydealz.extra:user_id")
            ?: throw IllegalArgumentException("Extra com.tippingcanoe.mydealz.extra:user_id should be set.")

        // Fragments are added only on a fresh start. On recreation the fragment manager restores
        // them, and adding them again would put a second copy in each container.
        if (savedInstanceState == null) {
            val askForHistoryItem =
                intent?.getBooleanExtraOrNull("com.tippingcanoe.mydealz.extra:ask_for_history_item") ?: false
            headerFragment = UserProfileHeaderFragment().apply {
                arguments = bundleOf(
                    "arg:user_id" to userId,
                    "arg:ask_for_history_item" to askForHistoryItem
                )
            }
            supportFragmentManager.commit {
                add(com.tippingcanoe.mydealz.R.id.header_container, headerFragment, null)
            }

            val selectedTab =
                intent?.getIntExtraOrNull("com.tippingcanoe.mydealz.extra:selected_tab") ?: DEFAULT_SELECTED_TAB
            val extraTrackingInformation =
                intent?.getStringExtra("com.tippingcanoe.mydealz.extra:extra_tracking_information")
            fragment = UserProfileViewPagerFragment().apply {
                arguments = bundleOf(
                    "arg:user_id" to userId,
                    "arg:selected_tab" to selectedTab,
                    "arg:extra_tracking_information" to extraTrackingInformation
                )
            }
            supportFragmentManager.commit {
                add(
                    R.id.activity_user_profile_content,
                    fragment,
                    null
                )
            }
        } else {
            // These unchecked casts assume that both fragments were restored into their
            // containers.
            headerFragment = supportFragmentManager.findFragmentById(R.id.header_container) as UserProfileHeaderFragment
            fragment =
                supportFragmentManager.findFragmentById(R.id.activity_user_profile_content) as UserProfileViewPagerFragment
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The tab switch happens before the user id check, so an intent that carries only
        // selected_tab still changes the tab.
        intent.getIntExtraOrNull("com.tippingcanoe.mydealz.extra:selected_tab")
            ?.let { fragment.viewPager().currentItem = it }
        // Without a user id the method stops after the tab switch and nothing is reloaded.
        val userId = intent.getLongExtraOrNull("com.tippingcanoe.mydealz.extra:user_id") ?: return
        val askForHistoryItem =
            intent.getBooleanExtraOrNull("com.tippingcanoe.mydealz.extra:ask_for_history_item") ?: false
        val extraTrackingInformation =
            intent.getStringExtra("com.tippingcanoe.mydealz.extra:extra_tracking_information")

        headerFragment.viewModel.loadUser(userId, askForHistoryItem, false)
        // A user id of -1 is passed on as null in the params. Any other id, for example 42, is
        // passed as it is.
        fragment.viewModel.params.l(
            UserProfileParams(userId.takeIf { it != -1L }, extraTrackingInformation)
        )
    }
}
