package com.pelnono.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.database.dao.DaoTransactions;
import app.database.dao.DestinationUrlDao;
import app.database.dao.ThreadDao;
import app.database.dao.ThreadDao2;
import app.database.dao.HistoryDao;
import app.database.dao.ConversationListDao;
import app.database.dao.CommentDao3;
import app.database.dao.ItemDao2;
import app.database.dao.ThreadBadgeDao;
import app.database.dao.ThreadMetadataDao;
import app.database.dao.ThreadQueryDao;
import app.database.dao.SettingDao;
import app.database.dao.CommentDao;
import app.database.dao.ConversationDao;
import app.database.dao.UserListDao;
import app.database.dao.SingleLookupDao;
import app.database.dao.ItemDao;
import app.database.dao.BatchStore;
import app.database.dao.AdditionalInfoDao;
import app.database.dao.QueryEntryDao;
import app.database.dao.ThreadListDao;
import app.database.dao.LorlazaDao;
import app.database.dao.LorlazaMessageDao;
import app.database.dao.CommentsDao;
import app.database.dao.ActionDao;
import app.database.dao.UserTypeBannerSink;
import app.database.dao.MessageGapDao;
import app.database.dao.CriteriaDao;
import app.database.dao.CommentDao2;
import app.database.dao.MerchantListDao;
import app.database.dao.ThreadEventDao;
import app.database.dao.CollectionDao;
import app.database.dao.SyncDao2;
import app.database.dao.RecordDao;
import app.database.dao.UserTopBadgeDao;
import app.database.dao.BadgeDao;
import app.database.dao.KeywordDao;
import app.database.dao.KeyValueDao;
import app.database.dao.CommentGapDao;
import app.database.dao.GroupListsDao;
import app.database.dao.ProductDao;
import app.database.dao.TemplateNotificationDao;
import app.database.dao.ViewedItemDao;
import app.database.dao.ExpiryDao;
import app.database.dao.SyncDao;
import app.database.dao.UserDao2;
import app.database.dao.FilterDao;
import app.database.dao.UserDao;
import app.database.dao.DeletionDao;
import app.database.dao.SectionQueryDao;
import app.database.dao.SectionBuilder;
import app.database.dao.ItemDetailDao;
import app.database.dao.SearchHistoryDao;
import app.database.dao.ThreadInsertDao;
import app.database.dao.HashQueryDao;
import app.database.dao.MessageBatchDao;
import app.database.dao.BatchInsertDao;
import app.database.dao.CriteriaListBannerDao;
import app.database.dao.ReadHistoryDao;
import app.database.dao.AbstractListDao;
import app.database.dao.CriteriaDao2;
import app.database.dao.FeedBatchDao;
import app.database.dao.ThreadWriteDao;
import app.database.dao.ThreadDao4;

import java.util.HashMap;
import java.util.Set;

/**
 * The app's main Room database (schema version 39). PepperDatabase_Impl builds its open helper;
 * this class lists its tables for change tracking and clearing.
 */
public abstract class PepperDatabase extends RoomDatabase {

    /** The 68 tables that PepperDatabase_Impl creates. */
    static final String[] TABLES = {
            "actions", "activities", "additional_info", "android_template_notification_columns",
            "badges", "banners", "comments", "comment_gaps", "comment_lists", "comment_metadata",
            "conversation_lists", "conversations", "countries", "country_lists", "criteria",
            "criteria_list_banners", "criteria_pinned_thread", "criteria_sponsored_thread",
            "criteria_thread_list", "criteria_thread_list_order", "lorlaza_messages", "destinations",
            "destination_urls", "events", "event_statistics", "exploration_definition", "groups",
            "group_lists", "keywords", "keyword_lists", "list_banners", "list_banners_metadata",
            "locations", "merchants", "merchant_lists", "merchant_statistics", "messages",
            "notification_payload", "ocular_on_click_event", "pinned_threads", "pinned_threads_metadata",
            "price_comparison_product", "price_comparison_title", "rich_content", "search_history_item",
            "search_display", "search_list", "search_section_and_section_items_join", "search_section",
            "search_section_item", "smileys", "subscribed_keywords", "threads", "thread_events",
            "thread_gaps", "thread_lists", "thread_groups", "thread_locations", "thread_metadata",
            "thread_suggestions", "top_display", "updates", "users", "users_badges", "user_lists",
            "user_statistics", "users_top_badges", "user_type_banners"
    };

    /** The destinations table: destinations stored by hash, with their exploration details. */
    public abstract ProductDao destinationDao();

    /** The destination_urls table: the links already resolved to a destination hash. */
    public abstract DestinationUrlDao destinationUrlDao();

    /** The group_lists table */
    public abstract GroupListsDao groupListDao();

    /** The comment_gaps table. */
    public abstract CommentGapDao commentGapDao();

    /** The search_list table. */
    public abstract KeyValueDao searchSuggestionListDao();

    /** The keywords table. */
    public abstract KeywordDao keywordDao();

    /** The badges table. */
    public abstract BadgeDao badgeDao();

    /** The users_top_badges table. */
    public abstract UserTopBadgeDao userTopBadgeDao();

    /** The users_badges table. */
    public abstract RecordDao userBadgeDao();

