package app.domain.dealbot.model

/**
 * One deal-bot message as the inbox pages it: its id, the time it shows and its content.
 */
data class RawMessage(
    val id: String,
    val displayDateMillis: Long,
    val content: String
)
