package app.teldelor.model

import app.feed.model.JsonContext

/** Starts a login flow, or a sign-up flow when [isLogin] is false. */
data class StartAuthenticationRequest(val isLogin: Boolean)

/**
 * Moves on from the screen [label] shown at [screenIndex]; on a start screen only the token of
 * [provider] is sent.
 */
data class MoveToNextRequest(
    val label: String,
    val screenIndex: Int,
    val formState: FormState,
    val jsonContext: JsonContext,
    val provider: Provider? = null
) {
    /** The sign-in providers of the start screens. */
    enum class Provider {
        APPLE,
        FACEBOOK,
        GOOGLE
    }
}

/** Goes back from [screen], shown at [screenIndex]. */
data class MoveToPreviousRequest(
    val screenIndex: Int,
    val screen: MssuScreen,
    val formState: FormState,
    val jsonContext: JsonContext
)

/** Opens the additional screen of the screen shown at [screenIndex], such as forgot password. */
data class MoveToAdditionalRequest(
    val screenIndex: Int,
    val formState: FormState,
    val jsonContext: JsonContext
)
