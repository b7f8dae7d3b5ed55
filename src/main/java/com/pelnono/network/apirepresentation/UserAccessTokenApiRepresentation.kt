package com.pelnono.network.apirepresentation

import app.data.identification.UserAccessToken
import com.squareup.moshi.Json

/**
 * Api representation of the OAuth token and secret handed out at login and sign-up.
 */
data class UserAccessTokenApiRepresentation(
  @Json(name = "token") val token: String,
  @Json(name = "secret") val tokenSecret: String
) {
  fun toData() = UserAccessToken(token, tokenSecret)
}
