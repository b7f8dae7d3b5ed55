package app.main.data.net.helpers;

import androidx.core.util.Pair;

import app.api.parser.FeedData;
import app.database.dao.CountryListDaoImpl;
import app.database.dao.EventDao;
import app.database.dao.LocationDaoImpl;
import app.database.dao.RichContentDao;
import app.database.dao.ThreadInsertAdapter;
import app.database.dao.SmileyDaoImpl;

import com.pelnono.database.PepperDatabase;

import java.util.List;

/**
 * Writes what the parsers collected into a FeedData to the main database, in one transaction: each
 * filled collection goes to the table of its type, replacing rows with the same key. Collections the
 * parsers left null are not touched.
 */
public final class FeedDataSync {

    private FeedDataSync() {
    }

    public static void applyInTransaction(PepperDatabase database, FeedData data) {
        database.runInTransaction(() -> apply(database, data));
    }

    private static void apply(PepperDatabase db, FeedData data) {
        if (data.collectedIds != null) db.additionalInfoDao().deleteByThreadIds(data.collectedIds);
        if (data.additionalInfos != null) db.additionalInfoDao().insertAll(data.additionalInfos.values());
        if (data.userEntities != null) db.userDao().insertAll(data.getUserEntities());
        if (data.userStatistics != null) db.userStatisticsDao().insertAll(data.getUserStatistics());
        if (data.images != null) db.criteriaDao().insertAll(data.images);
        if (data.categories != null) db.eventStatisticsDao().insertAll(data.getCategories());
        if (data.merchantDetails != null) db.merchantDao().insertMessageGaps(data.getMerchantDetails());
        // A keyword list read whole replaces its stored rows, and a subscribed list read whole
        // replaces every stored subscription; keywords that came without one are not subscribed.
        if (data.trackedKeywords != null) {
            for (String listId : data.trackedKeywords) db.keywordListDao().deleteByListId(listId);
        }
        if (data.hasSubscribed) db.subscribedKeywordDao().deleteAll();
        if (data.unsubscribedHashes != null) db.subscribedKeywordDao().deleteByHashes(data.unsubscribedHashes);
        if (data.keywords != null) db.keywordDao().insertAll(data.getProfiles());
        if (data.keywordStatuses != null) db.keywordListDao().insertAll(data.getVouchers());
        if (data.badges != null) db.badgeDao().insertAll(data.badges.values());
        if (data.badgeOwnerIds != null) db.userBadgeDao().deleteByIds(data.badgeOwnerIds);
        if (data.commentVotes != null) db.userBadgeDao().insertAll(data.getCommentVotes());
        if (data.settings != null) db.merchantStatisticsDao().insertAll(data.getEvents());
        if (data.deals != null) db.activitiesDao().insertAll(data.getDeals());
        if (data.keywordIds != null) db.subscribedKeywordDao().deleteByIds(data.keywordIds);
        if (data.keywordEntries != null) db.subscribedKeywordDao().insertAll(data.getKeywordEntries());
        // The ids of the keyword alerts the user unsubscribed from.
        if (data.ids != null) db.subscribedKeywordDao().deleteByIds(data.ids);
        if (data.threadMap != null) db.countryDao().insertUserTypeBanners(data.threadMap.values());
        if (data.messages != null) db.messageDao().insertAll(data.getMessages());
        // The threads ThreadParser read: fresh ones replace the stored rows, the others only fill gaps.
        if (data.dealVotes != null) new ThreadInsertAdapter(db, true).insert(data.dealVotes.values());
        if (data.watchedDealVotes != null) new ThreadInsertAdapter(db, false).insert(data.watchedDealVotes.values());
        if (data.commentsById != null) db.commentDao().insertAll(data.commentsById.values());
        // The rich content of threads, comments, messages and the other posts, keyed by object id and type.
        if (data.contentItems != null) new RichContentDao(db).insertConversationGaps(data.contentItems);
        if (data.threadMetadata != null) db.threadMetadataDao().insertAll(data.getThreadMetadata());
        if (data.users != null) db.conversationDao().insertAll(data.getUsers());
        // Freshly parsed conversations and activities (the others came from the stored rows).
        if (data.otherUsers != null) db.conversationDao().insertAll(data.otherUsers.values());
        if (data.otherDeals != null) db.activitiesDao().insertAll(data.otherDeals.values());
        // Every activity was marked read on the server (MarkThreadsReadSync).
        if (data.threadsRead) db.activitiesDao().markAllRead();
        if (data.threadCriteria != null) db.threadGroupDao().insertThreadLists(data.threadCriteria);
        if (data.destinations != null) db.destinationDao().insertAll(data.destinations);
        if (data.links != null) db.destinationUrlDao().insertAll(data.links);
        if (data.threads != null) db.threadSuggestionDao().enqueueAll(data.threads);
        if (data.filters != null) db.threadLocationDao().insertAll(data.filters);
        if (data.pageInfos != null) db.userListDao().insertAll(data.pageInfos);
        // Fresh rows replace stored ones; rows that came from the cache only fill gaps.
        if (data.savedThreads != null) db.threadListDao().insertOrReplaceAll(data.savedThreads);
        if (data.cachedSavedThreads != null) db.threadListDao().insertOrIgnoreAll(data.cachedSavedThreads);
        if (data.syncRecords != null) db.userTypeBannerDao().insert(data.syncRecords);
        if (data.tags != null) db.explorationDefinitionDao().insertAll(data.tags);
        if (data.profiles != null) db.groupDao().insertAll(data.getBanners());
        if (data.groupListItems != null) db.groupListDao().insertAll(data.groupListItems);
        // A thread's list that ListParser records (list1, the top comments) is read whole: its stored rows go first.
        if (data.listIdPairs != null) {
            for (Pair<Long, String> list : data.listIdPairs) db.commentListDao().deleteByThreadAndListId(list.first, list.second);
        }
        if (data.listItems != null) db.commentListDao().insertAll(data.listItems);
        if (data.conversations != null) db.conversationListDao().insertConversationLists(data.conversations);
        // The conversations a list read whole no longer holds (badge entries: list id, ids), and the ones deleted.
        if (data.badgeEntries != null) {
            for (Pair<String, List<Long>> gone : data.badgeEntries) db.deleteWithDependenciesDao().deleteConversationListData(
                    db.conversationListDao(), db.messageDao(), db.conversationDao(), gone.first, gone.second);
        }
        if (data.tailConversationIds != null) {
            for (long id : data.tailConversationIds) db.deleteWithDependenciesDao().deleteConversationData(
                    db.conversationListDao(), db.conversationDao(), db.messageDao(), id);
        }
        if (data.commentMetadata != null) db.commentMetadataDao().insertAll(data.commentMetadata);
        // A fetched comment page fills the gaps of its list in its time span (ResultMeta: thread, list, before, after, last id).
        if (data.resultMeta != null) db.commentGapDao().deleteRange(data.resultMeta.flags, data.resultMeta.title,
                data.resultMeta.ownerId, data.resultMeta.createdAt, data.resultMeta.updatedAt);
        if (data.commentGaps != null) db.commentGapDao().insertAll(data.commentGaps);
        // The updates of the threads read with their updates (ThreadUpdateParser) replace the stored ones.
        if (data.postVoteIds != null) db.updateDao().deleteByThreadIds(data.postVoteIds);
        if (data.postVotes != null) db.updateDao().insertAll(data.getPostVotes());
        if (data.voteTiers != null) db.topDisplayDao().insertAll(data.voteTiers);
        if (data.threadEvents != null) db.threadEventDao().insertAll(data.threadEvents);
        // The users whose top badges were read replace their stored ones.
        if (data.badgeIds != null) db.userTopBadgeDao().deleteByUserIds(data.badgeIds);
        if (data.userTopBadges != null) db.userTopBadgeDao().insertAll(data.userTopBadges);
        // The configuration tables (smileys, country order, locations, events) have no getter on the
        // database; their DAOs are made over it as Room makes them.
        if (data.editorNotes != null) new SmileyDaoImpl(db).insertAll(data.editorNotes);
        if (data.countries != null) new CountryListDaoImpl(db).insertAll(data.countries);
        // A location tree read whole (the configuration's, or the shipped one) replaces the stored one.
        if (data.hasLocationConfiguration || data.locationsOrdered) new LocationDaoImpl(db).deleteAll();
        if (data.locations != null) new LocationDaoImpl(db).insert(data.locations.values());
        if (data.actions != null) db.actionDao().insertAll(data.actions.values());
        if (data.storedActions != null) db.actionDao().updateAll(data.storedActions.values());
        if (data.eventInfos != null) new EventDao(db).insertAll(data.getStores());
    }
}
