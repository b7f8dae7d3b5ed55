package app.api.mapper

import app.lorlaza.home.model.LorlazaHome
import app.paging.Converter
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation

/**
 * Converts the network Lorlaza home payload into the app's LorlazaHome model.
 */
interface LorlazaHomeMapper : Converter<LorlazaHomeApiRepresentation, LorlazaHome>
