package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The validation object of a refused sign-up-or-login: one message per field the server refused. */
@JsonClass(generateAdapter = true)
data class MssuValidationError(
    @Json(name = "accept_regulation") val acceptRegulation: MssuValidationMessage?,
    @Json(name = "current_screen") val currentScreen: MssuValidationMessage?,
    val email: MssuValidationMessage?,
    val username: MssuValidationMessage?,
    val password: MssuValidationMessage?,
    @Json(name = "facebook_token") val facebookToken: MssuValidationMessage?,
    @Json(name = "google_token") val googleToken: MssuValidationMessage?
)

/** The message of one refused field. */
@JsonClass(generateAdapter = true)
data class MssuValidationMessage(val message: String)
