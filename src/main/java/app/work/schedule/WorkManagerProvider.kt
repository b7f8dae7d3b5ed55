/*
 * Holds the WorkManager passed in at construction as a read-only property and adds no behaviour.
 */
package app.work.schedule

import androidx.work.WorkManager

class WorkManagerProvider(val workManager: WorkManager)
