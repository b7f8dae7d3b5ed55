package app.teldelor.fragment

import android.widget.Toast
import app.teldelor.model.FormState
import com.pelnono.presentation.mssu.model.ScreenData
import com.tippingcanoe.mydealz.R

/**
 * A screen with the sign-in providers' buttons (Facebook, Google, Apple). A provider's sign-in that
 * completes hands its token to the host through submitWith...; one that does not clears the loading
 * state its button set, through the matching clear...Loading.
 */
abstract class ThirdPartyAuthFragment<T : ScreenData> : ScreenFragment<T>() {

    interface ThirdPartyAuthListener {
        fun submitWithFacebook()
        fun submitWithGoogle()
        fun submitWithApple()
        /** Facebook's loading state. */
        fun clearSecondaryLoading()
        /** Google's loading state. */
        fun clearPrimaryLoading()
        /** Apple's loading state. */
        fun clearFragmentLoading()
    }

    /** Google sign-in is offered next to Facebook and Apple. */
    val isSocialAuthEnabled = true

    val thirdPartyAuthenticatorBundle = ThirdPartyAuthenticatorBundle()

    override fun createFormState() = FormState(label = screenId)
}

/** The providers' authenticators of a start screen. */
class ThirdPartyAuthenticatorBundle {
    val facebookAuthenticator = ThirdPartyAuthenticator("Facebook") { it.clearSecondaryLoading() }
    val googleAuthenticator = ThirdPartyAuthenticator("Google") { it.clearPrimaryLoading() }
    val appleAuthenticator = ThirdPartyAuthenticator("Apple") { it.clearFragmentLoading() }
}

/**
 * Signs in with one provider. Stand-in: the providers' sign-in services are not rebuilt here, so the
 * sign-in never completes; the user is told it is not available and the button's loading state is
 * cleared.
 */
class ThirdPartyAuthenticator(
    private val providerName: String,
    private val clearLoading: (ThirdPartyAuthFragment.ThirdPartyAuthListener) -> Unit
) {
    fun authenticate(fragment: ThirdPartyAuthFragment<*>) {
        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.mssu_sign_in_not_available, providerName),
            Toast.LENGTH_LONG
        ).show()
        (fragment.activity as? ThirdPartyAuthFragment.ThirdPartyAuthListener)?.let(clearLoading)
    }
}
