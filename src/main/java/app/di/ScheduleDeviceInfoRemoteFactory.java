/*
 * Wraps a ScheduleDeviceInfoTransmissionRemoteDataStore in a new ScheduleDeviceInfoRemote whenever
 * get() runs. The data store is read from its provider at that moment, not when the factory is
 * constructed.
 */
package app.di;

import app.data.repository.deviceinfo.ScheduleDeviceInfoRemote;
import app.data.repository.deviceinfo.ScheduleDeviceInfoTransmissionRemoteDataStore;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleDeviceInfoRemoteFactory implements Provider<ScheduleDeviceInfoRemote> {
  public final Provider<ScheduleDeviceInfoTransmissionRemoteDataStore> scheduleDeviceInfoTransmissionRemoteDataStoreProvider;

  public ScheduleDeviceInfoRemoteFactory(
      Provider<ScheduleDeviceInfoTransmissionRemoteDataStore> scheduleDeviceInfoTransmissionRemoteDataStoreProvider) {
    this.scheduleDeviceInfoTransmissionRemoteDataStoreProvider = scheduleDeviceInfoTransmissionRemoteDataStoreProvider;
  }

  @Override
  public ScheduleDeviceInfoRemote get() {
    ScheduleDeviceInfoTransmissionRemoteDataStore scheduleDeviceInfoTransmissionRemoteDataStore = scheduleDeviceInfoTransmissionRemoteDataStoreProvider.get();
    // A null data store throws, naming scheduleDeviceInfoTransmissionRemoteDataStore, before any
    // object is created.
    Intrinsics.checkNotNullParameter(scheduleDeviceInfoTransmissionRemoteDataStore, "scheduleDeviceInfoTransmissionRemoteDataStore");
    return new ScheduleDeviceInfoRemote(scheduleDeviceInfoTransmissionRemoteDataStore);
  }
}
