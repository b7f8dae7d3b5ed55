package app.domain.dealbot.model

import app.feed.model.RichText

/**
 * One deal-bot message ready to display: its id, the time it shows and its text with the links in it.
 */
data class ThreadTitleSource(
    val id: String,
    val date: Long,
    val content: RichText
)
