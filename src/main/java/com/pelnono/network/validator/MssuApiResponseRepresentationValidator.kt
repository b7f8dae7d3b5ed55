package com.pelnono.network.validator

import com.pelnono.network.apirepresentation.MssuApiRepresentation

/** A sign-up-or-login answer is usable when it names the next screen, and so does its additional screen. */
class MssuApiResponseRepresentationValidator {
    fun validateDataAndAdditionalData(data: MssuApiRepresentation, additionalData: Void?): Boolean =
        data.nextScreen.isNotBlank() && data.additionalScreen?.let { validateDataAndAdditionalData(it, additionalData) } ?: true
}
