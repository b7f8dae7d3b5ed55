package app.api.parser.base

import android.content.Context

/**
 * The push service as the app sees it: the installation id it sends with sign-up, login and the
 * device registration, and the set-up of how notifications look and sound.
 */
interface ThirdPartyNotificationHandler {

    /** The push installation id, or null while the push service has none. */
    val installationId: String?

    fun configureNotifications(context: Context)
}
