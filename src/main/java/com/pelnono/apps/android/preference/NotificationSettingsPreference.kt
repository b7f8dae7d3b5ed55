/*
 * A preference row that shows a warning card about disabled notifications, with a button that
 * opens the system notification settings page for this app. The layout and summary are set once at
 * construction, and the card's texts, button handler and image are filled in each time the row is
 * bound.
 */
package com.pelnono.apps.android.preference

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.tippingcanoe.mydealz.R

class NotificationSettingsPreference @JvmOverloads constructor(context: Context) : Preference(context) {
    init {
        // The layout must contain the four ids looked up in onBindViewHolder. Because the lookups
        // use safe casts, a missing view, or one of another type, leaves that part of the card
        // blank instead of throwing.
        layoutResource = R.layout.preference_notifications_disabled_card
        summary = context.getString(R.string.preferences_android_notifications_warning)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // The base binding runs first, so the card's own views are filled in after the standard
        // preference views.
        super.onBindViewHolder(holder)

        val title = holder.findViewById(R.id.notifications_disabled_card_title) as? TextView
        val description = holder.findViewById(R.id.notifications_disabled_card_description) as? TextView
        val button = holder.findViewById(R.id.notifications_disabled_card_end_button) as? Button
        val image = holder.findViewById(R.id.notifications_disabled_card_image) as? ImageView
        val resources = context.resources

        title?.text = resources.getString(R.string.notification_screen_disabled_notification_title)
        description?.text = resources.getString(R.string.notification_screen_disabled_notifications_message)

        button?.let {
            it.text = resources.getString(R.string.notification_screen_disabled_notifications_button)
            it.setOnClickListener {
                // Opens the system notification settings of this app
                val intent = Intent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                // The package name tells the system which app's notification page to show. The uid
                // is added under a plain string key next to it.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
                context.startActivity(intent)
            }
        }
        image?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mascot_warning_normal))
    }
}
