package app.db.model

/**
 * The fields of the signed-in account kept in the authenticated_user table, one row each.
 */
enum class AccountField {
    ACCESS_TOKEN,
    ACCESS_TOKEN_SECRET,
    CAN_ACCESS_INBOX,
    CAN_CHANGE_EMAIL,
    CAN_CHANGE_PASSWORD,
    CAN_MESSAGE,
    DESCRIPTION,
    HAS_PROFILE_USER_TYPE_BANNER,
    IMAGE,
    NAME,
    SHOULD_SEND_GOOGLE_TOKEN_WHEN_UPDATING_EMAIL_OR_PASSWORD,
    TITLE,
    USER_EMAIL,
    USER_ID,
    USER_TYPE_ICON_URL,
}
