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

    // The message parser fills the row through these.
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public void setConversationId(long conversationId) { this.conversationId = conversationId; }
    public void setRead(boolean read) { this.read = read; }
    public void setSentTime(long sent) { this.sent = sent; }
    public void setInfraction(boolean infraction) { this.infraction = infraction; }
    public void setCanReply(boolean canReply) { this.canReply = canReply; }
    public void setSenderId(long sender) { this.sender = sender; }
    public void setFromCurrentUser(boolean senderConnectedUser) { this.senderConnectedUser = senderConnectedUser; }
    public void setRecipientId(long recipient) { this.recipient = recipient; }
    public void setSequence(long syncDate) { this.syncDate = syncDate; }
    /** The kind of page the message was read on, kept in the row's flag. */
    public void setPageType(int flag) { this.flag = flag; }
}
