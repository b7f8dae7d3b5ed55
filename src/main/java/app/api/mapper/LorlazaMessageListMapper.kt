package app.api.mapper

import app.lorlaza.home.model.LorlazaMessage
import app.paging.Converter
import com.pelnono.network.apirepresentation.LorlazaMessageApiRepresentation

/**
 * The input is nullable, so an absent messages field can be passed straight in.
 */
interface LorlazaMessageListMapper :
    Converter<List<LorlazaMessageApiRepresentation>?, List<LorlazaMessage>>
