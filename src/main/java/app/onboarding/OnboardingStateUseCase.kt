/*
 * A use case contract with Unit input and output that fails with a Failure.
 */
package app.onboarding

import app.model.Failure
import app.model.usecase.UseCase

interface OnboardingStateUseCase : UseCase<Unit, Unit, Failure>
