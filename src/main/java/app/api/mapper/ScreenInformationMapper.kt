/*
 * Converts network screen information into ScreenDetails: text fields are copied, the regulation
 * and privacy-policy links both pass through the one ClickableUIElementMapper, the checkbox goes
 * through ToggleableUIElementMapper, and each absent optional part stays null.
 */
package app.api.mapper

import app.teldelor.data.model.ScreenDetails
import app.paging.Converter
import com.pelnono.network.apirepresentation.ScreenInformationApiRepresentation
import com.pelnono.network.apirepresentation.toData

class ScreenInformationMapper(
    private val clickableUIElementMapper: ClickableUIElementMapper,
    private val toggleableUIElementMapper: ToggleableUIElementMapper,
) : Converter<ScreenInformationApiRepresentation, ScreenDetails> {
    /**
     * Several fields are renamed on the way: forgotPasswordButtonLabel becomes
     * forgotPasswordLabel, firstSection becomes politeLabel, secondSection becomes info and
     * showAvatarEditionButton becomes showIconButton. submit is read without a null check, so it
     * must be present, and only its label is kept.
     */
    override fun convert(input: ScreenInformationApiRepresentation) =
        ScreenDetails(
            title = input.title,
            emailHint = input.emailHint,
            passwordHint = input.passwordHint,
            forgotPasswordLabel = input.forgotPasswordButtonLabel,
            usernameHint = input.usernameHint,
            politeLabel = input.firstSection,
            info = input.secondSection,
            mainActionLabel = input.submit.label,
            regulation = input.rulesAndRegulations?.let { clickableUIElementMapper.convert(it) },
            privacyPolicy = input.privacyPolicy?.let(clickableUIElementMapper::convert),
            option = input.checkbox?.let(toggleableUIElementMapper::convert),
            user = input.user?.toData(),
            suggestedUsername = input.suggestedUsername,
            showEmailValidationMessage = input.showEmailValidationMessage,
            showIconButton = input.showAvatarEditionButton,
        )
}
