/*
 * A use case that takes no input and answers with a Boolean or a Failure.
 */
package app.onboarding

import app.model.Failure
import app.model.usecase.UseCase

interface ShouldDisplayKeywordAlertsOnboardingUseCase : UseCase<Unit, Boolean, Failure>
