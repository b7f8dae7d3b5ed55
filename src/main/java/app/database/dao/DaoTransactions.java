/*
 * Clears all the rows tied to a conversation, list, thread or user id by calling delete methods on
 * several DAOs in a fixed order. Each method only forwards its ids to the DAOs passed in. None
 * reads a result except deleteAllUserData, which returns a count after its deletions. The class
 * holds no state, so the caller must supply every DAO.
 */
package app.database.dao;

import java.util.List;

public abstract class DaoTransactions {
  /**
   * Every call receives conversationId except the last, threadDao4.deleteById, which alone
   * receives threadId.
   */
  public void clearSyncedData(CommentGapDao commentGapDao, ConversationDao conversationDao, ActionDao actionDao, CommentDao2 commentDao2, CommentsDao commentsDao, ThreadDao4 threadDao4, long threadId, long conversationId) {
    commentGapDao.deleteByCommentId(conversationId);
    conversationDao.deleteByCommentId(conversationId);
    actionDao.deleteByCommentId(conversationId);
    commentDao2.deleteById(conversationId);
    commentsDao.deleteByCommentId(conversationId);
    threadDao4.deleteById(threadId);
  }

  /**
   * Only conversationDao also receives listId; the other three delete by the conversation ids
   * alone.
   */
  public void deleteListData(ConversationDao conversationDao, CommentGapDao commentGapDao, ActionDao actionDao, CommentsDao commentsDao, String listId, List<Long> conversationIds) {
    conversationDao.deleteByListIdAndCommentIds(listId, conversationIds);
    commentGapDao.deleteByCommentIds(conversationIds);
    actionDao.deleteByCommentIds(conversationIds);
    commentsDao.deleteByIds(conversationIds);
  }

  /**
   * Passes the same conversationId to all three DAOs, starting with its conversation_lists rows.
   */
  public void deleteConversationData(ConversationListDao conversationListDao, CommentDao3 commentDao3, HistoryDao historyDao, long conversationId) {
    conversationListDao.deleteByConversationId(conversationId);
    commentDao3.deleteById(conversationId);
    historyDao.deleteByThreadId(conversationId);
  }

  /**
   * With a ConversationListDao2, the first call removes these conversations from listId only;
   * history and comment rows are then deleted by id alone.
   */
  public void deleteConversationListData(ConversationListDao conversationListDao, HistoryDao historyDao, CommentDao3 commentDao3, String listId, List<Long> conversationIds) {
    conversationListDao.deleteListsForConversation(listId, conversationIds);
    historyDao.deleteByIds(conversationIds);
    commentDao3.deleteByIds(conversationIds);
  }

  /**
   * If lorlazaDao is a ThreadGapDao, deleteAll removes only the thread_gaps rows whose list id
   * contains threadTypeId0, 1 or 2.
   */
  public void clearThreadData(QueryEntryDao queryEntryDao, LorlazaDao lorlazaDao) {
    queryEntryDao.deleteAllSearchLists();
    lorlazaDao.deleteAll();
  }

  /**
   * If lorlazaDao is a ThreadGapDao, reset removes the thread_gaps rows whose list id contains
   * threadTypeId3.
   */
  public void resetThreadData(QueryEntryDao queryEntryDao, LorlazaDao lorlazaDao) {
    queryEntryDao.deleteAllSpecialLists();
    lorlazaDao.reset();
  }

  /**
   * The single threadId is passed to all three DAOs.
   */
  public void deleteThreadRelatedData(ThreadMemberDao threadMemberDao, CollectionDao collectionDao, SettingDao settingDao, long threadId) {
    threadMemberDao.deleteById(threadId);
    collectionDao.deleteById(threadId);
    settingDao.deleteByEventId(threadId);
  }

  /**
   * If lorlazaDao is a ThreadGapDao, flush removes the thread_gaps rows whose list id contains
   * threadTypeId4.
   */
  public void refreshThreadData(QueryEntryDao queryEntryDao, LorlazaDao lorlazaDao) {
    queryEntryDao.deleteAllThreadTypeFourLists();
    lorlazaDao.flush();
  }

  /**
   * The same id goes both to the message gap delete and to the settings delete by event id.
   */
  public void deleteMessageGapData(MessageGapDao messageGapDao, SettingDao settingDao, long userId) {
    messageGapDao.deleteMessageGapsByThread(userId);
    settingDao.deleteByEventId(userId);
  }

  /**
   * Makes fifteen delete calls with userId, then returns threadDao4.countById(userId). The count
   * is read after the deletions, so it reflects what is left in that DAO's table.
   */
  public int deleteAllUserData(CriteriaDao2 criteriaDao2, QueryEntryDao queryEntryDao, LorlazaDao lorlazaDao, CommentsDao commentsDao, CommentGapDao commentGapDao, ItemDao2 itemDao2, ThreadDao2 threadDao2, ThreadDao threadDao, ActionDao actionDao, ReadHistoryDao readHistoryDao, ThreadDao3 threadDao3, DeletionDao deletionDao, ThreadMetadataDao threadMetadataDao, ThreadListDao threadListDao, FilterDao filterDao, ThreadDao4 threadDao4, long userId) {
    criteriaDao2.deleteById(userId);
    queryEntryDao.deleteAllWith(userId);
    lorlazaDao.deleteById(userId);
    commentsDao.deleteById(userId);
    commentGapDao.deleteByThreadId(userId);
    itemDao2.deleteByThreadId(userId);
    threadDao2.deleteByThreadId(userId);
    threadDao.deleteById(userId);
    actionDao.deleteByThreadId(userId);
    readHistoryDao.deleteOlderThan(userId);
    threadDao3.deleteById(userId);
    deletionDao.deleteById(userId);
    threadMetadataDao.deleteById(userId);
    threadListDao.deleteThreadListsByThread(userId);
    filterDao.deleteById(userId);
    return threadDao4.countById(userId);
  }

  /**
   * Batch counterpart of deleteAllUserData. It skips criteriaDao2 and readHistoryDao, deletes
   * through threadDao4 instead of counting, and returns nothing. Only queryEntryDao also receives
   * listId.
   */
  public void deleteUserDataForList(QueryEntryDao queryEntryDao, LorlazaDao lorlazaDao, CommentsDao commentsDao, CommentGapDao commentGapDao, ItemDao2 itemDao2, ThreadDao2 threadDao2, ThreadDao threadDao, ActionDao actionDao, ThreadDao3 threadDao3, DeletionDao deletionDao, ThreadMetadataDao threadMetadataDao, ThreadListDao threadListDao, FilterDao filterDao, ThreadDao4 threadDao4, String listId, List<Long> userIds) {
    queryEntryDao.deleteAll(listId, userIds);
    lorlazaDao.deleteByIds(userIds);
    commentsDao.deleteByThreadIds(userIds);
    commentGapDao.deleteByThreadIds(userIds);
    itemDao2.deleteByThreadIds(userIds);
    threadDao2.deleteByThreadIds(userIds);
    threadDao.deleteByIds(userIds);
    actionDao.deleteByThreadIds(userIds);
    threadDao3.deleteByIds(userIds);
    deletionDao.deleteAll(userIds);
    threadMetadataDao.deleteByIds(userIds);
    threadListDao.deleteThreadListsByThreadIds(userIds);
    filterDao.deleteByIds(userIds);
    threadDao4.deleteByIds(userIds);
  }
}
