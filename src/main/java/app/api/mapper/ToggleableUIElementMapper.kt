/*
 * Turns a network toggleable element into a ScreenOption that holds only its label.
 */
package app.api.mapper

import app.teldelor.data.model.ScreenOption
import app.paging.Converter
import com.pelnono.network.apirepresentation.ToggleableUIElementApiRepresentation

class ToggleableUIElementMapper : Converter<ToggleableUIElementApiRepresentation, ScreenOption> {
    override fun convert(input: ToggleableUIElementApiRepresentation) = ScreenOption(input.label)
}
