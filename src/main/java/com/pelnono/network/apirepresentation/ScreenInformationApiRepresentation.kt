package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The texts, links and options of one screen of the sign-up and login flow; only submit is always sent. */
@JsonClass(generateAdapter = true)
data class ScreenInformationApiRepresentation(
    val title: String?,
    @Json(name = "email_hint") val emailHint: String?,
    @Json(name = "password_hint") val passwordHint: String?,
    @Json(name = "forgot_password_button_label") val forgotPasswordButtonLabel: String?,
    @Json(name = "username_hint") val usernameHint: String?,
    @Json(name = "first_section") val firstSection: String?,
    @Json(name = "second_section") val secondSection: String?,
    val submit: ToggleableUIElementApiRepresentation,
    @Json(name = "rules_and_regulations") val rulesAndRegulations: ClickableUIElementApiRepresentation?,
    @Json(name = "privacy_policy") val privacyPolicy: ClickableUIElementApiRepresentation?,
    val checkbox: ToggleableUIElementApiRepresentation?,
    val user: UserFullPrivateApiRepresentation?,
    @Json(name = "suggested_username") val suggestedUsername: String?,
    @Json(name = "show_email_validation_message") val showEmailValidationMessage: Boolean?,
    @Json(name = "show_avatar_edition_button") val showAvatarEditionButton: Boolean?
)
