/*
 * Collects what the API parsers read from one answer, as public fields that start null or false
 * and are filled as data arrives. The add methods create their map or list on first use. Those
 * taking a cache flag split items between two stores, and the map-based ones key by id, so a later
 * item with the same id replaces the earlier one. Readers then use the getters: map getters hand
 * out the map's live values view or null, and list getters give an empty list in place of null.
 * The has methods count a created but empty container as absent. ResultMeta is a fixed record of
 * one result's header values.
 */
package app.api.parser;

import app.criteria.model.Action;
import app.criteria.model.AdditionalInfo;
import app.criteria.model.Badge;
import app.criteria.model.Badge2;
import app.criteria.model.BannerEntity;
import app.criteria.model.Category;
import app.criteria.model.Comment;
import app.criteria.model.CommentGapEntity;
import app.criteria.model.CommentMetadata;
import app.criteria.model.CommentThread;
import app.criteria.model.ContentItem;
import app.criteria.model.ConversationList;
import app.criteria.model.CountryEntry;
import app.criteria.model.CriteriaEntity;
import app.criteria.model.Destination2;
import app.criteria.model.DestinationUrlEntity;
import app.criteria.model.DisplayInfo;
import app.criteria.model.EditorNote;
import app.criteria.model.EventInfo;
import app.criteria.model.EventStatistics;
import app.criteria.model.ExplorationDefinitionEntity;
import app.criteria.model.Filter;
import app.criteria.model.GroupListEntity;
import app.criteria.model.GroupListItemEntity;
import app.criteria.model.KeywordEntity;
import app.criteria.model.KeywordEntry;
import app.criteria.model.KeywordStatus;
import app.criteria.model.ListItem;
import app.criteria.model.Location;
import app.criteria.model.MerchantDetails;
import app.criteria.model.Message2;
import app.criteria.model.PageInfo;
import app.criteria.model.Post;
import app.criteria.model.SavedThreadUpdate;
import app.criteria.model.Setting2;
import app.criteria.model.SyncRecord;
import app.criteria.model.Thread;
import app.criteria.model.Thread2;
import app.criteria.model.ThreadCriterionEntity;
import app.criteria.model.ThreadEntity;
import app.criteria.model.ThreadEvent;
import app.criteria.model.ThreadMetadata;
import app.criteria.model.ThreadUpdate;
import app.criteria.model.TopDisplayEntity;
import app.criteria.model.UserEntity;
import app.criteria.model.UserStatisticsEntity;
import app.criteria.model.UserTopBadge;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FeedData {

    public Map<Long, AdditionalInfo> additionalInfos;
    public Map<Long, UserEntity> userEntities;
    public Map<Long, UserStatisticsEntity> userStatistics;
    /**
     * images, links, tags, threads and voteTiers are lists whose getters return an empty list
     * rather than null, so callers can iterate them without a null check.
     */
    public List<CriteriaEntity> images;
    public Map<Long, EventStatistics> categories;
    public Map<Long, Location> locations;
    public Map<Long, EventInfo> eventInfos;
    public Map<Long, MerchantDetails> merchantDetails;
    public Map<String, KeywordEntity> keywords;
    public Map<String, KeywordStatus> keywordStatuses;
    public Map<Long, Badge> badges;
    public List<Category> categoryEntries;
    /**
     * Returned as is by getCommentVotes, so callers get this list itself and null stays null.
     */
    public List<Badge2> commentVotes;
    /**
     * dealVotes and watchedDealVotes are only read in this class, through their values views and
     * has methods; nothing here writes them.
     */
    public Map<Long, ThreadEntity> dealVotes;
    public Map<Long, ThreadEntity> watchedDealVotes;
    /**
     * Filled by addStore and keyed by each Setting2's merchantId; getEvents returns its values.
     */
    public Map<Long, Setting2> settings;
    /**
     * addComment(CommentThread, true) puts into comments and addComment(CommentThread, false) into
     * otherComments; only comments is seen by getComments and hasCommentThreads.
     */
    public Map<Long, CommentThread> comments;
    public Map<Long, CommentThread> otherComments;
    /**
     * addDeal splits the same way: cache=true goes to deals, false to otherDeals, and only deals
     * is read by getDeals and hasDealThreads.
     */
    public Map<Long, Thread> deals;
    public Map<Long, Thread> otherDeals;
    public Map<String, KeywordEntry> keywordEntries;
    /** Ids of the stored subscriptions that the keywordEntries of a keyword edit replace. */
    public List<Long> keywordIds;
    /**
     * Keyword lists read whole (their stored rows are replaced), whether the subscribed list was
     * among them, and the hashes of keywords that came without a subscription.
     */
    public List<String> trackedKeywords;
    public boolean hasSubscribed;
    public List<String> unsubscribedHashes;
    public Map<String, Thread2> threadMap;
    /**
     * Filled by addTag, keyed by each Message2's id.
     */
    public Map<Long, Message2> messages;
    public Map<Long, ThreadMetadata> threadMetadata;
    /**
     * addUser with cache=false lands here; cache=true goes to users instead.
     */
    public Map<Long, Comment> otherUsers;
    public List<CountryEntry> countries;
    public List<ThreadCriterionEntity> threadCriteria;
    public List<DestinationUrlEntity> links;
    /**
     * VoteParser.commit appends one DisplayInfo per list item here, in commit order.
     */
    public List<DisplayInfo> threads;
    public List<Filter> filters;
    public List<EditorNote> editorNotes;
    public List<BannerEntity> bannerEntities;
    public boolean hasMoreLinks;
    public boolean hasMoreStores;
    public boolean hasMoreCategories;
    public boolean hasMoreImages;
    public boolean hasMoreEditorNotes;
    public boolean hasMoreDeals;
    public boolean hasMoreUsers;
    public boolean hasMoreThreads;
    /**
     * Set by the configuration parsers: the country, event and location lists were read in their order,
     * the badges were loaded, and the answer held a location configuration.
     */
    public boolean countriesOrdered;
    public boolean eventsOrdered;
    public boolean locationsOrdered;
    public boolean badgesLoaded;
    public boolean hasLocationConfiguration;
    public List<PageInfo> pageInfos;
    public List<String> tokens;
    /**
     * addVoucher puts cache=true items in savedThreads and cache=false items in
     * cachedSavedThreads, both in arrival order with duplicates kept.
     */
    public List<SavedThreadUpdate> savedThreads;
    public List<SavedThreadUpdate> cachedSavedThreads;
    public Map<Long, Comment> users;
    public List<SyncRecord> syncRecords;
    public boolean hasMoreComments;
    public List<ExplorationDefinitionEntity> tags;
    public Map<Long, GroupListEntity> profiles;
    public Map<Long, Post> posts;
    public List<String> keys;
    public List<String> names;
    public List<String> urls;
    public List<Destination2> destinations;
    public List<String> titles;
    public List<Pair<String, String>> linkPairs;
    public List<CommentGapEntity> commentGaps;
    public List<Pair<String, List<Long>>> threadPairs;
    /**
     * SuggestionParser appends a (label, suggestion title) pair here each time its onAutoRefresh
     * runs.
     */
    public List<Pair<String, String>> contentPairs;
    public List<Pair<Long, List<Long>>> commentIdPairs;
    public List<Pair<Long, String>> idStringPairs;
    /**
     * One (name, ids) pair per addBadge call, in call order; the same name may appear more than
     * once.
     */
    public List<Pair<String, List<Long>>> badgeEntries;
    public List<Pair<String, List<Long>>> userIdPairs;
    public List<GroupListItemEntity> groupListItems;
    public List<ListItem> listItems;
    public List<ConversationList> conversations;
    public List<CommentMetadata> commentMetadata;
    /**
     * Grown by addId in call order, duplicates kept.
     */
    public List<Long> ids;
    /**
     * VoteParser.onReset appends its timestamp here each time it runs, so one parser can add the
     * same value more than once.
     */
    public List<Long> voteIds;
    public List<Long> commentIds;
    public List<Long> threadIds;
    public List<Long> infoIds;
    // The threads whose additional infos were read again; their stored ones are replaced.
    public List<Long> collectedIds;
    public List<Long> dealIds;
    public List<Long> postIds;
    public List<Long> listIds;
    public List<Long> userIds;
    public List<Long> postVoteIds;
    public List<Long> watchedDealIds;
    public List<Long> badgeIds;
    // The users whose badge list was read whole; their stored badges are replaced.
    public List<Long> badgeOwnerIds;
    public List<Long> voteTierIds;
    /**
     * Keyed by id; this class reads it only through getPostVotes and hasPostVotes.
     */
    public Map<Long, ThreadUpdate> postVotes;
    public List<TopDisplayEntity> voteTiers;
    public List<ContentItem> contentItems;
    public List<ThreadEvent> threadEvents;
    public List<UserTopBadge> userTopBadges;
    public ResultMeta resultMeta;
    /**
     * Overwritten by every addBadge call, so it holds the flag of the last call, not one for each
     * entry in badgeEntries.
     */
    public boolean cachedBadges;
    // What the list, history and conversation parsers and syncs collect alongside the rows.
    public List<Pair<Long, String>> listIdPairs;
    public List<String> historyIds;
    public List<String> defaultGroupListIds;
    public Map<Long, app.criteria.model.CommentEntity> commentsById;
    public List<Long> tailUserIds;
    public List<Long> tailConversationIds;
    public List<Long> conversationIds;
    public boolean hasMore;
    public boolean threadsRead;
    public List<Long> pendingIds;
    // The lists whose first page came full, so more may follow.
    public List<String> continuedListIds;
    // The ids of a page of a user's actions or activities, grouped under the user or list they belong to.
    public List<Pair<Long, List<Long>>> idLists;
    // User actions read fresh, and stored ones read again.
    public Map<Long, Action> actions;
    public Map<Long, Action> storedActions;

    /**
     * Leaves every field at its default: containers and resultMeta null, flags false.
     */
    public FeedData() {
    }

    /**
     * Returns the map's values view, not a snapshot, so later puts into watchedDealVotes show
     * through it; null when the map was never set.
     */
    public Collection<ThreadEntity> getWatchedDealVotes() {
        return watchedDealVotes == null ? null : watchedDealVotes.values();
    }

    public Collection<ThreadEntity> getDealVotes() {
        return dealVotes == null ? null : dealVotes.values();
    }

    /**
     * An unset list yields the shared immutable empty list, so callers may iterate the result but
     * not add to it.
     */
    public List<TopDisplayEntity> getVoteTiers() {
        return (voteTiers != null) ? voteTiers : Collections.<TopDisplayEntity>emptyList();
    }

    public Collection<ThreadUpdate> getPostVotes() {
        return postVotes == null ? null : postVotes.values();
    }

    /**
     * Both branches give the field itself, so this returns commentVotes unchanged, null included.
     */
    public Collection<Badge2> getCommentVotes() {
        return commentVotes == null ? null : commentVotes;
    }

    public Collection<UserStatisticsEntity> getUserStatistics() {
        return userStatistics == null ? null : userStatistics.values();
    }

    /**
     * Like getCommentVotes, both branches return the field itself, null included.
     */
    public Collection<UserTopBadge> getUserTopBadges() {
        return userTopBadges == null ? null : userTopBadges;
    }

    public Collection<UserEntity> getUserEntities() {
        return userEntities == null ? null : userEntities.values();
    }

    /**
     * Like every has method here, true only when the container exists and holds at least one
     * entry; a map that was created and then emptied counts as none.
     */
    public boolean hasCommentThreads() {
        return comments != null && !comments.isEmpty();
    }

    public boolean hasDealThreads() {
        return deals != null && !deals.isEmpty();
    }

    public boolean hasUserThreads() {
        return users != null && !users.isEmpty();
    }

    public boolean hasImages() {
        return images != null && !images.isEmpty();
    }

    public boolean hasLinks() {
        return links != null && !links.isEmpty();
    }

    /**
     * Tests categories, the map of EventStatistics whose values getCategories returns.
     */
    public boolean hasCategories() {
        return categories != null && !categories.isEmpty();
    }

    /**
     * Tests eventInfos, the same map whose values getStores returns.
     */
    public boolean hasStores() {
        return eventInfos != null && !eventInfos.isEmpty();
    }

    public boolean hasTags() {
        return tags != null && !tags.isEmpty();
    }

    /**
     * Tests groupListItems; getBanners reads the profiles map, which hasGroupListEntries tests.
     */
    public boolean hasBanners() {
        return groupListItems != null && !groupListItems.isEmpty();
    }

    /**
     * Tests profiles, the map whose values getBanners returns.
     */
    public boolean hasGroupListEntries() {
        return profiles != null && !profiles.isEmpty();
    }

    /**
     * Tests keywordStatuses, the map whose values getVouchers returns.
     */
    public boolean hasProfiles() {
        return keywordStatuses != null && !keywordStatuses.isEmpty();
    }

    /**
     * Tests keywords, the map whose values getProfiles returns.
     */
    public boolean hasBadges() {
        return keywords != null && !keywords.isEmpty();
    }

    /**
     * Tests locations, the map whose values getBadges returns.
     */
    public boolean hasEvents() {
        return locations != null && !locations.isEmpty();
    }

    public boolean hasSettings() {
        return settings != null && !settings.isEmpty();
    }

    public boolean hasMerchantDetails() {
        return merchantDetails != null && !merchantDetails.isEmpty();
    }

    public boolean hasMessages() {
        return messages != null && !messages.isEmpty();
    }

    public boolean hasContentItems() {
        return contentItems != null && !contentItems.isEmpty();
    }

    public boolean hasEditorNotes() {
        return editorNotes != null && !editorNotes.isEmpty();
    }

    /**
     * A user action: cache=true for a stored action read again, false for one read fresh. The later
     * one of the same id wins.
     */
    public void addComment(Action action, boolean cache) {
        if (cache) {
            if (storedActions == null) {
                // Each map is an ArrayMap made on first use, so a branch that is never taken
                // leaves its map null.
                storedActions = new ArrayMap<>();
            }
            storedActions.put(action.id, action);
        } else {
            if (actions == null) {
                actions = new ArrayMap<>();
            }
            actions.put(action.id, action);
        }
    }

    /**
     * cache=true puts the thread into comments and false into otherComments, each keyed by
     * comment.id; e.g. ids 7, 9, 7 with cache=true leave two entries, the second 7 replacing the
     * first.
     */
    public void addComment(CommentThread comment, boolean cache) {
        if (cache) {
            if (comments == null) {
                comments = new ArrayMap<>();
            }

            comments.put(comment.id, comment);
        } else {
            if (otherComments == null) {
                otherComments = new ArrayMap<>();
            }

            otherComments.put(comment.id, comment);
        }
    }

    public boolean hasKeywordEntries() {
        return keywordEntries != null && !keywordEntries.isEmpty();
    }

    /**
     * cache=true puts the deal into deals and false into otherDeals; a repeated id replaces the
     * stored Thread.
     */
    public void addDeal(Thread deal, boolean cache) {
        if (cache) {
            if (deals == null) {
                deals = new ArrayMap<>();
            }

            deals.put(deal.id, deal);
        } else {
            if (otherDeals == null) {
                otherDeals = new ArrayMap<>();
            }

            otherDeals.put(deal.id, deal);
        }
    }

    public boolean hasThreadEvents() {
        return threadEvents != null && !threadEvents.isEmpty();
    }

    /**
     * cache=true puts the user into users, which getUsers and hasUserThreads read, and false into
     * otherUsers; entries are keyed by user.id and the later one of an id is kept.
     */
    public void addUser(Comment user, boolean cache) {
        if (cache) {
            if (users == null) {
                users = new ArrayMap<>();
            }

            users.put(user.id, user);
        } else {
            if (otherUsers == null) {
                otherUsers = new ArrayMap<>();
            }

            otherUsers.put(user.id, user);
        }
    }

    public boolean hasThreadCriteria() {
        return threadCriteria != null && !threadCriteria.isEmpty();
    }

    /**
     * Stored in settings under st.merchantId, so two entries with the same key keep only the last one.
     */
    public void addStore(Setting2 st) {
        if (settings == null) {
            settings = new ArrayMap<>();
        }

        settings.put(st.merchantId, st);
    }

    public boolean hasSavedThreads() {
        return savedThreads != null && !savedThreads.isEmpty();
    }

    /**
     * Stores into messages keyed by tag.id, so the later of two with the same id is kept;
     * getMessages and hasMessages read it.
     */
    public void addTag(Message2 tag) {
        if (messages == null) {
            messages = new ArrayMap<>();
        }

        messages.put(tag.id, tag);
    }

    public boolean hasCachedSavedThreads() {
        return cachedSavedThreads != null && !cachedSavedThreads.isEmpty();
    }

    /**
     * Unlike the map-based adds, these are lists, so duplicates stay and arrival order is kept;
     * cache=true appends to savedThreads and false to cachedSavedThreads.
     */
    public void addVoucher(SavedThreadUpdate vo, boolean cache) {
        if (cache) {
            if (savedThreads == null) {
                savedThreads = new ArrayList<>();
            }

            savedThreads.add(vo);
        } else {
            if (cachedSavedThreads == null) {
                cachedSavedThreads = new ArrayList<>();
            }

            cachedSavedThreads.add(vo);
        }
    }

    /**
     * Appends one (storeName, list) pair per call and sets cachedBadges to this call's flag; calls
     * with true then false leave two pairs stored and cachedBadges false.
     */
    public void addBadge(String storeName, List<Long> list, boolean cached) {
        cachedBadges = cached;

        if (badgeEntries == null) {
            badgeEntries = new ArrayList<>();
        }

        badgeEntries.add(new Pair<>(storeName, list));
    }

    public boolean hasFilters() {
        return filters != null && !filters.isEmpty();
    }

    /**
     * Appends the id, boxed, to ids in call order; repeats are not filtered.
     */
    public void addId(long id) {
        if (ids == null) {
            ids = new ArrayList<>();
        }

        ids.add(id);
    }

    public boolean hasThreadMetadata() {
        return threadMetadata != null && !threadMetadata.isEmpty();
    }

    /**
     * Values view of comments only; threads added with cache=false sit in otherComments and are
     * not included.
     */
    public Collection<CommentThread> getComments() {
        return comments == null ? null : comments.values();
    }

    public boolean hasDealVotes() {
        return dealVotes != null && !dealVotes.isEmpty();
    }

    /**
     * Values of deals only; otherDeals is not included.
     */
    public Collection<Thread> getDeals() {
        return deals == null ? null : deals.values();
    }

    public boolean hasWatchedDealVotes() {
        return watchedDealVotes != null && !watchedDealVotes.isEmpty();
    }

    /**
     * Values of users only; otherUsers is not included.
     */
    public Collection<Comment> getUsers() {
        return users == null ? null : users.values();
    }

    public boolean hasVoteTiers() {
        return voteTiers != null && !voteTiers.isEmpty();
    }

    public boolean hasPostVotes() {
        return postVotes != null && !postVotes.isEmpty();
    }

    public boolean hasCommentVotes() {
        return commentVotes != null && !commentVotes.isEmpty();
    }

    public List<CriteriaEntity> getImages() {
        return (images != null) ? images : Collections.<CriteriaEntity>emptyList();
    }

    public List<DestinationUrlEntity> getLinks() {
        return (links != null) ? links : Collections.<DestinationUrlEntity>emptyList();
    }

    public boolean hasSyncRecords() {
        return syncRecords != null && !syncRecords.isEmpty();
    }

    public Collection<EventStatistics> getCategories() {
        return categories == null ? null : categories.values();
    }

    public boolean hasUserStatistics() {
        return userStatistics != null && !userStatistics.isEmpty();
    }

    public Collection<EventInfo> getStores() {
        return eventInfos == null ? null : eventInfos.values();
    }

    public boolean hasUserEntities() {
        return userEntities != null && !userEntities.isEmpty();
    }

    public List<ExplorationDefinitionEntity> getTags() {
        return (tags != null) ? tags : Collections.<ExplorationDefinitionEntity>emptyList();
    }

    public boolean hasUserTopBadges() {
        return userTopBadges != null && !userTopBadges.isEmpty();
    }

    /**
     * Returns the values of profiles, the map hasGroupListEntries tests.
     */
    public Collection<GroupListEntity> getBanners() {
        return profiles == null ? null : profiles.values();
    }

    public Collection<KeywordStatus> getVouchers() {
        return keywordStatuses == null ? null : keywordStatuses.values();
    }

    public Collection<KeywordEntity> getProfiles() {
        return keywords == null ? null : keywords.values();
    }

    /**
     * Returns the values of locations, the map hasEvents tests.
     */
    public Collection<Location> getBadges() {
        return locations == null ? null : locations.values();
    }

    /**
     * Returns the values of settings, which addStore fills and hasSettings tests.
     */
    public Collection<Setting2> getEvents() {
        return settings == null ? null : settings.values();
    }

    public Collection<MerchantDetails> getMerchantDetails() {
        return merchantDetails == null ? null : merchantDetails.values();
    }

    public Collection<Message2> getMessages() {
        return messages == null ? null : messages.values();
    }

    public Collection<KeywordEntry> getKeywordEntries() {
        return keywordEntries == null ? null : keywordEntries.values();
    }

    public Collection<ThreadMetadata> getThreadMetadata() {
        return threadMetadata == null ? null : threadMetadata.values();
    }

    public List<DisplayInfo> getThreads() {
        return (threads != null) ? threads : Collections.<DisplayInfo>emptyList();
    }

    /**
     * Header values of one result; all fields are final, so they cannot change once the record is
     * built.
     */
    public static class ResultMeta {
        public final long flags;
        public final String title;
        public final long ownerId;
        public final long updatedAt;
        public final long createdAt;

        /**
         * Takes createdAt before updatedAt, the reverse of the field order, so callers must pass
         * them in this parameter order.
         */
        public ResultMeta(long flags, String title, long ownerId, long createdAt, long updatedAt) {
            this.flags = flags;
            this.title = title;
            this.ownerId = ownerId;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
        }
    }

}
