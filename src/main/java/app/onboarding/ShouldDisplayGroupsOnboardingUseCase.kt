/*
 * A use case that takes no input and answers with a Boolean.
 */
package app.onboarding

import app.model.Failure
import app.model.usecase.UseCase

interface ShouldDisplayGroupsOnboardingUseCase : UseCase<Unit, Boolean, Failure>
