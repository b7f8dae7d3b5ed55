/*
 * Maps each network message to a LorlazaMessage, copying id, sort value and content and turning
 * the display time from seconds into milliseconds.
 */
package app.api.mapper

import app.lorlaza.home.model.LorlazaMessage
import com.pelnono.network.apirepresentation.LorlazaMessageApiRepresentation
import java.util.concurrent.TimeUnit

class LorlazaMessageListMapperImpl : LorlazaMessageListMapper {

    /**
     * Message count and order are kept.
     */
    override fun convert(input: List<LorlazaMessageApiRepresentation>): List<LorlazaMessage> = input.map {
        // The seconds value is multiplied by the number of milliseconds in one second, 1000, so 90
        // becomes 90000.
        LorlazaMessage(
            id = it.id,
            sortValue = it.sortValue,
            displayDateMillis = it.displayDateInSeconds * TimeUnit.SECONDS.toMillis(1),
            content = it.content,
        )
    }
}
