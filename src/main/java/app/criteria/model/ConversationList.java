package app.criteria.model;

/**
 * A row of conversation_lists: one conversation's place in a list of conversations.
 */
public class ConversationList {
    public long conversationId;
    public String listId;
    public int flags;
    public long order;
}