    /** The user_type_banners table. */
    public abstract SyncDao2 userTypeBannerDao();

    /** The event_statistics table. */
    public abstract CollectionDao eventStatisticsDao();

    /** The thread_events table. */
    public abstract ThreadEventDao threadEventDao();

    /** The merchant_lists table. */
    public abstract MerchantListDao merchantListDao();

    /** The comment_metadata table. */
    public abstract CommentDao2 commentMetadataDao();

    /** The criteria table. */
    public abstract CriteriaDao criteriaDao();

    /** The merchants table. */
    public abstract MessageGapDao merchantDao();

    /** The countries table. */
    public abstract UserTypeBannerSink countryDao();

    /** The actions table. */
    public abstract ActionDao actionDao();

    /** The comments table. */
    public abstract CommentsDao commentDao();

    /** The thread_gaps table. */
    public abstract LorlazaDao threadGapDao();

    /** The lorlaza_messages table: the bot inbox's messages. */
    public abstract LorlazaMessageDao lorlazaMessageDao();

    /** The thread_groups table. */
    public abstract ThreadListDao threadGroupDao();

    /** The thread_lists table. */
    public abstract QueryEntryDao threadListDao();

    /** The subscribed_keywords table. */
    public abstract AdditionalInfoDao subscribedKeywordDao();

    /** The thread_suggestions table. */
    public abstract BatchStore threadSuggestionDao();

    /** The ocular_on_click_event table. */
    public abstract ItemDao ocularOnClickEventDao();

    /** The price_comparison_title table. */
    public abstract SingleLookupDao priceComparisonTitleDao();

    /** The user_lists table. */
    public abstract UserListDao userListDao();

    /** The comment_lists table. */
    public abstract ConversationDao commentListDao();

    /** The keyword_lists table. */
    public abstract CommentDao keywordListDao();

    /** The merchant_statistics table. */
    public abstract SettingDao merchantStatisticsDao();

    /** The groups table. */
    public abstract ThreadQueryDao groupDao();

    /** The thread_metadata table. */
    public abstract ThreadMetadataDao threadMetadataDao();

    /** The users and user_statistics tables. */
    public abstract ThreadBadgeDao userDao();

    /** The updates table. */
    public abstract ItemDao2 updateDao();

    /** The conversations table. */
    public abstract CommentDao3 conversationDao();

    /** The conversation_lists table. */
    public abstract ConversationListDao conversationListDao();

    /** The messages table. */
    public abstract HistoryDao messageDao();

    /** The additional_info table. */
    public abstract ThreadDao2 additionalInfoDao();

    /** The activities table. */
    public abstract ThreadDao activitiesDao();

    /** The android_template_notification_columns table. */
    public abstract TemplateNotificationDao notificationDao();

    /** The notification_payload table. */
    public abstract ViewedItemDao notificationPayloadDao();

    /** The search_section_and_section_items_join table. */
    public abstract ExpiryDao searchSectionAndSectionItemsJoinDao();

    /** The search_display table. */
    public abstract SyncDao searchDisplayDao();

    /** The user_statistics table. */
    public abstract UserDao2 userStatisticsDao();

    /** The thread_locations table. */
    public abstract FilterDao threadLocationDao();

    /** The criteria_thread_list_order table. */
    public abstract UserDao criteriaThreadListOrderDao();

    /** The pinned_threads_metadata table. */
    public abstract DeletionDao pinnedThreadMetadataDao();

    /** The search_section table. */
    public abstract SectionQueryDao searchSectionDao();

    /** Writes a criteria's suggestion sections and all their rows, and reads them back. */
    public abstract SectionBuilder searchSuggestionsDao();

    /** The search_section_item table: a section's items with their display rows. */
    public abstract ItemDetailDao searchSuggestionSectionItemDao();

    /** The search_history_item table, read with each item's display row. */
    public abstract SearchHistoryDao searchHistoryDao();

    /** The list_banners_metadata table. */
    public abstract ThreadInsertDao listBannerMetadataDao();

    /** The price_comparison_product table. */
    public abstract HashQueryDao priceComparisonProductDao();

    /** The top_display table. */
    public abstract MessageBatchDao topDisplayDao();

    /** The exploration_definition table. */
    public abstract BatchInsertDao explorationDefinitionDao();

    /** The criteria_thread_list table. */
    public abstract CriteriaDao2 criteriaThreadListDao();

    /** The criteria_pinned_thread table. */
    public abstract ReadHistoryDao criteriaPinnedThreadDao();

    /** The criteria_sponsored_thread table. */
    public abstract AbstractListDao criteriaSponsoredThreadDao();

    /** The criteria_list_banners table. */
    public abstract CriteriaListBannerDao criteriaListBannerDao();

    /** The threads table. */
    public abstract ThreadDao4 threadDao();

    /** The banners table. */
    public abstract FeedBatchDao bannerDao();

    /** A thread with its user, main group, merchant and group links (PepperThreadDaoProvider). */
    public abstract ThreadWriteDao pepperThreadDao();

    /** The deletes that run over several DAOs in one transaction (CleanupTransaction). */
    public abstract DaoTransactions deleteWithDependenciesDao();

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), TABLES);
    }

    /** Deletes the rows of every table; the schema stays. */
    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
