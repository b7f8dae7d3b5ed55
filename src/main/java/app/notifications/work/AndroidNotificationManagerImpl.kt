package app.notifications.work

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker

/**
 * Cancels the app's posted notifications through the system notification manager.
 */
class AndroidNotificationManagerImpl(private val context: Context) :
    CancelAndroidNotificationWorker.AndroidNotificationManager {

    override fun cancel(tag: String, id: Int) {
        NotificationManagerCompat.from(context).cancel(tag, id)
    }
}
