/*
 * Login variant of the start screen: supplies the login title and button string resources to
 * MssuStartFragment and reports the screen id login_start.
 */
package app.teldelor.fragment

import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.tippingcanoe.mydealz.R

class LoginStartFragment : MssuStartFragment<LoginStartScreen>() {
    override val titleResId = R.string.mssu_start_text_title_login
    override val emailButtonResId = R.string.mssu_start_button_email_login
    override val switchButtonResId = R.string.mssu_start_button_switch_between_login_and_signup_login
    override val screenId = "login_start"
}
