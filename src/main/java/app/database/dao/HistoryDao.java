package app.database.dao;

import android.database.Cursor;

import app.criteria.model.Message2;

import java.util.Collection;
import java.util.List;

/**
 * The messages of conversations, with the send state of messages still in the buffer.
 */
public interface HistoryDao {
    void insertAll(Collection<Message2> messages);

    void insert(Message2 message);

    void deleteByIds(List<Long> conversationIds);

    void deleteByThreadId(long conversationId);

    int updateByThreadAndPosition(long conversationId, long identifier, int limit);

    void deleteById(long bufferId);

    int deleteAll();

    int count();

    void updateStatus(long bufferId, int flag, String error);

    Cursor findById(long identifier);
}
