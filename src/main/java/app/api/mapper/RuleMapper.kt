/*
 * Turns a network rule into a ScreenIdentifier holding the maximum and minimum character counts,
 * both copied unchanged.
 */
package app.api.mapper

import app.teldelor.data.model.ScreenIdentifier
import app.paging.Converter
import com.pelnono.network.apirepresentation.RuleApiRepresentation

class RuleMapper : Converter<RuleApiRepresentation, ScreenIdentifier> {
    override fun convert(input: RuleApiRepresentation) =
        ScreenIdentifier(
            maxCharacters = input.maxCharacterCount,
            minCharacters = input.minCharacterCount,
        )
}
