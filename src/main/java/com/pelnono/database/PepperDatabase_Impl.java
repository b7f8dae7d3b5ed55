/*
 * Implements PepperDatabase: each DAO accessor builds its DAO object on first call and caches it
 * in a volatile field, and createOpenHelper builds the RoomOpenHelper that owns the SQLite schema.
 * That helper's delegate creates every table and index with IF NOT EXISTS statements and writes
 * the identity hash into room_master_table. It drops the same tables on a destructive migration
 * and passes create, open and destructive-migration events to the registered callbacks. After
 * migrations it checks each live table against a fixed description of columns, keys and indexes,
 * stopping at the first table that differs. createOpenHelper needs a configuration with a non-null
 * context; DAOs may be requested in any order, and pepperThreadDao() builds the
 * criteria-thread-list DAO first if it is missing.
 */
package com.pelnono.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import android.content.Context;
import app.database.dao.CriteriaDao;
import app.database.dao.BannerDao;
import app.database.dao.BannerDao2;
import app.database.dao.CriteriaListBannerDao;
import app.database.dao.ReadHistoryDao;
import app.database.dao.PinnedThreadDao;
import app.database.dao.AbstractListDao;
import app.database.dao.CriteriaSponsoredThreadDao;
import app.database.dao.CriteriaDao2;
import app.database.dao.ThreadCriteriaDaoImpl;
import app.database.dao.FeedBatchDao;
import app.database.dao.ThreadWriteDao;
import app.database.dao.ThreadWriteDaoImpl;
import app.database.dao.CleanupTransaction;
import app.database.dao.DaoTransactions;
import app.database.dao.ThreadDao4;
import app.database.dao.ThreadsDaoImpl;
import app.database.dao.TemplateNotificationDao;
import app.database.dao.TemplateNotificationDaoImpl;
import app.database.dao.NotificationPayloadDao;
import app.database.dao.ViewedItemDao;
import app.database.dao.ExpiryDao;
import app.database.dao.SearchSectionJoinDao;
import app.database.dao.SearchDisplayDaoImpl;
import app.database.dao.SyncDao;
import app.database.dao.UserStatisticsDaoImpl;
import app.database.dao.UserDao2;
import app.database.dao.ThreadLocationDaoImpl;
import app.database.dao.FilterDao;
import app.database.dao.CriteriaThreadListOrderDaoImpl;
import app.database.dao.UserDao;
import app.database.dao.PinnedThreadMetadataDaoImpl;
import app.database.dao.SearchSectionDao;
import app.database.dao.SearchDaoImpl;
import app.database.dao.SearchSectionDaoImpl;
import app.database.dao.SectionBuilder;
import app.database.dao.ItemDetailDao;
import app.database.dao.SearchHistoryDao;
import app.database.dao.SearchHistoryDaoImpl;
import app.database.dao.SectionQueryDao;
import app.database.dao.ListBannersMetadataDaoImpl;
import app.database.dao.ThreadInsertDao;
import app.database.dao.PriceComparisonDaoImpl;
import app.database.dao.HashQueryDao;
import app.database.dao.TopDisplayDao;
import app.database.dao.MessageBatchDao;
import app.database.dao.ExplorationDefinitionDao;
import app.database.dao.BatchInsertDao;
import app.database.dao.DeletionDao;
import app.database.dao.DestinationDao_Impl;
import app.database.dao.DestinationUrlDao;
import app.database.dao.ActivityDao;
import app.database.dao.AdditionalInfoDaoImpl;
import app.database.dao.ThreadDao2;
import app.database.dao.MessageDaoImpl;
import app.database.dao.HistoryDao;
import app.database.dao.ConversationListDao2;
import app.database.dao.ConversationListDao;
import app.database.dao.ConversationDaoImpl;
import app.database.dao.CommentDao3;
import app.database.dao.UpdatesDaoImpl;
import app.database.dao.ItemDao2;
import app.database.dao.UserDaoImpl;
import app.database.dao.ThreadBadgeDao;
import app.database.dao.ThreadMetadataDaoImpl;
import app.database.dao.ThreadMetadataDao;
import app.database.dao.GroupDao;
import app.database.dao.ThreadQueryDao;
import app.database.dao.MerchantStatisticsDao;
import app.database.dao.SettingDao;
import app.database.dao.KeywordListDaoImpl;
import app.database.dao.CommentDao;
import app.database.dao.CommentListDaoImpl;
import app.database.dao.ConversationDao;
import app.database.dao.UserListDaoImpl;
import app.database.dao.UserListDao;
import app.database.dao.PriceComparisonTitleDaoImpl;
import app.database.dao.SingleLookupDao;
import app.database.dao.OcularOnClickEventDao;
import app.database.dao.ItemDao;
import app.database.dao.ThreadSuggestionsDao;
import app.database.dao.BatchStore;
import app.database.dao.SubscribedKeywordDaoImpl;
import app.database.dao.AdditionalInfoDao;
import app.database.dao.ThreadListDaoImpl;
import app.database.dao.QueryEntryDao;
import app.database.dao.ThreadGroupDao;
import app.database.dao.ThreadListDao;
import app.database.dao.ThreadGapDao;
import app.database.dao.LorlazaDao;
import app.database.dao.LorlazaMessageDao;
import app.database.dao.LorlazaMessageDaoImpl;
import app.database.dao.CommentsDaoImpl;
import app.database.dao.CommentsDao;
import app.database.dao.ActionDaoImpl;
import app.database.dao.ActionDao;
import app.database.dao.CountryDao;
import app.database.dao.MerchantDao;
import app.database.dao.CommentMetadataDaoImpl;
import app.database.dao.CommentDao2;
import app.database.dao.MerchantListDaoImpl;
import app.database.dao.MerchantListDao;
import app.database.dao.ThreadEventDaoImpl;
import app.database.dao.ThreadEventDao;
import app.database.dao.EventStatisticsDao;
import app.database.dao.CollectionDao;
import app.database.dao.UserTypeBannerDao;
import app.database.dao.SyncDao2;
import app.database.dao.UserBadgeDaoImpl;
import app.database.dao.RecordDao;
import app.database.dao.UserTopBadgeDaoImpl;
import app.database.dao.UserTopBadgeDao;
import app.database.dao.BadgeDaoImpl;
import app.database.dao.BadgeDao;
import app.database.dao.KeywordDaoImpl;
import app.database.dao.KeywordDao;
import app.database.dao.SearchListDaoImpl;
import app.database.dao.KeyValueDao;
import app.database.dao.CommentGapDaoImpl;
import app.database.dao.CommentGapDao;
import app.database.dao.GroupListsDaoImpl;
import app.database.dao.GroupListsDao;
import app.database.dao.ProductDao;
import app.database.dao.LocationDao;
import app.database.dao.MessageGapDao;
import app.database.dao.ThreadDao;
import app.database.dao.ThreadDao3;
import app.database.dao.UserTypeBannerSink;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.room.DatabaseConfiguration;

public final class PepperDatabase_Impl extends PepperDatabase {

    public volatile LocationDao threadDao;

    /**
     * Cache written by merchantDao(), which stores a MerchantDao here. userDao() does not read
     * this field; it keeps its own object in usersDao. The field stays null until merchantDao() is
     * first called.
     */
    public volatile MessageGapDao userDao;

    /**
     * Cache for criteriaDao(), which stores a CriteriaDao built with this database. It is
     * volatile, so a reader outside the lock sees either null or a fully constructed object, never
     * a half-built one.
     */
    public volatile CriteriaDao criteriaDao;

    public volatile ThreadDao3 groupDao;

    public volatile DeletionDao smileyDao;

    /**
     * Written by activitiesDao() with an ActivityDao. commentDao() uses the separate commentsDao
     * field, so the two accessors never share or overwrite one another's object.
     */
    public volatile ThreadDao commentDao;

    /**
     * Written only by countryDao(), which stores a CountryDao here, typed as UserTypeBannerSink.
     */
    public volatile UserTypeBannerSink listBannerDao;

    /**
     * Cache for destinationDao(); it holds a DestinationDao_Impl behind the ProductDao type once
     * the first call has run.
     */
    public volatile ProductDao destinationDao;

    /**
     * Cache for destinationUrlDao(); the object stored is a DestinationUrlDao constructed with
     * this database.
     */
    public volatile DestinationUrlDao destinationUrlDao;

    /**
     * Cache for groupListDao(), which fills it with a GroupListsDaoImpl; it is null until that
     * first call.
     */
    public volatile GroupListsDao groupListDao;

    /**
     * Cache for commentGapDao(); it holds a CommentGapDaoImpl after the first call and is returned
     * unchanged on every later call.
     */
    public volatile CommentGapDao commentGapDao;

    /**
     * Cache for searchSuggestionListDao(), which stores a SearchListDaoImpl typed as KeyValueDao.
     */
    public volatile KeyValueDao searchSuggestionListDao;

    /**
     * Cache for keywordDao(); it holds a KeywordDaoImpl once built.
     */
    public volatile KeywordDao keywordDao;

    /**
     * Cache for badgeDao(); it holds a BadgeDaoImpl once built.
     */
    public volatile BadgeDao badgeDao;

    /**
     * Cache for userTopBadgeDao(); it holds a UserTopBadgeDaoImpl once built.
     */
    public volatile UserTopBadgeDao userTopBadgeDao;

    /**
     * Cache for userBadgeDao(), which stores a UserBadgeDaoImpl here behind the RecordDao type.
     */
    public volatile RecordDao userBadgeDao;

    /**
     * Cache for userTypeBannerDao(), which stores a UserTypeBannerDao behind the SyncDao2 type.
     */
    public volatile SyncDao2 userTypeBannerDao;

    /**
     * Cache for eventStatisticsDao(), which stores an EventStatisticsDao behind the CollectionDao
     * type.
     */
    public volatile CollectionDao eventStatisticsDao;

    /**
     * Cache for threadEventDao(); it holds a ThreadEventDaoImpl once built.
     */
    public volatile ThreadEventDao threadEventDao;

    /**
     * Cache for merchantListDao(); it holds a MerchantListDaoImpl once built.
     */
    public volatile MerchantListDao merchantListDao;

    /**
     * Cache for commentMetadataDao(), which stores a CommentMetadataDaoImpl behind the CommentDao2
     * type.
     */
    public volatile CommentDao2 commentMetadataDao;

    /**
     * Cache for actionDao(); it holds an ActionDaoImpl once built.
     */
    public volatile ActionDao actionDao;

    /**
     * Cache used by commentDao(), which stores a CommentsDaoImpl here rather than in the
     * commentDao field.
     */
    public volatile CommentsDao commentsDao;

    /**
     * Cache for threadGapDao(), which stores a ThreadGapDao behind the LorlazaDao type.
     */
    public volatile LorlazaDao threadGapDao;
    /**
     * Cache for lorlazaMessageDao(); it holds a LorlazaMessageDaoImpl once built.
     */
    public volatile LorlazaMessageDao lorlazaMessageDao;

    /**
     * Cache for threadGroupDao(), which stores a ThreadGroupDao behind the ThreadListDao type.
     */
    public volatile ThreadListDao threadGroupDao;

    /**
     * Cache for threadListDao(), which stores a ThreadListDaoImpl behind the QueryEntryDao type.
     */
    public volatile QueryEntryDao threadListDao;

    /**
     * Cache for subscribedKeywordDao(), which stores a SubscribedKeywordDaoImpl behind the
     * AdditionalInfoDao type.
     */
    public volatile AdditionalInfoDao subscribedKeywordDao;

    /**
     * Cache for threadSuggestionDao(), which stores a ThreadSuggestionsDao behind the BatchStore
     * type.
     */
    public volatile BatchStore threadSuggestionDao;

    /**
     * Cache for ocularOnClickEventDao(), which stores an OcularOnClickEventDao behind the ItemDao
     * type.
     */
    public volatile ItemDao ocularOnClickEventDao;

    /**
     * Cache for priceComparisonTitleDao(), which stores a PriceComparisonTitleDaoImpl behind the
     * SingleLookupDao type.
     */
    public volatile SingleLookupDao priceComparisonTitleDao;

    /**
     * Cache for userListDao(); it holds a UserListDaoImpl once built.
     */
    public volatile UserListDao userListDao;

    /**
     * Cache for commentListDao(), which stores a CommentListDaoImpl behind the ConversationDao
     * type.
     */
    public volatile ConversationDao commentListDao;

    /**
     * Cache for keywordListDao(), which stores a KeywordListDaoImpl behind the CommentDao type.
     */
    public volatile CommentDao keywordListDao;

    /**
     * Cache for merchantStatisticsDao(), which stores a MerchantStatisticsDao behind the
     * SettingDao type.
     */
    public volatile SettingDao merchantStatisticsDao;

    /**
     * Cache used by groupDao(), which stores a GroupDao here behind the ThreadQueryDao type; the
     * separate groupDao field is not touched by that accessor.
     */
    public volatile ThreadQueryDao groupsDao;

    /**
     * Cache for threadMetadataDao(); it holds a ThreadMetadataDaoImpl once built.
     */
    public volatile ThreadMetadataDao threadMetadataDao;

    /**
     * Cache used by userDao(), which stores a UserDaoImpl here behind the ThreadBadgeDao type, not
     * in the field named userDao.
     */
    public volatile ThreadBadgeDao usersDao;

    /**
     * Cache for updateDao(), which stores an UpdatesDaoImpl behind the ItemDao2 type.
     */
    public volatile ItemDao2 updateDao;

    /**
     * Cache for conversationDao(), which stores a ConversationDaoImpl behind the CommentDao3 type.
     */
    public volatile CommentDao3 conversationDao;

    /**
     * Cache for conversationListDao(), which stores a ConversationListDao2.
     */
    public volatile ConversationListDao conversationListDao;

    /**
     * Cache for messageDao(), which stores a MessageDaoImpl behind the HistoryDao type.
     */
    public volatile HistoryDao messageDao;

    /**
     * Cache for additionalInfoDao(), which stores an AdditionalInfoDaoImpl behind the ThreadDao2
     * type.
     */
    public volatile ThreadDao2 additionalInfoDao;

    /**
     * Cache for notificationDao(); it holds a TemplateNotificationDaoImpl once built.
     */
    public volatile TemplateNotificationDao notificationDao;

    /**
     * Cache for notificationPayloadDao(), which stores a NotificationPayloadDao behind the
     * ViewedItemDao type.
     */
    public volatile ViewedItemDao notificationPayloadDao;

    /**
     * Cache for searchSectionAndSectionItemsJoinDao(), which stores a SearchSectionJoinDao behind
     * the ExpiryDao type.
     */
    public volatile ExpiryDao searchSectionAndSectionItemsJoinDao;

    /**
     * Cache for searchDisplayDao(), which stores a SearchDisplayDaoImpl behind the SyncDao type.
     */
    public volatile SyncDao searchDisplayDao;

    /**
     * Cache for userStatisticsDao(), which stores a UserStatisticsDaoImpl behind the UserDao2
     * type.
     */
    public volatile UserDao2 userStatisticsDao;

    /**
     * Cache for threadLocationDao(), which stores a ThreadLocationDaoImpl behind the FilterDao
     * type.
     */
    public volatile FilterDao threadLocationDao;

    /**
     * Cache for criteriaThreadListOrderDao(), which stores a CriteriaThreadListOrderDaoImpl behind
     * the UserDao type.
     */
    public volatile UserDao criteriaThreadListOrderDao;

    /**
     * Cache for pinnedThreadMetadataDao(), which stores a PinnedThreadMetadataDaoImpl behind the
     * DeletionDao type.
     */
    public volatile DeletionDao pinnedThreadMetadataDao;

    /**
     * Cache for searchSectionDao(), which stores a SearchSectionDao behind the SectionQueryDao
     * type.
     */
    public volatile SectionQueryDao searchSectionDao;

    /**
     * Cache for listBannerMetadataDao(), which stores a ListBannersMetadataDaoImpl behind the
     * ThreadInsertDao type.
     */
    public volatile ThreadInsertDao listBannerMetadataDao;

    /**
     * Cache for priceComparisonProductDao(), which stores a PriceComparisonDaoImpl behind the
     * HashQueryDao type.
     */
    public volatile HashQueryDao priceComparisonProductDao;

    /**
     * Cache for topDisplayDao(), which stores a TopDisplayDao behind the MessageBatchDao type.
     */
    public volatile MessageBatchDao topDisplayDao;

    /**
     * Cache for explorationDefinitionDao(), which stores an ExplorationDefinitionDao behind the
     * BatchInsertDao type.
     */
    public volatile BatchInsertDao explorationDefinitionDao;

    /**
     * Cache for searchSuggestionsDao(), which stores a SearchDaoImpl behind the SectionBuilder
     * type.
     */
    public volatile SectionBuilder searchSuggestionsDao;

    /**
     * Cache for searchSuggestionSectionItemDao(), which stores a SearchSectionDaoImpl behind the
     * ItemDetailDao type.
     */
    public volatile ItemDetailDao searchSuggestionSectionItemDao;

    /**
     * Cache for searchHistoryDao(); it holds a SearchHistoryDaoImpl once built.
     */
    public volatile SearchHistoryDao searchHistoryDao;

    /**
     * Cache for criteriaThreadListDao(), which stores a ThreadCriteriaDaoImpl. pepperThreadDao()
     * also depends on this object, so both accessors end up sharing the same instance.
     */
    public volatile CriteriaDao2 criteriaThreadListDao;

    /**
     * Cache for criteriaPinnedThreadDao(), which stores a PinnedThreadDao behind the
     * ReadHistoryDao type.
     */
    public volatile ReadHistoryDao criteriaPinnedThreadDao;

    /**
     * Cache for criteriaSponsoredThreadDao(), which stores a CriteriaSponsoredThreadDao behind the
     * AbstractListDao type.
     */
    public volatile AbstractListDao criteriaSponsoredThreadDao;

    /**
     * Cache for criteriaListBannerDao(), which stores a BannerDao behind the CriteriaListBannerDao
     * type.
     */
    public volatile CriteriaListBannerDao criteriaListBannerDao;

    /**
     * Cache used by threadDao(), which stores a ThreadsDaoImpl here behind the ThreadDao4 type,
     * not in the threadDao field.
     */
    public volatile ThreadDao4 threadsDao;

    /**
     * Cache for bannerDao(), which stores a BannerDao2 behind the FeedBatchDao type.
     */
    public volatile FeedBatchDao bannerDao;

    /**
     * Cache for pepperThreadDao(), which stores a ThreadWriteDaoImpl built together with the
     * criteria-thread-list DAO.
     */
    public volatile ThreadWriteDao pepperThreadDao;

    /**
     * Cache for deleteWithDependenciesDao(), which stores a CleanupTransaction behind the
     * DaoTransactions type.
     */
    public volatile DaoTransactions deleteWithDependenciesDao;

    // Each DAO is created once, on first use, under the database's lock.
    @Override
    public ProductDao destinationDao() {
        // Fast path: once the field is set, later calls return it without taking the lock. Because
        // the field is volatile, a thread that reads a non-null value also sees every write the
        // constructor made to the object.
        if (destinationDao != null) {
            return destinationDao;
        }
        // Two threads can both read null above. Locking on this database object lets only one of
        // them run the block at a time; every accessor below uses the same monitor, so concurrent
        // first calls to different accessors also wait on one another.
        synchronized (this) {
            // Second check under the lock. For example, threads A and B both miss the fast path. A
            // enters, builds and stores the DAO, and leaves. B then enters, finds the field
            // non-null here and skips construction, so only one DestinationDao_Impl is ever made
            // and both threads get the same object.
            if (destinationDao == null) {
                // Construction happens while the monitor is held. A constructor that calls another
                // accessor of this class on the same thread re-enters the lock, which Java allows,
                // so it does not deadlock.
                destinationDao = new DestinationDao_Impl(this);
            }
            // The field is read again after the possible write, so the thread that lost the race
            // returns the winner's object.
            return destinationDao;
        }
    }

    /**
     * Same lazy, double-checked pattern as destinationDao(). DestinationUrlDao is both the
     * declared type and the class that gets instantiated, so the object is returned without any
     * interface in between.
     */
    @Override
    public DestinationUrlDao destinationUrlDao() {
        if (destinationUrlDao != null) {
            return destinationUrlDao;
        }
        synchronized (this) {
            if (destinationUrlDao == null) {
                destinationUrlDao = new DestinationUrlDao(this);
            }
            return destinationUrlDao;
        }
    }

    /**
     * Returns the one GroupListsDaoImpl for this database instance, building it under the lock on
     * the first call and reading the volatile groupListDao field on every later call.
     */
    @Override
    public GroupListsDao groupListDao() {
        if (groupListDao != null) {
            return groupListDao;
        }
        synchronized (this) {
            if (groupListDao == null) {
                groupListDao = new GroupListsDaoImpl(this);
            }
            return groupListDao;
        }
    }

    /**
     * Builds a CommentGapDaoImpl at most once per database instance. Calls that come after the
     * first never take the lock, because the non-null check above the synchronized block answers
     * them.
     */
    @Override
    public CommentGapDao commentGapDao() {
        if (commentGapDao != null) {
            return commentGapDao;
        }
        synchronized (this) {
            if (commentGapDao == null) {
                commentGapDao = new CommentGapDaoImpl(this);
            }
            return commentGapDao;
        }
    }

    /**
     * The accessor name and the field name agree, but the object built is a SearchListDaoImpl
     * returned as KeyValueDao. Callers only ever see that interface.
     */
    @Override
    public KeyValueDao searchSuggestionListDao() {
        if (searchSuggestionListDao != null) {
            return searchSuggestionListDao;
        }
        synchronized (this) {
            if (searchSuggestionListDao == null) {
                searchSuggestionListDao = new SearchListDaoImpl(this);
            }
            return searchSuggestionListDao;
        }
    }

    /**
     * Lazily creates a KeywordDaoImpl and caches it in keywordDao; concurrent first callers get
     * the same instance because of the second null check inside the lock.
     */
    @Override
    public KeywordDao keywordDao() {
        if (keywordDao != null) {
            return keywordDao;
        }
        synchronized (this) {
            if (keywordDao == null) {
                keywordDao = new KeywordDaoImpl(this);
            }
            return keywordDao;
        }
    }

    /**
     * Returns the cached BadgeDaoImpl, creating it under this database's monitor if no thread has
     * created it yet.
     */
    @Override
    public BadgeDao badgeDao() {
        if (badgeDao != null) {
            return badgeDao;
        }
        synchronized (this) {
            if (badgeDao == null) {
                badgeDao = new BadgeDaoImpl(this);
            }
            return badgeDao;
        }
    }

    /**
     * Returns the cached UserTopBadgeDaoImpl, creating it on first use. A DAO created here lives
     * as long as this database object, because nothing shown ever clears the field.
     */
    @Override
    public UserTopBadgeDao userTopBadgeDao() {
        if (userTopBadgeDao != null) {
            return userTopBadgeDao;
        }
        synchronized (this) {
            if (userTopBadgeDao == null) {
                userTopBadgeDao = new UserTopBadgeDaoImpl(this);
            }
            return userTopBadgeDao;
        }
    }

    /**
     * Builds a UserBadgeDaoImpl and returns it through the RecordDao interface. Both the fast path
     * and the locked path return the same field, so the declared type does not depend on which
     * branch runs.
     */
    @Override
    public RecordDao userBadgeDao() {
        if (userBadgeDao != null) {
            return userBadgeDao;
        }
        synchronized (this) {
            if (userBadgeDao == null) {
                userBadgeDao = new UserBadgeDaoImpl(this);
            }
            return userBadgeDao;
        }
    }

    /**
     * Returns a UserTypeBannerDao, typed as SyncDao2, cached in userTypeBannerDao after the first
     * call.
     */
    @Override
    public SyncDao2 userTypeBannerDao() {
        if (userTypeBannerDao != null) {
            return userTypeBannerDao;
        }
        synchronized (this) {
            if (userTypeBannerDao == null) {
                userTypeBannerDao = new UserTypeBannerDao(this);
            }
            return userTypeBannerDao;
        }
    }

    /**
     * Returns an EventStatisticsDao, typed as CollectionDao, cached in eventStatisticsDao after
     * the first call.
     */
    @Override
    public CollectionDao eventStatisticsDao() {
        if (eventStatisticsDao != null) {
            return eventStatisticsDao;
        }
        synchronized (this) {
            if (eventStatisticsDao == null) {
                eventStatisticsDao = new EventStatisticsDao(this);
            }
            return eventStatisticsDao;
        }
    }

    /**
     * Returns the cached ThreadEventDaoImpl; the first caller pays for construction while holding
     * the lock, and later callers skip both.
     */
    @Override
    public ThreadEventDao threadEventDao() {
        if (threadEventDao != null) {
            return threadEventDao;
        }
        synchronized (this) {
            if (threadEventDao == null) {
                threadEventDao = new ThreadEventDaoImpl(this);
            }
            return threadEventDao;
        }
    }

    /**
     * Returns the cached MerchantListDaoImpl, created with this database on the first call.
     */
    @Override
    public MerchantListDao merchantListDao() {
        if (merchantListDao != null) {
            return merchantListDao;
        }
        synchronized (this) {
            if (merchantListDao == null) {
                merchantListDao = new MerchantListDaoImpl(this);
            }
            return merchantListDao;
        }
    }

    /**
     * Returns a CommentMetadataDaoImpl through the CommentDao2 interface, cached in
     * commentMetadataDao.
     */
    @Override
    public CommentDao2 commentMetadataDao() {
        if (commentMetadataDao != null) {
            return commentMetadataDao;
        }
        synchronized (this) {
            if (commentMetadataDao == null) {
                commentMetadataDao = new CommentMetadataDaoImpl(this);
            }
            return commentMetadataDao;
        }
    }

    /**
     * Unlike most accessors here, the class built is CriteriaDao itself rather than an Impl class,
     * so the field holds exactly the type it declares.
     */
    @Override
    public CriteriaDao criteriaDao() {
        if (criteriaDao != null) {
            return criteriaDao;
        }
        synchronized (this) {
            if (criteriaDao == null) {
                criteriaDao = new CriteriaDao(this);
            }
            return criteriaDao;
        }
    }

    /**
     * merchantDao() caches its MerchantDao in the field named userDao, typed as MessageGapDao. A
     * maintainer adding userDao logic should note that userDao() itself reads usersDao instead.
     */
    @Override
    public MessageGapDao merchantDao() {
        if (userDao != null) {
            return userDao;
        }
        synchronized (this) {
            if (userDao == null) {
                userDao = new MerchantDao(this);
            }
            return userDao;
        }
    }

    /**
     * countryDao() caches its CountryDao in the listBannerDao field, typed as UserTypeBannerSink;
     * no other shown accessor reads or writes that field.
     */
    @Override
    public UserTypeBannerSink countryDao() {
        if (listBannerDao != null) {
            return listBannerDao;
        }
        synchronized (this) {
            if (listBannerDao == null) {
                listBannerDao = new CountryDao(this);
            }
            return listBannerDao;
        }
    }

