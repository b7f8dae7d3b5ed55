package app.data.repository

import app.data.repository.deviceinfo.ScheduleDeviceInfoTransmissionRemoteDataStore

/** Has the device registered with the server once a network is there. */
interface PostDeviceContract : ScheduleDeviceInfoTransmissionRemoteDataStore
