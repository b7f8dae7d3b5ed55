/*
 * Reads and writes rows of the destinations table through a Room database handle. Writes go
 * through a prebuilt INSERT OR REPLACE adapter that binds 37 columns of a Destination2, and each
 * write call runs in its own transaction. findByHash runs one query that left-joins a destination
 * to its exploration definition, top display and criteria rows. From that single cursor row it
 * builds nested DestinationDetails, ExplorationDetails and TopDisplayWithCriteria objects, leaving
 * a part null when all of its columns are null. findHashByUrl maps a URL to a destination hash
 * through destination_urls, and deleteOrphans removes destinations whose hash no listed table
 * refers to.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.criteria.model.CriteriaEntity;
import app.criteria.model.Destination2;
import app.criteria.model.ExplorationDefinitionEntity;
import app.criteria.model.TopDisplayEntity;
import app.database.details.DestinationDetails;
import app.database.details.ExplorationDetails;
import app.database.details.TopDisplayWithCriteria;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The two statement helpers are built once in the constructor and reused by every call. Each
 * public method therefore shares the same database handle, adapter and delete statement rather
 * than preparing its own.
 */
public final class DestinationDao_Impl implements ProductDao {
    /**
     * Every method uses this handle for thread and transaction assertions, for transactions, and
     * for running queries. It is set once in the constructor and never reassigned.
     */
    public final RoomDatabase database;
    /**
     * Owns the insert SQL and the binding of one Destination2 to it. Both insert and insertAll
     * delegate to it, so any change to the column list must be made in createQuery and bind
     * together.
     */
    public final EntityInsertionAdapter<Destination2> insertionAdapter;
    /**
     * Holds the orphan-deleting DELETE. deleteOrphans takes its compiled statement with acquire
     * and must hand it back with release, which the finally block there does.
     */
    public final SharedSQLiteStatement deleteOrphansStatement;

