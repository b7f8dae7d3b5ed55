/*
 * Picks the bottom button for a screen. Every prompt and confirmation screen uses its token as the
 * label, with the right chevron, and is made visible. Any other screen gets a default
 * MssuSubmitLabel.
 */
package app.teldelor.mapper

import android.view.View
import app.teldelor.MssuSubmitLabel
import app.teldelor.model.LoginConfirmationScreen2
import app.teldelor.model.LoginEmailUsernamePromptScreen2
import app.teldelor.model.LoginForgotPasswordScreen2
import app.teldelor.model.LoginPasswordPromptScreen2
import app.teldelor.model.LoginResetPasswordConfirmationScreen2
import app.teldelor.model.MssuScreen
import app.teldelor.model.SignUpConfirmationScreen
import app.teldelor.model.SignUpEmailAlreadyExistsScreen
import app.teldelor.model.SignUpEmailPromptScreen
import app.teldelor.model.SignUpPasswordPromptScreen
import app.teldelor.model.SignUpRegulationAcceptanceScreen
import app.teldelor.model.SignUpUsernamePromptScreen
import app.teldelor.model.SocialSignUpUsernamePromptScreen
import com.tippingcanoe.mydealz.R

/**
 * The start screens have their own buttons, so the bottom button is hidden there. Every other
 * screen shows the server's submit label (the screen's token) with the chevron.
 */
class ScreenIconMapperImpl : ScreenDisplayMapper {
    override fun map(screen: MssuScreen): MssuSubmitLabel {
        // The else branch returns from map at once. The two start screens, which carry no token,
        // and any screen type not listed here get MssuSubmitLabel() without the chevron or the
        // visibility set below. Adding a screen type means adding a branch here, or it silently
        // falls into else.
        val label = when (screen) {
            is LoginEmailUsernamePromptScreen2 -> screen.token
            is LoginPasswordPromptScreen2 -> screen.token
            is LoginForgotPasswordScreen2 -> screen.token
            is LoginResetPasswordConfirmationScreen2 -> screen.token
            is LoginConfirmationScreen2 -> screen.token
            is SignUpEmailPromptScreen -> screen.token
            is SignUpEmailAlreadyExistsScreen -> screen.token
            is SignUpPasswordPromptScreen -> screen.token
            is SignUpUsernamePromptScreen -> screen.token
            is SignUpRegulationAcceptanceScreen -> screen.token
            is SocialSignUpUsernamePromptScreen -> screen.token
            is SignUpConfirmationScreen -> screen.token
            else -> return MssuSubmitLabel()
        }
        // Reached only with a token from one of the listed branches.
        return MssuSubmitLabel(label, R.drawable.ic_chevron_right_white_24dp, View.VISIBLE)
    }
}
