/*
 * Writes one parsed FeedData batch into the local database. applyInTransaction wraps applyChanges
 * in a transaction and ends it in a finally block. applyChanges runs in a fixed order: link
 * updates from actionLinkUpdates, then deletions and clear-all flags, then per-key list
 * replacements, the meta update and conversation-key deletion, then inserts, then updates, and
 * last an optional thread clean-up. Because deletions come before inserts, an id found both in a
 * delete list and in the insert data for the same DAO ends up stored, and the later updates also
 * reach rows inserted by the same batch.
 */
package app.ixdetix;

import com.pelnono.database.PepperDatabase;

import app.database.dao.ActionDao;
import app.database.dao.AdditionalInfoDao;
import app.database.dao.BadgeDao;
import app.database.dao.BatchStore;
import app.main.data.dao.CartCostsDao;
import app.database.dao.CommentDao3;
import app.database.dao.CommentsDao;
import app.database.dao.ConversationListDao;
import app.database.dao.FeedBatchDao;
import app.database.dao.HistoryDao;
import app.database.dao.MappingDao;
import app.database.dao.ProductDao;
import app.database.dao.SyncDao2;
import app.database.dao.ThreadDao;
import app.database.dao.ThreadDao2;
import app.database.dao.UserTypeBannerSink;
import app.main.data.model.Action;
import app.criteria.model.AdditionalInfo;
import app.criteria.model.Badge;
import app.criteria.model.BannerEntity;
import app.criteria.model.Comment;
import app.criteria.model.CommentGapEntity;
import app.criteria.model.CommentMetadata;
import app.main.data.model.CommentRecord;
import app.criteria.model.ConversationList;
import app.criteria.model.CountryEntry;
import app.criteria.model.Destination2;
import app.criteria.model.DisplayInfo;
import app.criteria.model.ListItem;
import app.main.data.model.MappingEntry;
import app.criteria.model.SyncRecord;
import app.criteria.model.Thread;
import app.criteria.model.Thread2;
import app.api.parser.FeedData;

