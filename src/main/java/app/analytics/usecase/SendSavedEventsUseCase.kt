/*
 * Declares the use case for sending saved events as a UseCase over Unit, Boolean and Failure.
 */
package app.analytics.usecase

import app.model.Failure
import app.model.usecase.UseCase

interface SendSavedEventsUseCase: UseCase<Unit, Boolean, Failure>
