/*
 * Contract for inserting ContentItem gap records and deleting them by conversation id.
 */
package app.database.dao;

import app.criteria.model.ContentItem;

import java.util.Collection;

public interface ConversationGapDao {
    void insertConversationGaps(Collection<ContentItem> conversationGaps);

    void deleteConversationGaps(long conversationId);
}
