package app.database.model

import app.criteria.model.CriteriaPinnedThreadEntity
import app.criteria.model.MerchantDetails
import app.criteria.model.ThreadEntity

/**
 * A criteria_pinned_thread row joined to its thread, and to the thread's user and merchant when
 * their rows are stored (PinnedThreadDao.observeByKey).
 */
data class PinnedThread(
    @JvmField val criteriaPinnedThread: CriteriaPinnedThreadEntity?,
    @JvmField val thread: ThreadEntity?,
    @JvmField val user: CriteriaGroupRelation?,
    @JvmField val merchant: MerchantDetails?,
)
