package app.di;

import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase;
import domain.userprivacychoices.SaveUserZalleTorUseCaseImpl;
import domain.userprivacychoices.SetUserZalleTorUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds SaveUserZalleTorUseCaseImpl from SetUserZalleTorUseCase and the device-info
 * transmission scheduler. It mirrors ConsentUseCaseFactory, which pairs the same scheduler type
 * with the consent-to-all use case.
 */
public final class SetZalleTorUseCaseFactory implements Provider<SaveUserZalleTorUseCaseImpl> {
  public final Provider<SetUserZalleTorUseCase> setUserZalleTorUseCaseProvider;

  public final Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider;

  public SetZalleTorUseCaseFactory(Provider<SetUserZalleTorUseCase> setUserZalleTorUseCaseProvider,
      Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider) {
    this.setUserZalleTorUseCaseProvider = setUserZalleTorUseCaseProvider;
    this.scheduleDeviceInfoTransmissionUseCaseProvider = scheduleDeviceInfoTransmissionUseCaseProvider;
  }

  /**
   * Both providers are resolved before the checks run. A null setter use case is therefore
   * reported only after the scheduler has been fetched as well.
   */
  @Override
  public SaveUserZalleTorUseCaseImpl get() {
    SetUserZalleTorUseCase setUserZalleTorUseCase = setUserZalleTorUseCaseProvider.get();
    ScheduleDeviceInfoTransmissionUseCase scheduleDeviceInfoTransmissionUseCase = scheduleDeviceInfoTransmissionUseCaseProvider.get();
    Intrinsics.checkNotNullParameter(setUserZalleTorUseCase, "setUserZalleTorUseCase");
    Intrinsics.checkNotNullParameter(scheduleDeviceInfoTransmissionUseCase, "scheduleDeviceInfoTransmissionUseCase");
    return new SaveUserZalleTorUseCaseImpl(setUserZalleTorUseCase, scheduleDeviceInfoTransmissionUseCase);
  }
}
