/*
 * Configures Batch push notifications. The installation id comes from Batch, and
 * configureNotifications sets the small icon, the accent colour and the default channel id. On
 * versions before Android 8.0 it then picks sound, vibration and lights from the user's
 * preferences. The work runs in a coroutine on the default dispatcher, so the call returns before
 * any setting is applied.
 */
package app.startup

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.api.parser.base.ThirdPartyNotificationHandler
import app.common.DefaultPreferencesWrapper
import com.batch.android.Batch
import com.batch.android.PushNotificationType
import com.tippingcanoe.mydealz.R
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * This class manage the configuration/initialization of the notifications.
 */
class NotificationSetup : ThirdPartyNotificationHandler {

    /**
     * The current Installation id.
     */
    override val installationId: String?
        get() = Batch.User.getInstallationID()

    /**
     * The method that will be called to set the notifications configuration.
     */
    override fun configureNotifications(context: Context) {

        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            Batch.Push.setSmallIconResourceId(R.drawable.ic_android_notification_small_24dp)
            Batch.Push.setNotificationsColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorAccent
                )
            )
            Batch.Push.getChannelsManager().channelIdOverride = "notification_channel_default"
            // From Android 8.0, sound, vibration and lights are set on the notification channel,
            // so the preference-based types apply only on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return@launch
            }
            // ALERT is always present. For example, a ringtone set with vibration on and lights
            // off gives ALERT, SOUND and VIBRATE, and a null ringtone counts as empty.
            var types = EnumSet.of(PushNotificationType.ALERT)
            val preferences = DefaultPreferencesWrapper(context)
            val soundUriString = preferences.getRingtoneUri(context)
            if (!TextUtils.isEmpty(soundUriString)) {
                Batch.Push.setSound(Uri.parse(soundUriString))
                types.add(PushNotificationType.SOUND)
            }
            if (preferences.isVibrateEnabled(context)) {
                types.add(PushNotificationType.VIBRATE)
            }
            if (preferences.isLightsEnabled(context)) {
                types.add(PushNotificationType.LIGHTS)
            }
            Batch.Push.setNotificationsType(types)
        }
    }
}
