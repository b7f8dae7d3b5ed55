package app.teldelor.model

/**
 * One screen of the sign-up and login flow, as the repository loads it. A loaded screen is also
 * the outcome of a move, which the use cases wrap in an [MssuStep].
 */
sealed class MssuScreen : MssuOutcome()

/** The first screen of the login flow, with its sign-in providers. */
object LoginStartScreen2 : MssuScreen()

/** The first screen of the sign-up flow, with its sign-in providers. */
object SignUpStartScreen : MssuScreen()

data class LoginEmailUsernamePromptScreen2(
    val id: String,
    val token: String,
    val emailOrUsername: String
) : MssuScreen()

data class LoginPasswordPromptScreen2(
    val id: String,
    val token: String,
    val password: String,
    val prefix: String
) : MssuScreen()

data class LoginForgotPasswordScreen2(
    val id: String,
    val token: String,
    val email: String
) : MssuScreen()

data class LoginResetPasswordConfirmationScreen2(
    val id: String,
    val token: String,
    val code: String,
    val email: String
) : MssuScreen()

data class SocialSignUpUsernamePromptScreen(
    val id: String,
    val token: String,
    val socialSignInProvider: String,
    val accessToken: String,
    val username: Int?,
    val registeredNickname: Int?
) : MssuScreen()

data class SignUpEmailPromptScreen(
    val id: String,
    val token: String,
    val email: String
) : MssuScreen()

data class SignUpEmailAlreadyExistsScreen(
    val id: String,
    val token: String,
    val password: String,
    val extra: String
) : MssuScreen()

data class SignUpPasswordPromptScreen(
    val id: String,
    val token: String,
    val password: String
) : MssuScreen()

data class SignUpUsernamePromptScreen(
    val id: String,
    val token: String,
    val username: String,
    val registeredNickname: Int?,
    val username2: Int?
) : MssuScreen()
