/*
 * Response validator for sign-up-or-login that leaves the decision on the payload and the
 * additional data to the injected MssuApiResponseRepresentationValidator.
 */
package app.data.remote

import com.pelnono.network.apirepresentation.MssuApiRepresentation
import com.pelnono.network.validator.MssuApiResponseRepresentationValidator

class MssuValidationFunction(private val validator: MssuApiResponseRepresentationValidator) : (MssuApiRepresentation, Void?) -> Boolean {
    override fun invoke(representation: MssuApiRepresentation, additionalData: Void?): Boolean {
        return validator.validateDataAndAdditionalData(representation, additionalData)
    }

}
