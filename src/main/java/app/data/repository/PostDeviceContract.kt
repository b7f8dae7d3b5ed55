package app.data.repository

import app.model.Failure
import app.paging.Result

/** Has the device registered with the server once a network is there. */
interface PostDeviceContract {
    suspend fun postDevice(): Result<Unit, Failure>
}
