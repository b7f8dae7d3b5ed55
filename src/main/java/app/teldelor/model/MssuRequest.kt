package app.teldelor.model

/**
 * What is sent to load a screen of the flow: the name of the screen the user leaves, the entries
 * of the form, the token of the chosen sign-in provider and the context [json] of the screen.
 */
data class MssuRequest(
    val label: String? = null,
    val email: String? = null,
    val username: String? = null,
    val password: String? = null,
    val appleToken: String? = null,
    val facebookToken: String? = null,
    val googleToken: String? = null,
    val acceptance: Boolean = false,
    val json: String? = null
)
