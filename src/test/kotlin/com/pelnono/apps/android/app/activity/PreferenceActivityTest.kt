package com.pelnono.apps.android.app.activity

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.settings.DealFeedSettingsFragment
import app.start.Screens
import com.tippingcanoe.mydealz.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper

// Settings: the root screen opens the deal feed settings, whose night mode, once confirmed, becomes the app's.
@RunWith(AndroidJUnit4::class)
class PreferenceActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun nightModeChosenInTheFeedSettingsIsAppliedOnceConfirmed() {
        val settings = Screens.launch(PreferenceActivity::class.java, PreferenceActivity.createIntent(context))
        (Screens.awaitText(settings, context.getString(R.string.preferences_application)).parent.parent as android.view.View).performClick()
        var feed: DealFeedSettingsFragment? = null
        Screens.awaitUntil { feed = settings.supportFragmentManager.findFragmentById(R.id.content) as? DealFeedSettingsFragment; feed?.view != null }

        val nightMode = feed!!.findPreference<ListPreference>(context.getString(R.string.preferences_application_default_night_mode_key))!!
        nightMode.callChangeListener(AppCompatDelegate.MODE_NIGHT_YES.toString())
        Screens.awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The button's message is handled; the relaunch in the new mode that follows is not run here.
        repeat(20) { if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
