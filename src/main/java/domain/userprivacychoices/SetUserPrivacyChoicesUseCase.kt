/*
 * Use case writing the given choices, answering Unit or a Failure.
 */
package domain.userprivacychoices

import app.model.Failure
import app.model.usecase.UseCase

interface SetUserPrivacyChoicesUseCase :
    UseCase<Iterable<UserPrivacyChoiceParams>, Unit, Failure>
