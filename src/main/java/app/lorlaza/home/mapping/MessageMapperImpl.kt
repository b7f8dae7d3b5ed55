/*
 * Maps a LorlazaMessage to Message2 from its id, display date and content, dropping sortValue.
 */
package app.lorlaza.home.mapping

import app.lorlaza.home.model.LorlazaMessage
import app.domain.dealbot.model.RawMessage as Message2

class MessageMapperImpl : MessageMapper {
    override fun convert(input: LorlazaMessage): Message2 =
        Message2(
            input.id,
            input.displayDateMillis,
            input.content,
        )
}
