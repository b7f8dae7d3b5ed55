package app.teldelor.data.model

/**
 * A screen of the sign-up and login flow as the server describes it: the name of the screen to
 * show, its texts and options, the screen it offers besides (such as forgot password) and the
 * rules the entries must follow.
 */
data class ScreenState(
    val nextScreen: String,
    val primaryScreenDetails: ScreenDetails,
    val secondaryScreenDetails: ScreenState? = null,
    val screenExtras: ScreenExtras? = null
)
