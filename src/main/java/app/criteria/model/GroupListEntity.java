package app.criteria.model;

/**
 * A row of the groups table: a group with its counts, texts, images and the thread types that can
 * be posted in it.
 */
public class GroupListEntity {
    public long id;
    public int activeDealCount;
    public int activeVoucherCount;
    public int commentCount;
    public String description;
    public String descriptionWithoutLineBreaks;
    public long displayOrder;
    public int flag;
    public String heroBannerSmartphoneUrl;
    public String heroBannerTabletUrl;
    public String iconDetailUrl;
    public String iconListUrl;
    public boolean isDefault;
    public String title;
    public String pepperUrl;
    public boolean sectionDeals;
    public boolean sectionDiscussions;
    public long syncDate;
    public int threadCount;
    public boolean threadTypeDeal;
    public boolean threadTypeDealVoucher;
    public boolean threadTypeDiscussionFeedback;
    public boolean threadTypeVoucher;
}
