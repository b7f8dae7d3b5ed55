/*
 * Base for the login and signup start screens, which offer Facebook, Google, Apple and email entry
 * plus a button that switches between login and signup. Subclasses supply the title and button
 * texts as resource ids. onViewCreated binds each button to a click listener tagged with an
 * integer code. A click first notifies the host activity through StartActionListener, then, for
 * the social buttons, starts the matching authenticator from thirdPartyAuthenticatorBundle.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.mssu.model.ScreenData
import com.tippingcanoe.mydealz.R

abstract class MssuStartFragment<T : ScreenData> : ThirdPartyAuthFragment<T>() {

    /**
     * This id and the two below are string resources that onViewCreated applies to the title, the
     * email button and the switch button.
     */
    protected abstract val titleResId: Int

    protected abstract val emailButtonResId: Int

    protected abstract val switchButtonResId: Int

    lateinit var facebookButton: LoadingButton
    lateinit var googleButton: LoadingButton
    lateinit var appleButton: LoadingButton
    lateinit var emailButton: LoadingButton
    lateinit var switchLoginSignupButton: Button

    /**
     * Null when the host activity does not implement StartActionListener. Clicks then skip the
     * notification, but the social buttons still start authentication.
     */
    private var listener2: StartActionListener? = null

    override fun setLoading(isLoading: Boolean) {
        // Calls made while the fragment is not resumed are ignored, so the button states stay as
        // they were.
        if (isResumed) {
            emailButton.setLoadingStateEnabled(isLoading)
            facebookButton.isEnabled = !isLoading
            // Matches onViewCreated, which hides the Google button when isSocialAuthEnabled is
            // false.
            if (isSocialAuthEnabled) {
                googleButton.isEnabled = !isLoading
            }
            appleButton.isEnabled = !isLoading
            emailButton.isEnabled = !isLoading
            switchLoginSignupButton.isEnabled = !isLoading
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        listener2 = requireActivity() as? StartActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mssu_start, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.fragment_mssu_text_title).setText(titleResId)
        facebookButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_facebook).apply {
            // Codes are 0 Facebook, 4 Google, 1 Apple, 2 email and 3 switch, and they must match
            // the branches of StartButtonClickListener.onClick.
            setOnClickListener(StartButtonClickListener(0, this@MssuStartFragment))
        }
        googleButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_google).apply {
            if (isSocialAuthEnabled) {
                setOnClickListener(StartButtonClickListener(4, this@MssuStartFragment))
            } else {
                visibility = View.GONE
            }
        }
        appleButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_apple).apply {
            setOnClickListener(StartButtonClickListener(1, this@MssuStartFragment))
        }
        emailButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_email).apply {
            setText(emailButtonResId)
            setOnClickListener(StartButtonClickListener(2, this@MssuStartFragment))
        }
        switchLoginSignupButton =
            view.findViewById<Button>(R.id.fragment_mssu_start_switch_between_login_and_signup_button)
                .apply {
                    setText(switchButtonResId)
                    setOnClickListener(StartButtonClickListener(3, this@MssuStartFragment))
                }
    }

    interface StartActionListener {
        fun onFacebookClicked()
        fun onGoogleClicked()
        fun onAppleClicked()
        fun onEmailClicked()
        fun onSwitchLoginSignupClicked()
    }

    /**
     * Holds the fragment so onClick can reach its listener and authenticators. Each button gets
     * its own instance.
     */
    private class StartButtonClickListener(
        private val type: Int,
        private val fragment: MssuStartFragment<*>
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    fragment.listener2?.onFacebookClicked()
                    fragment.thirdPartyAuthenticatorBundle.facebookAuthenticator.authenticate(fragment)
                }
                1 -> {
                    fragment.listener2?.onAppleClicked()
                    fragment.thirdPartyAuthenticatorBundle.appleAuthenticator.authenticate(fragment)
                }
                2 -> fragment.listener2?.onEmailClicked()
                3 -> fragment.listener2?.onSwitchLoginSignupClicked()
                else -> {
                    fragment.listener2?.onGoogleClicked()
                    if (fragment.isSocialAuthEnabled) {
                        fragment.thirdPartyAuthenticatorBundle.googleAuthenticator.authenticate(fragment)
                    }
                }
            }
        }
    }
}
