/*
 * Contract for a use case that takes no input and streams loadable results holding a full user or
 * a failure.
 */
package app.domain.user

import app.feed.model.UserFull
import app.model.Failure
import app.model.usecase.FlowUseCase

internal interface AuthenticatedUserUseCase : FlowUseCase<Unit, UserFull, Failure>
