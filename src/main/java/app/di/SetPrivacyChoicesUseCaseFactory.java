/*
 * Builds the use case that saves privacy choices. It pairs the use case that sets them with the
 * one that schedules sending device info, draws both from providers on every get(), and returns a
 * new SaveUserPrivacyChoicesUseCaseImpl. The Provider is typed, so callers get the concrete class
 * without a cast.
 */
package app.di;

import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase;
import domain.userprivacychoices.SaveUserPrivacyChoicesUseCaseImpl;
import domain.userprivacychoices.SetUserPrivacyChoicesUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SetPrivacyChoicesUseCaseFactory implements Provider<SaveUserPrivacyChoicesUseCaseImpl> {
  public final Provider<SetUserPrivacyChoicesUseCase> setUserPrivacyChoicesUseCaseProvider;

  public final Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider;

  public SetPrivacyChoicesUseCaseFactory(Provider<SetUserPrivacyChoicesUseCase> setUserPrivacyChoicesUseCaseProvider,
      Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider) {
    this.setUserPrivacyChoicesUseCaseProvider = setUserPrivacyChoicesUseCaseProvider;
    this.scheduleDeviceInfoTransmissionUseCaseProvider = scheduleDeviceInfoTransmissionUseCaseProvider;
  }

  @Override
  public SaveUserPrivacyChoicesUseCaseImpl get() {
    SetUserPrivacyChoicesUseCase setUserPrivacyChoicesUseCase = setUserPrivacyChoicesUseCaseProvider.get();
    ScheduleDeviceInfoTransmissionUseCase scheduleDeviceInfoTransmissionUseCase = scheduleDeviceInfoTransmissionUseCaseProvider.get();
    // Both providers are called before either check, so a null from the first still runs the
    // second. Each check fails with the named parameter before the constructor is reached.
    Intrinsics.checkNotNullParameter(setUserPrivacyChoicesUseCase, "setUserPrivacyChoicesUseCase");
    Intrinsics.checkNotNullParameter(scheduleDeviceInfoTransmissionUseCase, "scheduleDeviceInfoTransmissionUseCase");
    return new SaveUserPrivacyChoicesUseCaseImpl(setUserPrivacyChoicesUseCase, scheduleDeviceInfoTransmissionUseCase);
  }
}
