package app.ui.display

import app.feed.model.FeedSort
import com.pelnono.presentation.thread.hottest.TimeFrame

/**
 * Represents a request to update the content.
 * Different types of updates require different parameters.
 */
sealed class UpdateRequest {
    /**
     * Whether a history item is needed for this update
     */
    abstract val historyItemNeeded: Boolean?

    /**
     * Update groups with a new group ID
     * @param groupId The group ID to update with
     * @param historyItemNeeded Whether a history item is needed
     */
    class UpdateGroup(val groupId: Long?, historyItemNeeded: Boolean?) : UpdateRequest() {
        // Null, false and true are three distinct states here: equals and hashCode keep them
        // apart, so null is not treated as false.
        override val historyItemNeeded: Boolean? = historyItemNeeded
        // Equality is field by field, so two requests built separately with the same values are
        // equal.
        override fun equals(other: Any?): Boolean = other is UpdateGroup && 
            groupId == other.groupId && 
            historyItemNeeded == other.historyItemNeeded
            
        // Example: groupId 5 and historyItemNeeded true give 31 * 5 + 1231 = 1386; a null ID or
        // flag adds 0.
        override fun hashCode(): Int = 31 * (groupId?.hashCode() ?: 0) + (historyItemNeeded?.hashCode() ?: 0)
        
        override fun toString(): String = "UpdateGroup(groupId=$groupId, " +
            "historyItemNeeded=${historyItemNeeded})"
    }

    /**
     * Update merchants with a new merchant ID
     * @param merchantId The merchant ID to update with
     * @param historyItemNeeded Whether a history item is needed
     */
    class UpdateMerchant(val merchantId: Long?, historyItemNeeded: Boolean?) : UpdateRequest() {
        /**
         * As in UpdateGroup and UpdateTimeFrame, the flag has no default value; callers pass it
         * explicitly, null included.
         */
        override val historyItemNeeded: Boolean? = historyItemNeeded
        override fun equals(other: Any?): Boolean = other is UpdateMerchant && 
            merchantId == other.merchantId && 
            historyItemNeeded == other.historyItemNeeded
            
        override fun hashCode(): Int = 31 * (merchantId?.hashCode() ?: 0) + (historyItemNeeded?.hashCode() ?: 0)
        
        override fun toString(): String = "UpdateMerchant(merchantId=$merchantId, " +
            "historyItemNeeded=${historyItemNeeded})"
    }

    /**
     * Update time frame with a new time frame
     * @param timeFrame The time frame to update with
     * @param historyItemNeeded Whether a history item is needed
     */
    class UpdateTimeFrame(val timeFrame: TimeFrame, historyItemNeeded: Boolean?) : UpdateRequest() {
        /**
         * timeFrame is the only non-nullable field among these requests, so its hash is taken
         * without a null fallback.
         */
        override val historyItemNeeded: Boolean? = historyItemNeeded
        override fun equals(other: Any?): Boolean = other is UpdateTimeFrame && 
            timeFrame == other.timeFrame && 
            historyItemNeeded == other.historyItemNeeded
            
        override fun hashCode(): Int = 31 * timeFrame.hashCode() + (historyItemNeeded?.hashCode() ?: 0)
        
        override fun toString(): String = "UpdateTimeFrame(timeFrame=$timeFrame, " +
            "historyItemNeeded=${historyItemNeeded})"
    }
    
