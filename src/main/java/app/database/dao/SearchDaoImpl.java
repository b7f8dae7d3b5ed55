/*
 * Writes search result data into Room tables and wraps inherited section logic in database
 * transactions. The constructor builds one EntityInsertionAdapter per table, each pairing an
 * INSERT OR REPLACE statement with a bind method that copies entity fields into positional
 * parameters and writes SQL NULL for absent values. replaceContents feeds eleven entity lists
 * through those adapters inside a single transaction run by CoroutinesRoom, so they commit or roll
 * back together. replaceSections hands the inherited SectionBuilder implementation to
 * withTransaction. observeSections calls the inherited observation inside a blocking transaction
 * that has already closed when the Flow is returned.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import app.criteria.model.CriteriaEntity;
import app.criteria.model.Destination2;
import app.criteria.model.DestinationUrlEntity;
import app.criteria.model.ExplorationDefinitionEntity;
import app.criteria.model.OcularOnClickEventEntity;
import app.criteria.model.SearchDisplayEntity;
import app.criteria.model.SearchLinkItem;
import app.criteria.model.SearchListEntity;
import app.criteria.model.SearchSectionAndSectionItemJoinEntity;
import app.criteria.model.SearchSectionEntity;
import app.criteria.model.TopDisplayEntity;
import app.database.details.DestinationDetails;
import app.database.model.SearchSuggestionDestinationKey;
import app.search.ImagePlaceholderType;
import app.search.SearchSectionTemplate;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Extends SectionBuilder and overrides three of its methods: replaceSections and observeSections
 * delegate to the inherited versions after opening a transaction, while replaceContents is
 * implemented here with the adapters declared below. All fields are final and set once in the
 * constructor.
 */
public final class SearchDaoImpl extends SectionBuilder {

    /**
     * Database that every adapter is bound to and on which each override opens its transaction;
     * all adapters and transactions in this class refer to this one instance.
     */
    public final RoomDatabase database;
    /**
     * Writes search_list rows; within this class it is used only by replaceContents.
     */
    public final EntityInsertionAdapter<SearchListEntity> searchListInsertionAdapter;
    public final EntityInsertionAdapter<SearchSectionEntity> searchSectionInsertionAdapter;
    /**
     * Writes search_section_item rows from SearchLinkItem objects, so the type name and the table
     * name differ for this adapter.
     */
    public final EntityInsertionAdapter<SearchLinkItem> searchSectionItemInsertionAdapter;
    public final EntityInsertionAdapter<SearchDisplayEntity> searchDisplayInsertionAdapter;
    /**
     * Writes rows of the join table that tie a criteria hash and section id to a section item id,
     * together with an order and a sync date.
     */
    public final EntityInsertionAdapter<SearchSectionAndSectionItemJoinEntity>
            searchSectionAndSectionItemsJoinInsertionAdapter;
    /**
     * Writes destinations rows; it has the widest statement here, with thirty-seven bound columns.
     */
    public final EntityInsertionAdapter<Destination2> destinationsInsertionAdapter;
    public final EntityInsertionAdapter<DestinationUrlEntity> destinationUrlsInsertionAdapter;
    public final EntityInsertionAdapter<ExplorationDefinitionEntity> explorationDefinitionInsertionAdapter;
    public final EntityInsertionAdapter<TopDisplayEntity> topDisplayInsertionAdapter;
    public final EntityInsertionAdapter<CriteriaEntity> criteriaInsertionAdapter;
    public final EntityInsertionAdapter<OcularOnClickEventEntity> ocularOnClickEventInsertionAdapter;

