/*
 * Declares converting a thread title source into a list message display model.
 */
package app.deal.mapper

import app.lorlaza.list.model.MessageDisplayModel
import app.paging.Converter
import app.domain.dealbot.model.ThreadTitleSource

interface ThreadTitleMapper : Converter<ThreadTitleSource, MessageDisplayModel>
