/*
 * Plain public-field holder with no behaviour; turning a stored thread into a CriteriaThread
 * builds its merchant from only the id, name and pepperUrl.
 */
package app.criteria.model;

/**
 * A merchant with its texts, images and links.
 */
public class MerchantDetails {
    public long id;
    public String name;
    public String description;
    public String descriptionWithoutLineBreaks;
    public String externalUrl;
    public String pepperUrl;
    public String urlName;
    public String heroBannerSmartphoneUrl;
    public String heroBannerTabletUrl;
    public String iconDetailUri;
    public String iconListUri;
}
