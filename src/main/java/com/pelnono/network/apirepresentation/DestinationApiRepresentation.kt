package com.pelnono.network.apirepresentation

import app.list.model.Destination2
import app.paging.TimeSource
import com.squareup.moshi.JsonClass

/** Where a link of the server leads: its id and type, what the type needs to open it (metadata), and the page's url, path, tags and label. */
@JsonClass(generateAdapter = true)
data class DestinationApiRepresentation(
    val id: String,
    val type: String,
    val url: String?,
    val path: String?,
    val tags: List<String>?,
    val label: String?,
    val metadata: DestinationMetadataApiRepresentation? = null
)

fun DestinationApiRepresentation.toData(timeSource: TimeSource): Destination2 =
    Destination2(id = id, type = type, metadata = metadata?.toData(), url = url, path = path, tags = tags, label = label)
