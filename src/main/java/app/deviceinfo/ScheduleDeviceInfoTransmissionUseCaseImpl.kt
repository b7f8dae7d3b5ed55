package app.deviceinfo

import android.content.Context
import app.model.Failure
import app.paging.Result
import app.paging.Success
import app.work.schedule.PostDeviceScheduler

/**
 * Enqueues the post-device work, which sends the device and its preferences once a network is
 * available.
 */
class ScheduleDeviceInfoTransmissionUseCaseImpl(
    private val context: Context
) : ScheduleDeviceInfoTransmissionUseCase {

    override suspend fun invoke(params: Unit): Result<Unit, Failure> {
        PostDeviceScheduler.scheduleDeviceUpdate(context)
        return Success(Unit)
    }
}