    /**
     * Returns the cached ActionDaoImpl, creating it under the lock on the first call.
     */
    @Override
    public ActionDao actionDao() {
        if (actionDao != null) {
            return actionDao;
        }
        synchronized (this) {
            if (actionDao == null) {
                actionDao = new ActionDaoImpl(this);
            }
            return actionDao;
        }
    }

    /**
     * commentDao() reads and writes commentsDao, not the field named commentDao. That field
     * belongs to activitiesDao(), so the two accessors return unrelated objects.
     */
    @Override
    public CommentsDao commentDao() {
        if (commentsDao != null) {
            return commentsDao;
        }
        synchronized (this) {
            if (commentsDao == null) {
                commentsDao = new CommentsDaoImpl(this);
            }
            return commentsDao;
        }
    }

    /**
     * Returns a ThreadGapDao, typed as LorlazaDao, from threadGapDao; the first call creates it.
     */
    @Override
    public LorlazaDao threadGapDao() {
        if (threadGapDao != null) {
            return threadGapDao;
        }
        synchronized (this) {
            if (threadGapDao == null) {
                threadGapDao = new ThreadGapDao(this);
            }
            return threadGapDao;
        }
    }

    /**
     * Returns the cached LorlazaMessageDaoImpl, created with this database on first use.
     */
    @Override
    public LorlazaMessageDao lorlazaMessageDao() {
        if (lorlazaMessageDao != null) {
            return lorlazaMessageDao;
        }
        synchronized (this) {
            if (lorlazaMessageDao == null) {
                lorlazaMessageDao = new LorlazaMessageDaoImpl(this);
            }
            return lorlazaMessageDao;
        }
    }

    /**
     * Returns a ThreadGroupDao through the ThreadListDao interface, held in threadGroupDao.
     */
    @Override
    public ThreadListDao threadGroupDao() {
        if (threadGroupDao != null) {
            return threadGroupDao;
        }
        synchronized (this) {
            if (threadGroupDao == null) {
                threadGroupDao = new ThreadGroupDao(this);
            }
            return threadGroupDao;
        }
    }

    /**
     * Returns a ThreadListDaoImpl through the QueryEntryDao interface, held in threadListDao.
     */
    @Override
    public QueryEntryDao threadListDao() {
        if (threadListDao != null) {
            return threadListDao;
        }
        synchronized (this) {
            if (threadListDao == null) {
                threadListDao = new ThreadListDaoImpl(this);
            }
            return threadListDao;
        }
    }

    /**
     * Returns a SubscribedKeywordDaoImpl through the AdditionalInfoDao interface, held in
     * subscribedKeywordDao.
     */
    @Override
    public AdditionalInfoDao subscribedKeywordDao() {
        if (subscribedKeywordDao != null) {
            return subscribedKeywordDao;
        }
        synchronized (this) {
            if (subscribedKeywordDao == null) {
                subscribedKeywordDao = new SubscribedKeywordDaoImpl(this);
            }
            return subscribedKeywordDao;
        }
    }

    /**
     * Returns a ThreadSuggestionsDao through the BatchStore interface, held in
     * threadSuggestionDao.
     */
    @Override
    public BatchStore threadSuggestionDao() {
        if (threadSuggestionDao != null) {
            return threadSuggestionDao;
        }
        synchronized (this) {
            if (threadSuggestionDao == null) {
                threadSuggestionDao = new ThreadSuggestionsDao(this);
            }
            return threadSuggestionDao;
        }
    }

    /**
     * Returns an OcularOnClickEventDao through the ItemDao interface, held in
     * ocularOnClickEventDao.
     */
    @Override
    public ItemDao ocularOnClickEventDao() {
        if (ocularOnClickEventDao != null) {
            return ocularOnClickEventDao;
        }
        synchronized (this) {
            if (ocularOnClickEventDao == null) {
                ocularOnClickEventDao = new OcularOnClickEventDao(this);
            }
            return ocularOnClickEventDao;
        }
    }

    /**
     * Returns a PriceComparisonTitleDaoImpl through the SingleLookupDao interface, held in
     * priceComparisonTitleDao.
     */
    @Override
    public SingleLookupDao priceComparisonTitleDao() {
        if (priceComparisonTitleDao != null) {
            return priceComparisonTitleDao;
        }
        synchronized (this) {
            if (priceComparisonTitleDao == null) {
                priceComparisonTitleDao = new PriceComparisonTitleDaoImpl(this);
            }
            return priceComparisonTitleDao;
        }
    }

    /**
     * Returns the cached UserListDaoImpl, creating it on the first call.
     */
    @Override
    public UserListDao userListDao() {
        if (userListDao != null) {
            return userListDao;
        }
        synchronized (this) {
            if (userListDao == null) {
                userListDao = new UserListDaoImpl(this);
            }
            return userListDao;
        }
    }

    /**
     * Returns a CommentListDaoImpl through the ConversationDao interface, held in commentListDao.
     */
    @Override
    public ConversationDao commentListDao() {
        if (commentListDao != null) {
            return commentListDao;
        }
        synchronized (this) {
            if (commentListDao == null) {
                commentListDao = new CommentListDaoImpl(this);
            }
            return commentListDao;
        }
    }

    /**
     * Returns a KeywordListDaoImpl through the CommentDao interface, held in keywordListDao.
     */
    @Override
    public CommentDao keywordListDao() {
        if (keywordListDao != null) {
            return keywordListDao;
        }
        synchronized (this) {
            if (keywordListDao == null) {
                keywordListDao = new KeywordListDaoImpl(this);
            }
            return keywordListDao;
        }
    }

    /**
     * Returns a MerchantStatisticsDao through the SettingDao interface, held in
     * merchantStatisticsDao.
     */
    @Override
    public SettingDao merchantStatisticsDao() {
        if (merchantStatisticsDao != null) {
            return merchantStatisticsDao;
        }
        synchronized (this) {
            if (merchantStatisticsDao == null) {
                merchantStatisticsDao = new MerchantStatisticsDao(this);
            }
            return merchantStatisticsDao;
        }
    }

    /**
     * groupDao() caches its GroupDao in groupsDao, typed as ThreadQueryDao; it does not read the
     * groupDao field.
     */
    @Override
    public ThreadQueryDao groupDao() {
        if (groupsDao != null) {
            return groupsDao;
        }
        synchronized (this) {
            if (groupsDao == null) {
                groupsDao = new GroupDao(this);
            }
            return groupsDao;
        }
    }

    /**
     * Returns the cached ThreadMetadataDaoImpl, creating it on the first call under the database's
     * monitor.
     */
    @Override
    public ThreadMetadataDao threadMetadataDao() {
        if (threadMetadataDao != null) {
            return threadMetadataDao;
        }
        synchronized (this) {
            if (threadMetadataDao == null) {
                threadMetadataDao = new ThreadMetadataDaoImpl(this);
            }
            return threadMetadataDao;
        }
    }

    /**
     * userDao() caches a UserDaoImpl in usersDao and returns it as ThreadBadgeDao; the field
     * called userDao belongs to merchantDao().
     */
    @Override
    public ThreadBadgeDao userDao() {
        if (usersDao != null) {
            return usersDao;
        }
        synchronized (this) {
            if (usersDao == null) {
                usersDao = new UserDaoImpl(this);
            }
            return usersDao;
        }
    }

    /**
     * Returns an UpdatesDaoImpl through the ItemDao2 interface, held in updateDao.
     */
    @Override
    public ItemDao2 updateDao() {
        if (updateDao != null) {
            return updateDao;
        }
        synchronized (this) {
            if (updateDao == null) {
                updateDao = new UpdatesDaoImpl(this);
            }
            return updateDao;
        }
    }

    /**
     * Returns a ConversationDaoImpl through the CommentDao3 interface, held in conversationDao.
     */
    @Override
    public CommentDao3 conversationDao() {
        if (conversationDao != null) {
            return conversationDao;
        }
        synchronized (this) {
            if (conversationDao == null) {
                conversationDao = new ConversationDaoImpl(this);
            }
            return conversationDao;
        }
    }

    /**
     * Returns a ConversationListDao2 through the ConversationListDao interface, held in
     * conversationListDao.
     */
    @Override
    public ConversationListDao conversationListDao() {
        if (conversationListDao != null) {
            return conversationListDao;
        }
        synchronized (this) {
            if (conversationListDao == null) {
                conversationListDao = new ConversationListDao2(this);
            }
            return conversationListDao;
        }
    }

    /**
     * Returns a MessageDaoImpl through the HistoryDao interface, held in messageDao.
     */
    @Override
    public HistoryDao messageDao() {
        if (messageDao != null) {
            return messageDao;
        }
        synchronized (this) {
            if (messageDao == null) {
                messageDao = new MessageDaoImpl(this);
            }
            return messageDao;
        }
    }

    /**
     * Returns an AdditionalInfoDaoImpl through the ThreadDao2 interface, held in
     * additionalInfoDao.
     */
    @Override
    public ThreadDao2 additionalInfoDao() {
        if (additionalInfoDao != null) {
            return additionalInfoDao;
        }
        synchronized (this) {
            if (additionalInfoDao == null) {
                additionalInfoDao = new AdditionalInfoDaoImpl(this);
            }
            return additionalInfoDao;
        }
    }

    /**
     * activitiesDao() caches an ActivityDao in the field named commentDao, typed as ThreadDao.
     * Changing that field affects this accessor, not commentDao().
     */
    @Override
    public ThreadDao activitiesDao() {
        if (commentDao != null) {
            return commentDao;
        }
        synchronized (this) {
            if (commentDao == null) {
                commentDao = new ActivityDao(this);
            }
            return commentDao;
        }
    }

    /**
     * Returns a NotificationPayloadDao through the ViewedItemDao interface, held in
     * notificationPayloadDao.
     */
    @Override
    public ViewedItemDao notificationPayloadDao() {
        if (notificationPayloadDao != null) {
            return notificationPayloadDao;
        }
        synchronized (this) {
            if (notificationPayloadDao == null) {
                notificationPayloadDao = new NotificationPayloadDao(this);
            }
            return notificationPayloadDao;
        }
    }

    /**
     * Returns the cached TemplateNotificationDaoImpl, created on the first call.
     */
    @Override
    public TemplateNotificationDao notificationDao() {
        if (notificationDao != null) {
            return notificationDao;
        }
        synchronized (this) {
            if (notificationDao == null) {
                notificationDao = new TemplateNotificationDaoImpl(this);
            }
            return notificationDao;
        }
    }

    /**
     * Returns a SearchSectionJoinDao through the ExpiryDao interface, held in
     * searchSectionAndSectionItemsJoinDao.
     */
    @Override
    public ExpiryDao searchSectionAndSectionItemsJoinDao() {
        if (searchSectionAndSectionItemsJoinDao != null) {
            return searchSectionAndSectionItemsJoinDao;
        }
        synchronized (this) {
            if (searchSectionAndSectionItemsJoinDao == null) {
                searchSectionAndSectionItemsJoinDao = new SearchSectionJoinDao(this);
            }
            return searchSectionAndSectionItemsJoinDao;
        }
    }

    /**
     * Returns a SearchDisplayDaoImpl through the SyncDao interface, held in searchDisplayDao.
     */
    @Override
    public SyncDao searchDisplayDao() {
        if (searchDisplayDao != null) {
            return searchDisplayDao;
        }
        synchronized (this) {
            if (searchDisplayDao == null) {
                searchDisplayDao = new SearchDisplayDaoImpl(this);
            }
            return searchDisplayDao;
        }
    }

    /**
     * Returns a UserStatisticsDaoImpl through the UserDao2 interface, held in userStatisticsDao.
     */
    @Override
    public UserDao2 userStatisticsDao() {
        if (userStatisticsDao != null) {
            return userStatisticsDao;
        }
        synchronized (this) {
            if (userStatisticsDao == null) {
                userStatisticsDao = new UserStatisticsDaoImpl(this);
            }
            return userStatisticsDao;
        }
    }

    /**
     * Returns a ThreadLocationDaoImpl through the FilterDao interface, held in threadLocationDao.
     */
    @Override
    public FilterDao threadLocationDao() {
        if (threadLocationDao != null) {
            return threadLocationDao;
        }
        synchronized (this) {
            if (threadLocationDao == null) {
                threadLocationDao = new ThreadLocationDaoImpl(this);
            }
            return threadLocationDao;
        }
    }

    /**
     * Returns a CriteriaThreadListOrderDaoImpl through the UserDao interface, held in
     * criteriaThreadListOrderDao.
     */
    @Override
    public UserDao criteriaThreadListOrderDao() {
        if (criteriaThreadListOrderDao != null) {
            return criteriaThreadListOrderDao;
        }
        synchronized (this) {
            if (criteriaThreadListOrderDao == null) {
                criteriaThreadListOrderDao = new CriteriaThreadListOrderDaoImpl(this);
            }
            return criteriaThreadListOrderDao;
        }
    }

    /**
     * Returns a PinnedThreadMetadataDaoImpl through the DeletionDao interface, held in
     * pinnedThreadMetadataDao.
     */
    @Override
    public DeletionDao pinnedThreadMetadataDao() {
        if (pinnedThreadMetadataDao != null) {
            return pinnedThreadMetadataDao;
        }
        synchronized (this) {
            if (pinnedThreadMetadataDao == null) {
                pinnedThreadMetadataDao = new PinnedThreadMetadataDaoImpl(this);
            }
            return pinnedThreadMetadataDao;
        }
    }

    /**
     * Returns a SearchSectionDao through the SectionQueryDao interface, held in searchSectionDao.
     */
    @Override
    public SectionQueryDao searchSectionDao() {
        if (searchSectionDao != null) {
            return searchSectionDao;
        }
        synchronized (this) {
            if (searchSectionDao == null) {
                searchSectionDao = new SearchSectionDao(this);
            }
            return searchSectionDao;
        }
    }

    /**
     * Returns a SearchDaoImpl through the SectionBuilder interface, held in searchSuggestionsDao.
     */
    @Override
    public SectionBuilder searchSuggestionsDao() {
        if (searchSuggestionsDao != null) {
            return searchSuggestionsDao;
        }
        synchronized (this) {
            if (searchSuggestionsDao == null) {
                searchSuggestionsDao = new SearchDaoImpl(this);
            }
            return searchSuggestionsDao;
        }
    }

    /**
     * Returns a SearchSectionDaoImpl through the ItemDetailDao interface, held in
     * searchSuggestionSectionItemDao.
     */
    @Override
    public ItemDetailDao searchSuggestionSectionItemDao() {
        if (searchSuggestionSectionItemDao != null) {
            return searchSuggestionSectionItemDao;
        }
        synchronized (this) {
            if (searchSuggestionSectionItemDao == null) {
                searchSuggestionSectionItemDao = new SearchSectionDaoImpl(this);
            }
            return searchSuggestionSectionItemDao;
        }
    }

