package app.teldelor.data.model

import app.list.model.Destination2

/** A link of a screen, such as the rules or the privacy policy: its label and where it leads. */
data class RegulationInput(
    val label: String?,
    val destination: Destination2?
)
