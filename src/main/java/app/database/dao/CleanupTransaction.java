/*
 * Wraps fixed sequences of DAO deletes and resets in one Room transaction per call, so each
 * sequence takes effect completely or not at all. Every method follows the same steps: refuse to
 * run on the main thread, begin a transaction, call the DAOs in a fixed order, mark success, and
 * end the transaction in a finally block. An exception from any DAO skips the success mark, so
 * ending the transaction rolls back the earlier writes of that call. The two widest operations
 * reuse the parent class's logic and only add the transaction around it.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import java.util.List;

/**
 * Runs each group of DAO calls inside a single database transaction.
 */
public final class CleanupTransaction extends DaoTransactions {

    /**
     * Only writes made through this database fall inside the transactions begun here.
     */
    public final RoomDatabase database;

    public CleanupTransaction(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Removes gap, conversation, action and comments rows keyed by the comment id, then the
     * comment record, then the thread record by thread id. The two ids are used independently, so
     * nothing here checks that the comment belongs to the thread.
     */
    @Override
    public void clearSyncedData(
            final CommentGapDao commentGapDao,
            final ConversationDao conversationDao,
            final ActionDao actionDao,
            final CommentDao2 commentRecordDao,
            final CommentsDao commentsDao,
            final ThreadDao4 threadRecordDao,
            final long threadId,
            final long commentId) {
        // Throws on the main thread, unless the database allows main-thread queries, before a
        // transaction is opened, so a misuse leaves nothing to close.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            commentGapDao.deleteByCommentId(commentId);
            conversationDao.deleteByCommentId(commentId);
            actionDao.deleteByCommentId(commentId);
            commentRecordDao.deleteById(commentId);
            commentsDao.deleteByCommentId(commentId);
            threadRecordDao.deleteById(threadId);
            // Reached only when all six deletes returned normally; without this mark,
            // endTransaction discards every delete above.
            database.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is closed on both the normal and the exception path.
            database.endTransaction();
        }
    }

