/*
 * Maps a ScreenState to the MssuScreen it names, choosing the screen by the nextScreen string and
 * filling its fields from primaryScreenDetails and, for the two username prompts, screenExtras. It
 * holds no state, so one instance can serve every call. login_start and sign_up_start map to fixed
 * objects that need no details; every other known value builds a new screen instance. Unknown
 * values and missing required fields end in an exception rather than a Failure result, so callers
 * such as MssuRepositoryImpl receive a throw.
 */
package app.teldelor.data.mapper

import app.list.model.toDomainRecord
import app.teldelor.data.model.ScreenState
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
 * Its only member is convert. Each field read with !! must be present for the chosen screen, or a
 * NullPointerException is thrown. The Boolean flags showIconButton and showEmailValidationMessage
 * fall back to false when null. The user argument is passed after user!! has already been read, so
 * the smart cast makes it non-null there.
 */
internal class MssuOutputToScreenMapperImpl : MssuOutputToScreenMapper {

    /**
     * Example: nextScreen "sign_up_password_prompt" with title, mainActionLabel and passwordHint
     * set yields SignUpPasswordPromptScreen; if passwordHint is null, the !! throws. Repeated
     * reads such as input.screenExtras.usernameRules and primaryScreenDetails.regulation.label
     * compile without !! because the first !! smart-casts the property. Both username prompts need
     * screenExtras.usernameRules, and the regulation screen needs regulation and privacyPolicy,
     * each with a destination, plus option. Any other nextScreen value throws
     * IllegalArgumentException.
     */
    override fun convert(input: ScreenState): MssuScreen = when (input.nextScreen) {
        "login_start" -> LoginStartScreen2

        "login_email_username_prompt" -> LoginEmailUsernamePromptScreen2(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            emailOrUsername = input.primaryScreenDetails.emailHint!!,
        )
        "login_password_prompt" -> LoginPasswordPromptScreen2(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            password = input.primaryScreenDetails.passwordHint!!,
            prefix = input.primaryScreenDetails.forgotPasswordLabel!!,
        )
        "login_forgot_password" -> LoginForgotPasswordScreen2(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            email = input.primaryScreenDetails.emailHint!!,
        )
        "login_confirmation" -> LoginConfirmationScreen2(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            iconDetailUrl = input.primaryScreenDetails.user!!.iconDetailUrl,
            rememberMe = input.primaryScreenDetails.showIconButton ?: false,
            user = input.primaryScreenDetails.user,
        )
        "login_reset_password_confirmation" -> LoginResetPasswordConfirmationScreen2(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            code = input.primaryScreenDetails.politeLabel!!,
            email = input.primaryScreenDetails.info!!,
        )

        "social_sign_up_username_prompt" -> SocialSignUpUsernamePromptScreen(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            socialSignInProvider = input.primaryScreenDetails.usernameHint!!,
            accessToken = input.primaryScreenDetails.suggestedUsername!!,
            username = input.screenExtras!!.usernameRules!!.maxCharacters,
            registeredNickname = input.screenExtras.usernameRules!!.minCharacters,
        )

        "sign_up_start" -> SignUpStartScreen
        "sign_up_email_prompt" -> SignUpEmailPromptScreen(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            email = input.primaryScreenDetails.emailHint!!,
        )
        "sign_up_email_already_exists" -> SignUpEmailAlreadyExistsScreen(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            password = input.primaryScreenDetails.passwordHint!!,
            extra = input.primaryScreenDetails.forgotPasswordLabel!!,
        )
        "sign_up_password_prompt" -> SignUpPasswordPromptScreen(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            password = input.primaryScreenDetails.passwordHint!!,
        )
        "sign_up_username_prompt" -> SignUpUsernamePromptScreen(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            username = input.primaryScreenDetails.usernameHint!!,
            registeredNickname = input.screenExtras!!.usernameRules!!.maxCharacters,
            username2 = input.screenExtras.usernameRules!!.minCharacters,
        )
        "sign_up_regulation_acceptance" -> SignUpRegulationAcceptanceScreen(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            regulation = input.primaryScreenDetails.regulation!!.destination!!.toDomainRecord(),
            regulationId = input.primaryScreenDetails.regulation.label,
            regulationOther = input.primaryScreenDetails.privacyPolicy!!.destination!!.toDomainRecord(),
            regulationOtherId = input.primaryScreenDetails.privacyPolicy.label,
            regulationOptionValue = input.primaryScreenDetails.option!!.label,
        )
        "sign_up_confirmation" -> SignUpConfirmationScreen(
            id = input.primaryScreenDetails.title!!,
            token = input.primaryScreenDetails.mainActionLabel!!,
            code = input.primaryScreenDetails.politeLabel!!,
            email = input.primaryScreenDetails.info!!,
            iconDetailUrl = input.primaryScreenDetails.user!!.iconDetailUrl,
            rememberMe = input.primaryScreenDetails.showIconButton ?: false,
            newsletterOptIn = input.primaryScreenDetails.showEmailValidationMessage ?: false,
            user = input.primaryScreenDetails.user,
        )

        else -> throw IllegalArgumentException("Unknown next screen")
    }
}
