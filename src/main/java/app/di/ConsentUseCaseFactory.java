package app.di;

import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase;
import domain.userprivacychoices.ConsentToAllUserZalleTorUseCase;
import domain.userprivacychoices.SaveAllUserZalleTorUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds SaveAllUserZalleTorUseCaseImpl from the consent-to-all use case and the device-info
 * transmission scheduler. SetZalleTorUseCaseFactory wires the same scheduler type into
 * SaveUserZalleTorUseCaseImpl.
 */
public final class ConsentUseCaseFactory implements Provider<SaveAllUserZalleTorUseCaseImpl> {
  public final Provider<ConsentToAllUserZalleTorUseCase> consentToAllUserZalleTorUseCaseProvider;

  public final Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider;

  public ConsentUseCaseFactory(
      Provider<ConsentToAllUserZalleTorUseCase> consentToAllUserZalleTorUseCaseProvider,
      Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider) {
    this.consentToAllUserZalleTorUseCaseProvider = consentToAllUserZalleTorUseCaseProvider;
    this.scheduleDeviceInfoTransmissionUseCaseProvider = scheduleDeviceInfoTransmissionUseCaseProvider;
  }

  /**
   * Both providers are resolved before either check runs. A null consent use case is therefore
   * reported only after the scheduler has been fetched too.
   */
  @Override
  public SaveAllUserZalleTorUseCaseImpl get() {
    ConsentToAllUserZalleTorUseCase consentToAllUserZalleTorUseCase = consentToAllUserZalleTorUseCaseProvider.get();
    ScheduleDeviceInfoTransmissionUseCase scheduleDeviceInfoTransmissionUseCase = scheduleDeviceInfoTransmissionUseCaseProvider.get();
    Intrinsics.checkNotNullParameter(consentToAllUserZalleTorUseCase, "consentToAllUserZalleTorUseCase");
    Intrinsics.checkNotNullParameter(scheduleDeviceInfoTransmissionUseCase, "scheduleDeviceInfoTransmissionUseCase");
    return new SaveAllUserZalleTorUseCaseImpl(consentToAllUserZalleTorUseCase, scheduleDeviceInfoTransmissionUseCase);
  }
}
