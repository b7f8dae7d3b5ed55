package app.lorlaza.home.mapping

import app.lorlaza.home.model.LorlazaMessage
import app.domain.dealbot.model.RawMessage as Message2
import app.paging.Converter

/**
 * Converts lorlaza messages into the shared Message2 model.
 */
interface MessageMapper: Converter<LorlazaMessage, Message2>{
}
