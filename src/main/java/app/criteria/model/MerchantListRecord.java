package app.criteria.model;

/**
 * Membership of one merchant in a merchant list, with its order and the query the list was
 * loaded for.
 */
public class MerchantListRecord {
    public String listId;
    public long merchantId;
    public long order;
    public String query;
}