    /**
     * Returns the cached SearchHistoryDaoImpl, created on the first call.
     */
    @Override
    public SearchHistoryDao searchHistoryDao() {
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        }
        synchronized (this) {
            if (searchHistoryDao == null) {
                searchHistoryDao = new SearchHistoryDaoImpl(this);
            }
            return searchHistoryDao;
        }
    }

    /**
     * Returns a ListBannersMetadataDaoImpl through the ThreadInsertDao interface, held in
     * listBannerMetadataDao.
     */
    @Override
    public ThreadInsertDao listBannerMetadataDao() {
        if (listBannerMetadataDao != null) {
            return listBannerMetadataDao;
        }
        synchronized (this) {
            if (listBannerMetadataDao == null) {
                listBannerMetadataDao = new ListBannersMetadataDaoImpl(this);
            }
            return listBannerMetadataDao;
        }
    }

    /**
     * Returns a PriceComparisonDaoImpl through the HashQueryDao interface, held in
     * priceComparisonProductDao.
     */
    @Override
    public HashQueryDao priceComparisonProductDao() {
        if (priceComparisonProductDao != null) {
            return priceComparisonProductDao;
        }
        synchronized (this) {
            if (priceComparisonProductDao == null) {
                priceComparisonProductDao = new PriceComparisonDaoImpl(this);
            }
            return priceComparisonProductDao;
        }
    }

    /**
     * Returns a TopDisplayDao through the MessageBatchDao interface, held in topDisplayDao.
     */
    @Override
    public MessageBatchDao topDisplayDao() {
        if (topDisplayDao != null) {
            return topDisplayDao;
        }
        synchronized (this) {
            if (topDisplayDao == null) {
                topDisplayDao = new TopDisplayDao(this);
            }
            return topDisplayDao;
        }
    }

    /**
     * Returns an ExplorationDefinitionDao through the BatchInsertDao interface, held in
     * explorationDefinitionDao.
     */
    @Override
    public BatchInsertDao explorationDefinitionDao() {
        if (explorationDefinitionDao != null) {
            return explorationDefinitionDao;
        }
        synchronized (this) {
            if (explorationDefinitionDao == null) {
                explorationDefinitionDao = new ExplorationDefinitionDao(this);
            }
            return explorationDefinitionDao;
        }
    }

    /**
     * Builds the ThreadCriteriaDaoImpl that pepperThreadDao() also receives. Because this accessor
     * caches it, both callers work with one shared instance whichever of them runs first.
     */
    @Override
    public CriteriaDao2 criteriaThreadListDao() {
        if (criteriaThreadListDao != null) {
            return criteriaThreadListDao;
        }
        synchronized (this) {
            if (criteriaThreadListDao == null) {
                criteriaThreadListDao = new ThreadCriteriaDaoImpl(this);
            }
            return criteriaThreadListDao;
        }
    }

    /**
     * Returns a PinnedThreadDao through the ReadHistoryDao interface, held in
     * criteriaPinnedThreadDao.
     */
    @Override
    public ReadHistoryDao criteriaPinnedThreadDao() {
        if (criteriaPinnedThreadDao != null) {
            return criteriaPinnedThreadDao;
        }
        synchronized (this) {
            if (criteriaPinnedThreadDao == null) {
                criteriaPinnedThreadDao = new PinnedThreadDao(this);
            }
            return criteriaPinnedThreadDao;
        }
    }

    /**
     * Returns a CriteriaSponsoredThreadDao through the AbstractListDao interface, held in
     * criteriaSponsoredThreadDao.
     */
    @Override
    public AbstractListDao criteriaSponsoredThreadDao() {
        if (criteriaSponsoredThreadDao != null) {
            return criteriaSponsoredThreadDao;
        }
        synchronized (this) {
            if (criteriaSponsoredThreadDao == null) {
                criteriaSponsoredThreadDao = new CriteriaSponsoredThreadDao(this);
            }
            return criteriaSponsoredThreadDao;
        }
    }

    /**
     * Returns a BannerDao through the CriteriaListBannerDao interface, held in
     * criteriaListBannerDao.
     */
    @Override
    public CriteriaListBannerDao criteriaListBannerDao() {
        if (criteriaListBannerDao != null) {
            return criteriaListBannerDao;
        }
        synchronized (this) {
            if (criteriaListBannerDao == null) {
                criteriaListBannerDao = new BannerDao(this);
            }
            return criteriaListBannerDao;
        }
    }

    /**
     * threadDao() caches a ThreadsDaoImpl in threadsDao and returns it as ThreadDao4; it does not
     * read the threadDao field.
     */
    @Override
    public ThreadDao4 threadDao() {
        if (threadsDao != null) {
            return threadsDao;
        }
        synchronized (this) {
            if (threadsDao == null) {
                threadsDao = new ThreadsDaoImpl(this);
            }
            return threadsDao;
        }
    }

    /**
     * Returns a BannerDao2 through the FeedBatchDao interface, held in bannerDao.
     */
    @Override
    public FeedBatchDao bannerDao() {
        if (bannerDao != null) {
            return bannerDao;
        }
        synchronized (this) {
            if (bannerDao == null) {
                bannerDao = new BannerDao2(this);
            }
            return bannerDao;
        }
    }

    /**
     * The only accessor here whose DAO depends on another DAO: the ThreadWriteDaoImpl needs the
     * criteria-thread-list DAO, so building it may also build that DAO.
     */
    @Override
    public ThreadWriteDao pepperThreadDao() {
        if (pepperThreadDao != null) {
            return pepperThreadDao;
        }
        synchronized (this) {
            if (pepperThreadDao == null) {
                // criteriaThreadListDao() is called while this thread already holds the monitor;
                // Java locks are re-entrant, so that inner synchronized block does not block. Its
                // result is cast to ThreadCriteriaDaoImpl because that is the class
                // criteriaThreadListDao() creates and the constructor needs the concrete type.
                pepperThreadDao = new ThreadWriteDaoImpl(this, (ThreadCriteriaDaoImpl) criteriaThreadListDao());
            }
            return pepperThreadDao;
        }
    }

    /**
     * Returns a CleanupTransaction through the DaoTransactions interface, held in
     * deleteWithDependenciesDao; it is built on the first call like the others.
     */
    @Override
    public DaoTransactions deleteWithDependenciesDao() {
        if (deleteWithDependenciesDao != null) {
            return deleteWithDependenciesDao;
        }
        synchronized (this) {
            if (deleteWithDependenciesDao == null) {
                deleteWithDependenciesDao = new CleanupTransaction(this);
            }
            return deleteWithDependenciesDao;
        }
    }

    // Builds the open helper that creates, drops and validates the schema (version 39).
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries the create, drop, callback and validation logic. The two strings
        // passed after it are identity hashes, and the first one is the value createAllTables
        // writes into room_master_table; RoomOpenHelper checks the stored hash against them when
        // it opens the database.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(39) {
            // Runs on a database with no schema yet. Each index statement follows the statement
            // that creates its table, because SQLite cannot index a table that does not exist. The
            // last two statements set up room_master_table.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // actions and activities use a single INTEGER id as primary key. actions gets two
                // separate one-column indexes, on thread id and user id. IF NOT EXISTS means that
                // running this over tables already present leaves them and their rows untouched
                // instead of failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `actions` (`actions_id` INTEGER NOT NULL, `actions_comment_id` INTEGER NOT NULL, `actions_thread_id` INTEGER NOT NULL, `actions_type_id` INTEGER NOT NULL, `actions_user_id` INTEGER NOT NULL, `actions_force_generic_display` INTEGER NOT NULL, `actions_image_uri` TEXT, `actions_sync_date` INTEGER NOT NULL, `actions_text` TEXT NOT NULL, `actions_updated` INTEGER NOT NULL, `actions_uri` TEXT, PRIMARY KEY(`actions_id`))"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_actions_actions_thread_id` ON `actions` (`actions_thread_id`)"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_actions_actions_user_id` ON `actions` (`actions_user_id`)"); db.execSQL("CREATE TABLE IF NOT EXISTS `activities` (`activities_id` INTEGER NOT NULL, `activities_badge_id` INTEGER NOT NULL, `activities_thread_id` INTEGER NOT NULL, `activities_type_id` INTEGER NOT NULL, `activities_created` INTEGER NOT NULL, `activities_destination_hash` TEXT, `activities_display_type` TEXT, `activities_icon` TEXT, `activities_line1` TEXT, `activities_line2` TEXT, `activities_line3` TEXT, `activities_read` INTEGER NOT NULL, `activities_sync_date` INTEGER NOT NULL, PRIMARY KEY(`activities_id`))");
                // additional_info is indexed on its user id only.
                // android_template_notification_columns is keyed on a TEXT unique id rather than
                // on the conversation id listed first. Eight of its columns are nullable TEXT, so
                // stored notifications may lack them.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_activities_activities_thread_id` ON `activities` (`activities_thread_id`)"); db.execSQL("CREATE TABLE IF NOT EXISTS `additional_info` (`additional_info_id` INTEGER NOT NULL, `additional_info_thread_id` INTEGER NOT NULL, `additional_info_user_id` INTEGER NOT NULL, `additional_info_can_edit` INTEGER NOT NULL, `additional_info_can_like` INTEGER NOT NULL, `additional_info_created` INTEGER NOT NULL, `additional_info_liked` INTEGER NOT NULL, `additional_info_likes` INTEGER NOT NULL, `additional_info_status` TEXT NOT NULL, `additional_info_updated` INTEGER NOT NULL, PRIMARY KEY(`additional_info_id`))"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_additional_info_additional_info_user_id` ON `additional_info` (`additional_info_user_id`)"); db.execSQL("CREATE TABLE IF NOT EXISTS `android_template_notification_columns` (`android_template_notification_columns_conversation_id` INTEGER NOT NULL, `android_template_notification_columns_unique_id` TEXT NOT NULL, `android_template_notification_columns_android_channel` TEXT NOT NULL, `android_template_notification_columns_description` TEXT, `android_template_notification_columns_destination_hash` TEXT, `android_template_notification_columns_display_template` TEXT NOT NULL, `android_template_notification_columns_expire_at` INTEGER NOT NULL, `android_template_notification_columns_image_url` TEXT, `android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read` INTEGER NOT NULL, `android_template_notification_columns_one_line_summary` TEXT, `android_template_notification_columns_push_message_type` TEXT NOT NULL, `android_template_notification_columns_send_date` INTEGER NOT NULL, `android_template_notification_columns_stack_notification_type_caption` TEXT, `android_template_notification_columns_stack_title` TEXT, `android_template_notification_columns_stack_with` TEXT, `android_template_notification_columns_title` TEXT, `android_template_notification_columns_user_activity_to_mark_as_read` INTEGER NOT NULL, `android_template_notification_columns_user_activity_type_id` INTEGER NOT NULL, PRIMARY KEY(`android_template_notification_columns_unique_id`))");
                // badges has only its id NOT NULL. banners is keyed by a TEXT hash, and its
                // colors, countdown date, frequency and product count are nullable INTEGERs, so an
                // absent value is stored as NULL rather than 0. comments gets an index on its user
                // id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `badges` (`badges_id` INTEGER NOT NULL, `badges_description` TEXT, `badges_detail` TEXT, `badges_image_greyscale_uri_large` TEXT, `badges_image_greyscale_uri_small` TEXT, `badges_uri_large_large` TEXT, `badges_uri_large_small` TEXT, `badges_locked_description` TEXT, `badges_name` TEXT, PRIMARY KEY(`badges_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`banners_hash` TEXT NOT NULL, `banners_destination_hash` TEXT, `banners_display_type` TEXT NOT NULL, `banners_background_image_smartphone_url` TEXT, `banners_background_image_tablet_url` TEXT, `banners_foreground_image_smartphone_url` TEXT, `banners_foreground_image_tablet_url` TEXT, `banners_icon_url` TEXT, `banners_background_color` INTEGER, `banners_title` TEXT, `banners_title_color` INTEGER, `banners_countdown_date` INTEGER, `banners_frequency` INTEGER, `banners_ad_unit_id` TEXT, `banners_native_ad_format_id` TEXT, `banners_custom_targeting_values` TEXT, `banners_information_button_destination_hash` TEXT, `banners_price_comparison_title_hash` TEXT, `banners_information_modal_title` TEXT, `banners_information_modal_partner_logo_uri` TEXT, `banners_information_modal_content` TEXT, `banners_banner_shown_tracking_pixel_url` TEXT, `banners_product_count` INTEGER, PRIMARY KEY(`banners_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `comments` (`comments_id` INTEGER NOT NULL, `comments_thread_id` INTEGER NOT NULL, `comments_user_id` INTEGER NOT NULL, `comments_can_like` INTEGER NOT NULL, `comments_editable` INTEGER NOT NULL, `comments_flags` INTEGER NOT NULL, `comments_liked` INTEGER NOT NULL, `comments_likes` INTEGER NOT NULL, `comments_origin` TEXT, `comments_permalink` TEXT NOT NULL, `comments_posted` INTEGER NOT NULL, `comments_status` TEXT, `comments_sync_date` INTEGER NOT NULL, `comments_updated` INTEGER NOT NULL, PRIMARY KEY(`comments_id`))"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_comments_comments_user_id` ON `comments` (`comments_user_id`)");
                // comment_gaps and comment_lists use composite keys of comment id plus list id.
                // The same comment 7 may appear in lists "a" and "b", but a second row for (7,
                // "a") conflicts. Each table gets an index led by list id for lookups by list.
                db.execSQL("CREATE TABLE IF NOT EXISTS `comment_gaps` (`comment_gaps_comment_id` INTEGER NOT NULL, `comment_gaps_list_id` TEXT NOT NULL, `comment_gaps_thread_id` INTEGER NOT NULL, `comment_gaps_posted` INTEGER NOT NULL, PRIMARY KEY(`comment_gaps_comment_id`, `comment_gaps_list_id`))"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_gaps_comment_gaps_list_id_comment_gaps_thread_id_comment_gaps_posted` ON `comment_gaps` (`comment_gaps_list_id`, `comment_gaps_thread_id`, `comment_gaps_posted`)"); db.execSQL("CREATE TABLE IF NOT EXISTS `comment_lists` (`comment_lists_comment_id` INTEGER NOT NULL, `comment_lists_list_id` TEXT NOT NULL, `comment_lists_thread_id` INTEGER NOT NULL, PRIMARY KEY(`comment_lists_comment_id`, `comment_lists_list_id`))"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_lists_comment_lists_list_id_comment_lists_thread_id` ON `comment_lists` (`comment_lists_list_id`, `comment_lists_thread_id`)");
                // conversation_lists is keyed by conversation id plus list id. comment_metadata
                // and conversations store only INTEGER columns, all NOT NULL, so every insert must
                // supply every flag and count.
                db.execSQL("CREATE TABLE IF NOT EXISTS `comment_metadata` (`comment_metadata_id` INTEGER NOT NULL, `comment_metadata_can_report_other` INTEGER NOT NULL, `comment_metadata_can_report_spam` INTEGER NOT NULL, `comment_metadata_reported_other` INTEGER NOT NULL, `comment_metadata_reported_spam` INTEGER NOT NULL, PRIMARY KEY(`comment_metadata_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_lists` (`conversation_lists_conversation_id` INTEGER NOT NULL, `conversation_lists_list_id` TEXT NOT NULL, `conversation_lists_flags` INTEGER NOT NULL, `conversation_lists_order` INTEGER NOT NULL, PRIMARY KEY(`conversation_lists_conversation_id`, `conversation_lists_list_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`conversations_id` INTEGER NOT NULL, `conversations_can_reply` INTEGER NOT NULL, `conversations_count` INTEGER NOT NULL, `conversations_infraction` INTEGER NOT NULL, `conversations_read` INTEGER NOT NULL, `conversations_recent_message` INTEGER NOT NULL, `conversations_sync_date` INTEGER NOT NULL, `conversations_updated` INTEGER NOT NULL, `conversations_with` INTEGER NOT NULL, PRIMARY KEY(`conversations_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`countries_iso` TEXT NOT NULL, `countries_name` TEXT NOT NULL, PRIMARY KEY(`countries_iso`))");
                // country_lists is keyed on the ISO code alone, so a country appears once
                // regardless of its is_top flag. In criteria only the hash is NOT NULL, so its
                // filter flags can be NULL as well as 0 or 1. criteria_list_banners and
                // criteria_pinned_thread both key on criteria hash plus a second id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `country_lists` (`country_lists_country_iso` TEXT NOT NULL, `country_lists_is_top` INTEGER NOT NULL, `country_lists_order` INTEGER NOT NULL, PRIMARY KEY(`country_lists_country_iso`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `criteria` (`criteria_hash` TEXT NOT NULL, `criteria_query` TEXT, `criteria_tab` TEXT, `criteria_group_id` INTEGER, `criteria_merchant_id` INTEGER, `criteria_event_id` INTEGER, `criteria_user_id` INTEGER, `criteria_only_discussions` INTEGER, `criteria_only_feedback` INTEGER, `criteria_only_vouchers` INTEGER, `criteria_only_non_expired` INTEGER, `criteria_only_online` INTEGER, `criteria_location_ids` TEXT, `criteria_show_clearance` INTEGER, `criteria_min_price` INTEGER, `criteria_max_price` INTEGER, `criteria_whereabouts` TEXT, `criteria_unknown_fields` TEXT, PRIMARY KEY(`criteria_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `criteria_list_banners` (`criteria_list_banners_criteria_hash` TEXT NOT NULL, `criteria_list_banners_banner_hash` TEXT NOT NULL, `criteria_list_banners_position` INTEGER NOT NULL, `criteria_list_banners_start_time_in_milliseconds` INTEGER, `criteria_list_banners_stop_time_in_milliseconds` INTEGER, `criteria_list_banners_analytics_identifier` TEXT, `criteria_list_banners_can_be_hidden` INTEGER NOT NULL, PRIMARY KEY(`criteria_list_banners_criteria_hash`, `criteria_list_banners_banner_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `criteria_pinned_thread` (`criteria_pinned_thread_criteria_hash` TEXT NOT NULL, `criteria_pinned_thread_thread_id` INTEGER NOT NULL, `criteria_pinned_thread_position` INTEGER NOT NULL, `criteria_pinned_thread_display_date_in_milliseconds` INTEGER NOT NULL, `criteria_pinned_thread_title` TEXT NOT NULL, `criteria_pinned_thread_thread_utm` TEXT, PRIMARY KEY(`criteria_pinned_thread_criteria_hash`, `criteria_pinned_thread_thread_id`))");
                // criteria_thread_list declares sort_value with COLLATE UNICODE, so comparisons
                // and ORDER BY on that column use that collation rather than SQLite's default
                // binary one. criteria_sponsored_thread is keyed on its own id, not on criteria
                // hash, and criteria_thread_list_order keeps one row per criteria hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS `criteria_sponsored_thread` (`criteria_sponsored_thread_criteria_hash` TEXT NOT NULL, `criteria_sponsored_thread_banner_hash` TEXT NOT NULL, `criteria_sponsored_thread_position` INTEGER NOT NULL, `criteria_sponsored_thread_id` TEXT NOT NULL, `criteria_sponsored_thread_ad_unit_id` TEXT NOT NULL, `criteria_sponsored_thread_native_ad_format_id` TEXT NOT NULL, `criteria_sponsored_thread_custom_targeting_values` TEXT, `criteria_sponsored_thread_title` TEXT NOT NULL, `criteria_sponsored_thread_information_button_destination_hash` TEXT NOT NULL, `criteria_sponsored_thread_thread_id` INTEGER, `criteria_sponsored_thread_thread_utm` TEXT, PRIMARY KEY(`criteria_sponsored_thread_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `criteria_thread_list` (`criteria_thread_list_criteria_hash` TEXT NOT NULL, `criteria_thread_list_thread_id` INTEGER NOT NULL, `criteria_thread_list_sort_value` TEXT NOT NULL COLLATE UNICODE, `criteria_thread_list_display_date_in_milliseconds` INTEGER NOT NULL, `criteria_thread_list_thread_utm` TEXT, PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `criteria_thread_list_order` (`criteria_thread_list_order_criteria_hash` TEXT NOT NULL, `criteria_thread_list_order_sort_order` TEXT NOT NULL, `criteria_thread_list_order_sync_date_in_milliseconds` INTEGER NOT NULL, PRIMARY KEY(`criteria_thread_list_order_criteria_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `lorlaza_messages` (`lorlaza_messages_id` TEXT NOT NULL, `lorlaza_messages_content` TEXT NOT NULL, `lorlaza_messages_sort_value` INTEGER NOT NULL, `lorlaza_messages_display_date` INTEGER NOT NULL, PRIMARY KEY(`lorlaza_messages_id`))");
                // destinations is keyed by its TEXT hash even though ten INTEGER id columns, all
                // NOT NULL, come first. destination_urls declares its key as url then hash, the
                // reverse of its column order, and validation expects exactly that key order.
                db.execSQL("CREATE TABLE IF NOT EXISTS `destinations` (`destinations_additional_info_id` INTEGER NOT NULL, `destinations_comment_id` INTEGER NOT NULL, `destinations_event_id` INTEGER NOT NULL, `destinations_group_id` INTEGER NOT NULL, `destinations_bririnia_campaign_id` TEXT, `destinations_merchant_id` INTEGER NOT NULL, `destinations_thread_id` INTEGER NOT NULL, `destinations_thread_type_id` INTEGER NOT NULL, `destinations_update_id` INTEGER NOT NULL, `destinations_user_id` INTEGER NOT NULL, `destinations_append_debug_info_to_body` INTEGER NOT NULL, `destinations_body` TEXT, `destinations_canonical_url` TEXT, `destinations_destination_type` TEXT, `destinations_exploration_definition_hash` TEXT, `destinations_field_name` TEXT, `destinations_field_type` TEXT, `destinations_group_name` TEXT, `destinations_hash` TEXT NOT NULL, `destinations_hash_code` TEXT, `destinations_bririnia_campaign_url` TEXT, `destinations_query` TEXT, `destinations_recipient` TEXT, `destinations_section` TEXT, `destinations_subject` TEXT, `destinations_tab` TEXT, `destinations_url` TEXT, `destinations_username` TEXT, `destinations_utm_referrer` TEXT, `destinations_utm_thread_list` TEXT, `destinations_web_view_screen_name` TEXT, `destinations_web_view_title` TEXT, `destinations_web_view_url` TEXT, `destinations_pre_filled_fields_title` TEXT, `destinations_pre_filled_fields_description` TEXT, `destinations_pre_filled_fields_url` TEXT, `destinations_pre_filled_fields_code` TEXT, PRIMARY KEY(`destinations_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `destination_urls` (`destination_urls_hash` TEXT NOT NULL, `destination_urls_sync_date` INTEGER NOT NULL, `destination_urls_url` TEXT NOT NULL, PRIMARY KEY(`destination_urls_url`, `destination_urls_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`events_id` INTEGER NOT NULL, `events_background_color` TEXT NOT NULL, `events_background_color_int` INTEGER NOT NULL, `events_dashboard_logos_smartphone_url` TEXT, `events_dashboard_logos_tablet_url` TEXT, `events_description` TEXT, `events_description_without_line_breaks` TEXT, `events_destination_hash` TEXT, `events_foreground_color` TEXT NOT NULL, `events_foreground_color_int` INTEGER NOT NULL, `events_hero_banner_smartphone_url` TEXT, `events_hero_banner_table_url` TEXT, `events_icon_detail_url` TEXT, `events_icon_list_url` TEXT, `events_order_by` INTEGER NOT NULL, `events_pepper_url` TEXT, `events_start_date` INTEGER NOT NULL, `events_title` TEXT NOT NULL, `events_should_be_displayed_as_banner_in_list` INTEGER NOT NULL, PRIMARY KEY(`events_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `event_statistics` (`event_statistics_id` INTEGER NOT NULL, `event_statistics_active_thread_count` INTEGER NOT NULL, `event_statistics_merchant_count` INTEGER NOT NULL, PRIMARY KEY(`event_statistics_id`))");
                // groups spells two icon columns groupsicon_detail_url and groupsicon_list_url,
                // and the validation below expects that spelling, so renaming one side alone makes
                // validation fail. group_lists keys on group id, list id and query, and adds a
                // separate index on group id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `exploration_definition` (`exploration_definition_hash` TEXT NOT NULL, `exploration_definition_top_display_hash` TEXT NOT NULL, `exploration_definition_criteria_hash` TEXT NOT NULL, `exploration_definition_section` TEXT, PRIMARY KEY(`exploration_definition_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`groups_id` INTEGER NOT NULL, `groups_active_deal_count` INTEGER NOT NULL, `groups_active_voucher_count` INTEGER NOT NULL, `groups_comment_count` INTEGER NOT NULL, `groups_description` TEXT, `groups_description_without_line_breaks` TEXT, `groups_display_order` INTEGER NOT NULL, `groups_flag` INTEGER NOT NULL, `groups_hero_banner_smartphone_url` TEXT, `groups_hero_banner_tablet_url` TEXT, `groupsicon_detail_url` TEXT, `groupsicon_list_url` TEXT, `groups_default` INTEGER NOT NULL, `groups_title` TEXT NOT NULL, `groups_pepper_url` TEXT, `groups_section_deals` INTEGER NOT NULL, `groups_section_discussions` INTEGER NOT NULL, `groups_sync_date` INTEGER NOT NULL, `groups_thread_count` INTEGER NOT NULL, `groups_thread_type_deal` INTEGER NOT NULL, `groups_thread_type_deal_voucher` INTEGER NOT NULL, `groups_thread_type_discussion_feedback` INTEGER NOT NULL, `groups_thread_type_voucher` INTEGER NOT NULL, PRIMARY KEY(`groups_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `group_lists` (`group_lists_group_id` INTEGER NOT NULL, `group_lists_list_id` TEXT NOT NULL, `group_lists_order` INTEGER NOT NULL, `group_lists_query` TEXT NOT NULL, PRIMARY KEY(`group_lists_group_id`, `group_lists_list_id`, `group_lists_query`))"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_lists_group_lists_group_id` ON `group_lists` (`group_lists_group_id`)");
                // keyword_lists declares its key as keyword hash then list id, while its index
                // covers list id then order, which suits reading one list in order. list_banners
                // keys on banner hash, list id and query together.
                db.execSQL("CREATE TABLE IF NOT EXISTS `keywords` (`keywords_flag` INTEGER NOT NULL, `keywords_hash` TEXT NOT NULL, `keywords_instant_email` INTEGER NOT NULL, `keywords_label` TEXT NOT NULL, `keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`keywords_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `keyword_lists` (`keyword_lists_list_id` TEXT NOT NULL, `keyword_lists_keyword_hash` TEXT NOT NULL, `keyword_lists_order` INTEGER NOT NULL, PRIMARY KEY(`keyword_lists_keyword_hash`, `keyword_lists_list_id`))"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_keyword_lists_keyword_lists_list_id_keyword_lists_order` ON `keyword_lists` (`keyword_lists_list_id`, `keyword_lists_order`)"); db.execSQL("CREATE TABLE IF NOT EXISTS `list_banners` (`list_banners_list_id` TEXT NOT NULL, `list_banners_query` TEXT NOT NULL, `list_banners_position` INTEGER NOT NULL, `list_banners_hash` TEXT NOT NULL, `list_banners_start_time` INTEGER, `list_banners_stop_time` INTEGER, `list_banners_analytics_identifier` TEXT, `list_banners_can_be_hidden` INTEGER NOT NULL, PRIMARY KEY(`list_banners_hash`, `list_banners_list_id`, `list_banners_query`))");
                // list_banners_metadata keys on a TEXT id. locations stores parent id, children
                // count and depth as NOT NULL INTEGERs. merchant_lists keys on merchant id, list
                // id and query, and unlike group_lists and user_lists it gets no extra index.
                db.execSQL("CREATE TABLE IF NOT EXISTS `list_banners_metadata` (`list_banners_metadata_id` TEXT NOT NULL, `list_banners_metadata_hidden` INTEGER NOT NULL, `list_banners_metadata_insert_date` INTEGER NOT NULL, PRIMARY KEY(`list_banners_metadata_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`locations_id` INTEGER NOT NULL, `locations_parent_id` INTEGER NOT NULL, `locations_children_count` INTEGER NOT NULL, `locations_depth` INTEGER NOT NULL, `locations_name` TEXT, `locations_order` INTEGER NOT NULL, PRIMARY KEY(`locations_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `merchants` (`merchants_id` INTEGER NOT NULL, `merchants_description` TEXT, `merchants_description_without_line_breaks` TEXT, `merchants_external_url` TEXT, `merchants_hero_banner_smartphone_url` TEXT, `merchants_hero_banner_tablet_url` TEXT, `merchants_icon_detail_uri` TEXT, `merchants_icon_list_uri` TEXT, `merchants_name` TEXT NOT NULL, `merchants_pepper_url` TEXT, `merchants_url_name` TEXT, PRIMARY KEY(`merchants_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `merchant_lists` (`merchant_lists_list_id` TEXT NOT NULL, `merchant_lists_merchant_id` INTEGER NOT NULL, `merchant_lists_order` INTEGER NOT NULL, `merchant_lists_query` TEXT NOT NULL, PRIMARY KEY(`merchant_lists_merchant_id`, `merchant_lists_list_id`, `merchant_lists_query`))");
                // merchant_statistics keys on merchant id then event id, so one merchant holds a
                // separate row per event. messages keys on message id plus buffer id, so two rows
                // may share an id if their buffer ids differ.
                db.execSQL("CREATE TABLE IF NOT EXISTS `merchant_statistics` (`merchant_statistics_event_id` INTEGER NOT NULL, `merchant_statistics_merchant_id` INTEGER NOT NULL, `merchant_statistics_active_deal_count` INTEGER NOT NULL, `merchant_statistics_active_thread_count` INTEGER NOT NULL, `merchant_statistics_active_voucher_count` INTEGER NOT NULL, `merchant_statistics_hot_deal_count` INTEGER NOT NULL, `merchant_statistics_hot_thread_count` INTEGER NOT NULL, `merchant_statistics_hot_voucher_count` INTEGER NOT NULL, PRIMARY KEY(`merchant_statistics_merchant_id`, `merchant_statistics_event_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`messages_id` INTEGER NOT NULL, `messages_buffer_id` INTEGER NOT NULL, `messages_conversation_id` INTEGER NOT NULL, `messages_can_reply` INTEGER NOT NULL, `messages_conversation_name` TEXT, `messages_error` TEXT, `messages_flag` INTEGER NOT NULL, `messages_infraction` INTEGER NOT NULL, `messages_read` INTEGER NOT NULL, `messages_recipient` INTEGER NOT NULL, `messages_sender` INTEGER NOT NULL, `messages_sender_connected_user` INTEGER NOT NULL, `messages_sent` INTEGER NOT NULL, `messages_sync_date` INTEGER NOT NULL, PRIMARY KEY(`messages_id`, `messages_buffer_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `notification_payload` (`notification_payload_notification_payload_id` TEXT NOT NULL, `notification_payload_notification_payload` TEXT NOT NULL, `notification_payload_notification_payload_to_delete_flag` INTEGER NOT NULL, PRIMARY KEY(`notification_payload_notification_payload_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `ocular_on_click_event` (`ocular_on_click_event_hash` TEXT NOT NULL, `ocular_on_click_event_event_name` TEXT NOT NULL, `ocular_on_click_event_event_data` TEXT NOT NULL, PRIMARY KEY(`ocular_on_click_event_hash`))");
                // pinned_threads keys on thread id, list id and query, with NOT NULL colors and
                // title. price_comparison_product keys on product id plus banner hash, so one
                // product id may repeat across banners.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_threads` (`pinned_threads_list_id` TEXT NOT NULL, `pinned_threads_thread_id` INTEGER NOT NULL, `pinned_threads_background_color` TEXT NOT NULL, `pinned_threads_foreground_color` TEXT NOT NULL, `pinned_threads_position` INTEGER NOT NULL, `pinned_threads_title` TEXT NOT NULL, `pinned_threads_query` TEXT NOT NULL, PRIMARY KEY(`pinned_threads_thread_id`, `pinned_threads_list_id`, `pinned_threads_query`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_threads_metadata` (`pinned_threads_metadata_thread_id` INTEGER NOT NULL, `pinned_threads_metadata_hidden` INTEGER NOT NULL, PRIMARY KEY(`pinned_threads_metadata_thread_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `price_comparison_product` (`price_comparison_product_id` TEXT NOT NULL, `price_comparison_product_banner_hash` TEXT NOT NULL, `price_comparison_product_sort_value` TEXT NOT NULL, `price_comparison_product_text_1` TEXT NOT NULL, `price_comparison_product_text_2` TEXT NOT NULL, `price_comparison_product_text_3` TEXT, `price_comparison_product_smartphone_image_uri` TEXT, `price_comparison_product_tablet_image_uri` TEXT, `price_comparison_product_product_clicked_tracking_pixel_url` TEXT, `price_comparison_product_destination_hash` TEXT NOT NULL, PRIMARY KEY(`price_comparison_product_id`, `price_comparison_product_banner_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `price_comparison_title` (`price_comparison_title_hash` TEXT NOT NULL, `price_comparison_title_display_type` TEXT NOT NULL, `price_comparison_title_line_1` TEXT NOT NULL, `price_comparison_title_line_1_bold_start` INTEGER, `price_comparison_title_line_1_bold_length` INTEGER, `price_comparison_title_line_2` TEXT, `price_comparison_title_image_uri` TEXT, PRIMARY KEY(`price_comparison_title_hash`))");
                // rich_content keys on object id plus object type, so ids 5 of type 1 and 5 of
                // type 2 are distinct rows. search_list keys on criteria hash plus section id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `rich_content` (`rich_content_object_id` INTEGER NOT NULL, `rich_content_content` TEXT, `rich_content_object_type` INTEGER NOT NULL, `rich_content_tags_info` TEXT, PRIMARY KEY(`rich_content_object_id`, `rich_content_object_type`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `search_history_item` (`search_history_item_id` TEXT NOT NULL, `search_history_item_date_in_millis` INTEGER NOT NULL, `search_history_item_display_hash` TEXT NOT NULL, `search_history_item_destination_hash` TEXT NOT NULL, `search_history_item_on_click_analytics_event` TEXT, PRIMARY KEY(`search_history_item_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `search_display` (`search_display_hash` TEXT NOT NULL, `search_display_title` TEXT NOT NULL, `search_display_image_url` TEXT, `search_display_template` TEXT NOT NULL, `search_display_image_placeholder_type` TEXT NOT NULL, PRIMARY KEY(`search_display_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `search_list` (`search_list_criteria_hash` TEXT NOT NULL, `search_list_section_id` TEXT NOT NULL, `search_list_order` INTEGER NOT NULL, `search_list_sync_date` INTEGER NOT NULL, PRIMARY KEY(`search_list_criteria_hash`, `search_list_section_id`))");
                // search_section_and_section_items_join has a three-column key (criteria hash,
                // section id, section item id), so one item may sit in several sections and
                // criteria. smileys is keyed by name, not by its resources identifier.
                db.execSQL("CREATE TABLE IF NOT EXISTS `search_section_and_section_items_join` (`search_section_and_section_items_join_criteria_hash` TEXT NOT NULL, `search_section_and_section_items_join_section_id` TEXT NOT NULL, `search_section_and_section_items_join_section_item_id` TEXT NOT NULL, `search_section_and_section_items_join_order` INTEGER NOT NULL, `search_section_and_section_items_join_sync_date` INTEGER NOT NULL, PRIMARY KEY(`search_section_and_section_items_join_criteria_hash`, `search_section_and_section_items_join_section_id`, `search_section_and_section_items_join_section_item_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `search_section` (`search_section_id` TEXT NOT NULL, `search_section_title` TEXT NOT NULL, `search_section_analytics_id` TEXT NOT NULL, PRIMARY KEY(`search_section_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `search_section_item` (`search_section_item_id` TEXT NOT NULL, `search_section_item_display_hash` TEXT NOT NULL, `search_section_item_destination_hash` TEXT NOT NULL, `search_section_item_on_click_analytics_event` TEXT, PRIMARY KEY(`search_section_item_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `smileys` (`smileys_available_in_editor` INTEGER NOT NULL, `smileys_file` TEXT, `smileys_last_updated_at` INTEGER NOT NULL, `smileys_name` TEXT NOT NULL, `smileys_order` INTEGER NOT NULL, `smileys_resources_identifier` INTEGER NOT NULL, `smileys_text` TEXT NOT NULL, PRIMARY KEY(`smileys_name`))");
                // subscribed_keywords keys on its hash; its INTEGER id is NOT NULL but not part of
                // the key, so two rows may share an id. threads carries 58 columns keyed by id,
                // plus separate indexes on merchant id and on user id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `subscribed_keywords` (`subscribed_keywords_id` INTEGER NOT NULL, `subscribed_keywords_hash` TEXT NOT NULL, `subscribed_keywords_instant_email` INTEGER NOT NULL, `subscribed_keywords_label` TEXT NOT NULL, `subscribed_keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`subscribed_keywords_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `threads` (`threads_id` INTEGER NOT NULL, `threads_main_group_id` INTEGER NOT NULL, `threads_merchant_id` INTEGER NOT NULL, `threads_type` INTEGER NOT NULL, `threads_user_id` INTEGER NOT NULL, `threads_is_shipping_free` INTEGER NOT NULL, `threads_can_vote` INTEGER NOT NULL, `threads_clearance` INTEGER NOT NULL, `threads_code` TEXT, `threads_comment_count` INTEGER NOT NULL, `threads_deal_uri` TEXT, `threads_discount` TEXT, `threads_display_price_as_free` INTEGER NOT NULL, `threads_display_update_pending` INTEGER NOT NULL, `threads_editable` INTEGER NOT NULL, `threads_event_count` INTEGER NOT NULL, `threads_expiration_date` INTEGER NOT NULL, `threads_expired` INTEGER NOT NULL, `threads_featured` INTEGER NOT NULL, `threads_feed_item_date` INTEGER NOT NULL, `threads_group_count` INTEGER NOT NULL, `threads_group_display_summary` TEXT, `threads_has_suggested_keywords` INTEGER NOT NULL, `threads_has_suggestion_cards` INTEGER NOT NULL, `threads_hot_date` INTEGER NOT NULL, `threads_icon_detail_url` TEXT, `threads_icon_list_url` TEXT, `threads_is_free_shipping_voucher` INTEGER NOT NULL, `threads_is_hot` INTEGER NOT NULL, `threads_is_nsfw` INTEGER NOT NULL, `threads_is_super_hot` INTEGER NOT NULL, `threads_is_trending` INTEGER NOT NULL, `threads_last_commented` INTEGER NOT NULL, `threads_link_uri` TEXT, `threads_local` INTEGER NOT NULL, `threads_next_best_price` TEXT, `threads_origin` TEXT, `threads_percentage_off` TEXT, `threads_previous_vote` INTEGER NOT NULL, `threads_price` TEXT, `threads_price_discount` TEXT, `threads_price_off` TEXT, `threads_saved` INTEGER NOT NULL, `threads_saved_at` INTEGER NOT NULL, `threads_shareable_link` TEXT, `threads_shipping_price` TEXT, `threads_show_bumped_status` INTEGER NOT NULL, `threads_start_date` INTEGER NOT NULL, `threads_status` TEXT, `threads_submitted` INTEGER NOT NULL, `threads_sync_date` INTEGER NOT NULL, `threads_temperature_level` TEXT, `threads_temperature_rating` INTEGER NOT NULL, `threads_title` TEXT, `threads_title_prefix_tag` TEXT, `threads_tracking_pixel_url` TEXT, `threads_updated` INTEGER NOT NULL, `threads_visit_uri` TEXT, PRIMARY KEY(`threads_id`))"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)");
                // thread_events keys on thread id then event id. thread_gaps and thread_lists both
                // key on thread id, list id and query, and thread_gaps gets an index on list id,
                // query and order for reading one list in order.
                db.execSQL("CREATE TABLE IF NOT EXISTS `thread_events` (`thread_events_event_id` INTEGER NOT NULL, `thread_events_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_events_thread_id`, `thread_events_event_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `thread_gaps` (`thread_gaps_list_id` TEXT NOT NULL, `thread_gaps_thread_id` INTEGER NOT NULL, `thread_gaps_order` INTEGER NOT NULL, `thread_gaps_query` TEXT NOT NULL, PRIMARY KEY(`thread_gaps_thread_id`, `thread_gaps_list_id`, `thread_gaps_query`))"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_thread_gaps_thread_gaps_list_id_thread_gaps_query_thread_gaps_order` ON `thread_gaps` (`thread_gaps_list_id`, `thread_gaps_query`, `thread_gaps_order`)"); db.execSQL("CREATE TABLE IF NOT EXISTS `thread_lists` (`thread_lists_list_id` TEXT NOT NULL, `thread_lists_thread_id` INTEGER NOT NULL, `thread_lists_flags` INTEGER NOT NULL, `thread_lists_order` INTEGER NOT NULL, `thread_lists_query` TEXT NOT NULL, PRIMARY KEY(`thread_lists_thread_id`, `thread_lists_list_id`, `thread_lists_query`))");
                // The thread_lists index covers the same three columns, in the same order, as the
                // thread_gaps index. thread_groups and thread_locations are pure two-column link
                // tables with thread id first in the key; thread_metadata keys on a single id.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_thread_lists_thread_lists_list_id_thread_lists_query_thread_lists_order` ON `thread_lists` (`thread_lists_list_id`, `thread_lists_query`, `thread_lists_order`)"); db.execSQL("CREATE TABLE IF NOT EXISTS `thread_groups` (`thread_groups_group_id` INTEGER NOT NULL, `thread_groups_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_groups_thread_id`, `thread_groups_group_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `thread_locations` (`thread_locations_location_id` INTEGER NOT NULL, `thread_locations_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_locations_thread_id`, `thread_locations_location_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `thread_metadata` (`thread_metadata_id` INTEGER NOT NULL, `thread_metadata_additional_info_count` INTEGER NOT NULL, `thread_metadata_can_add_info` INTEGER NOT NULL, `thread_metadata_can_add_update` INTEGER NOT NULL, `thread_metadata_can_claim_code` INTEGER NOT NULL, `thread_metadata_can_report_duplicate` INTEGER NOT NULL, `thread_metadata_can_report_expired` INTEGER NOT NULL, `thread_metadata_can_report_other` INTEGER NOT NULL, `thread_metadata_can_report_spam` INTEGER NOT NULL, `thread_metadata_can_report_unexpired` INTEGER NOT NULL, `thread_metadata_can_toggle_expiry` INTEGER NOT NULL, `thread_metadata_claimed_code` TEXT, `thread_metadata_dispatched_from` TEXT, `thread_metadata_is_locked` INTEGER NOT NULL, `thread_metadata_location_display` TEXT, `thread_metadata_location_ids` TEXT, `thread_metadata_locations_count` INTEGER NOT NULL, `thread_metadata_must_user_be_logged_in_to_claim_code` INTEGER NOT NULL, `thread_metadata_reported_duplicate` INTEGER NOT NULL, `thread_metadata_reported_expired` INTEGER NOT NULL, `thread_metadata_reported_other` INTEGER NOT NULL, `thread_metadata_reported_spam` INTEGER NOT NULL, `thread_metadata_reported_unexpired` INTEGER NOT NULL, `thread_metadata_should_claim_code_be_displayed` INTEGER NOT NULL, `thread_metadata_subscribable` INTEGER NOT NULL, `thread_metadata_subscribed` INTEGER NOT NULL, `thread_metadata_top_comment_count` INTEGER NOT NULL, `thread_metadata_update_count` INTEGER NOT NULL, PRIMARY KEY(`thread_metadata_id`))");
                // thread_suggestions keys on suggestion id plus thread id. users is the only table
                // here that declares DEFAULT values: best badge defaults to -1 and the counts and
                // flags to 0, so an insert that leaves those columns out still satisfies NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `thread_suggestions` (`thread_suggestions_id` INTEGER NOT NULL, `thread_suggestions_display_thread_id` INTEGER NOT NULL, `thread_suggestions_thread_id` INTEGER NOT NULL, `thread_suggestions_destination_hash` TEXT, `thread_suggestions_display_order` INTEGER NOT NULL, `thread_suggestions_display_type` TEXT, `thread_suggestions_image_url` TEXT, `thread_suggestions_impression_tracking_pixel_url` TEXT, `thread_suggestions_line1` TEXT, `thread_suggestions_line2` TEXT, `thread_suggestions_sync_date` INTEGER NOT NULL, PRIMARY KEY(`thread_suggestions_id`, `thread_suggestions_thread_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `top_display` (`top_display_hash` TEXT NOT NULL, `top_display_title` TEXT NOT NULL, `top_display_image_url` TEXT, `top_display_template` TEXT NOT NULL, PRIMARY KEY(`top_display_hash`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `updates` (`updates_id` INTEGER NOT NULL, `updates_thread_id` INTEGER NOT NULL, `updates_can_edit` INTEGER NOT NULL, `updates_created` INTEGER NOT NULL, `updates_priority_update` INTEGER NOT NULL, `updates_status` TEXT NOT NULL, `updates_top_update` INTEGER NOT NULL, `updates_updated` INTEGER NOT NULL, PRIMARY KEY(`updates_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`users_id` INTEGER NOT NULL, `users_best_badge` INTEGER NOT NULL DEFAULT -1, `users_active_thread_count` INTEGER NOT NULL DEFAULT 0, `users_can_ignore` INTEGER NOT NULL DEFAULT 0, `users_comment_count` INTEGER NOT NULL DEFAULT 0, `users_comments_per_day` REAL NOT NULL DEFAULT 0, `users_description` TEXT, `users_flags` INTEGER NOT NULL DEFAULT 0, `users_followable` INTEGER NOT NULL DEFAULT 0, `users_followed` INTEGER NOT NULL DEFAULT 0, `users_has_profile_user_type_banner` INTEGER NOT NULL DEFAULT 0, `users_has_thread_user_type_banner` INTEGER NOT NULL DEFAULT 0, `users_icon_detail_url` TEXT, `users_icon_list_url` TEXT, `users_ignored` INTEGER NOT NULL DEFAULT 0, `users_joined` INTEGER NOT NULL DEFAULT 0, `users_likes_received` INTEGER NOT NULL DEFAULT 0, `users_messageable` INTEGER NOT NULL DEFAULT 0, `users_pepper_url` TEXT, `users_status` TEXT, `users_thread_count` INTEGER NOT NULL DEFAULT 0, `users_title` TEXT, `users_title_style` TEXT, `users_user_type_icon_url` TEXT, `users_user_type_expired_icon_url` TEXT, `users_username` TEXT NOT NULL, PRIMARY KEY(`users_id`))");
                // users_badges keys on user id then badge id. user_lists keys on user id, list id
                // and query, with an extra index on user id. user_statistics stores average
                // temperature and hot-deal percentage as REAL and the counts as INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users_badges` (`users_badges_badge_id` INTEGER NOT NULL, `users_badges_user_id` INTEGER NOT NULL, `users_badges_current_progress` INTEGER NOT NULL, `users_badges_earned` INTEGER NOT NULL, `users_badges_needed_progress` INTEGER NOT NULL, `users_badges_position` INTEGER NOT NULL, PRIMARY KEY(`users_badges_user_id`, `users_badges_badge_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `user_lists` (`user_lists_list_id` TEXT NOT NULL, `user_lists_user_id` INTEGER NOT NULL, `user_lists_order` INTEGER NOT NULL, `user_lists_query` TEXT NOT NULL, PRIMARY KEY(`user_lists_user_id`, `user_lists_list_id`, `user_lists_query`))"); db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_lists_user_lists_user_id` ON `user_lists` (`user_lists_user_id`)"); db.execSQL("CREATE TABLE IF NOT EXISTS `user_statistics` (`user_statistics_id` INTEGER NOT NULL, `user_statistics_average_deal_temp` REAL NOT NULL, `user_statistics_comment_count` INTEGER NOT NULL, `user_statistics_deal_comment_count` INTEGER NOT NULL, `user_statistics_deal_count` INTEGER NOT NULL, `user_statistics_discussion_comment_count` INTEGER NOT NULL, `user_statistics_discussion_count` INTEGER NOT NULL, `user_statistics_follower_count` INTEGER NOT NULL, `user_statistics_hottest_deal_temp` INTEGER NOT NULL, `user_statistics_like_count` INTEGER NOT NULL, `user_statistics_percentage_of_hot_deals` REAL NOT NULL, PRIMARY KEY(`user_statistics_id`))");
                // user_type_banners keys on user id plus banner type, so one user can hold one
                // banner of each type. room_master_table holds the identity hash in the row with
                // id 42; INSERT OR REPLACE overwrites that row on a repeat run instead of adding a
                // second.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users_top_badges` (`users_top_badges_badge_id` INTEGER NOT NULL, `users_top_badges_user_id` INTEGER NOT NULL, `users_top_badges_order` INTEGER NOT NULL, PRIMARY KEY(`users_top_badges_user_id`, `users_top_badges_badge_id`))"); db.execSQL("CREATE TABLE IF NOT EXISTS `user_type_banners` (`user_type_banners_user_id` INTEGER NOT NULL, `user_type_banners_background_style` TEXT, `user_type_banners_banner_display_type` TEXT NOT NULL, `user_type_banners_banner_type` INTEGER NOT NULL, `user_type_banners_button_1_text` TEXT, `user_type_banners_button_2_text` TEXT, `user_type_banners_caption` TEXT NOT NULL, `user_type_banners_description` TEXT NOT NULL, `user_type_banners_destination_1` TEXT, `user_type_banners_destination_2` TEXT, `user_type_banners_expanded_by_default` INTEGER NOT NULL, `user_type_banners_icon_url` TEXT NOT NULL, `user_type_banners_title` TEXT NOT NULL, `user_type_banners_tag` TEXT, PRIMARY KEY(`user_type_banners_user_id`, `user_type_banners_banner_type`))"); db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"); db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '393bfcfd8bb2f6ed6ae6cfc09ae7cb3c')");
            }

            // Called when the schema is rebuilt destructively. It drops, in the order
            // createAllTables creates them, every table that createAllTables makes except
            // room_master_table, which stays and keeps its identity row. IF EXISTS lets a partly
            // built schema be dropped without errors.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // SQLite removes a table's indexes together with the table, so no separate DROP
                // INDEX statements are needed for actions or activities.
                db.execSQL("DROP TABLE IF EXISTS `actions`"); db.execSQL("DROP TABLE IF EXISTS `activities`"); db.execSQL("DROP TABLE IF EXISTS `additional_info`"); db.execSQL("DROP TABLE IF EXISTS `android_template_notification_columns`");
                db.execSQL("DROP TABLE IF EXISTS `badges`"); db.execSQL("DROP TABLE IF EXISTS `banners`"); db.execSQL("DROP TABLE IF EXISTS `comments`"); db.execSQL("DROP TABLE IF EXISTS `comment_gaps`");
                db.execSQL("DROP TABLE IF EXISTS `comment_lists`"); db.execSQL("DROP TABLE IF EXISTS `comment_metadata`"); db.execSQL("DROP TABLE IF EXISTS `conversation_lists`"); db.execSQL("DROP TABLE IF EXISTS `conversations`");
                db.execSQL("DROP TABLE IF EXISTS `countries`"); db.execSQL("DROP TABLE IF EXISTS `country_lists`"); db.execSQL("DROP TABLE IF EXISTS `criteria`"); db.execSQL("DROP TABLE IF EXISTS `criteria_list_banners`");
                // The four criteria-keyed list tables go here. Their rows refer to criteria only
                // through text hashes, not declared foreign keys, so the drop order between them
                // does not matter to SQLite.
                db.execSQL("DROP TABLE IF EXISTS `criteria_pinned_thread`"); db.execSQL("DROP TABLE IF EXISTS `criteria_sponsored_thread`"); db.execSQL("DROP TABLE IF EXISTS `criteria_thread_list`"); db.execSQL("DROP TABLE IF EXISTS `criteria_thread_list_order`");
                db.execSQL("DROP TABLE IF EXISTS `lorlaza_messages`"); db.execSQL("DROP TABLE IF EXISTS `destinations`"); db.execSQL("DROP TABLE IF EXISTS `destination_urls`"); db.execSQL("DROP TABLE IF EXISTS `events`");
                db.execSQL("DROP TABLE IF EXISTS `event_statistics`"); db.execSQL("DROP TABLE IF EXISTS `exploration_definition`"); db.execSQL("DROP TABLE IF EXISTS `groups`"); db.execSQL("DROP TABLE IF EXISTS `group_lists`");
                db.execSQL("DROP TABLE IF EXISTS `keywords`"); db.execSQL("DROP TABLE IF EXISTS `keyword_lists`"); db.execSQL("DROP TABLE IF EXISTS `list_banners`"); db.execSQL("DROP TABLE IF EXISTS `list_banners_metadata`");
                db.execSQL("DROP TABLE IF EXISTS `locations`"); db.execSQL("DROP TABLE IF EXISTS `merchants`"); db.execSQL("DROP TABLE IF EXISTS `merchant_lists`"); db.execSQL("DROP TABLE IF EXISTS `merchant_statistics`");
                // No foreign keys are declared anywhere in this schema, so messages can be dropped
                // before or after conversations without any constraint error.
                db.execSQL("DROP TABLE IF EXISTS `messages`"); db.execSQL("DROP TABLE IF EXISTS `notification_payload`"); db.execSQL("DROP TABLE IF EXISTS `ocular_on_click_event`"); db.execSQL("DROP TABLE IF EXISTS `pinned_threads`");
                db.execSQL("DROP TABLE IF EXISTS `pinned_threads_metadata`"); db.execSQL("DROP TABLE IF EXISTS `price_comparison_product`"); db.execSQL("DROP TABLE IF EXISTS `price_comparison_title`"); db.execSQL("DROP TABLE IF EXISTS `rich_content`");
                db.execSQL("DROP TABLE IF EXISTS `search_history_item`"); db.execSQL("DROP TABLE IF EXISTS `search_display`"); db.execSQL("DROP TABLE IF EXISTS `search_list`"); db.execSQL("DROP TABLE IF EXISTS `search_section_and_section_items_join`");
                db.execSQL("DROP TABLE IF EXISTS `search_section`"); db.execSQL("DROP TABLE IF EXISTS `search_section_item`"); db.execSQL("DROP TABLE IF EXISTS `smileys`"); db.execSQL("DROP TABLE IF EXISTS `subscribed_keywords`");
                // threads and its link tables are dropped one after another; any order would work
                // because no table references another through a declared constraint.
                db.execSQL("DROP TABLE IF EXISTS `threads`"); db.execSQL("DROP TABLE IF EXISTS `thread_events`"); db.execSQL("DROP TABLE IF EXISTS `thread_gaps`"); db.execSQL("DROP TABLE IF EXISTS `thread_lists`");
                db.execSQL("DROP TABLE IF EXISTS `thread_groups`"); db.execSQL("DROP TABLE IF EXISTS `thread_locations`"); db.execSQL("DROP TABLE IF EXISTS `thread_metadata`"); db.execSQL("DROP TABLE IF EXISTS `thread_suggestions`");
                db.execSQL("DROP TABLE IF EXISTS `top_display`"); db.execSQL("DROP TABLE IF EXISTS `updates`"); db.execSQL("DROP TABLE IF EXISTS `users`"); db.execSQL("DROP TABLE IF EXISTS `users_badges`");
                // Last group of drops. After this line no entity table is left, but
                // room_master_table still exists.
                db.execSQL("DROP TABLE IF EXISTS `user_lists`"); db.execSQL("DROP TABLE IF EXISTS `user_statistics`"); db.execSQL("DROP TABLE IF EXISTS `users_top_badges`"); db.execSQL("DROP TABLE IF EXISTS `user_type_banners`");
                // The callback list lives on the database base class. It may be null when no
                // callbacks were registered, which the check below handles by skipping
                // notification.
                final List<? extends RoomDatabase.Callback> _callbacks = PepperDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    // The size is read once before the loop, so the loop runs over the callbacks
                    // present when it starts.
                    for (int i = 0, _size = _callbacks.size(); i < _size; i++) {
                        // Each callback hears of the destructive migration after every table
                        // above has been dropped.
                        PepperDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            // c hands the newly created database to every callback; it runs no SQL itself. A null
            // h skips the walk.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // RoomOpenHelper calls this after createAllTables, so the tables already exist
                // when callbacks receive the database.
                final List<? extends RoomDatabase.Callback> _callbacks = PepperDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int i = 0, _size = _callbacks.size(); i < _size; i++) {
                        PepperDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // Stores the open database on the base class before anything else, so code that
                // runs later, including the callbacks below, can reach it through this database
                // object.
                PepperDatabase_Impl.this.mDatabase = database;
                // The invalidation tracker is set up on this connection before any onOpen callback
                // runs, so a callback that writes to a table does so with the tracker already in
                // place.
                PepperDatabase_Impl.this.internalInitInvalidationTracker(database);
                final List<? extends RoomDatabase.Callback> _callbacks = PepperDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int i = 0, _size = _callbacks.size(); i < _size; i++) {
                        // Open callbacks come last, once the database reference and the tracker
                        // are ready.
                        PepperDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any FTS sync triggers before migration steps run, so that a migration
                // changing tables does not trip over stale triggers.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each live table with a fixed description, in the order createAllTables
            // creates them, and returns at the first mismatch with a message naming the table.
            // Tables from users_badges onward are checked by validateSecondaryTables, which runs
            // only after every earlier table has passed.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // actions: eleven columns, matching the map capacity. actions_id is the sole key
                // column, and only image_uri and uri may be NULL.
                final HashMap<String, TableInfo.Column> _columnsActions = new HashMap<String, TableInfo.Column>(11);
                // Arguments are column name, declared type, NOT NULL flag, position in the primary
                // key (0 when not part of it), expected default (null when none), and a final 1
                // that every column in this method passes. actions_id is the one key column, so
                // its position is 1.
                _columnsActions.put("actions_id", new TableInfo.Column("actions_id", "INTEGER", true, 1, null, 1));
                _columnsActions.put("actions_comment_id", new TableInfo.Column("actions_comment_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_thread_id", new TableInfo.Column("actions_thread_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_type_id", new TableInfo.Column("actions_type_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_user_id", new TableInfo.Column("actions_user_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_force_generic_display", new TableInfo.Column("actions_force_generic_display", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_image_uri", new TableInfo.Column("actions_image_uri", "TEXT", false, 0, null, 1));
                _columnsActions.put("actions_sync_date", new TableInfo.Column("actions_sync_date", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_text", new TableInfo.Column("actions_text", "TEXT", true, 0, null, 1));
                _columnsActions.put("actions_updated", new TableInfo.Column("actions_updated", "INTEGER", true, 0, null, 1));
                // The foreign-key set is empty, so the live table must also declare no foreign
                // keys to compare equal.
                _columnsActions.put("actions_uri", new TableInfo.Column("actions_uri", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysActions = new HashSet(0);
                // Capacity 2 matches the two indexes that createAllTables builds on actions.
                final HashSet<TableInfo.Index> _indicesActions = new HashSet<TableInfo.Index>(2);
                // A non-unique index over the thread id column alone; the false argument means it
                // is not a UNIQUE index.
                _indicesActions.add(new TableInfo.Index("index_actions_actions_thread_id", false, Arrays.asList(new String[]{"actions_thread_id"})));
                _indicesActions.add(new TableInfo.Index("index_actions_actions_user_id", false, Arrays.asList(new String[]{"actions_user_id"})));
                // The table name is part of the description and must match the live table's name.
                final TableInfo _infoActions = new TableInfo("actions", _columnsActions, _foreignKeysActions, _indicesActions);
                final TableInfo _existingActions = TableInfo.read(db, "actions");
                // Any difference fails here: a missing or extra column, a changed type or NOT NULL
                // flag, or a column moved into or out of the key. Validation stops at this table,
                // and later tables are not read.
                if (!_infoActions.equals(_existingActions)) {
                    // The message names the table and its entity class, then prints the expected
                    // and found descriptions on separate lines so the differing column can be
                    // found by comparing them. RoomOpenHelper reports a false result with this
                    // text.
                    return new RoomOpenHelper.ValidationResult(false, "actions(com.pelnono.database.entity.ActionEntity).\n Expected:\n" + _infoActions + "\n Found:\n" + _existingActions);
                }
                // activities: thirteen columns keyed by activities_id. The destination hash,
                // display type, icon and the three text lines are nullable; read state and sync
                // date are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsActivities = new HashMap<String, TableInfo.Column>(13);
                _columnsActivities.put("activities_id", new TableInfo.Column("activities_id", "INTEGER", true, 1, null, 1));
                _columnsActivities.put("activities_badge_id", new TableInfo.Column("activities_badge_id", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_thread_id", new TableInfo.Column("activities_thread_id", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_type_id", new TableInfo.Column("activities_type_id", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_created", new TableInfo.Column("activities_created", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_destination_hash", new TableInfo.Column("activities_destination_hash", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_display_type", new TableInfo.Column("activities_display_type", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_icon", new TableInfo.Column("activities_icon", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_line1", new TableInfo.Column("activities_line1", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_line2", new TableInfo.Column("activities_line2", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_line3", new TableInfo.Column("activities_line3", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_read", new TableInfo.Column("activities_read", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_sync_date", new TableInfo.Column("activities_sync_date", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysActivities = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesActivities = new HashSet<TableInfo.Index>(1);
                // Must match the single index createAllTables puts on activities_thread_id; a live
                // table missing it fails validation even if every column matches.
                _indicesActivities.add(new TableInfo.Index("index_activities_activities_thread_id", false, Arrays.asList(new String[]{"activities_thread_id"})));
                final TableInfo _infoActivities = new TableInfo("activities", _columnsActivities, _foreignKeysActivities, _indicesActivities);
                final TableInfo _existingActivities = TableInfo.read(db, "activities");
                if (!_infoActivities.equals(_existingActivities)) {
                    return new RoomOpenHelper.ValidationResult(false, "activities(com.pelnono.database.entity.ActivityEntity).\n Expected:\n" + _infoActivities + "\n Found:\n" + _existingActivities);
                }
                // additional_info: ten columns keyed by id, with status as NOT NULL TEXT. The one
                // expected index covers user id only; thread id is not indexed.
                final HashMap<String, TableInfo.Column> _columnsAdditionalInfo = new HashMap<String, TableInfo.Column>(10);
                _columnsAdditionalInfo.put("additional_info_id", new TableInfo.Column("additional_info_id", "INTEGER", true, 1, null, 1));
                _columnsAdditionalInfo.put("additional_info_thread_id", new TableInfo.Column("additional_info_thread_id", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_user_id", new TableInfo.Column("additional_info_user_id", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_can_edit", new TableInfo.Column("additional_info_can_edit", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_can_like", new TableInfo.Column("additional_info_can_like", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_created", new TableInfo.Column("additional_info_created", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_liked", new TableInfo.Column("additional_info_liked", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_likes", new TableInfo.Column("additional_info_likes", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_status", new TableInfo.Column("additional_info_status", "TEXT", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_updated", new TableInfo.Column("additional_info_updated", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysAdditionalInfo = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesAdditionalInfo = new HashSet<TableInfo.Index>(1);
                _indicesAdditionalInfo.add(new TableInfo.Index("index_additional_info_additional_info_user_id", false, Arrays.asList(new String[]{"additional_info_user_id"})));
                final TableInfo _infoAdditionalInfo = new TableInfo("additional_info", _columnsAdditionalInfo, _foreignKeysAdditionalInfo, _indicesAdditionalInfo);
                final TableInfo _existingAdditionalInfo = TableInfo.read(db, "additional_info");
                if (!_infoAdditionalInfo.equals(_existingAdditionalInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "additional_info(com.pelnono.database.entity.AdditionalInfoEntity).\n Expected:\n" + _infoAdditionalInfo + "\n Found:\n" + _existingAdditionalInfo);
                }
                // android_template_notification_columns: eighteen columns. The key is the TEXT
                // unique id, with key position 1 on the second column listed; conversation id has
                // position 0 and is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsAndroidTemplateNotificationColumns = new HashMap<String, TableInfo.Column>(18);
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_conversation_id", new TableInfo.Column("android_template_notification_columns_conversation_id", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_unique_id", new TableInfo.Column("android_template_notification_columns_unique_id", "TEXT", true, 1, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_android_channel", new TableInfo.Column("android_template_notification_columns_android_channel", "TEXT", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_description", new TableInfo.Column("android_template_notification_columns_description", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_destination_hash", new TableInfo.Column("android_template_notification_columns_destination_hash", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_display_template", new TableInfo.Column("android_template_notification_columns_display_template", "TEXT", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_expire_at", new TableInfo.Column("android_template_notification_columns_expire_at", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_image_url", new TableInfo.Column("android_template_notification_columns_image_url", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read", new TableInfo.Column("android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_one_line_summary", new TableInfo.Column("android_template_notification_columns_one_line_summary", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_push_message_type", new TableInfo.Column("android_template_notification_columns_push_message_type", "TEXT", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_send_date", new TableInfo.Column("android_template_notification_columns_send_date", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_notification_type_caption", new TableInfo.Column("android_template_notification_columns_stack_notification_type_caption", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_title", new TableInfo.Column("android_template_notification_columns_stack_title", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_with", new TableInfo.Column("android_template_notification_columns_stack_with", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_title", new TableInfo.Column("android_template_notification_columns_title", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_user_activity_to_mark_as_read", new TableInfo.Column("android_template_notification_columns_user_activity_to_mark_as_read", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_user_activity_type_id", new TableInfo.Column("android_template_notification_columns_user_activity_type_id", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysAndroidTemplateNotificationColumns = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesAndroidTemplateNotificationColumns = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAndroidTemplateNotificationColumns = new TableInfo("android_template_notification_columns", _columnsAndroidTemplateNotificationColumns, _foreignKeysAndroidTemplateNotificationColumns, _indicesAndroidTemplateNotificationColumns);
                final TableInfo _existingAndroidTemplateNotificationColumns = TableInfo.read(db, "android_template_notification_columns");
                if (!_infoAndroidTemplateNotificationColumns.equals(_existingAndroidTemplateNotificationColumns)) {
                    return new RoomOpenHelper.ValidationResult(false, "android_template_notification_columns(com.pelnono.database.entity.AndroidTemplateNotificationEntity).\n Expected:\n" + _infoAndroidTemplateNotificationColumns + "\n Found:\n" + _existingAndroidTemplateNotificationColumns);
                }
                // badges: nine columns. Only badges_id is NOT NULL; every description and image
                // column may be NULL.
                final HashMap<String, TableInfo.Column> _columnsBadges = new HashMap<String, TableInfo.Column>(9);
                _columnsBadges.put("badges_id", new TableInfo.Column("badges_id", "INTEGER", true, 1, null, 1));
                _columnsBadges.put("badges_description", new TableInfo.Column("badges_description", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_detail", new TableInfo.Column("badges_detail", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_image_greyscale_uri_large", new TableInfo.Column("badges_image_greyscale_uri_large", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_image_greyscale_uri_small", new TableInfo.Column("badges_image_greyscale_uri_small", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_uri_large_large", new TableInfo.Column("badges_uri_large_large", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_uri_large_small", new TableInfo.Column("badges_uri_large_small", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_locked_description", new TableInfo.Column("badges_locked_description", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_name", new TableInfo.Column("badges_name", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysBadges = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesBadges = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBadges = new TableInfo("badges", _columnsBadges, _foreignKeysBadges, _indicesBadges);
                final TableInfo _existingBadges = TableInfo.read(db, "badges");
                if (!_infoBadges.equals(_existingBadges)) {
                    return new RoomOpenHelper.ValidationResult(false, "badges(com.pelnono.database.entity.BadgeEntity).\n Expected:\n" + _infoBadges + "\n Found:\n" + _existingBadges);
                }
                // banners: 23 columns keyed by banners_hash. Apart from the hash, only display
                // type is NOT NULL, and the INTEGER colors and counts are nullable, so NULL and 0
                // are different stored values.
                final HashMap<String, TableInfo.Column> _columnsBanners = new HashMap<String, TableInfo.Column>(23);
                _columnsBanners.put("banners_hash", new TableInfo.Column("banners_hash", "TEXT", true, 1, null, 1));
                _columnsBanners.put("banners_destination_hash", new TableInfo.Column("banners_destination_hash", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_display_type", new TableInfo.Column("banners_display_type", "TEXT", true, 0, null, 1));
                _columnsBanners.put("banners_background_image_smartphone_url", new TableInfo.Column("banners_background_image_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_background_image_tablet_url", new TableInfo.Column("banners_background_image_tablet_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_foreground_image_smartphone_url", new TableInfo.Column("banners_foreground_image_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_foreground_image_tablet_url", new TableInfo.Column("banners_foreground_image_tablet_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_icon_url", new TableInfo.Column("banners_icon_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_background_color", new TableInfo.Column("banners_background_color", "INTEGER", false, 0, null, 1));
                _columnsBanners.put("banners_title", new TableInfo.Column("banners_title", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_title_color", new TableInfo.Column("banners_title_color", "INTEGER", false, 0, null, 1));
                _columnsBanners.put("banners_countdown_date", new TableInfo.Column("banners_countdown_date", "INTEGER", false, 0, null, 1));
                _columnsBanners.put("banners_frequency", new TableInfo.Column("banners_frequency", "INTEGER", false, 0, null, 1));
                _columnsBanners.put("banners_ad_unit_id", new TableInfo.Column("banners_ad_unit_id", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_native_ad_format_id", new TableInfo.Column("banners_native_ad_format_id", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_custom_targeting_values", new TableInfo.Column("banners_custom_targeting_values", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_information_button_destination_hash", new TableInfo.Column("banners_information_button_destination_hash", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_price_comparison_title_hash", new TableInfo.Column("banners_price_comparison_title_hash", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_information_modal_title", new TableInfo.Column("banners_information_modal_title", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_information_modal_partner_logo_uri", new TableInfo.Column("banners_information_modal_partner_logo_uri", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_information_modal_content", new TableInfo.Column("banners_information_modal_content", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_banner_shown_tracking_pixel_url", new TableInfo.Column("banners_banner_shown_tracking_pixel_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_product_count", new TableInfo.Column("banners_product_count", "INTEGER", false, 0, null, 1)); final HashSet _foreignKeysBanners = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesBanners = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBanners = new TableInfo("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
                final TableInfo _existingBanners = TableInfo.read(db, "banners");
                if (!_infoBanners.equals(_existingBanners)) {
                    return new RoomOpenHelper.ValidationResult(false, "banners(com.pelnono.database.entity.BannerEntity).\n Expected:\n" + _infoBanners + "\n Found:\n" + _existingBanners);
                }
                // comments: fourteen columns keyed by comments_id. permalink is NOT NULL TEXT
                // while origin and status are nullable; the expected index is on user id.
                final HashMap<String, TableInfo.Column> _columnsComments = new HashMap<String, TableInfo.Column>(14);
                _columnsComments.put("comments_id", new TableInfo.Column("comments_id", "INTEGER", true, 1, null, 1));
                _columnsComments.put("comments_thread_id", new TableInfo.Column("comments_thread_id", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_user_id", new TableInfo.Column("comments_user_id", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_can_like", new TableInfo.Column("comments_can_like", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_editable", new TableInfo.Column("comments_editable", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_flags", new TableInfo.Column("comments_flags", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_liked", new TableInfo.Column("comments_liked", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_likes", new TableInfo.Column("comments_likes", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_origin", new TableInfo.Column("comments_origin", "TEXT", false, 0, null, 1));
                _columnsComments.put("comments_permalink", new TableInfo.Column("comments_permalink", "TEXT", true, 0, null, 1));
                _columnsComments.put("comments_posted", new TableInfo.Column("comments_posted", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_status", new TableInfo.Column("comments_status", "TEXT", false, 0, null, 1));
                _columnsComments.put("comments_sync_date", new TableInfo.Column("comments_sync_date", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_updated", new TableInfo.Column("comments_updated", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysComments = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesComments = new HashSet<TableInfo.Index>(1);
                _indicesComments.add(new TableInfo.Index("index_comments_comments_user_id", false, Arrays.asList(new String[]{"comments_user_id"})));
                final TableInfo _infoComments = new TableInfo("comments", _columnsComments, _foreignKeysComments, _indicesComments);
                final TableInfo _existingComments = TableInfo.read(db, "comments");
                if (!_infoComments.equals(_existingComments)) {
                    return new RoomOpenHelper.ValidationResult(false, "comments(com.pelnono.database.entity.CommentEntity).\n Expected:\n" + _infoComments + "\n Found:\n" + _existingComments);
                }
                // comment_gaps: comment id has key position 1 and list id position 2, matching
                // PRIMARY KEY(comment_id, list_id) in createAllTables. Swapping those positions
                // would fail validation even though the same two columns form the key.
                final HashMap<String, TableInfo.Column> _columnsCommentGaps = new HashMap<String, TableInfo.Column>(4);
                _columnsCommentGaps.put("comment_gaps_comment_id", new TableInfo.Column("comment_gaps_comment_id", "INTEGER", true, 1, null, 1));
                _columnsCommentGaps.put("comment_gaps_list_id", new TableInfo.Column("comment_gaps_list_id", "TEXT", true, 2, null, 1));
                _columnsCommentGaps.put("comment_gaps_thread_id", new TableInfo.Column("comment_gaps_thread_id", "INTEGER", true, 0, null, 1));
                _columnsCommentGaps.put("comment_gaps_posted", new TableInfo.Column("comment_gaps_posted", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysCommentGaps = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCommentGaps = new HashSet<TableInfo.Index>(1);
                // The index column list is ordered: list id, thread id, posted. The same three
                // columns in a different order would be a different index.
                _indicesCommentGaps.add(new TableInfo.Index("index_comment_gaps_comment_gaps_list_id_comment_gaps_thread_id_comment_gaps_posted", false, Arrays.asList(new String[]{"comment_gaps_list_id", "comment_gaps_thread_id", "comment_gaps_posted"})));
                final TableInfo _infoCommentGaps = new TableInfo("comment_gaps", _columnsCommentGaps, _foreignKeysCommentGaps, _indicesCommentGaps);
                final TableInfo _existingCommentGaps = TableInfo.read(db, "comment_gaps");
                if (!_infoCommentGaps.equals(_existingCommentGaps)) {
                    return new RoomOpenHelper.ValidationResult(false, "comment_gaps(com.pelnono.database.entity.CommentGapEntity).\n Expected:\n" + _infoCommentGaps + "\n Found:\n" + _existingCommentGaps);
                }
                // comment_lists: three columns with the same two-part key as comment_gaps, plus an
                // index on list id then thread id.
                final HashMap<String, TableInfo.Column> _columnsCommentLists = new HashMap<String, TableInfo.Column>(3);
                _columnsCommentLists.put("comment_lists_comment_id", new TableInfo.Column("comment_lists_comment_id", "INTEGER", true, 1, null, 1));
                _columnsCommentLists.put("comment_lists_list_id", new TableInfo.Column("comment_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsCommentLists.put("comment_lists_thread_id", new TableInfo.Column("comment_lists_thread_id", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysCommentLists = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCommentLists = new HashSet<TableInfo.Index>(1);
                _indicesCommentLists.add(new TableInfo.Index("index_comment_lists_comment_lists_list_id_comment_lists_thread_id", false, Arrays.asList(new String[]{"comment_lists_list_id", "comment_lists_thread_id"})));
                final TableInfo _infoCommentLists = new TableInfo("comment_lists", _columnsCommentLists, _foreignKeysCommentLists, _indicesCommentLists);
                final TableInfo _existingCommentLists = TableInfo.read(db, "comment_lists");
                if (!_infoCommentLists.equals(_existingCommentLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "comment_lists(com.pelnono.database.entity.CommentListEntity).\n Expected:\n" + _infoCommentLists + "\n Found:\n" + _existingCommentLists);
                }
                // comment_metadata: five INTEGER columns keyed by id, every one NOT NULL, with no
                // indexes.
                final HashMap<String, TableInfo.Column> _columnsCommentMetadata = new HashMap<String, TableInfo.Column>(5);
                _columnsCommentMetadata.put("comment_metadata_id", new TableInfo.Column("comment_metadata_id", "INTEGER", true, 1, null, 1));
                _columnsCommentMetadata.put("comment_metadata_can_report_other", new TableInfo.Column("comment_metadata_can_report_other", "INTEGER", true, 0, null, 1));
                _columnsCommentMetadata.put("comment_metadata_can_report_spam", new TableInfo.Column("comment_metadata_can_report_spam", "INTEGER", true, 0, null, 1));
                _columnsCommentMetadata.put("comment_metadata_reported_other", new TableInfo.Column("comment_metadata_reported_other", "INTEGER", true, 0, null, 1));
                _columnsCommentMetadata.put("comment_metadata_reported_spam", new TableInfo.Column("comment_metadata_reported_spam", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysCommentMetadata = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCommentMetadata = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCommentMetadata = new TableInfo("comment_metadata", _columnsCommentMetadata, _foreignKeysCommentMetadata, _indicesCommentMetadata);
                final TableInfo _existingCommentMetadata = TableInfo.read(db, "comment_metadata");
                if (!_infoCommentMetadata.equals(_existingCommentMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "comment_metadata(com.pelnono.database.entity.CommentMetadataEntity).\n Expected:\n" + _infoCommentMetadata + "\n Found:\n" + _existingCommentMetadata);
                }
                // conversation_lists: conversation id then list id form the key; flags and order
                // are NOT NULL, and there are no indexes.
                final HashMap<String, TableInfo.Column> _columnsConversationLists = new HashMap<String, TableInfo.Column>(4);
                _columnsConversationLists.put("conversation_lists_conversation_id", new TableInfo.Column("conversation_lists_conversation_id", "INTEGER", true, 1, null, 1));
                _columnsConversationLists.put("conversation_lists_list_id", new TableInfo.Column("conversation_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsConversationLists.put("conversation_lists_flags", new TableInfo.Column("conversation_lists_flags", "INTEGER", true, 0, null, 1));
                _columnsConversationLists.put("conversation_lists_order", new TableInfo.Column("conversation_lists_order", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysConversationLists = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesConversationLists = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversationLists = new TableInfo("conversation_lists", _columnsConversationLists, _foreignKeysConversationLists, _indicesConversationLists);
                final TableInfo _existingConversationLists = TableInfo.read(db, "conversation_lists");
                if (!_infoConversationLists.equals(_existingConversationLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_lists(com.pelnono.database.entity.ConversationListEntity).\n Expected:\n" + _infoConversationLists + "\n Found:\n" + _existingConversationLists);
                }
                // conversations: nine INTEGER columns, all NOT NULL, keyed by conversations_id.
                final HashMap<String, TableInfo.Column> _columnsConversations = new HashMap<String, TableInfo.Column>(9);
                _columnsConversations.put("conversations_id", new TableInfo.Column("conversations_id", "INTEGER", true, 1, null, 1));
                _columnsConversations.put("conversations_can_reply", new TableInfo.Column("conversations_can_reply", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_count", new TableInfo.Column("conversations_count", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_infraction", new TableInfo.Column("conversations_infraction", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_read", new TableInfo.Column("conversations_read", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_recent_message", new TableInfo.Column("conversations_recent_message", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_sync_date", new TableInfo.Column("conversations_sync_date", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_updated", new TableInfo.Column("conversations_updated", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_with", new TableInfo.Column("conversations_with", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysConversations = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesConversations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversations = new TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
                final TableInfo _existingConversations = TableInfo.read(db, "conversations");
                if (!_infoConversations.equals(_existingConversations)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversations(com.pelnono.database.entity.ConversationEntity).\n Expected:\n" + _infoConversations + "\n Found:\n" + _existingConversations);
                }
                // countries: the ISO code is the TEXT key and the name is NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(2);
                _columnsCountries.put("countries_iso", new TableInfo.Column("countries_iso", "TEXT", true, 1, null, 1));
                _columnsCountries.put("countries_name", new TableInfo.Column("countries_name", "TEXT", true, 0, null, 1)); final HashSet _foreignKeysCountries = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
                final TableInfo _existingCountries = TableInfo.read(db, "countries");
                if (!_infoCountries.equals(_existingCountries)) {
                    return new RoomOpenHelper.ValidationResult(false, "countries(com.pelnono.database.entity.CountryEntity).\n Expected:\n" + _infoCountries + "\n Found:\n" + _existingCountries);
                }
                // country_lists: keyed on ISO code alone, so one row per country; is_top and order
                // are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsCountryLists = new HashMap<String, TableInfo.Column>(3);
                _columnsCountryLists.put("country_lists_country_iso", new TableInfo.Column("country_lists_country_iso", "TEXT", true, 1, null, 1));
                _columnsCountryLists.put("country_lists_is_top", new TableInfo.Column("country_lists_is_top", "INTEGER", true, 0, null, 1));
                _columnsCountryLists.put("country_lists_order", new TableInfo.Column("country_lists_order", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysCountryLists = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCountryLists = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCountryLists = new TableInfo("country_lists", _columnsCountryLists, _foreignKeysCountryLists, _indicesCountryLists);
                final TableInfo _existingCountryLists = TableInfo.read(db, "country_lists");
                if (!_infoCountryLists.equals(_existingCountryLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "country_lists(com.pelnono.database.entity.CountryListEntity).\n Expected:\n" + _infoCountryLists + "\n Found:\n" + _existingCountryLists);
                }
                // criteria: eighteen columns. Only criteria_hash is NOT NULL; the id filters,
                // boolean filters, price bounds and the TEXT location and unknown-field columns
                // are all nullable.
                final HashMap<String, TableInfo.Column> _columnsCriteria = new HashMap<String, TableInfo.Column>(18);
                _columnsCriteria.put("criteria_hash", new TableInfo.Column("criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteria.put("criteria_query", new TableInfo.Column("criteria_query", "TEXT", false, 0, null, 1));
                _columnsCriteria.put("criteria_tab", new TableInfo.Column("criteria_tab", "TEXT", false, 0, null, 1));
                _columnsCriteria.put("criteria_group_id", new TableInfo.Column("criteria_group_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_merchant_id", new TableInfo.Column("criteria_merchant_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_event_id", new TableInfo.Column("criteria_event_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_user_id", new TableInfo.Column("criteria_user_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_only_discussions", new TableInfo.Column("criteria_only_discussions", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_only_feedback", new TableInfo.Column("criteria_only_feedback", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_only_vouchers", new TableInfo.Column("criteria_only_vouchers", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_only_non_expired", new TableInfo.Column("criteria_only_non_expired", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_only_online", new TableInfo.Column("criteria_only_online", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_location_ids", new TableInfo.Column("criteria_location_ids", "TEXT", false, 0, null, 1));
                _columnsCriteria.put("criteria_show_clearance", new TableInfo.Column("criteria_show_clearance", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_min_price", new TableInfo.Column("criteria_min_price", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_max_price", new TableInfo.Column("criteria_max_price", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_whereabouts", new TableInfo.Column("criteria_whereabouts", "TEXT", false, 0, null, 1));
                _columnsCriteria.put("criteria_unknown_fields", new TableInfo.Column("criteria_unknown_fields", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysCriteria = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCriteria = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCriteria = new TableInfo("criteria", _columnsCriteria, _foreignKeysCriteria, _indicesCriteria);
                final TableInfo _existingCriteria = TableInfo.read(db, "criteria");
                if (!_infoCriteria.equals(_existingCriteria)) {
                    return new RoomOpenHelper.ValidationResult(false, "criteria(com.pelnono.database.entity.CriteriaEntity).\n Expected:\n" + _infoCriteria + "\n Found:\n" + _existingCriteria);
                }
                // criteria_list_banners: criteria hash at key position 1 and banner hash at 2. The
                // start and stop times and the analytics identifier may be NULL; can_be_hidden may
                // not.
                final HashMap<String, TableInfo.Column> _columnsCriteriaListBanners = new HashMap<String, TableInfo.Column>(7);
                _columnsCriteriaListBanners.put("criteria_list_banners_criteria_hash", new TableInfo.Column("criteria_list_banners_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_banner_hash", new TableInfo.Column("criteria_list_banners_banner_hash", "TEXT", true, 2, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_position", new TableInfo.Column("criteria_list_banners_position", "INTEGER", true, 0, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_start_time_in_milliseconds", new TableInfo.Column("criteria_list_banners_start_time_in_milliseconds", "INTEGER", false, 0, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_stop_time_in_milliseconds", new TableInfo.Column("criteria_list_banners_stop_time_in_milliseconds", "INTEGER", false, 0, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_analytics_identifier", new TableInfo.Column("criteria_list_banners_analytics_identifier", "TEXT", false, 0, null, 1));
                _columnsCriteriaListBanners.put("criteria_list_banners_can_be_hidden", new TableInfo.Column("criteria_list_banners_can_be_hidden", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysCriteriaListBanners = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCriteriaListBanners = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCriteriaListBanners = new TableInfo("criteria_list_banners", _columnsCriteriaListBanners, _foreignKeysCriteriaListBanners, _indicesCriteriaListBanners);
                final TableInfo _existingCriteriaListBanners = TableInfo.read(db, "criteria_list_banners");
                if (!_infoCriteriaListBanners.equals(_existingCriteriaListBanners)) {
                    return new RoomOpenHelper.ValidationResult(false, "criteria_list_banners(com.pelnono.database.entity.CriteriaListBannerEntity).\n Expected:\n" + _infoCriteriaListBanners + "\n Found:\n" + _existingCriteriaListBanners);
                }
                // criteria_pinned_thread: criteria hash then thread id as key; position, display
                // date and title are NOT NULL, and thread_utm is nullable.
                final HashMap<String, TableInfo.Column> _columnsCriteriaPinnedThread = new HashMap<String, TableInfo.Column>(6);
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_criteria_hash", new TableInfo.Column("criteria_pinned_thread_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_thread_id", new TableInfo.Column("criteria_pinned_thread_thread_id", "INTEGER", true, 2, null, 1));
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_position", new TableInfo.Column("criteria_pinned_thread_position", "INTEGER", true, 0, null, 1));
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_display_date_in_milliseconds", new TableInfo.Column("criteria_pinned_thread_display_date_in_milliseconds", "INTEGER", true, 0, null, 1));
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_title", new TableInfo.Column("criteria_pinned_thread_title", "TEXT", true, 0, null, 1));
                _columnsCriteriaPinnedThread.put("criteria_pinned_thread_thread_utm", new TableInfo.Column("criteria_pinned_thread_thread_utm", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysCriteriaPinnedThread = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCriteriaPinnedThread = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCriteriaPinnedThread = new TableInfo("criteria_pinned_thread", _columnsCriteriaPinnedThread, _foreignKeysCriteriaPinnedThread, _indicesCriteriaPinnedThread);
                final TableInfo _existingCriteriaPinnedThread = TableInfo.read(db, "criteria_pinned_thread");
                if (!_infoCriteriaPinnedThread.equals(_existingCriteriaPinnedThread)) {
                    return new RoomOpenHelper.ValidationResult(false, "criteria_pinned_thread(com.pelnono.database.entity.CriteriaPinnedThreadEntity).\n Expected:\n" + _infoCriteriaPinnedThread + "\n Found:\n" + _existingCriteriaPinnedThread);
                }
                // criteria_sponsored_thread: eleven columns. Only criteria_sponsored_thread_id
                // carries a key position (1). Criteria hash and banner hash are NOT NULL but have
                // position 0, so they are not part of the key.
                final HashMap<String, TableInfo.Column> _columnsCriteriaSponsoredThread = new HashMap<String, TableInfo.Column>(11);
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_criteria_hash", new TableInfo.Column("criteria_sponsored_thread_criteria_hash", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_banner_hash", new TableInfo.Column("criteria_sponsored_thread_banner_hash", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_position", new TableInfo.Column("criteria_sponsored_thread_position", "INTEGER", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_id", new TableInfo.Column("criteria_sponsored_thread_id", "TEXT", true, 1, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_ad_unit_id", new TableInfo.Column("criteria_sponsored_thread_ad_unit_id", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_native_ad_format_id", new TableInfo.Column("criteria_sponsored_thread_native_ad_format_id", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_custom_targeting_values", new TableInfo.Column("criteria_sponsored_thread_custom_targeting_values", "TEXT", false, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_title", new TableInfo.Column("criteria_sponsored_thread_title", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_information_button_destination_hash", new TableInfo.Column("criteria_sponsored_thread_information_button_destination_hash", "TEXT", true, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_thread_id", new TableInfo.Column("criteria_sponsored_thread_thread_id", "INTEGER", false, 0, null, 1));
                _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_thread_utm", new TableInfo.Column("criteria_sponsored_thread_thread_utm", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysCriteriaSponsoredThread = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCriteriaSponsoredThread = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCriteriaSponsoredThread = new TableInfo("criteria_sponsored_thread", _columnsCriteriaSponsoredThread, _foreignKeysCriteriaSponsoredThread, _indicesCriteriaSponsoredThread);
                final TableInfo _existingCriteriaSponsoredThread = TableInfo.read(db, "criteria_sponsored_thread");
                if (!_infoCriteriaSponsoredThread.equals(_existingCriteriaSponsoredThread)) {
                    return new RoomOpenHelper.ValidationResult(false, "criteria_sponsored_thread(com.pelnono.database.entity.CriteriaSponsoredThreadEntity).\n Expected:\n" + _infoCriteriaSponsoredThread + "\n Found:\n" + _existingCriteriaSponsoredThread);
                }
                // criteria_thread_list: criteria_hash at key position 1 and thread_id at 2.
                // sort_value is TEXT NOT NULL here, whereas lorlaza_messages keeps its sort value
                // as INTEGER.
                final HashMap<String, TableInfo.Column> _columnsCriteriaThreadList = new HashMap<String, TableInfo.Column>(5);
                _columnsCriteriaThreadList.put("criteria_thread_list_criteria_hash", new TableInfo.Column("criteria_thread_list_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteriaThreadList.put("criteria_thread_list_thread_id", new TableInfo.Column("criteria_thread_list_thread_id", "INTEGER", true, 2, null, 1));
                // The createAllTables statement adds COLLATE UNICODE to this column. A collation
                // is a column constraint, not part of the declared type, so the type compared here
                // is plain TEXT.
                _columnsCriteriaThreadList.put("criteria_thread_list_sort_value", new TableInfo.Column("criteria_thread_list_sort_value", "TEXT", true, 0, null, 1));
                _columnsCriteriaThreadList.put("criteria_thread_list_display_date_in_milliseconds", new TableInfo.Column("criteria_thread_list_display_date_in_milliseconds", "INTEGER", true, 0, null, 1));
                _columnsCriteriaThreadList.put("criteria_thread_list_thread_utm", new TableInfo.Column("criteria_thread_list_thread_utm", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysCriteriaThreadList = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCriteriaThreadList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCriteriaThreadList = new TableInfo("criteria_thread_list", _columnsCriteriaThreadList, _foreignKeysCriteriaThreadList, _indicesCriteriaThreadList);
                final TableInfo _existingCriteriaThreadList = TableInfo.read(db, "criteria_thread_list");
                if (!_infoCriteriaThreadList.equals(_existingCriteriaThreadList)) {
                    return new RoomOpenHelper.ValidationResult(false, "criteria_thread_list(com.pelnono.database.entity.CriteriaThreadListEntity).\n Expected:\n" + _infoCriteriaThreadList + "\n Found:\n" + _existingCriteriaThreadList);
                }
                // criteria_thread_list_order: keyed on criteria hash alone, so each criteria has
                // one sort order and one sync date.
                final HashMap<String, TableInfo.Column> _columnsCriteriaThreadListOrder = new HashMap<String, TableInfo.Column>(3);
                _columnsCriteriaThreadListOrder.put("criteria_thread_list_order_criteria_hash", new TableInfo.Column("criteria_thread_list_order_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteriaThreadListOrder.put("criteria_thread_list_order_sort_order", new TableInfo.Column("criteria_thread_list_order_sort_order", "TEXT", true, 0, null, 1));
                _columnsCriteriaThreadListOrder.put("criteria_thread_list_order_sync_date_in_milliseconds", new TableInfo.Column("criteria_thread_list_order_sync_date_in_milliseconds", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysCriteriaThreadListOrder = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesCriteriaThreadListOrder = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCriteriaThreadListOrder = new TableInfo("criteria_thread_list_order", _columnsCriteriaThreadListOrder, _foreignKeysCriteriaThreadListOrder, _indicesCriteriaThreadListOrder);
                final TableInfo _existingCriteriaThreadListOrder = TableInfo.read(db, "criteria_thread_list_order");
                if (!_infoCriteriaThreadListOrder.equals(_existingCriteriaThreadListOrder)) {
                    return new RoomOpenHelper.ValidationResult(false, "criteria_thread_list_order(com.pelnono.database.entity.CriteriaThreadListOrderEntity).\n Expected:\n" + _infoCriteriaThreadListOrder + "\n Found:\n" + _existingCriteriaThreadListOrder);
                }
                // lorlaza_messages is keyed on a TEXT id; content, sort_value and display_date are
                // NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsLorlazaMessages = new HashMap<String, TableInfo.Column>(4);
                _columnsLorlazaMessages.put("lorlaza_messages_id", new TableInfo.Column("lorlaza_messages_id", "TEXT", true, 1, null, 1));
                _columnsLorlazaMessages.put("lorlaza_messages_content", new TableInfo.Column("lorlaza_messages_content", "TEXT", true, 0, null, 1));
                _columnsLorlazaMessages.put("lorlaza_messages_sort_value", new TableInfo.Column("lorlaza_messages_sort_value", "INTEGER", true, 0, null, 1));
                _columnsLorlazaMessages.put("lorlaza_messages_display_date", new TableInfo.Column("lorlaza_messages_display_date", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysLorlazaMessages = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesLorlazaMessages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLorlazaMessages = new TableInfo("lorlaza_messages", _columnsLorlazaMessages, _foreignKeysLorlazaMessages, _indicesLorlazaMessages);
                final TableInfo _existingLorlazaMessages = TableInfo.read(db, "lorlaza_messages");
                if (!_infoLorlazaMessages.equals(_existingLorlazaMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "lorlaza_messages(com.pelnono.database.entity.LorlazaMessageEntity).\n Expected:\n" + _infoLorlazaMessages + "\n Found:\n" + _existingLorlazaMessages);
                }
                // destinations: 37 columns keyed by destinations_hash, which sits nineteenth in
                // the list with key position 1. The ten id columns and the debug flag are NOT NULL
                // INTEGERs, and every other TEXT column is nullable.
                final HashMap<String, TableInfo.Column> _columnsDestinations = new HashMap<String, TableInfo.Column>(37);
                _columnsDestinations.put("destinations_additional_info_id", new TableInfo.Column("destinations_additional_info_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_comment_id", new TableInfo.Column("destinations_comment_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_event_id", new TableInfo.Column("destinations_event_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_group_id", new TableInfo.Column("destinations_group_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_bririnia_campaign_id", new TableInfo.Column("destinations_bririnia_campaign_id", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_merchant_id", new TableInfo.Column("destinations_merchant_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_thread_id", new TableInfo.Column("destinations_thread_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_thread_type_id", new TableInfo.Column("destinations_thread_type_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_update_id", new TableInfo.Column("destinations_update_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_user_id", new TableInfo.Column("destinations_user_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_append_debug_info_to_body", new TableInfo.Column("destinations_append_debug_info_to_body", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_body", new TableInfo.Column("destinations_body", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_canonical_url", new TableInfo.Column("destinations_canonical_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_destination_type", new TableInfo.Column("destinations_destination_type", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_exploration_definition_hash", new TableInfo.Column("destinations_exploration_definition_hash", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_field_name", new TableInfo.Column("destinations_field_name", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_field_type", new TableInfo.Column("destinations_field_type", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_group_name", new TableInfo.Column("destinations_group_name", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_hash", new TableInfo.Column("destinations_hash", "TEXT", true, 1, null, 1));
                _columnsDestinations.put("destinations_hash_code", new TableInfo.Column("destinations_hash_code", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_bririnia_campaign_url", new TableInfo.Column("destinations_bririnia_campaign_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_query", new TableInfo.Column("destinations_query", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_recipient", new TableInfo.Column("destinations_recipient", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_section", new TableInfo.Column("destinations_section", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_subject", new TableInfo.Column("destinations_subject", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_tab", new TableInfo.Column("destinations_tab", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_url", new TableInfo.Column("destinations_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_username", new TableInfo.Column("destinations_username", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_utm_referrer", new TableInfo.Column("destinations_utm_referrer", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_utm_thread_list", new TableInfo.Column("destinations_utm_thread_list", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_web_view_screen_name", new TableInfo.Column("destinations_web_view_screen_name", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_web_view_title", new TableInfo.Column("destinations_web_view_title", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_web_view_url", new TableInfo.Column("destinations_web_view_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_pre_filled_fields_title", new TableInfo.Column("destinations_pre_filled_fields_title", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_pre_filled_fields_description", new TableInfo.Column("destinations_pre_filled_fields_description", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_pre_filled_fields_url", new TableInfo.Column("destinations_pre_filled_fields_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_pre_filled_fields_code", new TableInfo.Column("destinations_pre_filled_fields_code", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysDestinations = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesDestinations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDestinations = new TableInfo("destinations", _columnsDestinations, _foreignKeysDestinations, _indicesDestinations);
                final TableInfo _existingDestinations = TableInfo.read(db, "destinations");
                if (!_infoDestinations.equals(_existingDestinations)) {
                    return new RoomOpenHelper.ValidationResult(false, "destinations(com.pelnono.database.entity.DestinationEntity).\n Expected:\n" + _infoDestinations + "\n Found:\n" + _existingDestinations);
                }
                // destination_urls: url has key position 1 and hash position 2, although hash is
                // put first. This follows the key order in createAllTables, not the column order.
                final HashMap<String, TableInfo.Column> _columnsDestinationUrls = new HashMap<String, TableInfo.Column>(3);
                _columnsDestinationUrls.put("destination_urls_hash", new TableInfo.Column("destination_urls_hash", "TEXT", true, 2, null, 1));
                _columnsDestinationUrls.put("destination_urls_sync_date", new TableInfo.Column("destination_urls_sync_date", "INTEGER", true, 0, null, 1));
                _columnsDestinationUrls.put("destination_urls_url", new TableInfo.Column("destination_urls_url", "TEXT", true, 1, null, 1)); final HashSet _foreignKeysDestinationUrls = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesDestinationUrls = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDestinationUrls = new TableInfo("destination_urls", _columnsDestinationUrls, _foreignKeysDestinationUrls, _indicesDestinationUrls);
                final TableInfo _existingDestinationUrls = TableInfo.read(db, "destination_urls");
                if (!_infoDestinationUrls.equals(_existingDestinationUrls)) {
                    return new RoomOpenHelper.ValidationResult(false, "destination_urls(com.pelnono.database.entity.DestinationUrlEntity).\n Expected:\n" + _infoDestinationUrls + "\n Found:\n" + _existingDestinationUrls);
                }
                // events: nineteen columns keyed by events_id. Background and foreground colors
                // appear both as NOT NULL TEXT and as NOT NULL INTEGER, and title and start date
                // are required.
                final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(19);
                _columnsEvents.put("events_id", new TableInfo.Column("events_id", "INTEGER", true, 1, null, 1));
                _columnsEvents.put("events_background_color", new TableInfo.Column("events_background_color", "TEXT", true, 0, null, 1));
                _columnsEvents.put("events_background_color_int", new TableInfo.Column("events_background_color_int", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_dashboard_logos_smartphone_url", new TableInfo.Column("events_dashboard_logos_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_dashboard_logos_tablet_url", new TableInfo.Column("events_dashboard_logos_tablet_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_description", new TableInfo.Column("events_description", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_description_without_line_breaks", new TableInfo.Column("events_description_without_line_breaks", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_destination_hash", new TableInfo.Column("events_destination_hash", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_foreground_color", new TableInfo.Column("events_foreground_color", "TEXT", true, 0, null, 1));
                _columnsEvents.put("events_foreground_color_int", new TableInfo.Column("events_foreground_color_int", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_hero_banner_smartphone_url", new TableInfo.Column("events_hero_banner_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_hero_banner_table_url", new TableInfo.Column("events_hero_banner_table_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_icon_detail_url", new TableInfo.Column("events_icon_detail_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_icon_list_url", new TableInfo.Column("events_icon_list_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_order_by", new TableInfo.Column("events_order_by", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_pepper_url", new TableInfo.Column("events_pepper_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_start_date", new TableInfo.Column("events_start_date", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_title", new TableInfo.Column("events_title", "TEXT", true, 0, null, 1));
                _columnsEvents.put("events_should_be_displayed_as_banner_in_list", new TableInfo.Column("events_should_be_displayed_as_banner_in_list", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysEvents = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                final TableInfo _existingEvents = TableInfo.read(db, "events");
                if (!_infoEvents.equals(_existingEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, "events(com.pelnono.database.entity.EventEntity).\n Expected:\n" + _infoEvents + "\n Found:\n" + _existingEvents);
                }
                // event_statistics: three NOT NULL INTEGER columns keyed by id.
                final HashMap<String, TableInfo.Column> _columnsEventStatistics = new HashMap<String, TableInfo.Column>(3);
                _columnsEventStatistics.put("event_statistics_id", new TableInfo.Column("event_statistics_id", "INTEGER", true, 1, null, 1));
                _columnsEventStatistics.put("event_statistics_active_thread_count", new TableInfo.Column("event_statistics_active_thread_count", "INTEGER", true, 0, null, 1));
                _columnsEventStatistics.put("event_statistics_merchant_count", new TableInfo.Column("event_statistics_merchant_count", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysEventStatistics = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesEventStatistics = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEventStatistics = new TableInfo("event_statistics", _columnsEventStatistics, _foreignKeysEventStatistics, _indicesEventStatistics);
                final TableInfo _existingEventStatistics = TableInfo.read(db, "event_statistics");
                if (!_infoEventStatistics.equals(_existingEventStatistics)) {
                    return new RoomOpenHelper.ValidationResult(false, "event_statistics(com.pelnono.database.entity.EventStatisticEntity).\n Expected:\n" + _infoEventStatistics + "\n Found:\n" + _existingEventStatistics);
                }
                // exploration_definition: keyed by hash; the top-display hash and criteria hash
                // are NOT NULL TEXT, and only section may be NULL.
                final HashMap<String, TableInfo.Column> _columnsExplorationDefinition = new HashMap<String, TableInfo.Column>(4);
                _columnsExplorationDefinition.put("exploration_definition_hash", new TableInfo.Column("exploration_definition_hash", "TEXT", true, 1, null, 1));
                _columnsExplorationDefinition.put("exploration_definition_top_display_hash", new TableInfo.Column("exploration_definition_top_display_hash", "TEXT", true, 0, null, 1));
                _columnsExplorationDefinition.put("exploration_definition_criteria_hash", new TableInfo.Column("exploration_definition_criteria_hash", "TEXT", true, 0, null, 1));
                _columnsExplorationDefinition.put("exploration_definition_section", new TableInfo.Column("exploration_definition_section", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysExplorationDefinition = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesExplorationDefinition = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoExplorationDefinition = new TableInfo("exploration_definition", _columnsExplorationDefinition, _foreignKeysExplorationDefinition, _indicesExplorationDefinition);
                final TableInfo _existingExplorationDefinition = TableInfo.read(db, "exploration_definition");
                if (!_infoExplorationDefinition.equals(_existingExplorationDefinition)) {
                    return new RoomOpenHelper.ValidationResult(false, "exploration_definition(com.pelnono.database.entity.ExplorationDefinitionEntity).\n Expected:\n" + _infoExplorationDefinition + "\n Found:\n" + _existingExplorationDefinition);
                }
                // groups: 23 columns keyed by groups_id, including the two icon columns spelled
                // groupsicon_detail_url and groupsicon_list_url; those names must match the live
                // table exactly.
                final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(23);
                _columnsGroups.put("groups_id", new TableInfo.Column("groups_id", "INTEGER", true, 1, null, 1));
                _columnsGroups.put("groups_active_deal_count", new TableInfo.Column("groups_active_deal_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_active_voucher_count", new TableInfo.Column("groups_active_voucher_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_comment_count", new TableInfo.Column("groups_comment_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_description", new TableInfo.Column("groups_description", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_description_without_line_breaks", new TableInfo.Column("groups_description_without_line_breaks", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_display_order", new TableInfo.Column("groups_display_order", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_flag", new TableInfo.Column("groups_flag", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_hero_banner_smartphone_url", new TableInfo.Column("groups_hero_banner_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_hero_banner_tablet_url", new TableInfo.Column("groups_hero_banner_tablet_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groupsicon_detail_url", new TableInfo.Column("groupsicon_detail_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groupsicon_list_url", new TableInfo.Column("groupsicon_list_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_default", new TableInfo.Column("groups_default", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_title", new TableInfo.Column("groups_title", "TEXT", true, 0, null, 1));
                _columnsGroups.put("groups_pepper_url", new TableInfo.Column("groups_pepper_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_section_deals", new TableInfo.Column("groups_section_deals", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_section_discussions", new TableInfo.Column("groups_section_discussions", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_sync_date", new TableInfo.Column("groups_sync_date", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_count", new TableInfo.Column("groups_thread_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_deal", new TableInfo.Column("groups_thread_type_deal", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_deal_voucher", new TableInfo.Column("groups_thread_type_deal_voucher", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_discussion_feedback", new TableInfo.Column("groups_thread_type_discussion_feedback", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_voucher", new TableInfo.Column("groups_thread_type_voucher", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysGroups = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
                final TableInfo _existingGroups = TableInfo.read(db, "groups");
                if (!_infoGroups.equals(_existingGroups)) {
                    return new RoomOpenHelper.ValidationResult(false, "groups(com.pelnono.database.entity.GroupEntity).\n Expected:\n" + _infoGroups + "\n Found:\n" + _existingGroups);
                }
                // group_lists: group id, list id and query hold key positions 1, 2 and 3. The same
                // group and list may appear twice if the query differs.
                final HashMap<String, TableInfo.Column> _columnsGroupLists = new HashMap<String, TableInfo.Column>(4);
                _columnsGroupLists.put("group_lists_group_id", new TableInfo.Column("group_lists_group_id", "INTEGER", true, 1, null, 1));
                _columnsGroupLists.put("group_lists_list_id", new TableInfo.Column("group_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsGroupLists.put("group_lists_order", new TableInfo.Column("group_lists_order", "INTEGER", true, 0, null, 1));
                _columnsGroupLists.put("group_lists_query", new TableInfo.Column("group_lists_query", "TEXT", true, 3, null, 1)); final HashSet _foreignKeysGroupLists = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesGroupLists = new HashSet<TableInfo.Index>(1);
                _indicesGroupLists.add(new TableInfo.Index("index_group_lists_group_lists_group_id", false, Arrays.asList(new String[]{"group_lists_group_id"})));
                final TableInfo _infoGroupLists = new TableInfo("group_lists", _columnsGroupLists, _foreignKeysGroupLists, _indicesGroupLists);
                final TableInfo _existingGroupLists = TableInfo.read(db, "group_lists");
                if (!_infoGroupLists.equals(_existingGroupLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "group_lists(com.pelnono.database.entity.GroupListEntity).\n Expected:\n" + _infoGroupLists + "\n Found:\n" + _existingGroupLists);
                }
                // keywords: the TEXT hash is the key even though the flag column is put first; all
                // five columns are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsKeywords = new HashMap<String, TableInfo.Column>(5);
                _columnsKeywords.put("keywords_flag", new TableInfo.Column("keywords_flag", "INTEGER", true, 0, null, 1));
                _columnsKeywords.put("keywords_hash", new TableInfo.Column("keywords_hash", "TEXT", true, 1, null, 1));
                _columnsKeywords.put("keywords_instant_email", new TableInfo.Column("keywords_instant_email", "INTEGER", true, 0, null, 1));
                _columnsKeywords.put("keywords_label", new TableInfo.Column("keywords_label", "TEXT", true, 0, null, 1));
                _columnsKeywords.put("keywords_temperature", new TableInfo.Column("keywords_temperature", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysKeywords = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesKeywords = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKeywords = new TableInfo("keywords", _columnsKeywords, _foreignKeysKeywords, _indicesKeywords);
                final TableInfo _existingKeywords = TableInfo.read(db, "keywords");
                if (!_infoKeywords.equals(_existingKeywords)) {
                    return new RoomOpenHelper.ValidationResult(false, "keywords(com.pelnono.database.entity.KeywordEntity).\n Expected:\n" + _infoKeywords + "\n Found:\n" + _existingKeywords);
                }
                // keyword_lists: keyword hash at key position 1 and list id at 2, although list id
                // is put first. The index runs list id then order.
                final HashMap<String, TableInfo.Column> _columnsKeywordLists = new HashMap<String, TableInfo.Column>(3);
                _columnsKeywordLists.put("keyword_lists_list_id", new TableInfo.Column("keyword_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsKeywordLists.put("keyword_lists_keyword_hash", new TableInfo.Column("keyword_lists_keyword_hash", "TEXT", true, 1, null, 1));
                _columnsKeywordLists.put("keyword_lists_order", new TableInfo.Column("keyword_lists_order", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysKeywordLists = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesKeywordLists = new HashSet<TableInfo.Index>(1);
                _indicesKeywordLists.add(new TableInfo.Index("index_keyword_lists_keyword_lists_list_id_keyword_lists_order", false, Arrays.asList(new String[]{"keyword_lists_list_id", "keyword_lists_order"})));
                final TableInfo _infoKeywordLists = new TableInfo("keyword_lists", _columnsKeywordLists, _foreignKeysKeywordLists, _indicesKeywordLists);
                final TableInfo _existingKeywordLists = TableInfo.read(db, "keyword_lists");
                if (!_infoKeywordLists.equals(_existingKeywordLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "keyword_lists(com.pelnono.database.entity.KeywordListEntity).\n Expected:\n" + _infoKeywordLists + "\n Found:\n" + _existingKeywordLists);
                }
                // list_banners: banner hash, list id and query hold key positions 1, 2 and 3. The
                // start and stop times and analytics identifier are nullable.
                final HashMap<String, TableInfo.Column> _columnsListBanners = new HashMap<String, TableInfo.Column>(8);
                _columnsListBanners.put("list_banners_list_id", new TableInfo.Column("list_banners_list_id", "TEXT", true, 2, null, 1));
                _columnsListBanners.put("list_banners_query", new TableInfo.Column("list_banners_query", "TEXT", true, 3, null, 1));
                _columnsListBanners.put("list_banners_position", new TableInfo.Column("list_banners_position", "INTEGER", true, 0, null, 1));
                _columnsListBanners.put("list_banners_hash", new TableInfo.Column("list_banners_hash", "TEXT", true, 1, null, 1));
                _columnsListBanners.put("list_banners_start_time", new TableInfo.Column("list_banners_start_time", "INTEGER", false, 0, null, 1));
                _columnsListBanners.put("list_banners_stop_time", new TableInfo.Column("list_banners_stop_time", "INTEGER", false, 0, null, 1));
                _columnsListBanners.put("list_banners_analytics_identifier", new TableInfo.Column("list_banners_analytics_identifier", "TEXT", false, 0, null, 1));
                _columnsListBanners.put("list_banners_can_be_hidden", new TableInfo.Column("list_banners_can_be_hidden", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysListBanners = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesListBanners = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoListBanners = new TableInfo("list_banners", _columnsListBanners, _foreignKeysListBanners, _indicesListBanners);
                final TableInfo _existingListBanners = TableInfo.read(db, "list_banners");
                if (!_infoListBanners.equals(_existingListBanners)) {
                    return new RoomOpenHelper.ValidationResult(false, "list_banners(com.pelnono.database.entity.ListBannerEntity).\n Expected:\n" + _infoListBanners + "\n Found:\n" + _existingListBanners);
                }
                // list_banners_metadata: TEXT id as key, with hidden flag and insert date NOT
                // NULL.
                final HashMap<String, TableInfo.Column> _columnsListBannersMetadata = new HashMap<String, TableInfo.Column>(3);
                _columnsListBannersMetadata.put("list_banners_metadata_id", new TableInfo.Column("list_banners_metadata_id", "TEXT", true, 1, null, 1));
                _columnsListBannersMetadata.put("list_banners_metadata_hidden", new TableInfo.Column("list_banners_metadata_hidden", "INTEGER", true, 0, null, 1));
                _columnsListBannersMetadata.put("list_banners_metadata_insert_date", new TableInfo.Column("list_banners_metadata_insert_date", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysListBannersMetadata = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesListBannersMetadata = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoListBannersMetadata = new TableInfo("list_banners_metadata", _columnsListBannersMetadata, _foreignKeysListBannersMetadata, _indicesListBannersMetadata);
                final TableInfo _existingListBannersMetadata = TableInfo.read(db, "list_banners_metadata");
                if (!_infoListBannersMetadata.equals(_existingListBannersMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "list_banners_metadata(com.pelnono.database.entity.ListBannerMetadataEntity).\n Expected:\n" + _infoListBannersMetadata + "\n Found:\n" + _existingListBannersMetadata);
                }
                // locations: six columns keyed by id; only name may be NULL.
                final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(6);
                _columnsLocations.put("locations_id", new TableInfo.Column("locations_id", "INTEGER", true, 1, null, 1));
                _columnsLocations.put("locations_parent_id", new TableInfo.Column("locations_parent_id", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("locations_children_count", new TableInfo.Column("locations_children_count", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("locations_depth", new TableInfo.Column("locations_depth", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("locations_name", new TableInfo.Column("locations_name", "TEXT", false, 0, null, 1));
                _columnsLocations.put("locations_order", new TableInfo.Column("locations_order", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysLocations = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesLocations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
                final TableInfo _existingLocations = TableInfo.read(db, "locations");
                if (!_infoLocations.equals(_existingLocations)) {
                    return new RoomOpenHelper.ValidationResult(false, "locations(com.pelnono.database.entity.LocationEntity).\n Expected:\n" + _infoLocations + "\n Found:\n" + _existingLocations);
                }
                // merchants: eleven columns keyed by merchants_id; only the name is NOT NULL apart
                // from the id.
                final HashMap<String, TableInfo.Column> _columnsMerchants = new HashMap<String, TableInfo.Column>(11);
                _columnsMerchants.put("merchants_id", new TableInfo.Column("merchants_id", "INTEGER", true, 1, null, 1));
                _columnsMerchants.put("merchants_description", new TableInfo.Column("merchants_description", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_description_without_line_breaks", new TableInfo.Column("merchants_description_without_line_breaks", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_external_url", new TableInfo.Column("merchants_external_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_hero_banner_smartphone_url", new TableInfo.Column("merchants_hero_banner_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_hero_banner_tablet_url", new TableInfo.Column("merchants_hero_banner_tablet_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_icon_detail_uri", new TableInfo.Column("merchants_icon_detail_uri", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_icon_list_uri", new TableInfo.Column("merchants_icon_list_uri", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_name", new TableInfo.Column("merchants_name", "TEXT", true, 0, null, 1));
                _columnsMerchants.put("merchants_pepper_url", new TableInfo.Column("merchants_pepper_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_url_name", new TableInfo.Column("merchants_url_name", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysMerchants = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesMerchants = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMerchants = new TableInfo("merchants", _columnsMerchants, _foreignKeysMerchants, _indicesMerchants);
                final TableInfo _existingMerchants = TableInfo.read(db, "merchants");
                if (!_infoMerchants.equals(_existingMerchants)) {
                    return new RoomOpenHelper.ValidationResult(false, "merchants(com.pelnono.database.entity.MerchantEntity).\n Expected:\n" + _infoMerchants + "\n Found:\n" + _existingMerchants);
                }
                // merchant_lists: merchant id 1, list id 2 and query 3 in the key, and no index is
                // expected.
                final HashMap<String, TableInfo.Column> _columnsMerchantLists = new HashMap<String, TableInfo.Column>(4);
                _columnsMerchantLists.put("merchant_lists_list_id", new TableInfo.Column("merchant_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsMerchantLists.put("merchant_lists_merchant_id", new TableInfo.Column("merchant_lists_merchant_id", "INTEGER", true, 1, null, 1));
                _columnsMerchantLists.put("merchant_lists_order", new TableInfo.Column("merchant_lists_order", "INTEGER", true, 0, null, 1));
                _columnsMerchantLists.put("merchant_lists_query", new TableInfo.Column("merchant_lists_query", "TEXT", true, 3, null, 1)); final HashSet _foreignKeysMerchantLists = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesMerchantLists = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMerchantLists = new TableInfo("merchant_lists", _columnsMerchantLists, _foreignKeysMerchantLists, _indicesMerchantLists);
                final TableInfo _existingMerchantLists = TableInfo.read(db, "merchant_lists");
                if (!_infoMerchantLists.equals(_existingMerchantLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "merchant_lists(com.pelnono.database.entity.MerchantListEntity).\n Expected:\n" + _infoMerchantLists + "\n Found:\n" + _existingMerchantLists);
                }
                // merchant_statistics: merchant id at key position 1 and event id at 2, though
                // event id is put first; the six counts are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsMerchantStatistics = new HashMap<String, TableInfo.Column>(8);
                _columnsMerchantStatistics.put("merchant_statistics_event_id", new TableInfo.Column("merchant_statistics_event_id", "INTEGER", true, 2, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_merchant_id", new TableInfo.Column("merchant_statistics_merchant_id", "INTEGER", true, 1, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_active_deal_count", new TableInfo.Column("merchant_statistics_active_deal_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_active_thread_count", new TableInfo.Column("merchant_statistics_active_thread_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_active_voucher_count", new TableInfo.Column("merchant_statistics_active_voucher_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_hot_deal_count", new TableInfo.Column("merchant_statistics_hot_deal_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_hot_thread_count", new TableInfo.Column("merchant_statistics_hot_thread_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_hot_voucher_count", new TableInfo.Column("merchant_statistics_hot_voucher_count", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysMerchantStatistics = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesMerchantStatistics = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMerchantStatistics = new TableInfo("merchant_statistics", _columnsMerchantStatistics, _foreignKeysMerchantStatistics, _indicesMerchantStatistics);
                final TableInfo _existingMerchantStatistics = TableInfo.read(db, "merchant_statistics");
                if (!_infoMerchantStatistics.equals(_existingMerchantStatistics)) {
                    return new RoomOpenHelper.ValidationResult(false, "merchant_statistics(com.pelnono.database.entity.MerchantStatisticEntity).\n Expected:\n" + _infoMerchantStatistics + "\n Found:\n" + _existingMerchantStatistics);
                }
                // messages: message id and buffer id form the key at positions 1 and 2;
                // conversation name and error are the only nullable columns.
                final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(14);
                _columnsMessages.put("messages_id", new TableInfo.Column("messages_id", "INTEGER", true, 1, null, 1));
                _columnsMessages.put("messages_buffer_id", new TableInfo.Column("messages_buffer_id", "INTEGER", true, 2, null, 1));
                _columnsMessages.put("messages_conversation_id", new TableInfo.Column("messages_conversation_id", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_can_reply", new TableInfo.Column("messages_can_reply", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_conversation_name", new TableInfo.Column("messages_conversation_name", "TEXT", false, 0, null, 1));
                _columnsMessages.put("messages_error", new TableInfo.Column("messages_error", "TEXT", false, 0, null, 1));
                _columnsMessages.put("messages_flag", new TableInfo.Column("messages_flag", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_infraction", new TableInfo.Column("messages_infraction", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_read", new TableInfo.Column("messages_read", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_recipient", new TableInfo.Column("messages_recipient", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sender", new TableInfo.Column("messages_sender", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sender_connected_user", new TableInfo.Column("messages_sender_connected_user", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sent", new TableInfo.Column("messages_sent", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sync_date", new TableInfo.Column("messages_sync_date", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysMessages = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
                final TableInfo _existingMessages = TableInfo.read(db, "messages");
                if (!_infoMessages.equals(_existingMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages(com.pelnono.database.entity.MessageEntity).\n Expected:\n" + _infoMessages + "\n Found:\n" + _existingMessages);
                }
                // notification_payload: keyed by a TEXT id, with the payload text and delete flag
                // NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsNotificationPayload = new HashMap<String, TableInfo.Column>(3);
                _columnsNotificationPayload.put("notification_payload_notification_payload_id", new TableInfo.Column("notification_payload_notification_payload_id", "TEXT", true, 1, null, 1));
                _columnsNotificationPayload.put("notification_payload_notification_payload", new TableInfo.Column("notification_payload_notification_payload", "TEXT", true, 0, null, 1));
                _columnsNotificationPayload.put("notification_payload_notification_payload_to_delete_flag", new TableInfo.Column("notification_payload_notification_payload_to_delete_flag", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysNotificationPayload = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesNotificationPayload = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotificationPayload = new TableInfo("notification_payload", _columnsNotificationPayload, _foreignKeysNotificationPayload, _indicesNotificationPayload);
                final TableInfo _existingNotificationPayload = TableInfo.read(db, "notification_payload");
                if (!_infoNotificationPayload.equals(_existingNotificationPayload)) {
                    return new RoomOpenHelper.ValidationResult(false, "notification_payload(com.pelnono.database.entity.NotificationPayloadEntity).\n Expected:\n" + _infoNotificationPayload + "\n Found:\n" + _existingNotificationPayload);
                }
                // ocular_on_click_event: keyed by hash, with event name and event data both NOT
                // NULL TEXT.
                final HashMap<String, TableInfo.Column> _columnsOcularOnClickEvent = new HashMap<String, TableInfo.Column>(3);
                _columnsOcularOnClickEvent.put("ocular_on_click_event_hash", new TableInfo.Column("ocular_on_click_event_hash", "TEXT", true, 1, null, 1));
                _columnsOcularOnClickEvent.put("ocular_on_click_event_event_name", new TableInfo.Column("ocular_on_click_event_event_name", "TEXT", true, 0, null, 1));
                _columnsOcularOnClickEvent.put("ocular_on_click_event_event_data", new TableInfo.Column("ocular_on_click_event_event_data", "TEXT", true, 0, null, 1)); final HashSet _foreignKeysOcularOnClickEvent = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesOcularOnClickEvent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOcularOnClickEvent = new TableInfo("ocular_on_click_event", _columnsOcularOnClickEvent, _foreignKeysOcularOnClickEvent, _indicesOcularOnClickEvent);
                final TableInfo _existingOcularOnClickEvent = TableInfo.read(db, "ocular_on_click_event");
                if (!_infoOcularOnClickEvent.equals(_existingOcularOnClickEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "ocular_on_click_event(com.pelnono.database.entity.OcularOnClickEventEntity).\n Expected:\n" + _infoOcularOnClickEvent + "\n Found:\n" + _existingOcularOnClickEvent);
                }
                // pinned_threads: thread id 1, list id 2 and query 3 in the key; both colors,
                // position and title are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsPinnedThreads = new HashMap<String, TableInfo.Column>(7);
                _columnsPinnedThreads.put("pinned_threads_list_id", new TableInfo.Column("pinned_threads_list_id", "TEXT", true, 2, null, 1));
                _columnsPinnedThreads.put("pinned_threads_thread_id", new TableInfo.Column("pinned_threads_thread_id", "INTEGER", true, 1, null, 1));
                _columnsPinnedThreads.put("pinned_threads_background_color", new TableInfo.Column("pinned_threads_background_color", "TEXT", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_foreground_color", new TableInfo.Column("pinned_threads_foreground_color", "TEXT", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_position", new TableInfo.Column("pinned_threads_position", "INTEGER", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_title", new TableInfo.Column("pinned_threads_title", "TEXT", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_query", new TableInfo.Column("pinned_threads_query", "TEXT", true, 3, null, 1)); final HashSet _foreignKeysPinnedThreads = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesPinnedThreads = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPinnedThreads = new TableInfo("pinned_threads", _columnsPinnedThreads, _foreignKeysPinnedThreads, _indicesPinnedThreads);
                final TableInfo _existingPinnedThreads = TableInfo.read(db, "pinned_threads");
                if (!_infoPinnedThreads.equals(_existingPinnedThreads)) {
                    return new RoomOpenHelper.ValidationResult(false, "pinned_threads(com.pelnono.database.entity.PinnedThreadEntity).\n Expected:\n" + _infoPinnedThreads + "\n Found:\n" + _existingPinnedThreads);
                }
                // pinned_threads_metadata: one row per thread id, with a NOT NULL hidden flag.
                final HashMap<String, TableInfo.Column> _columnsPinnedThreadsMetadata = new HashMap<String, TableInfo.Column>(2);
                _columnsPinnedThreadsMetadata.put("pinned_threads_metadata_thread_id", new TableInfo.Column("pinned_threads_metadata_thread_id", "INTEGER", true, 1, null, 1));
                _columnsPinnedThreadsMetadata.put("pinned_threads_metadata_hidden", new TableInfo.Column("pinned_threads_metadata_hidden", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysPinnedThreadsMetadata = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesPinnedThreadsMetadata = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPinnedThreadsMetadata = new TableInfo("pinned_threads_metadata", _columnsPinnedThreadsMetadata, _foreignKeysPinnedThreadsMetadata, _indicesPinnedThreadsMetadata);
                final TableInfo _existingPinnedThreadsMetadata = TableInfo.read(db, "pinned_threads_metadata");
                if (!_infoPinnedThreadsMetadata.equals(_existingPinnedThreadsMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "pinned_threads_metadata(com.pelnono.database.entity.PinnedThreadMetadataEntity).\n Expected:\n" + _infoPinnedThreadsMetadata + "\n Found:\n" + _existingPinnedThreadsMetadata);
                }
                // price_comparison_product: product id 1 and banner hash 2 in the key. text_3, the
                // two image URIs and the tracking pixel URL are the nullable columns.
                final HashMap<String, TableInfo.Column> _columnsPriceComparisonProduct = new HashMap<String, TableInfo.Column>(10);
                _columnsPriceComparisonProduct.put("price_comparison_product_id", new TableInfo.Column("price_comparison_product_id", "TEXT", true, 1, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_banner_hash", new TableInfo.Column("price_comparison_product_banner_hash", "TEXT", true, 2, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_sort_value", new TableInfo.Column("price_comparison_product_sort_value", "TEXT", true, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_text_1", new TableInfo.Column("price_comparison_product_text_1", "TEXT", true, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_text_2", new TableInfo.Column("price_comparison_product_text_2", "TEXT", true, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_text_3", new TableInfo.Column("price_comparison_product_text_3", "TEXT", false, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_smartphone_image_uri", new TableInfo.Column("price_comparison_product_smartphone_image_uri", "TEXT", false, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_tablet_image_uri", new TableInfo.Column("price_comparison_product_tablet_image_uri", "TEXT", false, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_product_clicked_tracking_pixel_url", new TableInfo.Column("price_comparison_product_product_clicked_tracking_pixel_url", "TEXT", false, 0, null, 1));
                _columnsPriceComparisonProduct.put("price_comparison_product_destination_hash", new TableInfo.Column("price_comparison_product_destination_hash", "TEXT", true, 0, null, 1)); final HashSet _foreignKeysPriceComparisonProduct = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesPriceComparisonProduct = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPriceComparisonProduct = new TableInfo("price_comparison_product", _columnsPriceComparisonProduct, _foreignKeysPriceComparisonProduct, _indicesPriceComparisonProduct);
                final TableInfo _existingPriceComparisonProduct = TableInfo.read(db, "price_comparison_product");
                if (!_infoPriceComparisonProduct.equals(_existingPriceComparisonProduct)) {
                    return new RoomOpenHelper.ValidationResult(false, "price_comparison_product(com.pelnono.database.entity.PriceComparisonProductEntity).\n Expected:\n" + _infoPriceComparisonProduct + "\n Found:\n" + _existingPriceComparisonProduct);
                }
                // price_comparison_title: keyed by hash; the bold start and bold length are
                // nullable INTEGERs, so a title can have no bold span.
                final HashMap<String, TableInfo.Column> _columnsPriceComparisonTitle = new HashMap<String, TableInfo.Column>(7);
                _columnsPriceComparisonTitle.put("price_comparison_title_hash", new TableInfo.Column("price_comparison_title_hash", "TEXT", true, 1, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_display_type", new TableInfo.Column("price_comparison_title_display_type", "TEXT", true, 0, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_line_1", new TableInfo.Column("price_comparison_title_line_1", "TEXT", true, 0, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_line_1_bold_start", new TableInfo.Column("price_comparison_title_line_1_bold_start", "INTEGER", false, 0, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_line_1_bold_length", new TableInfo.Column("price_comparison_title_line_1_bold_length", "INTEGER", false, 0, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_line_2", new TableInfo.Column("price_comparison_title_line_2", "TEXT", false, 0, null, 1));
                _columnsPriceComparisonTitle.put("price_comparison_title_image_uri", new TableInfo.Column("price_comparison_title_image_uri", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysPriceComparisonTitle = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesPriceComparisonTitle = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPriceComparisonTitle = new TableInfo("price_comparison_title", _columnsPriceComparisonTitle, _foreignKeysPriceComparisonTitle, _indicesPriceComparisonTitle);
                final TableInfo _existingPriceComparisonTitle = TableInfo.read(db, "price_comparison_title");
                if (!_infoPriceComparisonTitle.equals(_existingPriceComparisonTitle)) {
                    return new RoomOpenHelper.ValidationResult(false, "price_comparison_title(com.pelnono.database.entity.PriceComparisonTitleEntity).\n Expected:\n" + _infoPriceComparisonTitle + "\n Found:\n" + _existingPriceComparisonTitle);
                }
                // rich_content: object id at key position 1 and object type at 2, although content
                // is put between them; content and tags info are nullable.
                final HashMap<String, TableInfo.Column> _columnsRichContent = new HashMap<String, TableInfo.Column>(4);
                _columnsRichContent.put("rich_content_object_id", new TableInfo.Column("rich_content_object_id", "INTEGER", true, 1, null, 1));
                _columnsRichContent.put("rich_content_content", new TableInfo.Column("rich_content_content", "TEXT", false, 0, null, 1));
                _columnsRichContent.put("rich_content_object_type", new TableInfo.Column("rich_content_object_type", "INTEGER", true, 2, null, 1));
                _columnsRichContent.put("rich_content_tags_info", new TableInfo.Column("rich_content_tags_info", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysRichContent = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesRichContent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRichContent = new TableInfo("rich_content", _columnsRichContent, _foreignKeysRichContent, _indicesRichContent);
                final TableInfo _existingRichContent = TableInfo.read(db, "rich_content");
                if (!_infoRichContent.equals(_existingRichContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "rich_content(com.pelnono.database.entity.RichContentEntity).\n Expected:\n" + _infoRichContent + "\n Found:\n" + _existingRichContent);
                }
                // search_history_item: keyed by a TEXT id. The date, display hash and destination
                // hash are required; the click analytics event is not.
                final HashMap<String, TableInfo.Column> _columnsSearchHistoryItem = new HashMap<String, TableInfo.Column>(5);
                _columnsSearchHistoryItem.put("search_history_item_id", new TableInfo.Column("search_history_item_id", "TEXT", true, 1, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_date_in_millis", new TableInfo.Column("search_history_item_date_in_millis", "INTEGER", true, 0, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_display_hash", new TableInfo.Column("search_history_item_display_hash", "TEXT", true, 0, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_destination_hash", new TableInfo.Column("search_history_item_destination_hash", "TEXT", true, 0, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_on_click_analytics_event", new TableInfo.Column("search_history_item_on_click_analytics_event", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysSearchHistoryItem = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesSearchHistoryItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchHistoryItem = new TableInfo("search_history_item", _columnsSearchHistoryItem, _foreignKeysSearchHistoryItem, _indicesSearchHistoryItem);
                final TableInfo _existingSearchHistoryItem = TableInfo.read(db, "search_history_item");
                if (!_infoSearchHistoryItem.equals(_existingSearchHistoryItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_history_item(com.pelnono.database.entity.SearchHistoryItemEntity).\n Expected:\n" + _infoSearchHistoryItem + "\n Found:\n" + _existingSearchHistoryItem);
                }
                // search_display: keyed by hash; only the image URL may be NULL, and placeholder
                // type is required.
                final HashMap<String, TableInfo.Column> _columnsSearchDisplay = new HashMap<String, TableInfo.Column>(5);
                _columnsSearchDisplay.put("search_display_hash", new TableInfo.Column("search_display_hash", "TEXT", true, 1, null, 1));
                _columnsSearchDisplay.put("search_display_title", new TableInfo.Column("search_display_title", "TEXT", true, 0, null, 1));
                _columnsSearchDisplay.put("search_display_image_url", new TableInfo.Column("search_display_image_url", "TEXT", false, 0, null, 1));
                _columnsSearchDisplay.put("search_display_template", new TableInfo.Column("search_display_template", "TEXT", true, 0, null, 1));
                _columnsSearchDisplay.put("search_display_image_placeholder_type", new TableInfo.Column("search_display_image_placeholder_type", "TEXT", true, 0, null, 1)); final HashSet _foreignKeysSearchDisplay = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesSearchDisplay = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchDisplay = new TableInfo("search_display", _columnsSearchDisplay, _foreignKeysSearchDisplay, _indicesSearchDisplay);
                final TableInfo _existingSearchDisplay = TableInfo.read(db, "search_display");
                if (!_infoSearchDisplay.equals(_existingSearchDisplay)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_display(com.pelnono.database.entity.SearchDisplayEntity).\n Expected:\n" + _infoSearchDisplay + "\n Found:\n" + _existingSearchDisplay);
                }
                // search_list: criteria hash then section id as key, with order and sync date NOT
                // NULL.
                final HashMap<String, TableInfo.Column> _columnsSearchList = new HashMap<String, TableInfo.Column>(4);
                _columnsSearchList.put("search_list_criteria_hash", new TableInfo.Column("search_list_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsSearchList.put("search_list_section_id", new TableInfo.Column("search_list_section_id", "TEXT", true, 2, null, 1));
                _columnsSearchList.put("search_list_order", new TableInfo.Column("search_list_order", "INTEGER", true, 0, null, 1));
                _columnsSearchList.put("search_list_sync_date", new TableInfo.Column("search_list_sync_date", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysSearchList = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesSearchList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchList = new TableInfo("search_list", _columnsSearchList, _foreignKeysSearchList, _indicesSearchList);
                final TableInfo _existingSearchList = TableInfo.read(db, "search_list");
                if (!_infoSearchList.equals(_existingSearchList)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_list(com.pelnono.database.entity.SearchListEntity).\n Expected:\n" + _infoSearchList + "\n Found:\n" + _existingSearchList);
                }
                // search_section_and_section_items_join: criteria hash, section id and section
                // item id take key positions 1 to 3, so the join keeps a row per item per section
                // per criteria.
                final HashMap<String, TableInfo.Column> _columnsSearchSectionAndSectionItemsJoin = new HashMap<String, TableInfo.Column>(5);
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_criteria_hash", new TableInfo.Column("search_section_and_section_items_join_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_section_id", new TableInfo.Column("search_section_and_section_items_join_section_id", "TEXT", true, 2, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_section_item_id", new TableInfo.Column("search_section_and_section_items_join_section_item_id", "TEXT", true, 3, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_order", new TableInfo.Column("search_section_and_section_items_join_order", "INTEGER", true, 0, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_sync_date", new TableInfo.Column("search_section_and_section_items_join_sync_date", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysSearchSectionAndSectionItemsJoin = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesSearchSectionAndSectionItemsJoin = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchSectionAndSectionItemsJoin = new TableInfo("search_section_and_section_items_join", _columnsSearchSectionAndSectionItemsJoin, _foreignKeysSearchSectionAndSectionItemsJoin, _indicesSearchSectionAndSectionItemsJoin);
                final TableInfo _existingSearchSectionAndSectionItemsJoin = TableInfo.read(db, "search_section_and_section_items_join");
                if (!_infoSearchSectionAndSectionItemsJoin.equals(_existingSearchSectionAndSectionItemsJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_section_and_section_items_join(com.pelnono.database.entity.SearchSectionAndSectionItemJoinEntity).\n Expected:\n" + _infoSearchSectionAndSectionItemsJoin + "\n Found:\n" + _existingSearchSectionAndSectionItemsJoin);
                }
                // search_section: three NOT NULL TEXT columns keyed by id.
                final HashMap<String, TableInfo.Column> _columnsSearchSection = new HashMap<String, TableInfo.Column>(3);
                _columnsSearchSection.put("search_section_id", new TableInfo.Column("search_section_id", "TEXT", true, 1, null, 1));
                _columnsSearchSection.put("search_section_title", new TableInfo.Column("search_section_title", "TEXT", true, 0, null, 1));
                _columnsSearchSection.put("search_section_analytics_id", new TableInfo.Column("search_section_analytics_id", "TEXT", true, 0, null, 1)); final HashSet _foreignKeysSearchSection = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesSearchSection = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchSection = new TableInfo("search_section", _columnsSearchSection, _foreignKeysSearchSection, _indicesSearchSection);
                final TableInfo _existingSearchSection = TableInfo.read(db, "search_section");
                if (!_infoSearchSection.equals(_existingSearchSection)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_section(com.pelnono.database.entity.SearchSectionEntity).\n Expected:\n" + _infoSearchSection + "\n Found:\n" + _existingSearchSection);
                }
                // search_section_item: keyed by id; only the click analytics event is nullable.
                final HashMap<String, TableInfo.Column> _columnsSearchSectionItem = new HashMap<String, TableInfo.Column>(4);
                _columnsSearchSectionItem.put("search_section_item_id", new TableInfo.Column("search_section_item_id", "TEXT", true, 1, null, 1));
                _columnsSearchSectionItem.put("search_section_item_display_hash", new TableInfo.Column("search_section_item_display_hash", "TEXT", true, 0, null, 1));
                _columnsSearchSectionItem.put("search_section_item_destination_hash", new TableInfo.Column("search_section_item_destination_hash", "TEXT", true, 0, null, 1));
                _columnsSearchSectionItem.put("search_section_item_on_click_analytics_event", new TableInfo.Column("search_section_item_on_click_analytics_event", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysSearchSectionItem = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesSearchSectionItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchSectionItem = new TableInfo("search_section_item", _columnsSearchSectionItem, _foreignKeysSearchSectionItem, _indicesSearchSectionItem);
                final TableInfo _existingSearchSectionItem = TableInfo.read(db, "search_section_item");
                if (!_infoSearchSectionItem.equals(_existingSearchSectionItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_section_item(com.pelnono.database.entity.SearchSectionItemEntity).\n Expected:\n" + _infoSearchSectionItem + "\n Found:\n" + _existingSearchSectionItem);
                }
                // smileys: name is the key although it is the fourth column put; file is the only
                // nullable column.
                final HashMap<String, TableInfo.Column> _columnsSmileys = new HashMap<String, TableInfo.Column>(7);
                _columnsSmileys.put("smileys_available_in_editor", new TableInfo.Column("smileys_available_in_editor", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_file", new TableInfo.Column("smileys_file", "TEXT", false, 0, null, 1));
                _columnsSmileys.put("smileys_last_updated_at", new TableInfo.Column("smileys_last_updated_at", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_name", new TableInfo.Column("smileys_name", "TEXT", true, 1, null, 1));
                _columnsSmileys.put("smileys_order", new TableInfo.Column("smileys_order", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_resources_identifier", new TableInfo.Column("smileys_resources_identifier", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_text", new TableInfo.Column("smileys_text", "TEXT", true, 0, null, 1)); final HashSet _foreignKeysSmileys = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesSmileys = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSmileys = new TableInfo("smileys", _columnsSmileys, _foreignKeysSmileys, _indicesSmileys);
                final TableInfo _existingSmileys = TableInfo.read(db, "smileys");
                if (!_infoSmileys.equals(_existingSmileys)) {
                    return new RoomOpenHelper.ValidationResult(false, "smileys(com.pelnono.database.entity.SmileyEntity).\n Expected:\n" + _infoSmileys + "\n Found:\n" + _existingSmileys);
                }
                // subscribed_keywords: hash has key position 1, while the INTEGER id is NOT NULL
                // with position 0, so the id is not what identifies a row.
                final HashMap<String, TableInfo.Column> _columnsSubscribedKeywords = new HashMap<String, TableInfo.Column>(5);
                _columnsSubscribedKeywords.put("subscribed_keywords_id", new TableInfo.Column("subscribed_keywords_id", "INTEGER", true, 0, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_hash", new TableInfo.Column("subscribed_keywords_hash", "TEXT", true, 1, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_instant_email", new TableInfo.Column("subscribed_keywords_instant_email", "INTEGER", true, 0, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_label", new TableInfo.Column("subscribed_keywords_label", "TEXT", true, 0, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_temperature", new TableInfo.Column("subscribed_keywords_temperature", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysSubscribedKeywords = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesSubscribedKeywords = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSubscribedKeywords = new TableInfo("subscribed_keywords", _columnsSubscribedKeywords, _foreignKeysSubscribedKeywords, _indicesSubscribedKeywords);
                final TableInfo _existingSubscribedKeywords = TableInfo.read(db, "subscribed_keywords");
                if (!_infoSubscribedKeywords.equals(_existingSubscribedKeywords)) {
                    return new RoomOpenHelper.ValidationResult(false, "subscribed_keywords(com.pelnono.database.entity.SubscribedKeywordEntity).\n Expected:\n" + _infoSubscribedKeywords + "\n Found:\n" + _existingSubscribedKeywords);
                }
                // threads: 58 columns, matching the capacity, keyed by threads_id. Prices, codes,
                // URIs, title and status columns are nullable TEXT; flags, counts and dates are
                // NOT NULL INTEGERs.
                final HashMap<String, TableInfo.Column> _columnsThreads = new HashMap<String, TableInfo.Column>(58);
                _columnsThreads.put("threads_id", new TableInfo.Column("threads_id", "INTEGER", true, 1, null, 1));
                _columnsThreads.put("threads_main_group_id", new TableInfo.Column("threads_main_group_id", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_merchant_id", new TableInfo.Column("threads_merchant_id", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_type", new TableInfo.Column("threads_type", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_user_id", new TableInfo.Column("threads_user_id", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_shipping_free", new TableInfo.Column("threads_is_shipping_free", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_can_vote", new TableInfo.Column("threads_can_vote", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_clearance", new TableInfo.Column("threads_clearance", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_code", new TableInfo.Column("threads_code", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_comment_count", new TableInfo.Column("threads_comment_count", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_deal_uri", new TableInfo.Column("threads_deal_uri", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_discount", new TableInfo.Column("threads_discount", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_display_price_as_free", new TableInfo.Column("threads_display_price_as_free", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_display_update_pending", new TableInfo.Column("threads_display_update_pending", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_editable", new TableInfo.Column("threads_editable", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_event_count", new TableInfo.Column("threads_event_count", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_expiration_date", new TableInfo.Column("threads_expiration_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_expired", new TableInfo.Column("threads_expired", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_featured", new TableInfo.Column("threads_featured", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_feed_item_date", new TableInfo.Column("threads_feed_item_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_group_count", new TableInfo.Column("threads_group_count", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_group_display_summary", new TableInfo.Column("threads_group_display_summary", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_has_suggested_keywords", new TableInfo.Column("threads_has_suggested_keywords", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_has_suggestion_cards", new TableInfo.Column("threads_has_suggestion_cards", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_hot_date", new TableInfo.Column("threads_hot_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_icon_detail_url", new TableInfo.Column("threads_icon_detail_url", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_icon_list_url", new TableInfo.Column("threads_icon_list_url", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_is_free_shipping_voucher", new TableInfo.Column("threads_is_free_shipping_voucher", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_hot", new TableInfo.Column("threads_is_hot", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_nsfw", new TableInfo.Column("threads_is_nsfw", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_super_hot", new TableInfo.Column("threads_is_super_hot", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_trending", new TableInfo.Column("threads_is_trending", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_last_commented", new TableInfo.Column("threads_last_commented", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_link_uri", new TableInfo.Column("threads_link_uri", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_local", new TableInfo.Column("threads_local", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_next_best_price", new TableInfo.Column("threads_next_best_price", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_origin", new TableInfo.Column("threads_origin", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_percentage_off", new TableInfo.Column("threads_percentage_off", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_previous_vote", new TableInfo.Column("threads_previous_vote", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_price", new TableInfo.Column("threads_price", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_price_discount", new TableInfo.Column("threads_price_discount", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_price_off", new TableInfo.Column("threads_price_off", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_saved", new TableInfo.Column("threads_saved", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_saved_at", new TableInfo.Column("threads_saved_at", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_shareable_link", new TableInfo.Column("threads_shareable_link", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_shipping_price", new TableInfo.Column("threads_shipping_price", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_show_bumped_status", new TableInfo.Column("threads_show_bumped_status", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_start_date", new TableInfo.Column("threads_start_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_status", new TableInfo.Column("threads_status", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_submitted", new TableInfo.Column("threads_submitted", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_sync_date", new TableInfo.Column("threads_sync_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_temperature_level", new TableInfo.Column("threads_temperature_level", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_temperature_rating", new TableInfo.Column("threads_temperature_rating", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_title", new TableInfo.Column("threads_title", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_title_prefix_tag", new TableInfo.Column("threads_title_prefix_tag", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_tracking_pixel_url", new TableInfo.Column("threads_tracking_pixel_url", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_updated", new TableInfo.Column("threads_updated", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_visit_uri", new TableInfo.Column("threads_visit_uri", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysThreads = new HashSet(0);
                // Capacity 2 matches the merchant-id and user-id indexes added on threads.
                final HashSet<TableInfo.Index> _indicesThreads = new HashSet<TableInfo.Index>(2);
                _indicesThreads.add(new TableInfo.Index("index_threads_threads_merchant_id", false, Arrays.asList(new String[]{"threads_merchant_id"})));
                _indicesThreads.add(new TableInfo.Index("index_threads_threads_user_id", false, Arrays.asList(new String[]{"threads_user_id"})));
                final TableInfo _infoThreads = new TableInfo("threads", _columnsThreads, _foreignKeysThreads, _indicesThreads);
                final TableInfo _existingThreads = TableInfo.read(db, "threads");
                if (!_infoThreads.equals(_existingThreads)) {
                    return new RoomOpenHelper.ValidationResult(false, "threads(com.pelnono.database.entity.ThreadEntity).\n Expected:\n" + _infoThreads + "\n Found:\n" + _existingThreads);
                }
                // thread_events: thread id at key position 1 and event id at 2, though event id is
                // put first.
                final HashMap<String, TableInfo.Column> _columnsThreadEvents = new HashMap<String, TableInfo.Column>(2);
                _columnsThreadEvents.put("thread_events_event_id", new TableInfo.Column("thread_events_event_id", "INTEGER", true, 2, null, 1));
                _columnsThreadEvents.put("thread_events_thread_id", new TableInfo.Column("thread_events_thread_id", "INTEGER", true, 1, null, 1)); final HashSet _foreignKeysThreadEvents = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesThreadEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThreadEvents = new TableInfo("thread_events", _columnsThreadEvents, _foreignKeysThreadEvents, _indicesThreadEvents);
                final TableInfo _existingThreadEvents = TableInfo.read(db, "thread_events");
                if (!_infoThreadEvents.equals(_existingThreadEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_events(com.pelnono.database.entity.ThreadEventEntity).\n Expected:\n" + _infoThreadEvents + "\n Found:\n" + _existingThreadEvents);
                }
                // thread_gaps: thread id 1, list id 2 and query 3 in the key. The index is list
                // id, query, order in that sequence.
                final HashMap<String, TableInfo.Column> _columnsThreadGaps = new HashMap<String, TableInfo.Column>(4);
                _columnsThreadGaps.put("thread_gaps_list_id", new TableInfo.Column("thread_gaps_list_id", "TEXT", true, 2, null, 1));
                _columnsThreadGaps.put("thread_gaps_thread_id", new TableInfo.Column("thread_gaps_thread_id", "INTEGER", true, 1, null, 1));
                _columnsThreadGaps.put("thread_gaps_order", new TableInfo.Column("thread_gaps_order", "INTEGER", true, 0, null, 1));
                _columnsThreadGaps.put("thread_gaps_query", new TableInfo.Column("thread_gaps_query", "TEXT", true, 3, null, 1)); final HashSet _foreignKeysThreadGaps = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesThreadGaps = new HashSet<TableInfo.Index>(1);
                _indicesThreadGaps.add(new TableInfo.Index("index_thread_gaps_thread_gaps_list_id_thread_gaps_query_thread_gaps_order", false, Arrays.asList(new String[]{"thread_gaps_list_id", "thread_gaps_query", "thread_gaps_order"})));
                final TableInfo _infoThreadGaps = new TableInfo("thread_gaps", _columnsThreadGaps, _foreignKeysThreadGaps, _indicesThreadGaps);
                final TableInfo _existingThreadGaps = TableInfo.read(db, "thread_gaps");
                if (!_infoThreadGaps.equals(_existingThreadGaps)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_gaps(com.pelnono.database.entity.ThreadGapEntity).\n Expected:\n" + _infoThreadGaps + "\n Found:\n" + _existingThreadGaps);
                }
                // thread_lists: same key and index shape as thread_gaps, plus a NOT NULL flags
                // column.
                final HashMap<String, TableInfo.Column> _columnsThreadLists = new HashMap<String, TableInfo.Column>(5);
                _columnsThreadLists.put("thread_lists_list_id", new TableInfo.Column("thread_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsThreadLists.put("thread_lists_thread_id", new TableInfo.Column("thread_lists_thread_id", "INTEGER", true, 1, null, 1));
                _columnsThreadLists.put("thread_lists_flags", new TableInfo.Column("thread_lists_flags", "INTEGER", true, 0, null, 1));
                _columnsThreadLists.put("thread_lists_order", new TableInfo.Column("thread_lists_order", "INTEGER", true, 0, null, 1));
                _columnsThreadLists.put("thread_lists_query", new TableInfo.Column("thread_lists_query", "TEXT", true, 3, null, 1)); final HashSet _foreignKeysThreadLists = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesThreadLists = new HashSet<TableInfo.Index>(1);
                _indicesThreadLists.add(new TableInfo.Index("index_thread_lists_thread_lists_list_id_thread_lists_query_thread_lists_order", false, Arrays.asList(new String[]{"thread_lists_list_id", "thread_lists_query", "thread_lists_order"})));
                final TableInfo _infoThreadLists = new TableInfo("thread_lists", _columnsThreadLists, _foreignKeysThreadLists, _indicesThreadLists);
                final TableInfo _existingThreadLists = TableInfo.read(db, "thread_lists");
                if (!_infoThreadLists.equals(_existingThreadLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_lists(com.pelnono.database.entity.ThreadListEntity).\n Expected:\n" + _infoThreadLists + "\n Found:\n" + _existingThreadLists);
                }
                // thread_groups: thread id 1 and group id 2; there are no other columns.
                final HashMap<String, TableInfo.Column> _columnsThreadGroups = new HashMap<String, TableInfo.Column>(2);
                _columnsThreadGroups.put("thread_groups_group_id", new TableInfo.Column("thread_groups_group_id", "INTEGER", true, 2, null, 1));
                _columnsThreadGroups.put("thread_groups_thread_id", new TableInfo.Column("thread_groups_thread_id", "INTEGER", true, 1, null, 1)); final HashSet _foreignKeysThreadGroups = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesThreadGroups = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThreadGroups = new TableInfo("thread_groups", _columnsThreadGroups, _foreignKeysThreadGroups, _indicesThreadGroups);
                final TableInfo _existingThreadGroups = TableInfo.read(db, "thread_groups");
                if (!_infoThreadGroups.equals(_existingThreadGroups)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_groups(com.pelnono.database.entity.ThreadGroupEntity).\n Expected:\n" + _infoThreadGroups + "\n Found:\n" + _existingThreadGroups);
                }
                // thread_locations: thread id 1 and location id 2; there are no other columns.
                final HashMap<String, TableInfo.Column> _columnsThreadLocations = new HashMap<String, TableInfo.Column>(2);
                _columnsThreadLocations.put("thread_locations_location_id", new TableInfo.Column("thread_locations_location_id", "INTEGER", true, 2, null, 1));
                _columnsThreadLocations.put("thread_locations_thread_id", new TableInfo.Column("thread_locations_thread_id", "INTEGER", true, 1, null, 1)); final HashSet _foreignKeysThreadLocations = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesThreadLocations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThreadLocations = new TableInfo("thread_locations", _columnsThreadLocations, _foreignKeysThreadLocations, _indicesThreadLocations);
                final TableInfo _existingThreadLocations = TableInfo.read(db, "thread_locations");
                if (!_infoThreadLocations.equals(_existingThreadLocations)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_locations(com.pelnono.database.entity.ThreadLocationEntity).\n Expected:\n" + _infoThreadLocations + "\n Found:\n" + _existingThreadLocations);
                }
                // thread_metadata: 28 columns keyed by id. Only claimed code, dispatched from,
                // location display and location ids may be NULL.
                final HashMap<String, TableInfo.Column> _columnsThreadMetadata = new HashMap<String, TableInfo.Column>(28);
                _columnsThreadMetadata.put("thread_metadata_id", new TableInfo.Column("thread_metadata_id", "INTEGER", true, 1, null, 1));
                _columnsThreadMetadata.put("thread_metadata_additional_info_count", new TableInfo.Column("thread_metadata_additional_info_count", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_add_info", new TableInfo.Column("thread_metadata_can_add_info", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_add_update", new TableInfo.Column("thread_metadata_can_add_update", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_claim_code", new TableInfo.Column("thread_metadata_can_claim_code", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_duplicate", new TableInfo.Column("thread_metadata_can_report_duplicate", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_expired", new TableInfo.Column("thread_metadata_can_report_expired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_other", new TableInfo.Column("thread_metadata_can_report_other", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_spam", new TableInfo.Column("thread_metadata_can_report_spam", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_unexpired", new TableInfo.Column("thread_metadata_can_report_unexpired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_toggle_expiry", new TableInfo.Column("thread_metadata_can_toggle_expiry", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_claimed_code", new TableInfo.Column("thread_metadata_claimed_code", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_dispatched_from", new TableInfo.Column("thread_metadata_dispatched_from", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_is_locked", new TableInfo.Column("thread_metadata_is_locked", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_location_display", new TableInfo.Column("thread_metadata_location_display", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_location_ids", new TableInfo.Column("thread_metadata_location_ids", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_locations_count", new TableInfo.Column("thread_metadata_locations_count", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_must_user_be_logged_in_to_claim_code", new TableInfo.Column("thread_metadata_must_user_be_logged_in_to_claim_code", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_duplicate", new TableInfo.Column("thread_metadata_reported_duplicate", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_expired", new TableInfo.Column("thread_metadata_reported_expired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_other", new TableInfo.Column("thread_metadata_reported_other", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_spam", new TableInfo.Column("thread_metadata_reported_spam", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_unexpired", new TableInfo.Column("thread_metadata_reported_unexpired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_should_claim_code_be_displayed", new TableInfo.Column("thread_metadata_should_claim_code_be_displayed", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_subscribable", new TableInfo.Column("thread_metadata_subscribable", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_subscribed", new TableInfo.Column("thread_metadata_subscribed", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_top_comment_count", new TableInfo.Column("thread_metadata_top_comment_count", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_update_count", new TableInfo.Column("thread_metadata_update_count", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysThreadMetadata = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesThreadMetadata = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThreadMetadata = new TableInfo("thread_metadata", _columnsThreadMetadata, _foreignKeysThreadMetadata, _indicesThreadMetadata);
                final TableInfo _existingThreadMetadata = TableInfo.read(db, "thread_metadata");
                if (!_infoThreadMetadata.equals(_existingThreadMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_metadata(com.pelnono.database.entity.ThreadMetadataEntity).\n Expected:\n" + _infoThreadMetadata + "\n Found:\n" + _existingThreadMetadata);
                }
                // thread_suggestions: suggestion id 1 and thread id 2 in the key; display thread
                // id is NOT NULL but not part of the key.
                final HashMap<String, TableInfo.Column> _columnsThreadSuggestions = new HashMap<String, TableInfo.Column>(11);
                _columnsThreadSuggestions.put("thread_suggestions_id", new TableInfo.Column("thread_suggestions_id", "INTEGER", true, 1, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_display_thread_id", new TableInfo.Column("thread_suggestions_display_thread_id", "INTEGER", true, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_thread_id", new TableInfo.Column("thread_suggestions_thread_id", "INTEGER", true, 2, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_destination_hash", new TableInfo.Column("thread_suggestions_destination_hash", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_display_order", new TableInfo.Column("thread_suggestions_display_order", "INTEGER", true, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_display_type", new TableInfo.Column("thread_suggestions_display_type", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_image_url", new TableInfo.Column("thread_suggestions_image_url", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_impression_tracking_pixel_url", new TableInfo.Column("thread_suggestions_impression_tracking_pixel_url", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_line1", new TableInfo.Column("thread_suggestions_line1", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_line2", new TableInfo.Column("thread_suggestions_line2", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_sync_date", new TableInfo.Column("thread_suggestions_sync_date", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysThreadSuggestions = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesThreadSuggestions = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThreadSuggestions = new TableInfo("thread_suggestions", _columnsThreadSuggestions, _foreignKeysThreadSuggestions, _indicesThreadSuggestions);
                final TableInfo _existingThreadSuggestions = TableInfo.read(db, "thread_suggestions");
                if (!_infoThreadSuggestions.equals(_existingThreadSuggestions)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_suggestions(com.pelnono.database.entity.ThreadSuggestionEntity).\n Expected:\n" + _infoThreadSuggestions + "\n Found:\n" + _existingThreadSuggestions);
                }
                // top_display: keyed by hash; only the image URL is nullable.
                final HashMap<String, TableInfo.Column> _columnsTopDisplay = new HashMap<String, TableInfo.Column>(4);
                _columnsTopDisplay.put("top_display_hash", new TableInfo.Column("top_display_hash", "TEXT", true, 1, null, 1));
                _columnsTopDisplay.put("top_display_title", new TableInfo.Column("top_display_title", "TEXT", true, 0, null, 1));
                _columnsTopDisplay.put("top_display_image_url", new TableInfo.Column("top_display_image_url", "TEXT", false, 0, null, 1));
                _columnsTopDisplay.put("top_display_template", new TableInfo.Column("top_display_template", "TEXT", true, 0, null, 1)); final HashSet _foreignKeysTopDisplay = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesTopDisplay = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTopDisplay = new TableInfo("top_display", _columnsTopDisplay, _foreignKeysTopDisplay, _indicesTopDisplay);
                final TableInfo _existingTopDisplay = TableInfo.read(db, "top_display");
                if (!_infoTopDisplay.equals(_existingTopDisplay)) {
                    return new RoomOpenHelper.ValidationResult(false, "top_display(com.pelnono.database.entity.TopDisplayEntity).\n Expected:\n" + _infoTopDisplay + "\n Found:\n" + _existingTopDisplay);
                }
                // updates: eight columns keyed by id, with status as NOT NULL TEXT.
                final HashMap<String, TableInfo.Column> _columnsUpdates = new HashMap<String, TableInfo.Column>(8);
                _columnsUpdates.put("updates_id", new TableInfo.Column("updates_id", "INTEGER", true, 1, null, 1));
                _columnsUpdates.put("updates_thread_id", new TableInfo.Column("updates_thread_id", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_can_edit", new TableInfo.Column("updates_can_edit", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_created", new TableInfo.Column("updates_created", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_priority_update", new TableInfo.Column("updates_priority_update", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_status", new TableInfo.Column("updates_status", "TEXT", true, 0, null, 1));
                _columnsUpdates.put("updates_top_update", new TableInfo.Column("updates_top_update", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_updated", new TableInfo.Column("updates_updated", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysUpdates = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesUpdates = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUpdates = new TableInfo("updates", _columnsUpdates, _foreignKeysUpdates, _indicesUpdates);
                final TableInfo _existingUpdates = TableInfo.read(db, "updates");
                if (!_infoUpdates.equals(_existingUpdates)) {
                    return new RoomOpenHelper.ValidationResult(false, "updates(com.pelnono.database.entity.UpdateEntity).\n Expected:\n" + _infoUpdates + "\n Found:\n" + _existingUpdates);
                }
                // users: 26 columns. The defaults recorded here mirror the DEFAULT clauses in
                // createAllTables, and they become part of the expected column description.
                final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(26);
                _columnsUsers.put("users_id", new TableInfo.Column("users_id", "INTEGER", true, 1, null, 1));
                // The expected default is the text "-1", as written in the DEFAULT clause, not the
                // number; the other defaulted columns expect "0".
                _columnsUsers.put("users_best_badge", new TableInfo.Column("users_best_badge", "INTEGER", true, 0, "-1", 1));
                _columnsUsers.put("users_active_thread_count", new TableInfo.Column("users_active_thread_count", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_can_ignore", new TableInfo.Column("users_can_ignore", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_comment_count", new TableInfo.Column("users_comment_count", "INTEGER", true, 0, "0", 1));
                // A REAL column that still defaults to "0", matching DEFAULT 0 in createAllTables.
                _columnsUsers.put("users_comments_per_day", new TableInfo.Column("users_comments_per_day", "REAL", true, 0, "0", 1));
                _columnsUsers.put("users_description", new TableInfo.Column("users_description", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_flags", new TableInfo.Column("users_flags", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_followable", new TableInfo.Column("users_followable", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_followed", new TableInfo.Column("users_followed", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_has_profile_user_type_banner", new TableInfo.Column("users_has_profile_user_type_banner", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_has_thread_user_type_banner", new TableInfo.Column("users_has_thread_user_type_banner", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_icon_detail_url", new TableInfo.Column("users_icon_detail_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_icon_list_url", new TableInfo.Column("users_icon_list_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_ignored", new TableInfo.Column("users_ignored", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_joined", new TableInfo.Column("users_joined", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_likes_received", new TableInfo.Column("users_likes_received", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_messageable", new TableInfo.Column("users_messageable", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_pepper_url", new TableInfo.Column("users_pepper_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_status", new TableInfo.Column("users_status", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_thread_count", new TableInfo.Column("users_thread_count", "INTEGER", true, 0, "0", 1));
                _columnsUsers.put("users_title", new TableInfo.Column("users_title", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_title_style", new TableInfo.Column("users_title_style", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_user_type_icon_url", new TableInfo.Column("users_user_type_icon_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_user_type_expired_icon_url", new TableInfo.Column("users_user_type_expired_icon_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_username", new TableInfo.Column("users_username", "TEXT", true, 0, null, 1)); final HashSet _foreignKeysUsers = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
                final TableInfo _existingUsers = TableInfo.read(db, "users");
                if (!_infoUsers.equals(_existingUsers)) {
                    return new RoomOpenHelper.ValidationResult(false, "users(com.pelnono.database.entity.UserEntity).\n Expected:\n" + _infoUsers + "\n Found:\n" + _existingUsers);
                }
                // Reached only when every table up to users has matched; the last five tables are
                // checked in the method below, and its failure result is passed on unchanged.
                final RoomOpenHelper.ValidationResult _result = validateSecondaryTables(db);
                if (!_result.isValid) {
                    return _result;
                }
                // Success carries no message; this is the only path that reports the schema as
                // valid.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Checks users_badges, user_lists, user_statistics, users_top_badges and
            // user_type_banners, in that order, using the same compare-and-return pattern, and
            // returns a valid result only if all five match.
            public final RoomOpenHelper.ValidationResult validateSecondaryTables(SupportSQLiteDatabase db) {
                // users_badges: user id at key position 1 and badge id at 2, though badge id is
                // put first; the progress, earned and position columns are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsUsersBadges = new HashMap<String, TableInfo.Column>(6);
                _columnsUsersBadges.put("users_badges_badge_id", new TableInfo.Column("users_badges_badge_id", "INTEGER", true, 2, null, 1));
                _columnsUsersBadges.put("users_badges_user_id", new TableInfo.Column("users_badges_user_id", "INTEGER", true, 1, null, 1));
                _columnsUsersBadges.put("users_badges_current_progress", new TableInfo.Column("users_badges_current_progress", "INTEGER", true, 0, null, 1));
                _columnsUsersBadges.put("users_badges_earned", new TableInfo.Column("users_badges_earned", "INTEGER", true, 0, null, 1));
                _columnsUsersBadges.put("users_badges_needed_progress", new TableInfo.Column("users_badges_needed_progress", "INTEGER", true, 0, null, 1));
                _columnsUsersBadges.put("users_badges_position", new TableInfo.Column("users_badges_position", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysUsersBadges = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesUsersBadges = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsersBadges = new TableInfo("users_badges", _columnsUsersBadges, _foreignKeysUsersBadges, _indicesUsersBadges);
                final TableInfo _existingUsersBadges = TableInfo.read(db, "users_badges");
                if (!_infoUsersBadges.equals(_existingUsersBadges)) {
                    return new RoomOpenHelper.ValidationResult(false, "users_badges(com.pelnono.database.entity.UserBadgeEntity).\n Expected:\n" + _infoUsersBadges + "\n Found:\n" + _existingUsersBadges);
                }
                // user_lists: user id 1, list id 2 and query 3 in the key, plus the expected index
                // on user id alone.
                final HashMap<String, TableInfo.Column> _columnsUserLists = new HashMap<String, TableInfo.Column>(4);
                _columnsUserLists.put("user_lists_list_id", new TableInfo.Column("user_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsUserLists.put("user_lists_user_id", new TableInfo.Column("user_lists_user_id", "INTEGER", true, 1, null, 1));
                _columnsUserLists.put("user_lists_order", new TableInfo.Column("user_lists_order", "INTEGER", true, 0, null, 1));
                _columnsUserLists.put("user_lists_query", new TableInfo.Column("user_lists_query", "TEXT", true, 3, null, 1)); final HashSet _foreignKeysUserLists = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesUserLists = new HashSet<TableInfo.Index>(1);
                _indicesUserLists.add(new TableInfo.Index("index_user_lists_user_lists_user_id", false, Arrays.asList(new String[]{"user_lists_user_id"})));
                final TableInfo _infoUserLists = new TableInfo("user_lists", _columnsUserLists, _foreignKeysUserLists, _indicesUserLists);
                final TableInfo _existingUserLists = TableInfo.read(db, "user_lists");
                if (!_infoUserLists.equals(_existingUserLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_lists(com.pelnono.database.entity.UserListEntity).\n Expected:\n" + _infoUserLists + "\n Found:\n" + _existingUserLists);
                }
                // user_statistics: eleven columns keyed by id. The average temperature and
                // hot-deal percentage are REAL; every column is NOT NULL and none has a default.
                final HashMap<String, TableInfo.Column> _columnsUserStatistics = new HashMap<String, TableInfo.Column>(11);
                _columnsUserStatistics.put("user_statistics_id", new TableInfo.Column("user_statistics_id", "INTEGER", true, 1, null, 1));
                _columnsUserStatistics.put("user_statistics_average_deal_temp", new TableInfo.Column("user_statistics_average_deal_temp", "REAL", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_comment_count", new TableInfo.Column("user_statistics_comment_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_deal_comment_count", new TableInfo.Column("user_statistics_deal_comment_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_deal_count", new TableInfo.Column("user_statistics_deal_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_discussion_comment_count", new TableInfo.Column("user_statistics_discussion_comment_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_discussion_count", new TableInfo.Column("user_statistics_discussion_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_follower_count", new TableInfo.Column("user_statistics_follower_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_hottest_deal_temp", new TableInfo.Column("user_statistics_hottest_deal_temp", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_like_count", new TableInfo.Column("user_statistics_like_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_percentage_of_hot_deals", new TableInfo.Column("user_statistics_percentage_of_hot_deals", "REAL", true, 0, null, 1)); final HashSet _foreignKeysUserStatistics = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesUserStatistics = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserStatistics = new TableInfo("user_statistics", _columnsUserStatistics, _foreignKeysUserStatistics, _indicesUserStatistics);
                final TableInfo _existingUserStatistics = TableInfo.read(db, "user_statistics");
                if (!_infoUserStatistics.equals(_existingUserStatistics)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_statistics(com.pelnono.database.entity.UserStatisticsEntity).\n Expected:\n" + _infoUserStatistics + "\n Found:\n" + _existingUserStatistics);
                }
                // users_top_badges: user id 1 and badge id 2 in the key, with a NOT NULL order.
                final HashMap<String, TableInfo.Column> _columnsUsersTopBadges = new HashMap<String, TableInfo.Column>(3);
                _columnsUsersTopBadges.put("users_top_badges_badge_id", new TableInfo.Column("users_top_badges_badge_id", "INTEGER", true, 2, null, 1));
                _columnsUsersTopBadges.put("users_top_badges_user_id", new TableInfo.Column("users_top_badges_user_id", "INTEGER", true, 1, null, 1));
                _columnsUsersTopBadges.put("users_top_badges_order", new TableInfo.Column("users_top_badges_order", "INTEGER", true, 0, null, 1)); final HashSet _foreignKeysUsersTopBadges = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesUsersTopBadges = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsersTopBadges = new TableInfo("users_top_badges", _columnsUsersTopBadges, _foreignKeysUsersTopBadges, _indicesUsersTopBadges);
                final TableInfo _existingUsersTopBadges = TableInfo.read(db, "users_top_badges");
                if (!_infoUsersTopBadges.equals(_existingUsersTopBadges)) {
                    return new RoomOpenHelper.ValidationResult(false, "users_top_badges(com.pelnono.database.entity.UserTopBadgeEntity).\n Expected:\n" + _infoUsersTopBadges + "\n Found:\n" + _existingUsersTopBadges);
                }
                // user_type_banners: user id at key position 1 and banner type at 2, with banner
                // type the fourth column put. Caption, description, icon URL and title are
                // required.
                final HashMap<String, TableInfo.Column> _columnsUserTypeBanners = new HashMap<String, TableInfo.Column>(14);
                _columnsUserTypeBanners.put("user_type_banners_user_id", new TableInfo.Column("user_type_banners_user_id", "INTEGER", true, 1, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_background_style", new TableInfo.Column("user_type_banners_background_style", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_banner_display_type", new TableInfo.Column("user_type_banners_banner_display_type", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_banner_type", new TableInfo.Column("user_type_banners_banner_type", "INTEGER", true, 2, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_button_1_text", new TableInfo.Column("user_type_banners_button_1_text", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_button_2_text", new TableInfo.Column("user_type_banners_button_2_text", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_caption", new TableInfo.Column("user_type_banners_caption", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_description", new TableInfo.Column("user_type_banners_description", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_destination_1", new TableInfo.Column("user_type_banners_destination_1", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_destination_2", new TableInfo.Column("user_type_banners_destination_2", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_expanded_by_default", new TableInfo.Column("user_type_banners_expanded_by_default", "INTEGER", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_icon_url", new TableInfo.Column("user_type_banners_icon_url", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_title", new TableInfo.Column("user_type_banners_title", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_tag", new TableInfo.Column("user_type_banners_tag", "TEXT", false, 0, null, 1)); final HashSet _foreignKeysUserTypeBanners = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesUserTypeBanners = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserTypeBanners = new TableInfo("user_type_banners", _columnsUserTypeBanners, _foreignKeysUserTypeBanners, _indicesUserTypeBanners);
                final TableInfo _existingUserTypeBanners = TableInfo.read(db, "user_type_banners");
                if (!_infoUserTypeBanners.equals(_existingUserTypeBanners)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_type_banners(com.pelnono.database.entity.UserTypeBannerEntity).\n Expected:\n" + _infoUserTypeBanners + "\n Found:\n" + _existingUserTypeBanners);
                }
                // Reached only when all five tables here match their descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "393bfcfd8bb2f6ed6ae6cfc09ae7cb3c", "7722bf89e17d57ab8903f84d15bf2a99");
        // The context and name come from the configuration passed in. A null name gives an
        // in-memory database under the SQLite open helper.
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // Fails fast without a context, before any open helper is built, so nothing is created on
        // disk.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper built above becomes the callback for the SQLite helper, so create,
        // upgrade and open events reach the delegate's methods.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openHelper, false, false);
        // The configured factory builds the actual helper, so the storage implementation comes
        // from the configuration, not from this class.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

}
