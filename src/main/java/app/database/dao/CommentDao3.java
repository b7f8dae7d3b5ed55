/*
 * Declares comment storage operations: counting, reading ids, fetching one comment, deleting one
 * or many by id, bulk insert and update, and inserting or updating a comment together with a
 * ConversationList.
 */
package app.database.dao;

import app.criteria.model.Comment;
import app.criteria.model.ConversationList;

import java.util.Collection;
import java.util.List;

public interface CommentDao3 {

  int countAll();

  long[] getIds();

  Comment getById(long commentId);

  void deleteById(long commentId);

  void deleteByIds(List<Long> commentIds);

  void insertAll(Collection<Comment> comments);

  void updateAll(Collection<Comment> comments);

  int count();

  void insertWithStatus(Comment comment, ConversationList conversationList);

  public void updateStatus(
    final Comment comment,
    final ConversationList conversationList);
}
