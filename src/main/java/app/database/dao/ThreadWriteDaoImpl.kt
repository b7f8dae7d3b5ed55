package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.criteria.model.GroupListEntity
import app.criteria.model.MerchantDetails
import app.criteria.model.ThreadCriterionEntity
import app.criteria.model.ThreadEntity
import app.database.model.CriteriaGroupRelation

/**
 * Writes one thread with its user, main group, merchant and group links through the insert
 * adapters of ThreadCriteriaDaoImpl (the same rows the criteria lists write), each call in one
 * transaction.
 */
internal class ThreadWriteDaoImpl(
    private val database: RoomDatabase,
    private val criteriaDao: ThreadCriteriaDaoImpl
) : ThreadWriteDao {

    override suspend fun insertPost(post: MerchantDetails) = database.withTransaction {
        criteriaDao.merchantInsertAdapter.insert(app.ixdetix.AppHelpers.withStoredColumns(criteriaDao, listOf(post)))
    }

    override suspend fun insertThread(thread: GroupListEntity) = database.withTransaction {
        criteriaDao.groupInsertAdapter.insert(thread)
    }

    override suspend fun updatePages(pages: CriteriaGroupRelation) = database.withTransaction {
        criteriaDao.userUpdateAdapter.handle(pages)
        Unit
    }

    /** A user already stored is updated, any other inserted. */
    override suspend fun insertOrUpdate(pages: CriteriaGroupRelation) = criteriaDao.insertOrUpdate(listOf(pages))

    /** The thread row replaces the stored one; its group links are replaced by [posts]. */
    override suspend fun insertComposite(
        postDao: ThreadListDao,
        key: Long,
        relation: ThreadEntity,
        pages: CriteriaGroupRelation,
        thread: GroupListEntity?,
        posts: List<ThreadCriterionEntity>,
        post: MerchantDetails?
    ) = database.withTransaction {
        insertOrUpdate(pages)
        thread?.let { insertThread(it) }
        post?.let { insertPost(it) }
        criteriaDao.threadInsertAdapter.insert(relation)
        postDao.deleteThreadListsByThread(key)
        postDao.insertThreadLists(posts)
    }
}
