/*
 * Turns a clickable network element into a RegulationInput by copying its label and converting its
 * optional destination with the injected TimeSource; a missing destination stays null.
 */
package app.api.mapper

import app.teldelor.data.model.RegulationInput
import app.paging.Converter
import app.paging.TimeSource
import com.pelnono.network.apirepresentation.ClickableUIElementApiRepresentation
import com.pelnono.network.apirepresentation.toData

class ClickableUIElementMapper(
    private val timeProvider: TimeSource,
) : Converter<ClickableUIElementApiRepresentation, RegulationInput> {

    override fun convert(input: ClickableUIElementApiRepresentation):
        RegulationInput {
            return RegulationInput(
        input.label,
        input.destination?.toData(timeProvider))
        }
}
