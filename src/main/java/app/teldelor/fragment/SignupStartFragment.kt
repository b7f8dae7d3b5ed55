/*
 * Sign-up variant of the start screen: supplies the sign-up title and button string resources to
 * MssuStartFragment and reports the screen id sign_up_start.
 */
package app.teldelor.fragment

import com.pelnono.presentation.mssu.model.SignupStartScreen
import com.tippingcanoe.mydealz.R

class SignupStartFragment : MssuStartFragment<SignupStartScreen>() {
    override val titleResId = R.string.mssu_start_text_title_signup
    override val emailButtonResId = R.string.mssu_start_button_email_signup
    override val switchButtonResId = R.string.mssu_start_button_switch_between_login_and_signup_signup
    override val screenId = "sign_up_start"
}
