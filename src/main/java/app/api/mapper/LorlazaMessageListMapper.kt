package app.api.mapper

import app.lorlaza.home.model.LorlazaMessage
import app.paging.Converter
import com.pelnono.network.apirepresentation.LorlazaMessageApiRepresentation

/**
 * An absent messages field reaches it as an empty list.
 */
interface LorlazaMessageListMapper :
    Converter<List<LorlazaMessageApiRepresentation>, List<LorlazaMessage>>
