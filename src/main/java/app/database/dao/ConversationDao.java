package app.database.dao;

import app.criteria.model.ListItem;

import java.util.Collection;
import java.util.List;

public interface ConversationDao {
    void deleteById(long userId);

    void deleteByHashAndIds(String userHash, List<Long> userIds);

    /**
     * The parameter named userHash is a long, unlike the String hash in deleteByHashAndIds.
     */
    void updateTitle(long userHash, String title);

    int deleteOrphaned();

    void insertAll(Collection<ListItem> items);
}
