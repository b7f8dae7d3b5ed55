/*
 * Turns each screen the repository loads into the presentation screen its fragment binds. The
 * server's texts are passed across field by field, in the order each presentation screen takes
 * them. The two user name prompts also get a length cap, which is filled in when the server sends
 * none. Nothing is kept between calls, so each screen maps the same way every time.
 */
package app.teldelor.mapper

import app.teldelor.model.LoginConfirmationScreen2
import app.ui.display.toDestination
import app.teldelor.model.LoginEmailUsernamePromptScreen2
import app.teldelor.model.LoginForgotPasswordScreen2
import app.teldelor.model.LoginPasswordPromptScreen2
import app.teldelor.model.LoginResetPasswordConfirmationScreen2
import app.teldelor.model.LoginStartScreen2
import app.teldelor.model.MssuScreen
import app.teldelor.model.SignUpConfirmationScreen
import app.teldelor.model.SignUpEmailAlreadyExistsScreen
import app.teldelor.model.SignUpEmailPromptScreen
import app.teldelor.model.SignUpPasswordPromptScreen
import app.teldelor.model.SignUpRegulationAcceptanceScreen
import app.teldelor.model.SignUpStartScreen
import app.teldelor.model.SignUpUsernamePromptScreen
import app.teldelor.model.SocialSignUpUsernamePromptScreen
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.ScreenData
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen
import com.pelnono.presentation.mssu.model.SocialSignupUsernamePromptScreen

/**
 * The repository's screens name their texts after the server's fields (id is the title, token the
 * submit label, the other fields the hints and sections): each goes to the text its fragment shows.
 * A user name without a maximum length from the server is not capped.
 */
class DomainScreenDataMapperImpl : DomainScreenDataMapper {
    /**
     * The when has no else: MssuScreen is sealed, so every subclass needs a branch, and a new
     * screen type does not compile until it is mapped here. The two start screens map to the
     * matching objects with nothing passed. The login confirmation takes only the user's name out
     * of user. The regulation screen converts both RegulationModel pages with toDestination. On
     * the sign-up prompt the cap is registeredNickname, and on the social prompt it is username. A
     * null cap becomes Int.MAX_VALUE, so registeredNickname 30 caps at 30, while a null username
     * effectively leaves the field uncapped.
     */
    override fun map(screen: MssuScreen): ScreenData = when (screen) {
        is LoginStartScreen2 -> LoginStartScreen
        is SignUpStartScreen -> SignupStartScreen
        is LoginEmailUsernamePromptScreen2 -> LoginEmailUsernamePromptScreen(screen.id, screen.emailOrUsername)
        is LoginPasswordPromptScreen2 -> LoginPasswordPromptScreen(screen.id, screen.password, screen.prefix)
        is LoginForgotPasswordScreen2 -> LoginForgotPasswordScreen(screen.id, screen.email)
        is LoginResetPasswordConfirmationScreen2 -> LoginResetPasswordConfirmationScreen(screen.id, screen.code, screen.email)
        is LoginConfirmationScreen2 -> LoginConfirmationScreen(screen.id, screen.user.username, screen.iconDetailUrl)
        is SignUpEmailPromptScreen -> SignupEmailPromptScreen(screen.id, screen.email)
        is SignUpEmailAlreadyExistsScreen -> SignupEmailAlreadyExistsScreen(screen.id, screen.password, screen.extra)
        is SignUpPasswordPromptScreen -> SignupPasswordPromptScreen(screen.id, screen.password)
        is SignUpUsernamePromptScreen -> SignupUsernamePromptScreen(screen.id, screen.username, screen.registeredNickname ?: Int.MAX_VALUE)
        is SocialSignUpUsernamePromptScreen -> SocialSignupUsernamePromptScreen(screen.id, screen.socialSignInProvider, screen.username ?: Int.MAX_VALUE)
        is SignUpRegulationAcceptanceScreen -> SignupRegulationAcceptanceScreen(screen.id, screen.regulationOptionValue,
            screen.regulationId, screen.regulationOtherId, screen.regulation.toDestination(), screen.regulationOther.toDestination())
        is SignUpConfirmationScreen -> SignupConfirmationScreen(screen.id, screen.iconDetailUrl, screen.code, screen.email, screen.newsletterOptIn)
    }
}