import s.i.j.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BririniaSync {

	// Applies all feed changes inside a single database transaction
	public static void applyInTransaction(PepperDatabase db, FeedData feedData) {
		db.a();
		// The transaction is begun outside the try, so the finally block only ends a transaction
		// that was actually begun.
		db.beginTransaction();
		try {
			applyChanges(db, feedData);
			// Success is marked only after applyChanges returns. If it throws, endTransaction runs
			// without that mark and none of the batch is committed.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Nothing in this method begins a transaction. Applying the whole batch as one unit therefore
	 * depends on the caller, as applyInTransaction provides.
	 */
	public static void applyChanges(PepperDatabase database, FeedData feedData)
	{
		// A null list becomes an empty one, so the loop makes no calls. These link updates run
		// before any deletion below, including the actionIdsToDelete pass.
		List<a<Long, List<Long>>> LinkPairs = feedData.actionLinkUpdates;
		if (LinkPairs == null)
			LinkPairs = Collections.emptyList();
		for (a<Long, List<Long>> entry : LinkPairs) {
			database.actionDao().updateLinks(entry.a_4, entry.b);
		}
		// These ids are deleted through threadDao2, the same DAO that later receives the
		// additionalInfos values. The block is skipped when the list is null or empty.
		List<Long> IDs = feedData.additionalInfoIdsToDelete;
		if (IDs != null && !IDs.isEmpty())
		{
			ThreadDao2 threadDao2 = database.threadDao2();
			List<Long> IDs2 = feedData.additionalInfoIdsToDelete;
			if (IDs2 == null)
			{
				IDs2 = new ArrayList<>();
				feedData.additionalInfoIdsToDelete = IDs2;
			}
			threadDao2.deleteByIds(IDs2);
		}
		IDs = feedData.infoIdsToDelete;
		if (IDs != null && !IDs.isEmpty())
		{
			// infoIdsToDelete removes rows through additionalInfoDao. That DAO also serves
			// infoKeysToDelete, clearInfos and the later getInfos inserts.
			AdditionalInfoDao additionalInfoDao = database.additionalInfoDao();
			List<Long> IDs3 = feedData.infoIdsToDelete;
			if (IDs3 == null)
			{
				IDs3 = new ArrayList<>();
				feedData.infoIdsToDelete = IDs3;
			}
			additionalInfoDao.deleteByIds(IDs3);
		}
		List<String> strings = feedData.infoKeysToDelete;
		if (strings != null && !strings.isEmpty())
		{
			AdditionalInfoDao additionalInfoDao = database.additionalInfoDao();
			List<String> strings2 = feedData.infoKeysToDelete;
			if (strings2 == null)
			{
				strings2 = Collections.emptyList();
			}
			additionalInfoDao.deleteByKeys(strings2);
		}
		List<Long> IDs4 = feedData.batchIdsToDelete;
		if (IDs4 != null && !IDs4.isEmpty())
		{
			// batchIdsToDelete targets batchStore, the same store that later receives
			// getDisplayInfoList.
			BatchStore batchStore = database.batchStore();
			List<Long> IDs5 = feedData.batchIdsToDelete;
			if (IDs5 == null)
			{
				IDs5 = new ArrayList<>();
				feedData.batchIdsToDelete = IDs5;
			}
			batchStore.deleteByIds(IDs5);
		}
		IDs4 = feedData.historyIdsToDelete;
		if (IDs4 != null && !IDs4.isEmpty())
		{
			// History rows are deleted here, well before any hasHistory inserts at the end of the
			// method.
			HistoryDao historyDao = database.historyDao();
			List<Long> IDs6 = feedData.historyIdsToDelete;
			if (IDs6 == null)
			{
				IDs6 = new ArrayList<>();
				feedData.historyIdsToDelete = IDs6;
			}
			historyDao.deleteByIds(IDs6);
		}
		// Each clear flag empties a whole table before that table's inserts further down, so a
		// batch can replace a table outright. For example, with clearBadges true and badges
		// holding one entry keyed 7, badgeDao is cleared and then given that single entry.
		if (feedData.clearBadges)
		{
			database.badgeDao().deleteAll();
		}if (feedData.clearCountries)
		{
			database.countryDao().deleteAll();
		}
		if (feedData.clearTypeBanners)
		{
			database.typeBannerDao().deleteAll();
		}
		List<a<String, String>> PairsList = new ArrayList<>();
		for (a<String, String> link : PairsList)
		{
			database.linkDao().deleteByPair(link.a_4, link.b);
		}
		// Key mappings are deleted with one DAO call per key, so n keys cost n calls. New mappings
		// arrive later through getKeyMappings.
		List<String> strs2 = feedData.keyMappingKeysToDelete;
		if (strs2 != null && !strs2.isEmpty())
		{
			List<String> strs = feedData.keyMappingKeysToDelete;
			if (strs == null)
			{
				strs = new ArrayList<>();
			}
			for (String str : strs)
			{
				database.keyMappingDao().deleteByKey(str);
			}
		}
		PairsList = feedData.mappingPairsToDelete;

		// Mapping pairs are removed one call per pair, using a_4 and b. This happens before
		// feedData.mappings is inserted further down.
		if (PairsList != null && !PairsList.isEmpty())
		{
			List<a<String, String>> LinkPairs2 = feedData.mappingPairsToDelete;
			if (LinkPairs2 == null)
			{
				LinkPairs2 = new ArrayList<>();
			}
			for (a<String, String> link : LinkPairs2)
			{
				database.mappingDao().deleteByPair(link.a_4, link.b);
			}
		}
		List<a<Long, String>> Tuples2 = feedData.listItemKeysToDelete;
		if (Tuples2 == null)
		{
			Tuples2 = new ArrayList<>();
			// When listItemKeysToDelete is null, an empty list is stored back into feedData. The
			// caller's object is changed even though nothing is deleted.
			feedData.listItemKeysToDelete = Tuples2;
		}
		for (a<Long, String> t : Tuples2)
		{
			database.commentDao2().deleteByIdAndKey(t.a_4, t.b);
		}
		List<String> strs3 = feedData.linkTableKeysToDelete;
		// A null key list becomes empty and the loop makes no calls, so no emptiness check is
		// needed here.
		if (strs3 == null)
		{
			strs3 = new ArrayList<>();
		}
		for (String key : strs3)
		{
			database.linkTableDao2().deleteByKey(key);
		}
		// Prize type keys here and prize type pairs below both go through prizeTypeDao. Both run
		// before any hasPrizeTypes inserts.
		strs3 = feedData.prizeTypeKeysToDelete;
		if (strs3 == null)
		{
			strs3 = new ArrayList<>();
		}
		for (String str : strs3)
		{
			database.prizeTypeDao().deleteByKey(str);
		}
		PairsList = Collections.emptyList();
		for (a<String, String> link : PairsList)
		{
			database.linkTableDao2().deleteByPair(link.a_4, link.b);
		}
		List<a<String, String>> PairsList2;
		PairsList2 = feedData.prizeTypePairsToDelete;
		if (PairsList2 == null)
		{
			PairsList2 = Collections.emptyList();
		}
		for (a<String, String> link : PairsList2)
		{
			database.prizeTypeDao().deleteByPair(link.a_4, link.b);
		}
		// clearUsers runs before the hasUsers inserts, so a cleared user table can be refilled
		// within the same batch.
		boolean flag = feedData.clearUsers;
		if (flag)
		{
			database.userDao().deleteAll();
		}
		// threadIdsToDelete and clearThreads both act on threadDao before the threads map is
		// inserted. The cleanUp at the very end uses the same DAO.
		List<Long> IDs7 = feedData.threadIdsToDelete;
		if (IDs7 != null && !IDs7.isEmpty())
		{
			ThreadDao threadDao = database.threadDao();
			List<Long> IDs8 = feedData.threadIdsToDelete;
			if (IDs8 == null)
			{
				IDs8 = new ArrayList<>();
			}
			threadDao.deleteByIds(IDs8);
		}
		flag = feedData.clearInfos;
		if (flag)
		{
			database.additionalInfoDao().deleteAll();
		}
		flag = feedData.clearThreads;
		if (flag)
		{
			database.threadDao().deleteAll();
		}
		IDs7 = feedData.prizeNotificationIdsToDelete;
		if (IDs7 != null && !IDs7.isEmpty())
		{
			// Here the checked field itself goes to deleteByIds, with the guard above ensuring it
			// is non-null and non-empty.
			database.prizeNotificationDao().deleteByIds(feedData.prizeNotificationIdsToDelete);
		}
		IDs7 = feedData.secondaryPrizeNotificationIdsToDelete;
		if (IDs7 != null && !IDs7.isEmpty())
		{
			database.prizeNotificationDao2().deleteByIds(feedData.secondaryPrizeNotificationIdsToDelete);
		}
		IDs7 = feedData.syncRecordIdsToDelete;
		if (IDs7 != null && !IDs7.isEmpty())
		{
			database.syncDao2().deleteByIds(feedData.syncRecordIdsToDelete);
		}
		IDs7 = feedData.cartProductIdsToDelete;
		if (IDs7 != null && !IDs7.isEmpty())
		{
			List<Long> IDs9 = feedData.cartProductIdsToDelete;
			database.cartProductsDao().deleteByIds(IDs9);
		}
		IDs7 = feedData.cartItemIdsToDelete;
		if (IDs7 != null && !IDs7.isEmpty())
		{
			List<Long> IDs10 = feedData.cartItemIdsToDelete;
			database.cartItemsDao().deleteByIds(IDs10);
		}
		IDs7 = feedData.cartIdsToDelete;
		if (IDs7 != null && !IDs7.isEmpty())
		{
			List<Long> IDs11 = feedData.cartIdsToDelete;
			database.cartDao().deleteByIds(IDs11);
		}
		IDs7 = feedData.cartCostIdsToDelete;
		if (IDs7 != null && !IDs7.isEmpty())
		{
			CartCostsDao cartCostsDao = database.cartCostsDao();
			List<Long> IDs11 = feedData.cartCostIdsToDelete;
			if (IDs11 == null)
			{
				IDs11 = Collections.emptyList();
			}
			cartCostsDao.deleteByIds(IDs11);
		}
		// Action rows are deleted after the updateLinks pass at the top and before the actions map
		// is inserted. An action that is both deleted and present in actions ends up stored.
		IDs7 = feedData.actionIdsToDelete;
		if (IDs7 != null && !IDs7.isEmpty())
		{
			List<Long> IDs12 = feedData.actionIdsToDelete;
			database.actionDao().deleteByIds(IDs12);
		}
		// For each entry, a_4 is the key and b the id list. useCompositeLinkReplace is read on
		// each pass but never changed by this method, so every entry in one batch takes the same
		// route. That route is either compositeDao given the full set of related DAOs, or
		// linkDao.replaceForKey alone.
		List<a<String, List<Long>>> linkPairs3 = feedData.linkKeyEntries;
		if (linkPairs3 != null && !linkPairs3.isEmpty())
		{
			List<a<String, List<Long>>> LinkPairs4 = feedData.linkKeyEntries;
			if (LinkPairs4 == null)
			{
				LinkPairs4 = Collections.emptyList();
			}
			for (a<String, List<Long>> pair : LinkPairs4)
			{
				String key = pair.a_4;
				List<Long> list = pair.b;
				if (feedData.useCompositeLinkReplace)
				{
					database.compositeDao().replaceLinkEntries(database.linkDao(), database.auxiliaryLinkDao(),
							database.commentsDao(), database.commentGapDao(), database.cartProductsDao(),
							database.threadDao2(), database.threadDao(), database.actionDao(), database.linkIndexDao(),
							database.linkReferenceDao(), database.userUrlDao(), database.cartItemsDao(),
							database.cartCostsDao(), database.cartCostsDao2(), key, list);
				} else
				{
					database.linkDao().replaceForKey(key, list);
				}
			}
		}
		// Conversation entries follow the same pattern under useCompositeConversationReplace. The
		// composite call receives conversationListDao, historyDao and commentDao3 along with the
		// key and id list.
		List<a<String, List<Long>>> linkPairs2 = feedData.conversationKeyEntries;
		if (linkPairs2 != null && !linkPairs2.isEmpty())
		{
			List<a<String, List<Long>>> LinkPairs5 = feedData.conversationKeyEntries;
			if (LinkPairs5 == null)
			{
				LinkPairs5 = Collections.emptyList();
			}
			for (a<String, List<Long>> pair : LinkPairs5)
			{
				String key = pair.a_4;
				List<Long> list = pair.b;
				if (feedData.useCompositeConversationReplace)
				{
					database.compositeDao().replaceConversationEntries(database.conversationListDao(), database.historyDao(), database.commentDao3(), key, list);
				} else
				{
					database.conversationListDao().replaceForKey(key, list);
				}
			}
		}
		// List item entries follow the same pattern under useCompositeListItemReplace. The
		// composite call also gets commentGapDao, actionDao and commentsDao, while the simple
		// route uses commentDao2 only.
		List<a<String, List<Long>>> linkPairs = feedData.listItemKeyEntries;
		if (linkPairs != null && !linkPairs.isEmpty())
		{
			List<a<String, List<Long>>> LinkPairs3 = feedData.listItemKeyEntries;
			if (LinkPairs3 == null)
			{
				LinkPairs3 = Collections.emptyList();
			}
			for (a<String, List<Long>> pair : LinkPairs3)
			{
				String key = pair.a_4;
				List<Long> list = pair.b;
				if (feedData.useCompositeListItemReplace)
				{
					database.compositeDao().replaceCommentEntries(database.commentDao2(), database.commentGapDao(), database.actionDao(), database.commentsDao(), key, list);
				} else
				{
					database.commentDao2().replaceForKey(key, list);
				}
			}
		}

		FeedData.ResultMeta meta = feedData.resultMeta;
		// A null resultMeta skips the update. Otherwise its five fields go to
		// commentGapDao.updateMeta, ahead of the comment gap inserts below.
		if (meta != null)
		{
			database.commentGapDao().updateMeta(meta.flags, meta.title, meta.ownerId, meta.createdAt, meta.updatedAt);
		}

		ConversationListDao conversationListDao = database.conversationListDao();
		List<String> strs4 = feedData.conversationKeysToDelete;
		if (strs4 == null)
		{
			strs4 = Collections.emptyList();
		}
		// Unlike the other deletes, this call is always made. When conversationKeysToDelete is
		// null, an empty list is passed.
		conversationListDao.deleteByKeys(strs4);
		// Mappings and syncRecords are inserted whenever the field is non-null, so an empty list
		// still reaches insertAll.
		if (feedData.mappings != null)
		{
			MappingDao mappingDao3 = database.mappingDao();
			List<MappingEntry> mappings = feedData.mappings;
			if (mappings == null)
			{
				mappings = Collections.emptyList();
			}
			mappingDao3.insertAll(mappings);
		}
		List<BannerEntity> banners = feedData.banners;
		if (banners != null && !banners.isEmpty())
		{
			FeedBatchDao feedBatchDao = database.feedBatchDao();
			List<BannerEntity> bannerList = feedData.banners;
			if (bannerList == null)
			{
				bannerList = Collections.emptyList();
			}
			feedBatchDao.insertAll(bannerList);
		}
		List<SyncRecord> records = feedData.syncRecords;
		if (records != null)
		{
			SyncDao2 syncDao2 = database.syncDao2();
			List<SyncRecord> syncs = feedData.syncRecords;
			if (syncs == null)
			{
				syncs = Collections.emptyList();
			}
			syncDao2.insertAll(syncs);
		}
		// Map-valued fields pass only values() to their DAO. The map keys themselves are never
		// written.
		Map<Long, Action> actionsMap = feedData.actions;
		if (actionsMap != null && !actionsMap.isEmpty())
		{
			ActionDao actionDao = database.actionDao();
			Map<Long, Action> acts = feedData.actions;

			actionDao.insertAll(acts == null ? null : acts.values());
		}
		Map<Long, Thread> threadsMap = feedData.threads;
		if (threadsMap != null && !threadsMap.isEmpty())
		{
			ThreadDao threadDao = database.threadDao();
			Map<Long, Thread> threadsById = feedData.threads;

			threadDao.insertAll(threadsById == null ? null : threadsById.values());
		}
		Map<Long, AdditionalInfo> additionalInfos = feedData.additionalInfos;
		if (additionalInfos != null && !additionalInfos.isEmpty())
		{
			ThreadDao2 threadDao2 = database.threadDao2();
			Map<Long, AdditionalInfo> infosById = feedData.additionalInfos;

			threadDao2.insertAll(infosById == null ? null : infosById.values());
		}
		Map<Long, Badge> badges = feedData.badges;
		if (badges != null && !badges.isEmpty())
		{
			BadgeDao badgeDao = database.badgeDao();
			Map<Long, Badge> badgesById = feedData.badges;
			badgeDao.insertAll(badgesById == null ? null : badgesById.values());
		}
		// Comment gaps are inserted after updateMeta has already run on commentGapDao.
		List<CommentGapEntity> entities = feedData.commentGaps;
		if (entities != null && !entities.isEmpty())
		{
			database.commentGapDao().insertAll(feedData.commentGaps);
		}
		List<ListItem> 	listItems = feedData.listItems;

		if (listItems != null && !listItems.isEmpty())
		{
			List<ListItem> lis = feedData.listItems;
			database.commentDao2().insertAll(lis);
		}
		Map<Long, CommentRecord> comments = feedData.commentRecords;
		if (comments != null && !comments.isEmpty())
		{
			CommentsDao commentsDao = database.commentsDao();
			Map<Long, CommentRecord> recordsById = feedData.commentRecords;
			commentsDao.insertAll(recordsById == null ? null : recordsById.values());
		}
		List<CommentMetadata> metadatas = feedData.commentMetadata;
		if (metadatas != null && !metadatas.isEmpty())
		{
			List<CommentMetadata> metadata = feedData.commentMetadata;
			database.commentMetadataDao().insertAll(metadata);
		}

		List<ConversationList> conversation = feedData.conversationLists;
		if (conversation != null && !conversation.isEmpty())
		{
			ConversationListDao conversationDao = database.conversationListDao();
			conversationDao.insertAll(feedData.conversationLists);
		}
		Map<Long, Comment> coms = feedData.comments;
		if (coms != null && !coms.isEmpty())
		{
			CommentDao3 commentDao3 = database.commentDao3();
			Map<Long, Comment> commentsById = feedData.comments;
			commentDao3.insertAll(commentsById == null ? null : commentsById.values());
		}
		List<CountryEntry> countries = feedData.countries;
		if (countries != null && !countries.isEmpty())
		{
			database.countryDao().insertAll(feedData.countries);
		}
		Map<String, Thread2> userTypeBanners = feedData.userTypeBanners;
		if (userTypeBanners != null && !userTypeBanners.isEmpty())
		{
			UserTypeBannerSink bannerSink = database.userTypeBannerSink();
			Map<String, Thread2> bannersByType = feedData.userTypeBanners;
			bannerSink.insertAll(bannersByType == null ? null : bannersByType.values());
		}
		List<DisplayInfo> displayInfos = feedData.displayInfos;
		if (displayInfos != null && !displayInfos.isEmpty())
		{
			BatchStore batchStore = database.batchStore();
			batchStore.insertAll(feedData.getDisplayInfoList());
		}
		List<Destination2> destinations = feedData.destinations;
		if (destinations != null && !destinations.isEmpty())
		{
			ProductDao productDao = database.productDao();
			List<Destination2> destinationList = feedData.destinations;
			if (destinationList == null)
				destinationList = Collections.emptyList();
			productDao.insertAll(destinationList);
		}if (feedData.hasExtraBadges())
		{
			database.extraBadgeDao().insertAll(feedData.getExtraBadges());
		}if (feedData.hasBatchRecords())
		{
			database.batchRecordDao().insertAll(feedData.getBatchRecords());
		}
		if (feedData.hasCountryRecords())
		{
			database.countryRecordDao().insertAll(feedData.getCountryRecords());
		}
		if (feedData.hasPrizeStatuses())
		{
			database.prizeStatusDao().insertAll(feedData.getPrizeStatuses());
		}
		if (feedData.hasTypeBanners())
		{
			database.typeBannerDao().insertAll(feedData.getTypeBanners());
		}
		if (feedData.hasBatches())
		{
			database.batchDao().insertAll(feedData.getBatches());
		}
		if (feedData.hasLinkTableEntries())
		{
			database.linkTableDao2().insertAll(feedData.linkTableEntries);
		}
		if (feedData.hasSliders())
		{
			database.sliderDao().insertAll(feedData.getSliders());
		}
		if (feedData.hasUsers())
		{
			database.userDao().insertAll(feedData.getUsers());
		}
		if (feedData.hasUserInfos())
		{
			database.userInfoDao().insertAll(feedData.getUserInfos());
		}
		if (feedData.hasUserRecords())
		{
			database.userRecordDao().insertAll(feedData.getUserRecords());
		}
		if (feedData.hasHistory())
		{
			HistoryDao historyDao = database.historyDao();
			historyDao.insertAll(feedData.getHistory());
		}
		if (feedData.hasProductUrls())
		{
			database.productUrlDao().insertAll(feedData.productUrls);
		}
		if (feedData.hasReferences())
		{
			database.referenceDao().insertAll(feedData.references);
		}
		if (feedData.hasInfos())
		{
			AdditionalInfoDao additionalInfoDao = database.additionalInfoDao();
			additionalInfoDao.insertAll(feedData.getInfos());
		}
		if (feedData.hasLinkTables())
		{
			database.linkTableDao().insertAll(feedData.getLinkTables());
		}
		if (feedData.hasKeyMappings())
		{
			database.keyMappingDao().insertAll(feedData.getKeyMappings());
		}
		if (feedData.hasCarts())
		{
			database.cartDao().insertAll(feedData.carts);
		}
		if (feedData.hasCartItems())
		{
			database.cartItemsDao().insertAll(feedData.cartItems);
		}
		// linkDao receives insertAll for links before upsertAll for linkUpserts. Both come after
		// the replaceForKey calls made on it earlier.
		if (feedData.hasLinks())
		{
			database.linkDao().insertAll(feedData.links);
		}
		if (feedData.hasLinkUpserts())
		{
			database.linkDao().upsertAll(feedData.linkUpserts);
		}
		if (feedData.hasCartCosts())
		{
			CartCostsDao cartCostsDao = database.cartCostsDao();
			cartCostsDao.insertAll(feedData.cartCosts);
		}
		if (feedData.hasCartCostRecords())
		{
			database.cartCostsDao2().insertAll(feedData.getCartCostRecords());
		}
		if (feedData.hasUserUrls())
		{
			database.userUrlDao().insertAll(feedData.getUserUrls());
		}
		if (feedData.hasCartProducts())
		{
			database.cartProductsDao().insertAll(feedData.getCartProducts());
		}
		if (feedData.hasPrizeNotifications())
		{
			database.prizeNotificationDao().insertAll(feedData.getPrizeNotifications());
		}
		if (feedData.hasSecondaryPrizeNotifications())
		{
			database.prizeNotificationDao2().insertAll(feedData.getSecondaryPrizeNotifications());
		}
		if (feedData.hasPrizeTypes())
		{
			database.prizeTypeDao().insertAll(feedData.prizeTypes);
		}
		if (feedData.hasPrizes())
		{
			database.prizeDao().insertAll(feedData.getPrizes());
		}
		if (feedData.hasPrizeRecords())
		{
			database.prizeRecordDao().insertAll(feedData.getPrizeRecords());
		}
		// This is actionDao's last use here, after its updateLinks, deleteByIds and insertAll
		// calls above.
		if (feedData.hasActionUpdates())
		{
			ActionDao a = database.actionDao();
			a.update(feedData.getActionUpdates());

		}
		if (feedData.hasThreadUpdates())
		{
			ThreadDao t = database.threadDao();
			t.update(feedData.getThreadUpdates());

		}
		if (feedData.hasCommentUpdates())
		{
			CommentDao3 c = database.commentDao3();
			c.update(feedData.getCommentUpdates());

		}
		if (feedData.hasCartCostUpdates())
		{
			database.cartCostsDao2().update(feedData.getCartCostUpdates());
		}
		// cleanUp is the final step, after every thread delete, insert and update in this batch.
		// It runs only when cleanUpThreads is set.
		if (feedData.cleanUpThreads)
		{
			database.threadDao().cleanUp();
		}
	}
}
