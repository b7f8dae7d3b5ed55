/*
 * Use case storing the given choices, answering Unit or a Failure.
 */
package domain.userprivacychoices

import app.model.Failure
import app.model.usecase.UseCase

interface SaveUserPrivacyChoicesUseCase :
    UseCase<Iterable<UserPrivacyChoiceParams>, Unit, Failure>
