package com.pelnono.network.apirepresentation

import app.api.mapper.MssuMapper
import app.teldelor.data.model.ScreenState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An answer of sign-up-or-login: the screen to show next, its texts, the screen it offers besides
 * (such as forgot password) and the rules the entries must follow.
 */
@JsonClass(generateAdapter = true)
data class MssuApiRepresentation(
    @Json(name = "next_screen") val nextScreen: String,
    @Json(name = "screen_information") val screenInformation: ScreenInformationApiRepresentation,
    @Json(name = "additional_screen") val additionalScreen: MssuApiRepresentation?,
    @Json(name = "validation_rules") val validationRulesApiRepresentation: ValidationRulesApiRepresentation?
)

fun MssuApiRepresentation.toData(mapper: MssuMapper): ScreenState = mapper.convert(this)
