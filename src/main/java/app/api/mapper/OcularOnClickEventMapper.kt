/*
 * Declares the conversion from the network click event payload to the app's OcularOnClickEvent.
 */
package app.api.mapper

import app.list.model.OcularOnClickEvent
import app.paging.Converter
import com.pelnono.network.apirepresentation.OcularOnClickEventApiRepresentation

interface OcularOnClickEventMapper : Converter<OcularOnClickEventApiRepresentation, OcularOnClickEvent>
