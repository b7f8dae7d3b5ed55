package app.db.model

/**
 * The unseen and unread counters the server reports in response headers; value is the stored name.
 */
enum class CounterType(@JvmField val value: String) {
    UNSEEN_ACTIVITIES("unseen_activities"),
    UNSEEN_MESSAGES("unseen_messages"),
    UNREAD_LORLAZA_NEWSLETTERS("unread_lorlaza_newsletters"),
}
