/*
 * Carries a single WorkManager reference, exposed as a read-only property.
 */
package app.notifications.work

import androidx.work.WorkManager

class WorkManagerHolder(val workManager: WorkManager)
