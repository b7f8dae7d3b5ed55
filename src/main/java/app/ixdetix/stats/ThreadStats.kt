package app.ixdetix.stats

/**
 * The list a feed event happened in, as Analytics.putFeedParams writes it into an event: threadId
 * is the list's user id, pepperGroupId its merchant id, commentCount its event id, groupId its group
 * id (each -1 when the list has none) and voucherType its order type (0 new, 1 hot, 2 discussed,
 * 3 featured, 4 hottest).
 */
interface ThreadStats {
    val threadId: Long
    val pepperGroupId: Long
    val commentCount: Long
    val groupId: Long
    val voucherType: Int
}
