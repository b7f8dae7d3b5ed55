/*
 * Builds an OcularOnClickEvent by copying the event name and event data unchanged from the network
 * payload.
 */
package app.api.mapper

import app.list.model.OcularOnClickEvent
import com.pelnono.network.apirepresentation.OcularOnClickEventApiRepresentation

class OcularOnClickEventMapperImpl : OcularOnClickEventMapper {

    override fun convert(input: OcularOnClickEventApiRepresentation) = OcularOnClickEvent(
        eventName = input.eventName,
        eventData = input.eventData,
    )
}
