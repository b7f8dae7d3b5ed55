package app.criteria.model;

/**
 * Membership of one keyword in a keyword list, in list order.
 */
public class KeywordStatus {
    public String listId;
    public String keywordHash;
    public long order;
}
