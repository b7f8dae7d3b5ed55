/*
 * Declares storage operations on ConversationList rows: bulk insert, full delete, a per-list
 * update, deletions by conversation, and reading list ids.
 */
package app.database.dao;

import app.criteria.model.ConversationList;

import java.util.Collection;
import java.util.List;

public interface ConversationListDao {
  void insertConversationLists(Collection<ConversationList> values);

  int deleteAll();

  int updateList(String listId, long lastRead, int flags);

  void deleteListsForConversation(String listId, List<Long> ids);

  void deleteByConversationId(long conversationId);

  void deleteByConversationIds(List<String> conversationIds);

  String[] getListIds();
}
