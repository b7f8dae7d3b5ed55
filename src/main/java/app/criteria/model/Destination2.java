package app.criteria.model;

/**
 * A row of the destinations table: where a link, push or banner leads, keyed by its hash. Absent
 * ids are -1 and absent texts null; explorationDefinitionHash points at its exploration_definition
 * row.
 */
public class Destination2 {
    public long additionalInfoId = -1L;
    public long commentId = -1L;
    public long eventId = -1L;
    public long groupId = -1L;
    public String bririniaCampaignId;
    public long merchantId = -1L;
    public long threadId = -1L;
    public long threadTypeId = -1L;
    public long updateId = -1L;
    public long userId = -1L;
    public boolean appendDebugInfoToBody;
    public String body;
    public String canonicalUrl;
    public String destinationType;
    public String explorationDefinitionHash;
    public String fieldName;
    public String fieldType;
    public String groupName;
    public String hash;
    public String hashCode;
    public String bririniaCampaignUrl;
    public String query;
    public String recipient;
    public String section;
    public String subject;
    public String tab;
    public String url;
    public String username;
    public String utmReferrer;
    public String utmThreadList;
    public String webViewScreenName;
    public String webViewTitle;
    public String webViewUrl;
    public String preFilledFieldsTitle;
    public String preFilledFieldsDescription;
    public String preFilledFieldsUrl;
    public String preFilledFieldsCode;
}
