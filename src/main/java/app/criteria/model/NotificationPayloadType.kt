package app.criteria.model

/**
 * What a stored push payload is marked for: nothing yet, deletion with its notification, or
 * deletion with its stack. [id] is the value kept in the payload's to-delete flag column.
 */
enum class NotificationPayloadType(@JvmField val id: Int) {
    UNSET(0),
    NOTIFICATIONPayload(1),
    STACK(2)
}
