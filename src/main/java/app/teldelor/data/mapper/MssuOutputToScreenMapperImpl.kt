package app.teldelor.data.mapper

import app.list.model.toDomainRecord
import app.list.model.toDomainStats
import app.teldelor.data.screen.ScreenState
import app.teldelor.model.LoginConfirmationScreen2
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

/**
 * Picks the screen class by screenId. The ids must match the strings the stores write, including
 * "login_start" and "sign_up_start", which MssuRepositoryImpl builds itself with empty details.
 */
internal class MssuOutputToScreenMapperImpl : MssuOutputToScreenMapper {

    /**
     * Every field a screen needs is asserted with !!, so a missing field throws
     * NullPointerException instead of producing a partial screen. Only the two start screens read
     * no details. Screens built from the user also need a non-null user for their stats. An
     * unknown screenId throws IllegalArgumentException. MssuRepositoryImpl catches neither
     * exception, so both escape from startScreen, loadPage and loadFallbackPage rather than
     * becoming a Failure result. A remote state that fails here has already been saved locally, so
     * the next load of that page hits the cache and throws the same way.
     */
    override fun convert(input: ScreenState): MssuScreen = when (input.screenId) {
        "login_start" -> LoginStartScreen2

        "login_email_username_prompt" -> LoginEmailUsernamePromptScreen2(
            id = input.details.id!!,
            token = input.details.token!!,
            emailOrUsername = input.details.email!!,
        )
        "login_password_prompt" -> LoginPasswordPromptScreen2(
            id = input.details.id!!,
            token = input.details.token!!,
            password = input.details.password!!,
            prefix = input.details.extra!!,
        )
        "login_forgot_password" -> LoginForgotPasswordScreen2(
            id = input.details.id!!,
            token = input.details.token!!,
            email = input.details.email!!,
        )
        "login_confirmation" -> LoginConfirmationScreen2(
            id = input.details.id!!,
            token = input.details.token!!,
            iconDetailUrl = input.details.user!!.iconDetailUrl,
            rememberMe = input.details.rememberMe!!,
            stats = input.details.user.toDomainStats(),
        )
        "login_reset_password_confirmation" -> LoginResetPasswordConfirmationScreen2(
            id = input.details.id!!,
            token = input.details.token!!,
            code = input.details.code!!,
            email = input.details.secret!!,
        )

        "social_sign_up_username_prompt" -> SocialSignUpUsernamePromptScreen(
            id = input.details.id!!,
            token = input.details.token!!,
            socialSignInProvider = input.details.username!!,
            accessToken = input.details.displayName!!,
            username = input.extras!!.identifier!!.index,
            registeredNickname = input.extras.identifier!!.position,
        )

        "sign_up_start" -> SignUpStartScreen
        "sign_up_email_prompt" -> SignUpEmailPromptScreen(
            id = input.details.id!!,
            token = input.details.token!!,
            email = input.details.email!!,
        )
        "sign_up_email_already_exists" -> SignUpEmailAlreadyExistsScreen(
            id = input.details.id!!,
            token = input.details.token!!,
            password = input.details.password!!,
            extra = input.details.extra!!,
        )
        "sign_up_password_prompt" -> SignUpPasswordPromptScreen(
            id = input.details.id!!,
            token = input.details.token!!,
            password = input.details.password!!,
        )
        "sign_up_username_prompt" -> SignUpUsernamePromptScreen(
            id = input.details.id!!,
            token = input.details.token!!,
            username = input.details.username!!,
            registeredNickname = input.extras!!.identifier!!.index,
            username2 = input.extras.identifier!!.position,
        )
        "sign_up_regulation_acceptance" -> SignUpRegulationAcceptanceScreen(
            id = input.details.id!!,
            token = input.details.token!!,
            regulation = input.details.regulation!!.destination!!.toDomainRecord(),
            regulationId = input.details.regulation.regulationId,
            regulationOther = input.details.regulationOther!!.destination!!.toDomainRecord(),
            regulationOtherId = input.details.regulationOther.regulationId,
            regulationOptionValue = input.details.option!!.optionValue,
        )
        "sign_up_confirmation" -> SignUpConfirmationScreen(
            id = input.details.id!!,
            token = input.details.token!!,
            code = input.details.code!!,
            email = input.details.secret!!,
            iconDetailUrl = input.details.user!!.iconDetailUrl,
            rememberMe = input.details.rememberMe!!,
            newsletterOptIn = input.details.newsletterOptIn!!,
            stats = input.details.user.toDomainStats(),
        )

        else -> throw IllegalArgumentException("Unknown next screen")
    }
}
