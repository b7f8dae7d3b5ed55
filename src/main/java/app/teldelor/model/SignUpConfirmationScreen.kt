package app.teldelor.model

import app.list.model.UserFullPrivate

/**
 * The last screen of the sign-up flow: the account is created and logged in, and [user] carries
 * its token, device and settings that the app stores.
 */
data class SignUpConfirmationScreen(
    val id: String,
    val token: String,
    val code: String,
    val email: String,
    val iconDetailUrl: String?,
    val rememberMe: Boolean,
    val newsletterOptIn: Boolean,
    val user: UserFullPrivate
) : MssuScreen()
