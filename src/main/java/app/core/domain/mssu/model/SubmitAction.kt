package app.core.domain.mssu.model

import app.teldelor.model.MoveToNextRequest.Provider

/** How the user moves on from a screen: the bottom button, or one of the sign-in providers. */
object SubmitAction {
    enum class Kind(val provider: Provider?) {
        NEXT(null),
        FACEBOOK(Provider.FACEBOOK),
        GOOGLE(Provider.GOOGLE),
        APPLE(Provider.APPLE)
    }
}
