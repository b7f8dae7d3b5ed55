package app.db.model

/**
 * Values kept for the device whether or not a user is signed in; value is the stored key.
 */
enum class AnonymousUserKey(@JvmField val value: String) {
    DISCUSSION_LIST_LAST_FILTER_GROUP_ID("discussion_list_last_filter_group_id"),
    DISCUSSION_LIST_LAST_FILTER_GROUP_NAME("discussion_list_last_filter_group_name"),
}
