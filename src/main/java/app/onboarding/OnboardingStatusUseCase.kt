/*
 * The same Unit-in, Unit-out use case shape, failing with a Failure.
 */
package app.onboarding

import app.model.Failure
import app.model.usecase.UseCase

interface OnboardingStatusUseCase : UseCase<Unit, Unit, Failure>
