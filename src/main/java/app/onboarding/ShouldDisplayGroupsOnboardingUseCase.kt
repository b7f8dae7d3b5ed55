package app.onboarding

import app.Failure
import app.usecase.UseCase

/**
 * ShouldDisplayGroupsOnboardingUseCaseImpl always returns Success, so a Failure never reaches
 * callers.
 */
interface ShouldDisplayGroupsOnboardingUseCase : UseCase<Unit, Boolean, Failure>