    /**
     * Builds all eleven adapters eagerly, each given the same database. The adapters only compile
     * and run their statements when insert is called, so construction itself issues no SQL.
     */
    public SearchDaoImpl(RoomDatabase database) {
        this.database = database;

        // Maps a SearchListEntity to one search_list row. insert on a list binds and executes this
        // statement once per element, and an empty list writes nothing.
        searchListInsertionAdapter = new EntityInsertionAdapter<SearchListEntity>(database) {
            @Override
            public String createQuery() {
                // Column order here fixes parameter positions: criteria hash is 1, section id 2,
                // order 3 and sync date 4, matching the bind calls below. OR REPLACE makes a row
                // that collides on a unique or primary key constraint replace the stored one
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `search_list` (`search_list_criteria_hash`,`search_list_section_id`,`search_list_order`,`search_list_sync_date`) VALUES (?,?,?,?)";
            }

            // Called by insert once per entity before the statement executes. Parameter indexes
            // are 1-based and must match each column's position in createQuery.
            @Override
            public void bind(SupportSQLiteStatement statement, SearchListEntity obj) {
                // String fields are tested for null first so that a missing value is stored as SQL
                // NULL; the Android statement's bindString rejects a null argument with an
                // exception.
                if (obj.criteriaHash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, obj.criteriaHash);
                }
                if (obj.sectionId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, obj.sectionId);
                }
                // order and syncDate are bound without a null check, so every search_list row gets
                // a number in columns 3 and 4; for example, order 2 with syncDate 1000 binds 2 and
                // 1000.
                statement.bindLong(3, obj.order);
                statement.bindLong(4, obj.syncDate);
            }
        };

        // Maps a SearchSectionEntity onto search_section using three nullable text columns:
        // section id, title and analytics id, at positions 1 to 3.
        searchSectionInsertionAdapter = new EntityInsertionAdapter<SearchSectionEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_section` (`search_section_id`,`search_section_title`,`search_section_analytics_id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchSectionEntity obj) {
                if (obj.sectionId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, obj.sectionId);
                }
                if (obj.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, obj.title);
                }
                if (obj.analyticsId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, obj.analyticsId);
                }
            }
        };

        // Maps a SearchLinkItem onto search_section_item. All four columns are text, and any of
        // them may be NULL, including the item id in position 1.
        searchSectionItemInsertionAdapter = new EntityInsertionAdapter<SearchLinkItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_section_item` (`search_section_item_id`,`search_section_item_display_hash`,`search_section_item_destination_hash`,`search_section_item_on_click_analytics_event`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchLinkItem obj) {
                if (obj.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, obj.id);
                }
                if (obj.displayHash == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, obj.displayHash);
                }
                if (obj.destinationHash == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, obj.destinationHash);
                }
                if (obj.onClickAnalyticsEvent == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, obj.onClickAnalyticsEvent);
                }
            }
        };

        // Maps a SearchDisplayEntity onto search_display. The template and the placeholder type
        // are stored as the strings their getValue methods return, not as the objects themselves.
        searchDisplayInsertionAdapter = new EntityInsertionAdapter<SearchDisplayEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_display` (`search_display_hash`,`search_display_title`,`search_display_image_url`,`search_display_template`,`search_display_image_placeholder_type`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchDisplayEntity obj) {
                if (obj.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, obj.hash);
                }
                if (obj.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, obj.title);
                }
                if (obj.imageUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, obj.imageUrl);
                }
                // The template is read into a local so it can be checked once and then asked for
                // its string value, which goes in position 4.
                SearchSectionTemplate template = obj.template;
                // checkNotNullExpressionValue throws a NullPointerException when the template is
                // null, so a display without a template aborts the insert; inside replaceContents
                // this rolls back the whole transaction. The NULL branch that follows covers only
                // a template whose getValue returns null.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(template, "template");
                if (template.getValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, template.getValue());
                }
                // The image placeholder type in position 5 follows the same pattern: a null type
                // throws, and a type whose getValue is null is stored as NULL.
                ImagePlaceholderType type = obj.imagePlaceholderType;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(type, "type");
                if (type.getValue() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, type.getValue());
                }
            }
        };

        // Maps a SearchSectionAndSectionItemJoinEntity onto the join table: criteria hash, section
        // id and section item id as text in positions 1 to 3, then order and sync date as numbers.
        searchSectionAndSectionItemsJoinInsertionAdapter = new EntityInsertionAdapter<SearchSectionAndSectionItemJoinEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `search_section_and_section_items_join` (`search_section_and_section_items_join_criteria_hash`,`search_section_and_section_items_join_section_id`,`search_section_and_section_items_join_section_item_id`,`search_section_and_section_items_join_order`,`search_section_and_section_items_join_sync_date`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchSectionAndSectionItemJoinEntity obj) {
                if (obj.criteriaHash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, obj.criteriaHash);
                }
                if (obj.sectionId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, obj.sectionId);
                }
                if (obj.sectionItemId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, obj.sectionItemId);
                }
                // Order and sync date are bound without null checks, as in the search_list
                // adapter; for example, order 0 and sync date 1000 fill positions 4 and 5 with 0
                // and 1000.
                statement.bindLong(4, obj.order);
                statement.bindLong(5, obj.syncDate);
            }
        };

        // Maps a Destination2 onto destinations. The numeric ids and the debug flag are always
        // bound, while each text column falls back to NULL when its field is null.
        destinationsInsertionAdapter = new EntityInsertionAdapter<Destination2>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `destinations` (`destinations_additional_info_id`,`destinations_comment_id`,`destinations_event_id`,`destinations_group_id`,`destinations_bririnia_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type_id`,`destinations_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_body`,`destinations_canonical_url`,`destinations_destination_type`,`destinations_exploration_definition_hash`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash`,`destinations_hash_code`,`destinations_bririnia_campaign_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`,`destinations_utm_referrer`,`destinations_utm_thread_list`,`destinations_web_view_screen_name`,`destinations_web_view_title`,`destinations_web_view_url`,`destinations_pre_filled_fields_title`,`destinations_pre_filled_fields_description`,`destinations_pre_filled_fields_url`,`destinations_pre_filled_fields_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Destination2 entity) {
                // The numeric id fields occupy positions 1 to 4 and 6 to 10 and are bound
                // directly, so a destination always stores a number in each of them.
                statement.bindLong(1, entity.additionalInfoId);
                statement.bindLong(2, entity.commentId);
                statement.bindLong(3, entity.eventId);
                statement.bindLong(4, entity.groupId);
                // bririniaCampaignId is text, which is why it has its own null check at position
                // 5, between groupId and merchantId. Positions follow the column list in the
                // query, not the field types.
                if (entity.bririniaCampaignId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.bririniaCampaignId);
                }
                statement.bindLong(6, entity.merchantId);
                statement.bindLong(7, entity.threadId);
                statement.bindLong(8, entity.threadTypeId);
                statement.bindLong(9, entity.updateId);
                statement.bindLong(10, entity.userId);
                // SQLite has no boolean type, so the flag is stored as an integer: true binds 1
                // and false binds 0 in position 11.
                int i = entity.appendDebugInfoToBody ? 1 : 0;
                statement.bindLong(11, i);
                if (entity.body == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.body);
                }
                if (entity.canonicalUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.canonicalUrl);
                }
                if (entity.destinationType == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.destinationType);
                }
                if (entity.explorationDefinitionHash == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.explorationDefinitionHash);
                }
                if (entity.fieldName == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.fieldName);
                }
                if (entity.fieldType == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.fieldType);
                }
                if (entity.groupName == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.groupName);
                }
                // hash and hashCode are separate text columns, 19 and 20, each bound from its own
                // field.
                if (entity.hash == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.hash);
                }
                if (entity.hashCode == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.hashCode);
                }
                // Positions 21 to 33 continue the text columns in the same order as the query,
                // each with the same NULL fallback.
                if (entity.bririniaCampaignUrl == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.bririniaCampaignUrl);
                }
                if (entity.query == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.query);
                }
                if (entity.recipient == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.recipient);
                }
                if (entity.section == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.section);
                }
                if (entity.subject == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.subject);
                }
                if (entity.tab == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.tab);
                }
                if (entity.url == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.url);
                }
                if (entity.username == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.username);
                }
                if (entity.utmReferrer == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.utmReferrer);
                }
                if (entity.utmThreadList == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.utmThreadList);
                }
                if (entity.webViewScreenName == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.webViewScreenName);
                }
                if (entity.webViewTitle == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.webViewTitle);
                }
                if (entity.webViewUrl == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.webViewUrl);
                }
                // The four pre-filled fields take positions 34 to 37, the last of the thirty-seven
                // parameters. Adding a column means extending both the query and this sequence of
                // binds in step.
                if (entity.preFilledFieldsTitle == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.preFilledFieldsTitle);
                }
                if (entity.preFilledFieldsDescription == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.preFilledFieldsDescription);
                }
                if (entity.preFilledFieldsUrl == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.preFilledFieldsUrl);
                }
                if (entity.preFilledFieldsCode == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.preFilledFieldsCode);
                }
            }
        };

        // Maps a DestinationUrlEntity onto destination_urls. The sync date is bound as a number in
        // position 2, between the hash and the url, following the column list.
        destinationUrlsInsertionAdapter = new EntityInsertionAdapter<DestinationUrlEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DestinationUrlEntity entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
                statement.bindLong(2, entity.syncDate);
                if (entity.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.url);
                }
            }
        };

        // Maps an ExplorationDefinitionEntity onto exploration_definition. It stores the entity's
        // own hash together with the top display hash and criteria hash it refers to, plus a
        // section string; all four are nullable text.
        explorationDefinitionInsertionAdapter = new EntityInsertionAdapter<ExplorationDefinitionEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_hash`,`exploration_definition_top_display_hash`,`exploration_definition_criteria_hash`,`exploration_definition_section`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ExplorationDefinitionEntity exploration) {
                if (exploration.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, exploration.hash);
                }
                if (exploration.topDisplayHash == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, exploration.topDisplayHash);
                }
                if (exploration.criteriaHash == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, exploration.criteriaHash);
                }
                if (exploration.section == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, exploration.section);
                }
            }
        };

        // Maps a TopDisplayEntity onto top_display. Unlike search_display, its template field is
        // bound directly as a string, so no getValue conversion or non-null check is made.
        topDisplayInsertionAdapter = new EntityInsertionAdapter<TopDisplayEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `top_display` (`top_display_hash`,`top_display_title`,`top_display_image_url`,`top_display_template`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TopDisplayEntity topDisplay) {
                if (topDisplay.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, topDisplay.hash);
                }
                if (topDisplay.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, topDisplay.title);
                }
                if (topDisplay.imageUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, topDisplay.imageUrl);
                }
                if (topDisplay.template == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, topDisplay.template);
                }
            }
        };

        // Maps a CriteriaEntity onto the eighteen columns of criteria. These mix nullable text,
        // nullable numbers and nullable booleans, and each is written as NULL when absent.
        criteriaInsertionAdapter = new EntityInsertionAdapter<CriteriaEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_show_clearance`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`,`criteria_unknown_fields`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CriteriaEntity entity) {
                // The criteria hash in position 1 is the same kind of value that search_list, the
                // join table and exploration_definition store in their criteria hash columns.
                if (entity.criteriaHash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.criteriaHash);
                }
                if (entity.query == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.query);
                }
                if (entity.tab == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.tab);
                }
                // The ids are boxed numbers, so they can be null. A present id is unboxed with
                // longValue and bound in positions 4 to 7; for example, groupId 42 binds 42 in
                // position 4.
                if (entity.groupId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.groupId.longValue());
                }
                if (entity.merchantId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.merchantId.longValue());
                }
                if (entity.eventId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.eventId.longValue());
                }
                if (entity.userId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.userId.longValue());
                }
                // Nullable booleans are stored as 1/0, or NULL when absent
                Boolean discussion = entity.onlyDiscussions;
                // valueOf is used only for showClearance further down. It starts as null and is
                // assigned only when that field is present, so a null showClearance leaves it null
                // and binds NULL.
                Integer valueOf = null;
                // flag is reused for the five filter booleans in positions 8 to 12. It is
                // reassigned before every use, so no earlier value carries over.
                Integer flag;
                // Example: onlyDiscussions true gives flag 1 and binds 1 at position 8, false
                // gives 0, and null gives a null flag and binds NULL, which keeps unset distinct
                // from false.
                if (discussion == null) {
                    flag = null;
                } else {
                    flag = discussion.booleanValue() ? 1 : 0;
                }
                if (flag == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, flag.intValue());
                }
                // The same local is reused for each boolean in turn: onlyFeedback at 9,
                // onlyVouchers at 10, onlyNonExpired at 11 and onlyOnline at 12.
                discussion = entity.onlyFeedback;
                if (discussion == null) {
                    flag = null;
                } else {
                    flag = discussion.booleanValue() ? 1 : 0;
                }
                if (flag == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, flag.intValue());
                }
                discussion = entity.onlyVouchers;
                if (discussion == null) {
                    flag = null;
                } else {
                    flag = discussion.booleanValue() ? 1 : 0;
                }
                if (flag == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, flag.intValue());
                }
                discussion = entity.onlyNonExpired;
                if (discussion == null) {
                    flag = null;
                } else {
                    flag = discussion.booleanValue() ? 1 : 0;
                }
                if (flag == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, flag.intValue());
                }
                discussion = entity.onlyOnline;
                if (discussion == null) {
                    flag = null;
                } else {
                    flag = discussion.booleanValue() ? 1 : 0;
                }
                if (flag == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, flag.intValue());
                }
                // locationIds is bound as text in position 13, between the boolean filters,
                // following the column list.
                if (entity.locationIds == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.locationIds);
                }
                // showClearance, at position 14, goes through valueOf instead of flag but uses the
                // same mapping: true gives 1, false gives 0 and null gives NULL.
                discussion = entity.showClearance;
                if (discussion != null) {
                    valueOf = discussion.booleanValue() ? 1 : 0;
                }
                if (valueOf == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, valueOf.intValue());
                }
                // Prices are bound through intValue and then widened by bindLong. Positions 15 and
                // 16 stay NULL when a price is absent.
                if (entity.minPrice == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.minPrice.intValue());
                }
                if (entity.maxPrice == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.maxPrice.intValue());
                }
                // The last two columns, whereabouts and unknown fields, are free text at positions
                // 17 and 18.
                if (entity.whereabouts == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.whereabouts);
                }
                if (entity.unknownFields == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.unknownFields);
                }
            }
        };

        // Maps an OcularOnClickEventEntity onto ocular_on_click_event, with hash, event name and
        // event data as three nullable text columns.
        ocularOnClickEventInsertionAdapter = new EntityInsertionAdapter<OcularOnClickEventEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ocular_on_click_event` (`ocular_on_click_event_hash`,`ocular_on_click_event_event_name`,`ocular_on_click_event_event_data`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OcularOnClickEventEntity ocularOnClickEvent) {
                if (ocularOnClickEvent.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, ocularOnClickEvent.hash);
                }
                if (ocularOnClickEvent.eventName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, ocularOnClickEvent.eventName);
                }
                if (ocularOnClickEvent.eventData == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, ocularOnClickEvent.eventData);
                }
            }
        };
    }

    // Runs the inherited implementation inside a database transaction
    @Override
    public Object replaceSections(KeyValueDao keyValueDao, ExpiryDao expiryDao, String criteriaHash, List<SearchListEntity> searchLists, List<SearchSectionEntity> sections, List<SearchLinkItem> linkItems, List<SearchDisplayEntity> displays, List<SearchSectionAndSectionItemJoinEntity> joinEntities, List<? extends Destination2> destinations, List<? extends DestinationUrlEntity> destinationUrls, List<? extends ExplorationDefinitionEntity> explorationDefinitions, List<? extends TopDisplayEntity> topDisplays, List<CriteriaEntity> criteria, List<OcularOnClickEventEntity> ocularOnClickEvents, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The block given to CursorUtil.H forwards every argument unchanged except the continuation. f
        // receives its own continuation and casts it back before calling the inherited
        // replaceSections.
        return androidx.room.RoomDatabaseKt.withTransaction(database,
                new kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>() {

                    // Called by withTransaction once the transaction is open. The continuation it
                    // receives belongs to that transaction's coroutine, so suspensions inside the
                    // inherited method resume within the transaction.
                    @Override
                    public Object invoke(kotlin.coroutines.Continuation<? super kotlin.Unit> innerContinuation) {
                        // SearchDaoImpl.super reaches SectionBuilder's implementation; calling
                        // this class's replaceSections instead would open another transaction and
                        // recurse. If the inherited call throws, withTransaction rolls back every
                        // write it made, and if it returns normally the transaction commits.
                        return SearchDaoImpl.super.replaceSections(keyValueDao, expiryDao, criteriaHash, searchLists, sections, linkItems, displays, joinEntities, destinations, destinationUrls, explorationDefinitions, topDisplays, criteria, ocularOnClickEvents, innerContinuation);
                    }
                }, continuation);
    }

    /**
     * Runs the inherited observeSections inside a transaction on the calling thread and returns
     * its Flow. The transaction covers only the call that builds the Flow; anything the Flow does
     * when it is collected later happens after endTransaction.
     */
    @Override
    public kotlinx.coroutines.flow.Flow<List<kotlin.Pair<SearchSectionEntity, List<kotlin.Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>> observeSections(SectionQueryDao sectionQueryDao, ItemDetailDao itemDetailDao, ProductDao productDao, String criteriaHash) {
        // Throws an IllegalStateException on the main thread unless the database allows
        // main-thread queries, because beginTransaction blocks.
        database.assertNotMainThread();
        database.beginTransaction();
        kotlinx.coroutines.flow.Flow section;
        try {
            // The inherited version is reached through super, so this override is not entered
            // again.
            section = super.observeSections(sectionQueryDao, itemDetailDao, productDao, criteriaHash);
            // Reached only if the inherited call returns without throwing; without this call,
            // endTransaction would roll back.
            database.setTransactionSuccessful();
        } finally {
            // Runs on success and on exception, so the transaction always closes. It commits if
            // marked successful and rolls back otherwise, after which any exception propagates.
            database.endTransaction();
        }
        // Returned after the transaction has ended; if super threw, this line is never reached.
        return section;
    }

    /**
     * Writes all eleven lists in one transaction and suspends until the work is done, yielding
     * Unit. Rows are added or replaced through OR REPLACE; rows already in the tables that match
     * nothing in the lists are not removed by this method.
     */
    @Override
    public Object replaceContents(List<SearchListEntity> searchLists, List<SearchSectionEntity> sections, List<SearchLinkItem> linkItems, List<SearchDisplayEntity> displays, List<SearchSectionAndSectionItemJoinEntity> joinEntities, List<? extends Destination2> destinations, List<? extends DestinationUrlEntity> destinationUrls, List<? extends ExplorationDefinitionEntity> explorationDefinitions, List<? extends TopDisplayEntity> topDisplays, List<CriteriaEntity> criteriaEntities, List<OcularOnClickEventEntity> ocularOnClickEvents, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // CoroutinesRoom.c receives the database, the flag true and the Callable below. The Callable
        // itself wraps the eleven inserts in a, k ... p, l.
        return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {

            // The true argument passed to CoroutinesRoom.execute marks this Callable as
            // transactional, so Room runs it on its transaction dispatcher; the transaction itself
            // is opened here, inside call.
            @Override
            public kotlin.Unit call() throws Exception {
                database.assertNotMainThread();
                // Pairs with the endTransaction in the finally block, and every insert below
                // shares this one transaction.
                database.beginTransaction();
                try {
                    // Inserts run in a fixed order, search lists first and click events last. An
                    // exception from any of them skips setTransactionSuccessful, so none of the
                    // lists is kept; for example, a failing criteria bind also discards the
                    // search_list rows written before it.
                    searchListInsertionAdapter.insert(searchLists);
                    searchSectionInsertionAdapter.insert(sections);
                    searchSectionItemInsertionAdapter.insert(linkItems);
                    searchDisplayInsertionAdapter.insert(displays);
                    searchSectionAndSectionItemsJoinInsertionAdapter.insert(joinEntities);
                    destinationsInsertionAdapter.insert(destinations);
                    destinationUrlsInsertionAdapter.insert(destinationUrls);
                    explorationDefinitionInsertionAdapter.insert(explorationDefinitions);
                    topDisplayInsertionAdapter.insert(topDisplays);
                    criteriaInsertionAdapter.insert(criteriaEntities);
                    ocularOnClickEventInsertionAdapter.insert(ocularOnClickEvents);
                    // Marked successful only after all eleven inserts have returned.
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    // Commits when marked successful and rolls back otherwise; the exception from
                    // a failed insert still propagates to the coroutine caller.
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
