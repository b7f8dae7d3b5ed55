package app.teldelor.data.model

/** The rules the email and the user name entered in the flow must follow. */
data class ScreenExtras(
    val emailRules: ScreenIdentifier?,
    val usernameRules: ScreenIdentifier?
)

/** The least and the most characters an entry may have. */
data class ScreenIdentifier(
    val maxCharacters: Int?,
    val minCharacters: Int?
)
