package app.list.model

/**
 * Where a link leads, as the data layer keeps it: its id, its type, what the type needs to open
 * (metadata), and the page's url, path, tags and label. Absent values are null.
 */
data class Destination2(
    val id: String,
    val type: String,
    val metadata: DestinationMetadata? = null,
    val url: String? = null,
    val path: String? = null,
    val tags: List<String>? = null,
    val label: String? = null
)
