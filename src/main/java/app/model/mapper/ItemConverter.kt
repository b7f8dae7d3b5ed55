package app.model.mapper

import app.criteria.model.LorlazaMessageEntity
import app.lorlaza.home.model.LorlazaMessage
import app.paging.Converter

// convert a LorlazaMessageEntity to a LorlazaMessage
interface ItemConverter : Converter<LorlazaMessageEntity, LorlazaMessage>
