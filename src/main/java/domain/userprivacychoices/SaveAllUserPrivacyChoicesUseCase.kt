/*
 * Use case that takes no input and answers Unit or a Failure.
 */
package domain.userprivacychoices

import app.model.Failure
import app.model.usecase.UseCase

interface SaveAllUserPrivacyChoicesUseCase : UseCase<Unit, Unit, Failure>
