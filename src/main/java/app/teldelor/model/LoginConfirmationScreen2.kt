package app.teldelor.model

import app.list.model.UserFullPrivate

/**
 * The last screen of the login flow: the user is logged in, and [user] carries the account's
 * token, device and settings that the app stores.
 */
data class LoginConfirmationScreen2(
    val id: String,
    val token: String,
    val iconDetailUrl: String?,
    val rememberMe: Boolean,
    val user: UserFullPrivate
) : MssuScreen()
