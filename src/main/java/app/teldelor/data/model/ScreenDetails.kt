package app.teldelor.data.model

import app.list.model.UserFullPrivate

/**
 * The texts and options of one screen of the flow; [user] is the logged-in user on the
 * confirmation screens. A detail the screen does not have is null.
 */
data class ScreenDetails(
    val title: String? = null,
    val emailHint: String? = null,
    val passwordHint: String? = null,
    val forgotPasswordLabel: String? = null,
    val usernameHint: String? = null,
    val politeLabel: String? = null,
    val info: String? = null,
    val mainActionLabel: String? = null,
    val regulation: RegulationInput? = null,
    val privacyPolicy: RegulationInput? = null,
    val option: ScreenOption? = null,
    val user: UserFullPrivate? = null,
    val suggestedUsername: String? = null,
    val showEmailValidationMessage: Boolean? = null,
    val showIconButton: Boolean? = null
)
