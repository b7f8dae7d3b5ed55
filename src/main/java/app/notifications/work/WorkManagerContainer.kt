/*
 * Holds one WorkManager instance in a read-only property for handing around.
 */
package app.notifications.work

import androidx.work.WorkManager

class WorkManagerContainer(val workManager: WorkManager)
