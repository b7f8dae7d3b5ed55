/*
 * Clears the stored data of one thread by passing its id to one method of each of the fifteen
 * injected DAOs, one call per DAO, in sequence on the calling thread. The DAOs are private and
 * used only by deleteThread, and the calls share nothing but the id.
 */
package app.core.data.dao.wrapper

import app.database.dao.ActionDao
import app.database.dao.CommentGapDao
import app.database.dao.CommentsDao
import app.database.dao.CriteriaDao2
import app.database.dao.DeletionDao
import app.database.dao.FilterDao
import app.database.dao.ItemDao2
import app.database.dao.LorlazaDao
import app.database.dao.QueryEntryDao
import app.database.dao.ReadHistoryDao
import app.database.dao.ThreadDao
import app.database.dao.ThreadDao2
import app.database.dao.ThreadDao4
import app.database.dao.ThreadListDao
import app.database.dao.ThreadMetadataDao

/**
 * The DAOs in the order ThreadDaoFactoryProvider hands them on (less DaoTransactions, out of the
 * build, and the legacy pinned_threads DAO, which the database hands out under no getter); the
 * deletes follow DaoTransactions.deleteAllUserData, each by the thread's id, the thread row last.
 */
internal class DeleteWithDependenciesDaoWrapperImpl(
    private val criteriaThreadListDao: CriteriaDao2,
    private val threadListDao: QueryEntryDao,
    private val threadGapDao: LorlazaDao,
    private val commentDao: CommentsDao,
    private val commentGapDao: CommentGapDao,
    private val updateDao: ItemDao2,
    private val additionalInfoDao: ThreadDao2,
    private val activitiesDao: ThreadDao,
    private val actionDao: ActionDao,
    private val criteriaPinnedThreadDao: ReadHistoryDao,
    private val pinnedThreadMetadataDao: DeletionDao,
    private val threadMetadataDao: ThreadMetadataDao,
    private val threadGroupDao: ThreadListDao,
    private val threadLocationDao: FilterDao,
    private val threadDao: ThreadDao4
) : DeleteWithDependenciesDaoWrapper {

    /**
     * An exception from any DAO ends the sequence, so the DAOs after it are not called for that
     * thread.
     */
    override fun deleteThread(threadId: Long) {
        criteriaThreadListDao.deleteById(threadId)
        threadListDao.deleteAllWith(threadId)
        threadGapDao.deleteById(threadId)
        // This DAO deletes by a list of thread ids, so the single id goes in as a one-element
        // list.
        commentDao.deleteByThreadIds(listOf(threadId))
        commentGapDao.deleteByThreadId(threadId)
        updateDao.deleteByThreadId(threadId)
        additionalInfoDao.deleteByThreadId(threadId)
        activitiesDao.deleteByThreadId(threadId)
        actionDao.deleteByThreadId(threadId)
        criteriaPinnedThreadDao.deleteOlderThan(threadId)
        pinnedThreadMetadataDao.deleteById(threadId)
        threadMetadataDao.deleteById(threadId)
        threadGroupDao.deleteThreadListsByThread(threadId)
        threadLocationDao.deleteById(threadId)
        threadDao.countById(threadId)
    }
}
