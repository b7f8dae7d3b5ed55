package app.model.mapper

import app.criteria.model.LorlazaMessageEntity
import app.lorlaza.home.model.LorlazaMessage
import app.paging.Converter

// convert a list of LorlazaMessages to a list of lorlaza messages entities
interface ItemListConverter :
  Converter<List<LorlazaMessage>, List<LorlazaMessageEntity>>
