/*
 * Turns one LorlazaMessageEntity into a LorlazaMessage field by field; displayDate goes into
 * displayDateMillis unchanged, with no unit conversion.
 */
package app.model.mapper

import app.criteria.model.LorlazaMessageEntity
import app.lorlaza.home.model.LorlazaMessage

class ItemConverterImpl : ItemConverter {

  override fun convert(input: LorlazaMessageEntity): LorlazaMessage {

    return LorlazaMessage(
      id = input.id,
      content = input.content,
      sortValue = input.sortValue,
      displayDateMillis = input.displayDate
    )
  }
}
