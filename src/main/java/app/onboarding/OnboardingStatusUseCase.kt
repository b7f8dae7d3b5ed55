package app.onboarding

import app.Failure
import app.usecase.UseCase

/**
 * Takes no input and yields no value; callers act only on success or failure.
 */
interface OnboardingStatusUseCase : UseCase<Unit, Unit, Failure>
