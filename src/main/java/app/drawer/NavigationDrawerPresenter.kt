/*
 * On construction the presenter finds the drawer's RecyclerView, gives it a vertical list layout
 * and an adapter that routes header and item entries to their own delegates, and submits the rows
 * once. The rows come from the night mode and a stored tutorial count read at that moment, and
 * nothing here rebuilds them later. A header click stores and applies the opposite night mode. An
 * item click closes the drawer first, then starts an activity or opens a link through openUrl.
 */
package app.drawer

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.apprating.ApplicationUsageMonitoringViewModel
import app.common.ApplicationSharedPreferencesWrapper
import app.common.DefaultPreferencesWrapper
import app.image.binding.AppInstanceInfoCache
import app.onboarding.model.ListItem
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.IdProvider
import app.presentation.adapter.delegate.AdapterDelegateMap
import com.pelnono.apps.android.app.activity.AboutPreferenceActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity
import com.pelnono.apps.android.app.activity.FindGroupsActivity
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.app.activity.WhatsNewActivity
import com.tippingcanoe.mydealz.R

/**
 * The home screen's navigation drawer: a list with the theme switch and the destinations the home
 * does not reach through its bottom bar. Choosing a destination closes the drawer.
 */
class NavigationDrawerPresenter(
    private val context: Context,
    drawerView: DrawerLayout,
    onboardingViewModel: ApplicationUsageMonitoringViewModel,
    appInstanceInfoCache: AppInstanceInfoCache,
    private val preferenceWrapper: DefaultPreferencesWrapper,
    applicationSharedPreferencesWrapper: ApplicationSharedPreferencesWrapper,
    adapterFactory: DelegatingListAdapter.Builder<ListItem>,
    private val idProvider: IdProvider
) {

    val drawerLayout: DrawerLayout = drawerView

    /**
     * START is the left edge in left-to-right layouts and the right edge in right-to-left ones;
     * closeDrawer uses the same value.
     */
    val drawerGravity: Int = GravityCompat.START

    /**
     * Declared before the init block, so the adapter already exists when init attaches it; the
     * click callbacks are bound to this presenter.
     */
    private val adapter = adapterFactory.build(
        AdapterDelegateMap(
            mapOf(
                NavigationDrawerItem.HeaderEntry::class to NavigationHeaderDelegate(::onNinjaStateClicked),
                NavigationDrawerItem.ItemEntry::class to NavigationItemDelegate(::onItemClicked)
            )
        )
    )

    init {
        // The drawer layout must contain a view with this id.
        val list: RecyclerView = drawerLayout.findViewById(R.id.left_drawer)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Submitted only here, so a later theme change or tutorial view does not update this
        // presenter's rows.
        adapter.submitList(createItems())
    }

    fun closeDrawer() {
        drawerLayout.closeDrawer(drawerGravity)
    }

    /**
     * The header shows the state the switch leads to: the ninja while the app is light, the open
     * eyes while it is dark. What's new carries its marker until its tutorial was seen 8 times.
     */
    private fun createItems(): List<ListItem> {
        // Only MODE_NIGHT_YES counts as dark; follow-system or unspecified modes yield LIGHT even
        // when the system itself is dark.
        val ninjaState = if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            NinjaState.DARK
        } else {
            NinjaState.LIGHT
        }
        // A missing key reads as 0; with a count of 7 the marker shows, with 8 it does not.
        val whatsNewSeenCount = context.getSharedPreferences("onboarding_preferences", Context.MODE_PRIVATE)
            .getInt("whats_new_tutorial_seen_count", 0)
        // The header comes first, then one item per NavigationDrawerItemType constant in
        // declaration order, with ids asked from idProvider per value and row class.
        return listOf<ListItem>(
            NavigationDrawerItem.HeaderEntry(
                idProvider.getIdForClass(ninjaState, NavigationDrawerItem.HeaderEntry::class.java),
                ninjaState
            )
        ) + NavigationDrawerItemType.values().map { type ->
            NavigationDrawerItem.ItemEntry(
                id = idProvider.getIdForClass(type, NavigationDrawerItem.ItemEntry::class.java),
                type = type,
                title = type.title,
                image = type.icon,
                showPastille = type == NavigationDrawerItemType.WHATS_NEW && whatsNewSeenCount < 8
            )
        }
    }

    /**
     * Switches between the light and the dark theme and keeps the choice where the settings keep
     * it; the activities are recreated in the new theme.
     */
    private fun onNinjaStateClicked(ninjaState: NinjaState) {
        // The inverse of the mapping in createItems: a LIGHT header switches the app to night
        // mode, a DARK one back to day mode.
        val nightMode = when (ninjaState) {
            NinjaState.LIGHT -> AppCompatDelegate.MODE_NIGHT_YES
            NinjaState.DARK -> AppCompatDelegate.MODE_NIGHT_NO
        }
        val editor = preferenceWrapper.edit()
        // Stored as the constant's decimal string; for example, MODE_NIGHT_YES (2) becomes "2".
        editor.editor.putString("application_default_night_mode", nightMode.toString())
        editor.editor.apply()
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    private fun onItemClicked(type: NavigationDrawerItemType) {
        closeDrawer()
        when (type) {
            NavigationDrawerItemType.WHATS_NEW -> context.startActivity(Intent(context, WhatsNewActivity::class.java))
            // This branch needs the context to be an Activity; any other Context makes the cast
            // throw.
            NavigationDrawerItemType.GROUPS -> FindGroupsActivity.start(context as Activity)
            NavigationDrawerItemType.DISCUSSIONS -> context.startActivity(Intent(context, DiscussionThreadsActivity::class.java))
            NavigationDrawerItemType.SETTINGS -> context.startActivity(PreferenceActivity.createIntent(context))
            NavigationDrawerItemType.PRIVACY_POLICY -> openUrl(context.getString(R.string.preferences_privacy_policy_url))
            NavigationDrawerItemType.FEEDBACK -> context.startActivity(Intent(context, FeedbackThreadsActivity::class.java))
            NavigationDrawerItemType.ABOUT -> context.startActivity(Intent(context, AboutPreferenceActivity::class.java))
            NavigationDrawerItemType.FAQ -> openUrl(context.getString(R.string.faq_url))
            // Opens the store page of this app's own package; if no app handles market links, the
            // catch in openUrl applies.
            NavigationDrawerItemType.RATE_APPLICATION -> openUrl("market://details?id=${context.packageName}")
        }
    }

    private fun openUrl(url: String) {
        try {
            // Any app that can view the URI may handle it; ActivityNotFoundException is the only
            // failure caught.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No app on the device handles the link; the drawer stays as it is.
        }
    }
}
