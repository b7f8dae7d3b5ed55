package app.feed.model

/**
 * A destination in the domain: its id and type, what the type needs to open it, and the page's
 * url, path, tags and label. Absent values are null.
 */
data class RegulationModel(
    val id: String,
    val type: String,
    val metadata: DestinationInformation2? = null,
    val url: String? = null,
    val path: String? = null,
    val tags: List<String>? = null,
    val label: String? = null
)
