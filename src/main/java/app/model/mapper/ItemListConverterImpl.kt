/*
 * Maps a list of LorlazaMessage to entities one item at a time, keeping order and size, so an
 * empty list gives an empty list. Each displayDateMillis is copied unchanged into displayDate,
 * mirroring ItemConverterImpl in the other direction.
 */
package app.model.mapper

import app.criteria.model.LorlazaMessageEntity
import app.lorlaza.home.model.LorlazaMessage

class ItemListConverterImpl : ItemListConverter {

  override fun convert(input: List<LorlazaMessage>): List<LorlazaMessageEntity> {

    return input.map { item ->

      LorlazaMessageEntity(
        id = item.id,
        content = item.content,
        sortValue = item.sortValue,
        displayDate = item.displayDateMillis
      )
    }
  }
}