    /**
     * Update deals search filters with a new feed sort and other filters
     * @param tab The feed sort to update with
     * @param groupId The group ID to update with
     * @param onlyDiscussions Whether to only show discussions
     * @param onlyVouchers Whether to only show vouchers
     * @param onlyNonExpired Whether to only show non-expired deals
     * @param onlyOnline Whether to only show online deals
     * @param showClearance Whether to show clearance deals
     * @param historyItemNeeded Whether a history item is needed
     */
    class UpdateDealsSearchFilters(
        val tab: FeedSort?,
        val groupId: Long?,
        val onlyDiscussions: Boolean?,
        val onlyVouchers: Boolean?,
        val onlyNonExpired: Boolean?,
        val onlyOnline: Boolean?,
         val showClearance: Boolean?,
         historyItemNeeded: Boolean? = null
    ) : UpdateRequest() {
        /**
         * Defaults to null when omitted; all eight fields, including this flag, take part in
         * equals and hashCode.
         */
        override val historyItemNeeded: Boolean? = historyItemNeeded

        override fun equals(other: Any?): Boolean = other is UpdateDealsSearchFilters &&
            tab == other.tab &&
            groupId == other.groupId &&
            onlyDiscussions == other.onlyDiscussions &&
            onlyVouchers == other.onlyVouchers &&
            onlyNonExpired == other.onlyNonExpired &&
            onlyOnline == other.onlyOnline &&
            showClearance == other.showClearance &&
            historyItemNeeded == other.historyItemNeeded

        override fun hashCode(): Int {
            // Fields are folded in the same order equals checks them; each null contributes 0, so
            // an all-null request hashes to 0.
            var result = tab?.hashCode() ?: 0
            result = 31 * result + (groupId?.hashCode() ?: 0)
            result = 31 * result + (onlyDiscussions?.hashCode() ?: 0)
            result = 31 * result + (onlyVouchers?.hashCode() ?: 0)
            result = 31 * result + (onlyNonExpired?.hashCode() ?: 0)
            result = 31 * result + (onlyOnline?.hashCode() ?: 0)
            result = 31 * result + (showClearance?.hashCode() ?: 0)
            // Example: only historyItemNeeded = false set gives 31 * 0 + 1237 = 1237, distinct
            // from the all-null hash of 0.
            result = 31 * result + (historyItemNeeded?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "UpdateDealsSearchFilters(tab=$tab, groupId=$groupId, " +
            "onlyDiscussions=$onlyDiscussions, onlyVouchers=$onlyVouchers, " +
            "onlyNonExpired=$onlyNonExpired, onlyOnline=$onlyOnline, " +
            "showClearance=$showClearance, historyItemNeeded=$historyItemNeeded)"
    }

    /**
     * Update discussions search filters
     * @param onlyNonExpired Whether to only show non-expired items
     * @param historyItemNeeded Whether a history item is needed
     */
    class UpdateDiscussionsSearchFilters(
        val onlyNonExpired: Boolean?,
        historyItemNeeded: Boolean? = null
    ) : UpdateRequest() {
        override val historyItemNeeded: Boolean? = historyItemNeeded

        override fun equals(other: Any?): Boolean = other is UpdateDiscussionsSearchFilters &&
            onlyNonExpired == other.onlyNonExpired &&
            historyItemNeeded == other.historyItemNeeded

        /**
         * Example: onlyNonExpired true and flag null give 31 * 1231 + 0 = 38161.
         */
        override fun hashCode(): Int = 31 * (onlyNonExpired?.hashCode() ?: 0) + (historyItemNeeded?.hashCode() ?: 0)

        override fun toString(): String = "UpdateDiscussionsSearchFilters(onlyNonExpired=$onlyNonExpired, " +
            "historyItemNeeded=${historyItemNeeded})"
    }

    /**
     * Update user with a given user id
     * @param userId The user ID to update with
     * @param historyItemNeeded Whether a history item is needed
     */
    class UpdateUser(
        val userId: Long?,
        historyItemNeeded: Boolean? = null
    ) : UpdateRequest() {
        override val historyItemNeeded: Boolean? = historyItemNeeded

        /**
         * Matches only another UpdateUser; UpdateUser(1) and UpdateEvent(1) both hash to 31 yet
         * never compare equal.
         */
        override fun equals(other: Any?): Boolean = other is UpdateUser &&
            userId == other.userId &&
            historyItemNeeded == other.historyItemNeeded

        override fun hashCode(): Int = 31 * (userId?.hashCode() ?: 0) + (historyItemNeeded?.hashCode() ?: 0)

        override fun toString(): String = "UpdateUser(userId=$userId, " +
            "historyItemNeeded=${historyItemNeeded})"
    }

    /**
     * Update event with a given event id
     * @param eventId The event ID to update with
     * @param historyItemNeeded Whether a history item is needed
     */
    class UpdateEvent(
        val eventId: Long?,
        historyItemNeeded: Boolean? = null
    ) : UpdateRequest() {
        override val historyItemNeeded: Boolean? = historyItemNeeded

        override fun equals(other: Any?): Boolean = other is UpdateEvent &&
            eventId == other.eventId &&
            historyItemNeeded == other.historyItemNeeded

        override fun hashCode(): Int = 31 * (eventId?.hashCode() ?: 0) + (historyItemNeeded?.hashCode() ?: 0)

        override fun toString(): String = "UpdateEvent(eventId=$eventId, " +
            "historyItemNeeded=${historyItemNeeded})"
    }
}
