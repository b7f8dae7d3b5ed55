/*
 * Use case answering the consent state together with every choice value.
 */
package domain.userprivacychoices

import app.model.Failure
import app.model.usecase.UseCase

interface GetApprovedUserPrivacyChoicesUseCase :
    UseCase<Unit, UserPrivacyChoices, Failure>
