package app.criteria.model;

/**
 * A row of the messages table: one message of a conversation, or one still being sent (keyed by
 * its buffer id until the server returns its id).
 */
public class Message2 {
    public long id;
    public long bufferId;
    public long conversationId;
    public boolean canReply;
    public String conversationName;
    public int flag;
    public boolean infraction;
    public boolean read;
    public long recipient;
    public long sender;
    public boolean senderConnectedUser;
    public long sent;
    public long syncDate;
}
