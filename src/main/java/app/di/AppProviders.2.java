package app.di;

// The rest of AppProviders: members whose types are not in the build yet (the thread-list factories,
// the empty-view buttons, push registration, the database cleanups and logout); each moves into
// AppProviders.java once what it uses compiles.

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import androidx.core.app.NotificationManagerCompat;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.database.PepperDatabase;
import com.tippingcanoe.mydealz.R;
import app.analytics.FirebaseAnalyticsUtilsBridge;
import app.api.request.PepperApiService;
import app.sync.action.PushDeviceRegistrationTask;
import startup.task.base.Task;
import app.banner.GetListBannerListUseCase;
import app.banner.HideListBannerUseCase;
import app.banner.ListBannerFetcherImpl;
import app.banner.ListBannerRepository;
import app.paging.TimeSource;
import app.country.CountryConfigurationStore;
import app.database.dao.ActionDao;
import app.database.dao.ConversationListDao;
import app.database.dao.LorlazaDao;
import app.database.dao.MerchantListDao;
import app.database.dao.HistoryDao;
import app.database.dao.ThreadDao;
import app.database.dao.TemplateNotificationDao;
import app.database.dao.QueryEntryDao;
import app.criteria.model.LorlazaRecord;
import app.criteria.model.MerchantListRecord;
import app.criteria.model.SavedThreadUpdate;
import app.criteria.model.TemplateNotification;
import app.dispatch.DispatcherProvider;
import app.exploration.ExplorationUseCase;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.ixdetix.MssuClickListener;
import app.ixdetix.FinishActivityListener;
import app.ixdetix.DismissActivityListener;
import app.ixdetix.TrackedFinishListener;
import app.ixdetix.MarkReadTypeOneClickListener;
import app.ixdetix.MarkReadTypeTwoClickListener;
import app.ixdetix.ResultOkFinishListener;
import app.ixdetix.TrackedFinishAltListener;
import app.ixdetix.RefreshClickListener;
import app.ixdetix.RefreshClickAltListener;
import app.batch.EmptyStateHost;
import app.presentation.adapter.IdProvider;
import app.presentation.adapter.BoundaryTracker;
import app.lists.UserListIds;
import app.logging.LogDispatcher;
import app.account.prefs.AccountSharedPreferencesWrapper;
import app.account.prefs.AppPreferences;
import domain.userprivacychoices.GetUserZalleTorValuesUseCase;
import app.rating.AppRatingCardVisibilityConfigurationRepository;
import app.apprating.MarkAppRatingCardInteractedUseCase;
import app.rating.MarkAppRatingCardInteractedUseCaseImpl;
import app.common.DefaultPreferencesWrapper;
import app.thread.ThreadRepository;
import app.thread.bookmark.RemoveThreadBookmarkUseCase;
import app.thread.bookmark.ThreadBookmarkUseCase;
import app.thread.list.CriteriaPreprocessor;
import app.thread.list.CriteriaPreprocessorImpl;
import app.thread.list.ThreadListFilter;
import app.thread.list.ThreadListPaginatorImpl;
import app.thread.list.ThreadListRepository;
import app.thread.list.ThreadListSource;
import app.thread.list.pinned.HidePinnedThreadUseCase;
import app.thread.list.pinned.UnhidePinnedThreadUseCase;
import app.thread.list.sponsored.GetSponsoredItemListUseCase;
import app.thread.list.sponsored.SponsoredItemRepository;
import app.thread.list.sponsored.SponsoredThreadDeleter;
import app.thread.list.sponsored.SponsoredThreadFetcher;
import app.thread.list.sponsored.SponsoredThreadFetcherImpl;
import app.thread.list.sponsored.SponsoredThreadPaginatorImpl;
import app.thread.list.sponsored.SponsoredThreadUpdater;
import app.thread.vote.VoteOnThreadUseCase;
import app.threadlist.ThreadAnalyticsDelegate;
import app.threadlist.ThreadListViewModelFactory;
import app.threadlist.ThreadListReducer;
import app.dealcard.SponsoredThreadTrafficker;
import app.analytics.dispatch.AnalyticsEventSender;
import app.batch.RefreshListener;
import app.ui.account.ContinuableScreen;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class AppProviders implements DependencyProvider {
    static void cleanDatabaseAfterLogoutRest(PepperDatabase dataBase) {
        LogDispatcher logger = LogDispatcher.instance;
        AppHelpers.logDebug(logger, "CleanDatabaseUtils",
                "updateThread() count = " + dataBase.threadDao().update(false, 0, false, true, false));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils",
                "deleteUserListByListId() count = " + dataBase.userListDao().deleteByListIds(UserListIds.primary(), UserListIds.secondary()));
    }

    public static void cleanOldRecords(
            PepperDatabase pepperDatabase,
            Context context,
            DefaultPreferencesWrapper appSharedPreferencesWrapper,
            AppPreferences preferencesWrapper,
            boolean keepRecentActions,
            int threadListLimit
    ) {
        AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData()");
        // The limit is anchored at local midnight so that every row from one calendar day gets the
        // same treatment, whatever hour the cleanup runs. A run at 15:30 with the default of 5
        // days gives midnight five days before today.
        Time now = new Time();
        now.setToNow();
        now.hour = 0;
        now.minute = 0;
        now.second = 0;
        // The preference is stored as a string and parsed here. A non-numeric value throws
        // NumberFormatException out of cleanOldData before anything is deleted. The default "5"
        // gives 5 × 86,400,000 = 432,000,000 ms. The product is computed as a long, so large day
        // counts do not overflow int.
        long synchronizationMaxDays = Integer.parseInt(appSharedPreferencesWrapper.preferences.getString(context.getString(R.string.preferences_synchronization_max_days_key),
                "5")) * 86400000L;
        long dateLimit = now.toMillis(true) - synchronizationMaxDays;
        AppPreferences.PreferencesEditor edit = preferencesWrapper.edit();
        long currentTimeMillis = System.currentTimeMillis();
        // The start time is written and applied before any deletion, so it is recorded even if a
        // later step throws.
        edit.editor.putLong("clean_database_last_start_date", currentTimeMillis);
        edit.editor.apply();

        QueryEntryDao queryEntryDao = pepperDatabase.threadListDao();
        SavedThreadUpdate[] threadLists = queryEntryDao.getAll();
        int threadListRows = 0;
        for (SavedThreadUpdate threadList : threadLists) {
            // Lists without a search query are trimmed by age against dateLimit. Search lists are
            // trimmed by size to threadListLimit, whatever their age.
            if ("NO_SEARCH_QUERY".equals(threadList.query)) {
                threadListRows += queryEntryDao.deleteAllBefore(threadList.listId, threadList.query, dateLimit, 10);
            } else {
                threadListRows = queryEntryDao.deleteAllAfter(threadList.listId, threadList.query, threadListLimit) + threadListRows;
            }
        }
        if (threadListRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_lists rows deleted = " + threadListRows);
        }

        // The count here comes from lorlazaDao.update calls, not from deletes.
        LorlazaDao lorlazaDao = pepperDatabase.threadGapDao();
        LorlazaRecord[] threadGaps = lorlazaDao.getAll();
        int threadGapRows = 0;
        for (LorlazaRecord threadGap : threadGaps) {
            threadGapRows += lorlazaDao.deleteListGapsBefore(threadGap.listId, threadGap.query);
        }
        if (threadGapRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_gaps rows deleted = " + threadGapRows);
        }

        long[] userIds = pepperDatabase.userDao().getAllUserIds();
        int userActionRows = 0;
        for (long userId : userIds) {
            userActionRows += pepperDatabase.actionDao().deleteOld(userId, dateLimit, 10);
        }
        if (userActionRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = actions rows deleted = " + userActionRows);
        }

        ThreadDao actionDao = pepperDatabase.activitiesDao();
        int actionRows = 0;
        // When keepRecentActions is false, every action row is removed and actionRows stays 0, so
        // nothing is logged for that branch.
        if (keepRecentActions) {
            actionRows += actionDao.trim(dateLimit, 10);
        } else {
            actionDao.deleteAll();
        }
        if (actionRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = actions rows deleted = " + actionRows);
        }

        // The deleteUnused calls below run after the age and size trimming above. Rows released by
        // that trimming are therefore removed in this same pass rather than on the next run. Keep
        // new trimming steps ahead of the deleteUnused calls they feed.
        int deletedRows = pepperDatabase.criteriaThreadListOrderDao().countById(dateLimit);
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria_thread_list_order rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.criteriaThreadListDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria_thread_list rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.criteriaPinnedThreadDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria_pinned_thread rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.criteriaSponsoredThreadDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria_sponsored_thread rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.criteriaListBannerDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria_list_banners rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = threads rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadMetadataDao().deleteOrphanedMetadata();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_metadata rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadGroupDao().countThreadLists();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_groups rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadSuggestionDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_suggestions rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.additionalInfoDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = additional_info rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.updateDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = updates rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.keywordListDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = keyword_lists rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.keywordDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = keywords rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.commentListDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = comment_lists rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.commentGapDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = comment_gaps rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.commentDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = comments rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.commentMetadataDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = comment_metadata rows deleted = " + deletedRows);
        }

        ConversationListDao conversationListDao = pepperDatabase.conversationListDao();
        String[] conversationListIds = conversationListDao.getListIds();
        int conversationListRows = 0;
        for (String conversationListId : conversationListIds) {
            conversationListRows += conversationListDao.updateList(conversationListId, dateLimit, 10);
        }
        if (conversationListRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = conversation_lists rows deleted = " + conversationListRows);
        }

        // This runs after the conversation lists are trimmed, so conversations dropped from those
        // lists go in this pass.
        deletedRows = pepperDatabase.conversationDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = conversations rows deleted = " + deletedRows);
        }

        HistoryDao messageDao = pepperDatabase.messageDao();
        // The ids are read after the conversations cleanup, so messages of removed conversations
        // are not trimmed one by one here. The deleteUnused call below handles them.
        long[] conversationIds = pepperDatabase.conversationDao().getIds();
        int messageRows = 0;
        for (long conversationId : conversationIds) {
            messageRows += messageDao.updateByThreadAndPosition(conversationId, dateLimit, 10);
        }
        // The total combines the per-conversation age trimming with the removal of messages that
        // deleteUnused targets.
        messageRows = messageDao.count() + messageRows;
        if (messageRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = messages rows deleted = " + messageRows);
        }

        deletedRows = pepperDatabase.userListDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = user_lists rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.userDao().deleteOrphanedUsers();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = users rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.userStatisticsDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = user_statistics rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.userBadgeDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = users_badges rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.userTopBadgeDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = users_top_badges rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.userTypeBannerDao().deleteAll();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = user_type_banners rows deleted = " + deletedRows);
        }

        MerchantListDao merchantListDao = pepperDatabase.merchantListDao();
        MerchantListRecord[] merchantLists = merchantListDao.getAll();
        int merchantListRows = 0;
        for (MerchantListRecord merchantList : merchantLists) {
            merchantListRows += merchantListDao.deleteByQuery(merchantList.query, merchantList.listId, 10);
        }
        if (merchantListRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = merchant_lists rows deleted = " + merchantListRows);
        }

        // Merchants and their statistics are cleaned after the merchant lists are trimmed,
        // following the same lists-before-dependents order.
        deletedRows = pepperDatabase.merchantDao().countMessageGaps();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = merchants rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.merchantStatisticsDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = merchant_statistics rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadEventDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_events rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.groupListDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = group_lists rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.eventStatisticsDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = event_statistics rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadLocationDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_locations rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.pinnedThreadMetadataDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = pinned_threads_metadata rows deleted = " + deletedRows);
        }

        // List banner metadata is kept for 30 days.
        long listBannerDateLimit = System.currentTimeMillis() - 2592000000L;
        // This limit counts back from the current instant, not from local midnight as dateLimit
        // does. Rows exactly 30 days old can therefore survive or go depending on the time of day.
        deletedRows = pepperDatabase.listBannerMetadataDao().countById(listBannerDateLimit);
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = list_banners_metadata rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.bannerDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = banners rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.priceComparisonTitleDao().countOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = price_comparison_title rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.priceComparisonProductDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = price_comparison_product rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.searchSuggestionListDao().countSince(dateLimit);
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = search_list rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.searchSectionAndSectionItemsJoinDao().countExpiredSince(dateLimit);
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = search_section_and_section_items_join rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.searchSectionDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = search_section rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.searchSuggestionSectionItemDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = search_section_item rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.searchDisplayDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = search_display rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.ocularOnClickEventDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = ocular_on_click_event rows deleted = " + deletedRows);
        }

        // Destination URLs are kept for one day.
        long destinationUrlDateLimit = System.currentTimeMillis() - 86400000L;
        // Like the banner limit, this counts from the current instant: 86,400,000 ms is 24 hours
        // back from now.
        deletedRows = pepperDatabase.destinationUrlDao().deleteSyncedSince(destinationUrlDateLimit);
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = destination_urls rows deleted = " + deletedRows);
        }
        // Destinations are cleaned only after their URLs, so the ones freed by the step above are
        // covered.
        deletedRows = pepperDatabase.destinationDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = destinations rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.explorationDefinitionDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = exploration_definition rows deleted = " + deletedRows);
        }
        // Criteria are cleaned after all the criteria_* tables above have been trimmed.
        deletedRows = pepperDatabase.criteriaDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.topDisplayDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = top_display rows deleted = " + deletedRows);
        }
    }

}
