/*
 * Mutable public-field row with no logic of its own. toEntity in the mapper fills it from a server
 * thread and toData turns it back, so a new column has to be handled in both directions.
 */
package app.criteria.model;

/**
 * A row of the threads table (schema v39): one deal, discussion or other thread with its flags,
 * dates, prices and counters. The DAOs fill it column by column; a NULL text column stays null.
 */
public class ThreadEntity {
    public long id;
    /**
     * 0 when the thread has no main group, as toEntity writes it.
     */
    public long mainGroupId;
    /**
     * -1 marks a thread without a merchant; toData takes the merchant from the row passed to it,
     * not from this id.
     */
    public long merchantId;
    public long type;
    public long userId;
    public boolean isShippingFree;
    public boolean canVote;
    public boolean clearance;
    public String code;
    public int commentCount;
    public String dealUri;
    public String discount;
    public boolean displayPriceAsFree;
    public boolean displayUpdatePending;
    public boolean editable;
    public int eventCount;
    public long expirationDate;
    public boolean expired;
    public long featured;
    public long feedItemDate;
    public int groupCount;
    public String groupDisplaySummary;
    public boolean hasSuggestedKeywords;
    public boolean hasSuggestionCards;
    public long hotDate;
    public String iconDetailUrl;
    public String iconListUrl;
    public boolean isFreeShippingVoucher;
    public boolean isHot;
    public boolean isNsfw;
    public boolean isSuperHot;
    public boolean isTrending;
    public long lastCommented;
    public String linkUri;
    public boolean local;
    public String nextBestPrice;
    public String origin;
    public String percentageOff;
    /**
     * 1 hot, -1 cold, 0 none; toData reads any other value back as no vote.
     */
    public int previousVote;
    public String price;
    public String priceDiscount;
    public String priceOff;
    public boolean saved;
    public long savedAt;
    public String shareableLink;
    public String shippingPrice;
    public boolean showBumpedStatus;
    public long startDate;
    public String status;
    public long submitted;
    public long syncDate;
    public String temperatureLevel;
    /**
     * Whole degrees only: toEntity rounds the server's rating, so 87.5 is stored as 88 and read
     * back as 88.0.
     */
    public int temperatureRating;
    public String title;
    public String titlePrefixTag;
    public String trackingPixelUrl;
    public long updated;
    public String visitUri;
}
