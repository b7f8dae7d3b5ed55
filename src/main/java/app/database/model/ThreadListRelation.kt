package app.database.model

import app.criteria.model.CriteriaThreadListEntity
import app.criteria.model.MerchantDetails
import app.criteria.model.ThreadEntity

/**
 * A criteria thread list row joined to its thread, and to the thread's user and merchant when
 * their rows are stored (ThreadCriteriaDaoImpl.observeByHash).
 */
data class ThreadListRelation(
    @JvmField val criteriaThreadList: CriteriaThreadListEntity?,
    @JvmField val thread: ThreadEntity?,
    @JvmField val user: CriteriaGroupRelation?,
    @JvmField val merchant: MerchantDetails?,
)