    /**
     * Only the conversation delete is also scoped by listId; the gap, action and comment deletes
     * use the ids alone.
     */
    @Override
    public void deleteListData(
            final ConversationDao conversationDao,
            final CommentGapDao commentGapDao,
            final ActionDao actionDao,
            final CommentsDao commentsDao,
            final String listId,
            final List<Long> ids) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            conversationDao.deleteByListIdAndCommentIds(listId, ids);
            commentGapDao.deleteByCommentIds(ids);
            actionDao.deleteByCommentIds(ids);
            commentsDao.deleteByIds(ids);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The same conversationId is the key for all three deletes, including the history delete,
     * where it is passed as the thread id.
     */
    @Override
    public void deleteConversationData(
            final ConversationListDao conversationListDao,
            final CommentDao3 conversationEntryDao,
            final HistoryDao historyDao,
            final long conversationId) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            conversationListDao.deleteByConversationId(conversationId);
            conversationEntryDao.deleteById(conversationId);
            historyDao.deleteByThreadId(conversationId);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Batch form: the list delete uses both the string conversationId and the ids, while the
     * history and entry deletes use the ids only.
     */
    @Override
    public void deleteConversationListData(
            final ConversationListDao conversationListDao,
            final HistoryDao historyDao,
            final CommentDao3 conversationEntryDao,
            final String conversationId,
            final List<Long> ids) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            conversationListDao.deleteListsForConversation(conversationId, ids);
            historyDao.deleteByIds(ids);
            conversationEntryDao.deleteByIds(ids);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Pairs a bulk delete of search lists with deleteAll on the LorlazaDao; a failure in the
     * second also undoes the first.
     */
    @Override
    public void clearThreadData(
            final QueryEntryDao queryEntryDao,
            final LorlazaDao lorlazaDao) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            queryEntryDao.deleteAllSearchLists();
            lorlazaDao.deleteAll();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same shape as clearThreadData, but it deletes the special lists and calls reset instead of
     * deleteAll.
     */
    @Override
    public void resetThreadData(
            final QueryEntryDao queryEntryDao,
            final LorlazaDao lorlazaDao) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            queryEntryDao.deleteAllSpecialLists();
            lorlazaDao.reset();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The thread id also serves as the event id for the settings delete.
     */
    @Override
    public void deleteThreadRelatedData(
            final ThreadMemberDao threadMemberDao,
            final CollectionDao collectionDao,
            final SettingDao settingDao,
            final long threadId) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            threadMemberDao.deleteById(threadId);
            collectionDao.deleteById(threadId);
            settingDao.deleteByEventId(threadId);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same shape again, with the type-four lists and flush.
     */
    @Override
    public void refreshThreadData(
            final QueryEntryDao queryEntryDao,
            final LorlazaDao lorlazaDao) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            queryEntryDao.deleteAllThreadTypeFourLists();
            lorlazaDao.flush();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Reuses the settings delete from deleteThreadRelatedData, paired here with the message gap
     * delete for the thread.
     */
    @Override
    public void deleteMessageGapData(
            final MessageGapDao messageGapDao,
            final SettingDao settingDao,
            final long threadId) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            messageGapDao.deleteMessageGapsByThread(threadId);
            settingDao.deleteByEventId(threadId);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the count that the inherited implementation produces. This override adds only the
     * thread check and the transaction, so the parent's writes through this database commit or
     * roll back as one unit.
     */
    @Override
    public int deleteAllUserData(
            final CriteriaDao2 criteriaEntryDao,
            final QueryEntryDao queryEntryDao,
            final LorlazaDao lorlazaDao,
            final CommentsDao commentsDao,
            final CommentGapDao commentGapDao,
            final ItemDao2 threadItemDao,
            final ThreadDao2 threadDetailDao,
            final ThreadDao threadDao,
            final ActionDao actionDao,
            final ReadHistoryDao readHistoryDao,
            final ThreadDao3 threadStateDao,
            final DeletionDao deletionDao,
            final ThreadMetadataDao threadMetadataDao,
            final ThreadListDao threadListDao,
            final FilterDao filterDao,
            final ThreadDao4 threadRecordDao,
            final long currentThreadId) {
        database.assertNotMainThread();
        database.beginTransaction();
        // Declared outside the try so it can be returned after the finally; the return is reached
        // only when the try body completed, so it is always assigned by then.
        final int result;
        try {
            result = super.deleteAllUserData(
                    criteriaEntryDao,
                    queryEntryDao,
                    lorlazaDao,
                    commentsDao,
                    commentGapDao,
                    threadItemDao,
                    threadDetailDao,
                    threadDao,
                    actionDao,
                    readHistoryDao,
                    threadStateDao,
                    deletionDao,
                    threadMetadataDao,
                    threadListDao,
                    filterDao,
                    threadRecordDao,
                    currentThreadId
            );
            // If the parent call throws, this line is skipped, and the rollback undoes the
            // parent's partial work.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Void counterpart scoped to one list and a batch of thread ids. It takes no criteria or
     * read-history DAO and wraps the parent call in the same way.
     */
    @Override
    public void deleteUserDataForList(
            final QueryEntryDao queryEntryDao,
            final LorlazaDao lorlazaDao,
            final CommentsDao commentsDao,
            final CommentGapDao commentGapDao,
            final ItemDao2 threadItemDao,
            final ThreadDao2 threadDetailDao,
            final ThreadDao threadDao,
            final ActionDao actionDao,
            final ThreadDao3 threadStateDao,
            final DeletionDao deletionDao,
            final ThreadMetadataDao threadMetadataDao,
            final ThreadListDao threadListDao,
            final FilterDao filterDao,
            final ThreadDao4 threadRecordDao,
            final String listId,
            final List<Long> threadIds) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            super.deleteUserDataForList(
                    queryEntryDao,
                    lorlazaDao,
                    commentsDao,
                    commentGapDao,
                    threadItemDao,
                    threadDetailDao,
                    threadDao,
                    actionDao,
                    threadStateDao,
                    deletionDao,
                    threadMetadataDao,
                    threadListDao,
                    filterDao,
                    threadRecordDao,
                    listId,
                    threadIds
            );
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
