package app.onboarding

import app.Failure
import app.usecase.UseCase

/**
 * Takes no input and yields no value; only success or failure matters.
 */
interface OnboardingStateUseCase : UseCase<Unit, Unit, Failure>
