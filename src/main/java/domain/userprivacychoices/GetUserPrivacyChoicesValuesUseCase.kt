/*
 * Use case answering each privacy choice mapped to whether it is allowed.
 */
package domain.userprivacychoices

import app.model.Failure
import app.model.usecase.UseCase

interface GetUserPrivacyChoicesValuesUseCase :
    UseCase<Unit, Map<UserPrivacyChoice, Boolean>, Failure>
