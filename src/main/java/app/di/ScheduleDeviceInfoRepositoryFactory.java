/*
 * Creates ScheduleDeviceInfoTransmissionRepositoryImpl from a value typed as
 * ScheduleDeviceInfoTransmissionRepository. The value is drawn from the provider on each get()
 * call and passed straight to the constructor.
 */
package app.di;

import app.deviceinfo.ScheduleDeviceInfoTransmissionRepository;
import app.deviceinfo.ScheduleDeviceInfoTransmissionRepositoryImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleDeviceInfoRepositoryFactory implements Provider<ScheduleDeviceInfoTransmissionRepositoryImpl> {
  /**
   * Holds a provider for the repository type itself, so the Impl wraps whatever the graph binds to
   * that type.
   */
  public final Provider<ScheduleDeviceInfoTransmissionRepository> scheduleDeviceInfoTransmissionRepositoryProvider;

  public ScheduleDeviceInfoRepositoryFactory(
      Provider<ScheduleDeviceInfoTransmissionRepository> scheduleDeviceInfoTransmissionRepositoryProvider) {
    this.scheduleDeviceInfoTransmissionRepositoryProvider = scheduleDeviceInfoTransmissionRepositoryProvider;
  }

  @Override
  public ScheduleDeviceInfoTransmissionRepositoryImpl get() {
    ScheduleDeviceInfoTransmissionRepository scheduleDeviceInfoTransmissionRepository = scheduleDeviceInfoTransmissionRepositoryProvider.get();
    // A null input throws, naming scheduleDeviceInfoTransmissionRepository.
    Intrinsics.checkNotNullParameter(scheduleDeviceInfoTransmissionRepository, "scheduleDeviceInfoTransmissionRepository");
    return new ScheduleDeviceInfoTransmissionRepositoryImpl(scheduleDeviceInfoTransmissionRepository);
  }
}