    /**
     * Both helpers are tied to the given database at construction, so this object is only usable
     * with the database it was created for.
     */
    public DestinationDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Destination2>(database) {
            @Override
            public String createQuery() {
                // Under INSERT OR REPLACE, a row that conflicts on a unique or primary key is
                // deleted and the new row is written in its place, so inserting the same
                // destination twice leaves one row, not an error. The 37 column names and the 37
                // placeholders are matched by position to the bind indices 1 to 37 below. Adding a
                // column means adding a name, a question mark and a bind call at the same
                // position.
                return "INSERT OR REPLACE INTO `destinations` (`destinations_additional_info_id`,`destinations_comment_id`,`destinations_event_id`,`destinations_group_id`,`destinations_bririnia_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type_id`,`destinations_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_body`,`destinations_canonical_url`,`destinations_destination_type`,`destinations_exploration_definition_hash`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash`,`destinations_hash_code`,`destinations_bririnia_campaign_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`,`destinations_utm_referrer`,`destinations_utm_thread_list`,`destinations_web_view_screen_name`,`destinations_web_view_title`,`destinations_web_view_url`,`destinations_pre_filled_fields_title`,`destinations_pre_filled_fields_description`,`destinations_pre_filled_fields_url`,`destinations_pre_filled_fields_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Destination2 value) {
                // Indices follow the column order in createQuery: 1 is
                // destinations_additional_info_id, and so on. The numeric id fields here and at 6
                // to 10 are bound without a null check, unlike the string fields.
                statement.bindLong(1, value.additionalInfoId);
                statement.bindLong(2, value.commentId);
                statement.bindLong(3, value.eventId);
                statement.bindLong(4, value.groupId);
                // Each string field follows the same pattern: a null field binds SQL NULL, and any
                // other value binds as text. findByHash reverses this with isNull checks, so a
                // null written here reads back as null rather than an empty string.
                if (value.bririniaCampaignId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.bririniaCampaignId);
                }
                statement.bindLong(6, value.merchantId);
                statement.bindLong(7, value.threadId);
                statement.bindLong(8, value.threadTypeId);
                statement.bindLong(9, value.updateId);
                statement.bindLong(10, value.userId);
                // The boolean is stored as an integer, true as 1 and false as 0. findByHash turns
                // it back with getInt(...) != 0, so any non-zero value stored by other code would
                // also read as true.
                statement.bindLong(11, value.appendDebugInfoToBody ? 1 : 0);
                if (value.body == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.body);
                }
                if (value.canonicalUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.canonicalUrl);
                }
                if (value.destinationType == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.destinationType);
                }
                if (value.explorationDefinitionHash == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.explorationDefinitionHash);
                }
                if (value.fieldName == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.fieldName);
                }
                if (value.fieldType == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.fieldType);
                }
                if (value.groupName == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.groupName);
                }
                if (value.hash == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.hash);
                }
                // hashCode is a stored text field at index 20, separate from hash at index 19.
                // Both are written and read independently.
                if (value.hashCode == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.hashCode);
                }
                if (value.bririniaCampaignUrl == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.bririniaCampaignUrl);
                }
                if (value.query == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.query);
                }
                if (value.recipient == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.recipient);
                }
                if (value.section == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.section);
                }
                if (value.subject == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.subject);
                }
                if (value.tab == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.tab);
                }
                if (value.url == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.url);
                }
                if (value.username == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.username);
                }
                if (value.utmReferrer == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.utmReferrer);
                }
                if (value.utmThreadList == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.utmThreadList);
                }
                if (value.webViewScreenName == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.webViewScreenName);
                }
                if (value.webViewTitle == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.webViewTitle);
                }
                if (value.webViewUrl == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.webViewUrl);
                }
                if (value.preFilledFieldsTitle == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.preFilledFieldsTitle);
                }
                if (value.preFilledFieldsDescription == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.preFilledFieldsDescription);
                }
                if (value.preFilledFieldsUrl == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.preFilledFieldsUrl);
                }
                if (value.preFilledFieldsCode == null) {
                    statement.bindNull(37);
                } else {
                    // Index 37 is the last placeholder. If the column list grows, this numbering
                    // and the VALUES list must grow with it, or binding fails.
                    statement.bindString(37, value.preFilledFieldsCode);
                }
            }
        };
        new AtomicBoolean(false);
        // The statement is shared and takes no parameters, so each deleteOrphans call runs the
        // same compiled DELETE.
        this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A destination row is deleted only when every NOT EXISTS holds, which means no
                // row in any of the eleven subqueries points at its destinations_hash. banners is
                // checked twice, once for its destination hash and once for its information-button
                // hash. user_type_banners matches on either of its two destination columns. For
                // example, a destination referenced only by a search_history_item row is kept, and
                // it becomes deletable once that row is gone.
                return "\n            DELETE FROM destinations\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM destination_urls\n                WHERE destination_urls_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM activities\n                WHERE activities_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM events\n                WHERE events_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM user_type_banners\n                WHERE user_type_banners_destination_1 = destinations_hash\n                    OR user_type_banners_destination_2 = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM android_template_notification_columns\n                WHERE android_template_notification_columns_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM banners\n                WHERE banners_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM banners\n                WHERE banners_information_button_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM criteria_sponsored_thread\n                WHERE criteria_sponsored_thread_information_button_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_section_item\n                WHERE search_section_item_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_history_item\n                WHERE search_history_item_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM price_comparison_product\n                WHERE price_comparison_product_destination_hash = destinations_hash)\n        ";
            }
        };
    }

    @Override
    public void insertAll(List<? extends Destination2> destinations) {
        // These two assertions make Room throw before any work is done if this call is made on the
        // main thread or from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        // Wrapping the whole list in one transaction makes the batch all-or-nothing. If any row
        // throws during insert, setTransactionSuccessful is skipped and endTransaction rolls back
        // every row of this call.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(destinations);
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is always closed. It commits only
            // if setTransactionSuccessful ran first.
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(Destination2 destination) {
        // Same guard and transaction pattern as insertAll, for one entity. Because of INSERT OR
        // REPLACE, an existing conflicting row is replaced rather than causing a failure.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(destination);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns null when no destination has this hash. Otherwise it returns a DestinationDetails
     * built from the first matching row, whose exploration part may be null.
     */
    @Override
    public DestinationDetails findByHash(String hash) {
        DestinationDetails destinationDetails;
        // The joins chain: top_display and criteria are joined through columns of
        // exploration_definition. A destination with no matching exploration definition therefore
        // also gets null top display and criteria columns. Because these are LEFT JOINs, the
        // destination row is still returned in that case. SELECT * makes the cursor's column order
        // unspecified, which is why every column is located by name below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM destinations\n            LEFT JOIN exploration_definition\n                ON exploration_definition_hash = destinations_exploration_definition_hash\n            LEFT JOIN top_display\n                ON top_display_hash = exploration_definition_top_display_hash\n            LEFT JOIN criteria\n                ON criteria_hash = exploration_definition_criteria_hash\n            WHERE destinations_hash = ?\n        ", 1);
        // Binding NULL makes the WHERE clause compare with NULL, which is never true in SQL. A
        // null hash therefore yields no row and a null result.
        if (hash == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, hash);
        }
        this.database.assertNotSuspendingTransaction();
        // The cursor is read directly, with no copy and no cancellation signal. It must be closed
        // in the finally block below.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Each index is resolved by column name once, before any row is read.
            // getColumnIndexOrThrow throws if the name is absent from the result, so a renamed
            // column fails here rather than reading the wrong value.
            int additionalInfoIdIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_additional_info_id");
            int commentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_comment_id");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_event_id");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_group_id");
            int bririniaCampaignIdIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_bririnia_campaign_id");
            int merchantIdIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_merchant_id");
            int threadIdIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_thread_id");
            int threadTypeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_thread_type_id");
            int updateIdIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_update_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_user_id");
            int appendDebugInfoToBodyIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_append_debug_info_to_body");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_body");
            int canonicalUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_canonical_url");
            int destinationTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_destination_type");
            int explorationDefinitionHashIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_exploration_definition_hash");
            int fieldNameIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_field_name");
            int fieldTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_field_type");
            int groupNameIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_group_name");
            int hashIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_hash");
            int hashCodeIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_hash_code");
            int bririniaCampaignUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_bririnia_campaign_url");
            int queryIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_query");
            int recipientIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_recipient");
            int sectionIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_section");
            int subjectIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_subject");
            int tabIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_tab");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_url");
            int usernameIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_username");
            int utmReferrerIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_utm_referrer");
            int utmThreadListIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_utm_thread_list");
            int webViewScreenNameIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_web_view_screen_name");
            int webViewTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_web_view_title");
            int webViewUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_web_view_url");
            int preFilledFieldsTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_pre_filled_fields_title");
            int preFilledFieldsDescriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_pre_filled_fields_description");
            int preFilledFieldsUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_pre_filled_fields_url");
            int preFilledFieldsCodeIndex = CursorUtil.getColumnIndexOrThrow(query, "destinations_pre_filled_fields_code");
            // From here on, the columns come from the three joined tables. They are all null when
            // the corresponding LEFT JOIN found no row.
            int explorationHashIndex = CursorUtil.getColumnIndexOrThrow(query, "exploration_definition_hash");
            int explorationTopDisplayHashIndex = CursorUtil.getColumnIndexOrThrow(query, "exploration_definition_top_display_hash");
            int explorationCriteriaHashIndex = CursorUtil.getColumnIndexOrThrow(query, "exploration_definition_criteria_hash");
            int explorationSectionIndex = CursorUtil.getColumnIndexOrThrow(query, "exploration_definition_section");
            int topDisplayHashIndex = CursorUtil.getColumnIndexOrThrow(query, "top_display_hash");
            int topDisplayTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "top_display_title");
            int topDisplayImageUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "top_display_image_url");
            int topDisplayTemplateIndex = CursorUtil.getColumnIndexOrThrow(query, "top_display_template");
            int criteriaHashIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_hash");
            int criteriaQueryIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_query");
            int criteriaTabIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_tab");
            int criteriaGroupIdIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_group_id");
            int criteriaMerchantIdIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_merchant_id");
            int criteriaEventIdIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_event_id");
            int criteriaUserIdIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_user_id");
            int criteriaOnlyDiscussionsIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_only_discussions");
            int criteriaOnlyFeedbackIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_only_feedback");
            int criteriaOnlyVouchersIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_only_vouchers");
            int criteriaOnlyNonExpiredIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_only_non_expired");
            int criteriaOnlyOnlineIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_only_online");
            int criteriaLocationIdsIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_location_ids");
            int criteriaShowClearanceIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_show_clearance");
            int criteriaMinPriceIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_min_price");
            int criteriaMaxPriceIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_max_price");
            int criteriaWhereaboutsIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_whereabouts");
            int criteriaUnknownFieldsIndex = CursorUtil.getColumnIndexOrThrow(query, "criteria_unknown_fields");
            // Only the first row is used. If the joins produce several rows for one hash, the rest
            // are ignored. An empty result leads to the null return further down.
            if (query.moveToFirst()) {
                // Each embedded object is left null when all of its columns are null.
                Destination2 destination;
                // The WHERE clause requires destinations_hash to equal a bound non-null value, so
                // hashIndex is non-null for any returned row. That means this branch yields a
                // non-null destination for rows returned by this query.
                if (query.isNull(additionalInfoIdIndex) && query.isNull(commentIdIndex) && query.isNull(eventIdIndex) && query.isNull(groupIdIndex) && query.isNull(bririniaCampaignIdIndex) && query.isNull(merchantIdIndex) && query.isNull(threadIdIndex) && query.isNull(threadTypeIdIndex) && query.isNull(updateIdIndex) && query.isNull(userIdIndex) && query.isNull(appendDebugInfoToBodyIndex) && query.isNull(bodyIndex) && query.isNull(canonicalUrlIndex) && query.isNull(destinationTypeIndex) && query.isNull(explorationDefinitionHashIndex) && query.isNull(fieldNameIndex) && query.isNull(fieldTypeIndex) && query.isNull(groupNameIndex) && query.isNull(hashIndex) && query.isNull(hashCodeIndex) && query.isNull(bririniaCampaignUrlIndex) && query.isNull(queryIndex) && query.isNull(recipientIndex) && query.isNull(sectionIndex) && query.isNull(subjectIndex) && query.isNull(tabIndex) && query.isNull(urlIndex) && query.isNull(usernameIndex) && query.isNull(utmReferrerIndex) && query.isNull(utmThreadListIndex) && query.isNull(webViewScreenNameIndex) && query.isNull(webViewTitleIndex) && query.isNull(webViewUrlIndex) && query.isNull(preFilledFieldsTitleIndex) && query.isNull(preFilledFieldsDescriptionIndex) && query.isNull(preFilledFieldsUrlIndex) && query.isNull(preFilledFieldsCodeIndex)) {
                    destination = null;
                } else {
                    destination = new Destination2();
                    // The numeric id columns are read with getLong without an isNull check. This
                    // mirrors bind, which also writes them without one.
                    destination.additionalInfoId = query.getLong(additionalInfoIdIndex);
                    destination.commentId = query.getLong(commentIdIndex);
                    destination.eventId = query.getLong(eventIdIndex);
                    destination.groupId = query.getLong(groupIdIndex);
                    if (query.isNull(bririniaCampaignIdIndex)) {
                        destination.bririniaCampaignId = null;
                    } else {
                        destination.bririniaCampaignId = query.getString(bririniaCampaignIdIndex);
                    }
                    destination.merchantId = query.getLong(merchantIdIndex);
                    destination.threadId = query.getLong(threadIdIndex);
                    destination.threadTypeId = query.getLong(threadTypeIdIndex);
                    destination.updateId = query.getLong(updateIdIndex);
                    destination.userId = query.getLong(userIdIndex);
                    // A stored 0 reads as false and any other integer reads as true.
                    destination.appendDebugInfoToBody = query.getInt(appendDebugInfoToBodyIndex) != 0;
                    if (query.isNull(bodyIndex)) {
                        destination.body = null;
                    } else {
                        destination.body = query.getString(bodyIndex);
                    }
                    if (query.isNull(canonicalUrlIndex)) {
                        destination.canonicalUrl = null;
                    } else {
                        destination.canonicalUrl = query.getString(canonicalUrlIndex);
                    }
                    if (query.isNull(destinationTypeIndex)) {
                        destination.destinationType = null;
                    } else {
                        destination.destinationType = query.getString(destinationTypeIndex);
                    }
                    if (query.isNull(explorationDefinitionHashIndex)) {
                        destination.explorationDefinitionHash = null;
                    } else {
                        destination.explorationDefinitionHash = query.getString(explorationDefinitionHashIndex);
                    }
                    if (query.isNull(fieldNameIndex)) {
                        destination.fieldName = null;
                    } else {
                        destination.fieldName = query.getString(fieldNameIndex);
                    }
                    if (query.isNull(fieldTypeIndex)) {
                        destination.fieldType = null;
                    } else {
                        destination.fieldType = query.getString(fieldTypeIndex);
                    }
                    if (query.isNull(groupNameIndex)) {
                        destination.groupName = null;
                    } else {
                        destination.groupName = query.getString(groupNameIndex);
                    }
                    if (query.isNull(hashIndex)) {
                        destination.hash = null;
                    } else {
                        destination.hash = query.getString(hashIndex);
                    }
                    if (query.isNull(hashCodeIndex)) {
                        destination.hashCode = null;
                    } else {
                        destination.hashCode = query.getString(hashCodeIndex);
                    }
                    if (query.isNull(bririniaCampaignUrlIndex)) {
                        destination.bririniaCampaignUrl = null;
                    } else {
                        destination.bririniaCampaignUrl = query.getString(bririniaCampaignUrlIndex);
                    }
                    if (query.isNull(queryIndex)) {
                        destination.query = null;
                    } else {
                        destination.query = query.getString(queryIndex);
                    }
                    if (query.isNull(recipientIndex)) {
                        destination.recipient = null;
                    } else {
                        destination.recipient = query.getString(recipientIndex);
                    }
                    if (query.isNull(sectionIndex)) {
                        destination.section = null;
                    } else {
                        destination.section = query.getString(sectionIndex);
                    }
                    if (query.isNull(subjectIndex)) {
                        destination.subject = null;
                    } else {
                        destination.subject = query.getString(subjectIndex);
                    }
                    if (query.isNull(tabIndex)) {
                        destination.tab = null;
                    } else {
                        destination.tab = query.getString(tabIndex);
                    }
                    if (query.isNull(urlIndex)) {
                        destination.url = null;
                    } else {
                        destination.url = query.getString(urlIndex);
                    }
                    if (query.isNull(usernameIndex)) {
                        destination.username = null;
                    } else {
                        destination.username = query.getString(usernameIndex);
                    }
                    if (query.isNull(utmReferrerIndex)) {
                        destination.utmReferrer = null;
                    } else {
                        destination.utmReferrer = query.getString(utmReferrerIndex);
                    }
                    if (query.isNull(utmThreadListIndex)) {
                        destination.utmThreadList = null;
                    } else {
                        destination.utmThreadList = query.getString(utmThreadListIndex);
                    }
                    if (query.isNull(webViewScreenNameIndex)) {
                        destination.webViewScreenName = null;
                    } else {
                        destination.webViewScreenName = query.getString(webViewScreenNameIndex);
                    }
                    if (query.isNull(webViewTitleIndex)) {
                        destination.webViewTitle = null;
                    } else {
                        destination.webViewTitle = query.getString(webViewTitleIndex);
                    }
                    if (query.isNull(webViewUrlIndex)) {
                        destination.webViewUrl = null;
                    } else {
                        destination.webViewUrl = query.getString(webViewUrlIndex);
                    }
                    if (query.isNull(preFilledFieldsTitleIndex)) {
                        destination.preFilledFieldsTitle = null;
                    } else {
                        destination.preFilledFieldsTitle = query.getString(preFilledFieldsTitleIndex);
                    }
                    if (query.isNull(preFilledFieldsDescriptionIndex)) {
                        destination.preFilledFieldsDescription = null;
                    } else {
                        destination.preFilledFieldsDescription = query.getString(preFilledFieldsDescriptionIndex);
                    }
                    if (query.isNull(preFilledFieldsUrlIndex)) {
                        destination.preFilledFieldsUrl = null;
                    } else {
                        destination.preFilledFieldsUrl = query.getString(preFilledFieldsUrlIndex);
                    }
                    if (query.isNull(preFilledFieldsCodeIndex)) {
                        destination.preFilledFieldsCode = null;
                    } else {
                        destination.preFilledFieldsCode = query.getString(preFilledFieldsCodeIndex);
                    }
                }
                // All 26 joined columns being null is the case where the exploration_definition
                // join matched nothing, or matched a row whose columns are all null. The whole
                // exploration part is then null rather than an object full of nulls.
                ExplorationDetails explorationDetails;
                if (query.isNull(explorationHashIndex) && query.isNull(explorationTopDisplayHashIndex) && query.isNull(explorationCriteriaHashIndex) && query.isNull(explorationSectionIndex) && query.isNull(topDisplayHashIndex) && query.isNull(topDisplayTitleIndex) && query.isNull(topDisplayImageUrlIndex) && query.isNull(topDisplayTemplateIndex) && query.isNull(criteriaHashIndex) && query.isNull(criteriaQueryIndex) && query.isNull(criteriaTabIndex) && query.isNull(criteriaGroupIdIndex) && query.isNull(criteriaMerchantIdIndex) && query.isNull(criteriaEventIdIndex) && query.isNull(criteriaUserIdIndex) && query.isNull(criteriaOnlyDiscussionsIndex) && query.isNull(criteriaOnlyFeedbackIndex) && query.isNull(criteriaOnlyVouchersIndex) && query.isNull(criteriaOnlyNonExpiredIndex) && query.isNull(criteriaOnlyOnlineIndex) && query.isNull(criteriaLocationIdsIndex) && query.isNull(criteriaShowClearanceIndex) && query.isNull(criteriaMinPriceIndex) && query.isNull(criteriaMaxPriceIndex) && query.isNull(criteriaWhereaboutsIndex) && query.isNull(criteriaUnknownFieldsIndex)) {
                    explorationDetails = null;
                } else {
                    // The definition is null only if all four of its own columns are null.
                    // Otherwise it is built with each column individually null or read as a
                    // string.
                    ExplorationDefinitionEntity explorationDefinition = (query.isNull(explorationHashIndex) && query.isNull(explorationTopDisplayHashIndex) && query.isNull(explorationCriteriaHashIndex) && query.isNull(explorationSectionIndex)) ? null : new ExplorationDefinitionEntity(query.isNull(explorationHashIndex) ? null : query.getString(explorationHashIndex), query.isNull(explorationTopDisplayHashIndex) ? null : query.getString(explorationTopDisplayHashIndex), query.isNull(explorationCriteriaHashIndex) ? null : query.getString(explorationCriteriaHashIndex), query.isNull(explorationSectionIndex) ? null : query.getString(explorationSectionIndex));
                    TopDisplayWithCriteria topDisplayWithCriteria;
                    // This checks only the top_display and criteria columns. An exploration
                    // definition whose display and criteria hashes match nothing still gives a
                    // non-null ExplorationDetails here, with a null TopDisplayWithCriteria.
                    if (query.isNull(topDisplayHashIndex) && query.isNull(topDisplayTitleIndex) && query.isNull(topDisplayImageUrlIndex) && query.isNull(topDisplayTemplateIndex) && query.isNull(criteriaHashIndex) && query.isNull(criteriaQueryIndex) && query.isNull(criteriaTabIndex) && query.isNull(criteriaGroupIdIndex) && query.isNull(criteriaMerchantIdIndex) && query.isNull(criteriaEventIdIndex) && query.isNull(criteriaUserIdIndex) && query.isNull(criteriaOnlyDiscussionsIndex) && query.isNull(criteriaOnlyFeedbackIndex) && query.isNull(criteriaOnlyVouchersIndex) && query.isNull(criteriaOnlyNonExpiredIndex) && query.isNull(criteriaOnlyOnlineIndex) && query.isNull(criteriaLocationIdsIndex) && query.isNull(criteriaShowClearanceIndex) && query.isNull(criteriaMinPriceIndex) && query.isNull(criteriaMaxPriceIndex) && query.isNull(criteriaWhereaboutsIndex) && query.isNull(criteriaUnknownFieldsIndex)) {
                        topDisplayWithCriteria = null;
                    } else {
                        // For example, when criteria matched but top_display did not, topDisplay
                        // is null here while criteria is built below, and the pair is still
                        // created.
                        TopDisplayEntity topDisplay = (query.isNull(topDisplayHashIndex) && query.isNull(topDisplayTitleIndex) && query.isNull(topDisplayImageUrlIndex) && query.isNull(topDisplayTemplateIndex)) ? null : new TopDisplayEntity(query.isNull(topDisplayHashIndex) ? null : query.getString(topDisplayHashIndex), query.isNull(topDisplayTitleIndex) ? null : query.getString(topDisplayTitleIndex), query.isNull(topDisplayImageUrlIndex) ? null : query.getString(topDisplayImageUrlIndex), query.isNull(topDisplayTemplateIndex) ? null : query.getString(topDisplayTemplateIndex));
                        CriteriaEntity criteria;
                        // The same all-null rule again, over the 18 criteria columns. One non-null
                        // criteria column is enough to build the entity.
                        if (query.isNull(criteriaHashIndex) && query.isNull(criteriaQueryIndex) && query.isNull(criteriaTabIndex) && query.isNull(criteriaGroupIdIndex) && query.isNull(criteriaMerchantIdIndex) && query.isNull(criteriaEventIdIndex) && query.isNull(criteriaUserIdIndex) && query.isNull(criteriaOnlyDiscussionsIndex) && query.isNull(criteriaOnlyFeedbackIndex) && query.isNull(criteriaOnlyVouchersIndex) && query.isNull(criteriaOnlyNonExpiredIndex) && query.isNull(criteriaOnlyOnlineIndex) && query.isNull(criteriaLocationIdsIndex) && query.isNull(criteriaShowClearanceIndex) && query.isNull(criteriaMinPriceIndex) && query.isNull(criteriaMaxPriceIndex) && query.isNull(criteriaWhereaboutsIndex) && query.isNull(criteriaUnknownFieldsIndex)) {
                            criteria = null;
                        } else {
                            // These flags keep three states: SQL NULL becomes null, 0 becomes
                            // false, and any other integer becomes true. A missing flag therefore
                            // stays distinguishable from an explicit false.
                            Boolean onlyDiscussions = query.isNull(criteriaOnlyDiscussionsIndex) ? null : query.getInt(criteriaOnlyDiscussionsIndex) != 0;
                            Boolean onlyFeedback = query.isNull(criteriaOnlyFeedbackIndex) ? null : query.getInt(criteriaOnlyFeedbackIndex) != 0;
                            Boolean onlyVouchers = query.isNull(criteriaOnlyVouchersIndex) ? null : query.getInt(criteriaOnlyVouchersIndex) != 0;
                            Boolean onlyNonExpired = query.isNull(criteriaOnlyNonExpiredIndex) ? null : query.getInt(criteriaOnlyNonExpiredIndex) != 0;
                            Boolean onlyOnline = query.isNull(criteriaOnlyOnlineIndex) ? null : query.getInt(criteriaOnlyOnlineIndex) != 0;
                            Boolean showClearance = query.isNull(criteriaShowClearanceIndex) ? null : query.getInt(criteriaShowClearanceIndex) != 0;
                            // Boxing keeps a NULL price as null instead of collapsing it to 0. For
                            // example, a criteria row with only criteria_max_price set to 500
                            // gives minPrice null and maxPrice 500.
                            Integer minPrice = query.isNull(criteriaMinPriceIndex) ? null : Integer.valueOf(query.getInt(criteriaMinPriceIndex));
                            Integer maxPrice = query.isNull(criteriaMaxPriceIndex) ? null : Integer.valueOf(query.getInt(criteriaMaxPriceIndex));
                            // The arguments are passed by position, so their order must match the
                            // CriteriaEntity constructor exactly. The four id columns are boxed as
                            // Long so that NULL stays null.
                            criteria = new CriteriaEntity(
                                    query.isNull(criteriaHashIndex) ? null : query.getString(criteriaHashIndex),
                                    query.isNull(criteriaQueryIndex) ? null : query.getString(criteriaQueryIndex),
                                    query.isNull(criteriaTabIndex) ? null : query.getString(criteriaTabIndex),
                                    query.isNull(criteriaGroupIdIndex) ? null : Long.valueOf(query.getLong(criteriaGroupIdIndex)),
                                    query.isNull(criteriaMerchantIdIndex) ? null : Long.valueOf(query.getLong(criteriaMerchantIdIndex)),
                                    query.isNull(criteriaEventIdIndex) ? null : Long.valueOf(query.getLong(criteriaEventIdIndex)),
                                    query.isNull(criteriaUserIdIndex) ? null : Long.valueOf(query.getLong(criteriaUserIdIndex)),
                                    onlyDiscussions, onlyFeedback, onlyVouchers, onlyNonExpired, onlyOnline,
                                    query.isNull(criteriaLocationIdsIndex) ? null : query.getString(criteriaLocationIdsIndex),
                                    showClearance, minPrice, maxPrice,
                                    query.isNull(criteriaWhereaboutsIndex) ? null : query.getString(criteriaWhereaboutsIndex),
                                    query.isNull(criteriaUnknownFieldsIndex) ? null : query.getString(criteriaUnknownFieldsIndex));
                        }
                        // Either half of the pair may be null, but both cannot be, because the
                        // all-null case was handled above.
                        topDisplayWithCriteria = new TopDisplayWithCriteria(topDisplay, criteria);
                    }
                    // explorationDefinition may be null here while topDisplayWithCriteria is not,
                    // if only the later joins supplied values.
                    explorationDetails = new ExplorationDetails(explorationDefinition, topDisplayWithCriteria);
                }
                // In this branch the destination is non-null, as shown above, while
                // explorationDetails may be null.
                destinationDetails = new DestinationDetails(destination, explorationDetails);
            } else {
                destinationDetails = null;
            }
        } finally {
            // The cursor is closed before the query object is released back to Room's pool. Both
            // happen in finally, so they also run when reading throws.
            query.close();
            acquire.release();
        }
        // This is null when no row matched, including when the hash argument was null.
        return destinationDetails;
    }

    /**
     * The INNER JOIN makes this return a hash only when a destinations row with that hash exists.
     * A URL mapped to a deleted destination gives null. A null url binds NULL, matches nothing,
     * and also gives null.
     */
    @Override
    public String findHashByUrl(String url) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n            SELECT destinations_hash\n            FROM destination_urls\n            INNER JOIN destinations\n                ON destination_urls_hash = destinations_hash\n            WHERE destination_urls_url = ?\n        ", 1);
        if (url == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, url);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Only the first row's single column is read. The isNull check makes a NULL hash come
            // back as Java null rather than being passed to getString.
            return (query.moveToFirst() && !query.isNull(0)) ? query.getString(0) : null;
        } finally {
            query.close();
            // The bound query object goes back to Room's shared pool here, so it must not be used
            // after this call.
            acquire.release();
        }
    }

    /**
     * Returns the number of destination rows removed. It returns 0 when every destination is still
     * referenced.
     */
    @Override
    public int deleteOrphans() {
        this.database.assertNotSuspendingTransaction();
        // The shared compiled DELETE is checked out here and given back in the finally block
        // below.
        SupportSQLiteStatement acquire = this.deleteOrphansStatement.acquire();
        this.database.assertNotMainThread();
        // The delete runs in its own transaction. If executeUpdateDelete throws, no success mark
        // is set and endTransaction rolls it back.
        this.database.beginTransaction();
        try {
            // executeUpdateDelete reports how many rows the DELETE changed. For example, three
            // unreferenced destinations give 3.
            int deletedRows = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            // The statement is released only after the transaction ends, so the next caller gets
            // it back once this delete is finished.
            this.deleteOrphansStatement.release(acquire);
        }
    }
}
