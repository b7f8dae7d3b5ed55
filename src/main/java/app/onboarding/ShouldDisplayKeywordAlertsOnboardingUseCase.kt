package app.onboarding

import app.Failure
import app.usecase.UseCase

/**
 * ShouldDisplayKeywordAlertsOnboardingUseCaseImpl always returns Success, so a Failure never
 * reaches callers.
 */
interface ShouldDisplayKeywordAlertsOnboardingUseCase : UseCase<Unit, Boolean, Failure>
