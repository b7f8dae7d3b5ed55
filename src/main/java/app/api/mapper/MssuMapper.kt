/*
 * Converts a screen payload into ScreenState, copying nextScreen and handing the primary screen
 * details and the optional validation rules to injected mappers.
 */
package app.api.mapper

import app.teldelor.data.model.ScreenState
import app.paging.Converter
import com.pelnono.network.apirepresentation.MssuApiRepresentation

class MssuMapper(
    private val screenInformationMapper: ScreenInformationMapper,
    private val validationRulesMapper: ValidationRulesMapper,
) : Converter<MssuApiRepresentation, ScreenState> {
    /**
     * An additional screen is converted by this same method, so nesting recurses until a level has
     * no additionalScreen; each absent optional part becomes null.
     */
    override fun convert(input: MssuApiRepresentation): ScreenState =
        ScreenState(
            nextScreen = input.nextScreen,
            primaryScreenDetails = screenInformationMapper.convert(input.screenInformation),
            secondaryScreenDetails = input.additionalScreen?.let { convert(it) },
            screenExtras = input.validationRulesApiRepresentation?.let { validationRulesMapper.convert(it) },
        )
}
