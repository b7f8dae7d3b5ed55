/*
 * Writes merchant details, group lists and criteria group relations, either one at a time or
 * together through insertComposite.
 */
package app.database.dao

import app.criteria.model.GroupListEntity
import app.criteria.model.MerchantDetails
import app.criteria.model.ThreadCriterionEntity
import app.criteria.model.ThreadEntity
import app.database.model.CriteriaGroupRelation

internal interface ThreadWriteDao {
    suspend fun insertPost(post: MerchantDetails)
    suspend fun insertThread(thread: GroupListEntity)
    suspend fun updatePages(pages: CriteriaGroupRelation)
    /**
     * Takes a ThreadListDao as an argument. thread and post are nullable, so a composite write may
     * come without either one.
     */
    suspend fun insertComposite(postDao: ThreadListDao, key: Long, relation: ThreadEntity, pages: CriteriaGroupRelation, thread: GroupListEntity?, posts: List<ThreadCriterionEntity>, post:MerchantDetails?)
    suspend fun insertOrUpdate(pages: CriteriaGroupRelation)
}
