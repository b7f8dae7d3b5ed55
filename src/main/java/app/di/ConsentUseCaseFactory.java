/*
 * Creates SaveAllUserPrivacyChoicesUseCaseImpl by combining a use case that consents to all
 * privacy choices with one that schedules device-info transmission. get() fetches both from their
 * providers, null-checks them, and passes them positionally to the constructor in that same order.
 */
package app.di;

import app.deviceinfo.ScheduleDeviceInfoTransmissionUseCase;
import domain.userprivacychoices.ConsentToAllUserPrivacyChoicesUseCase;
import domain.userprivacychoices.SaveAllUserPrivacyChoicesUseCaseImpl;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * The Provider is typed by the concrete implementation class, not by an interface.
 */
public final class ConsentUseCaseFactory implements Provider<SaveAllUserPrivacyChoicesUseCaseImpl> {
  public final Provider<ConsentToAllUserPrivacyChoicesUseCase> consentToAllUserPrivacyChoicesUseCaseProvider;

  public final Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider;

  public ConsentUseCaseFactory(
      Provider<ConsentToAllUserPrivacyChoicesUseCase> consentToAllUserPrivacyChoicesUseCaseProvider,
      Provider<ScheduleDeviceInfoTransmissionUseCase> scheduleDeviceInfoTransmissionUseCaseProvider) {
    this.consentToAllUserPrivacyChoicesUseCaseProvider = consentToAllUserPrivacyChoicesUseCaseProvider;
    this.scheduleDeviceInfoTransmissionUseCaseProvider = scheduleDeviceInfoTransmissionUseCaseProvider;
  }

  @Override
  public SaveAllUserPrivacyChoicesUseCaseImpl get() {
    ConsentToAllUserPrivacyChoicesUseCase consentToAllUserPrivacyChoicesUseCase = consentToAllUserPrivacyChoicesUseCaseProvider.get();
    ScheduleDeviceInfoTransmissionUseCase scheduleDeviceInfoTransmissionUseCase = scheduleDeviceInfoTransmissionUseCaseProvider.get();
    // Both providers have already run by the time either check fails. The consent use case is
    // checked first, so it is the one named if both are null.
    Intrinsics.checkNotNullParameter(consentToAllUserPrivacyChoicesUseCase, "consentToAllUserPrivacyChoicesUseCase");
    Intrinsics.checkNotNullParameter(scheduleDeviceInfoTransmissionUseCase, "scheduleDeviceInfoTransmissionUseCase");
    return new SaveAllUserPrivacyChoicesUseCaseImpl(consentToAllUserPrivacyChoicesUseCase, scheduleDeviceInfoTransmissionUseCase);
  }
}
