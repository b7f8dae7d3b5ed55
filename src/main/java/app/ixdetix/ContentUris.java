/*
 * Builds fixed content uris whose single path segment is a SQL FROM clause, a base table followed
 * by its joins, under ProviderContract.baseUri. Shared join fragments are private string constants
 * concatenated into several uris. Because every fragment is a compile-time constant, the order of
 * the declarations has no effect on the built strings. A fragment's ON clauses name columns of
 * tables joined before it, so a fragment must follow the join that supplies those columns. Column
 * names carry their table's name as a prefix, which keeps them distinct across joins.
 */
package app.ixdetix;

import android.net.Uri;

import com.app.apps.android.provider.ProviderContract;

/**
 * The content uris that read several tables at once. The path segment of each uri is the join it
 * reads from, so UriCursorLoader queries it as its table (CommonHelpers.resolveFileName) and
 * observes every table listed for it. Rich content rows are keyed by object id and object type:
 * 0 thread, 1 update, 2 additional info, 3 comment, 4 message.
 */
public final class ContentUris {

    /**
     * Only holds constants, so no instance is ever made.
     */
    private ContentUris() {
    }

    /**
     * appendPath percent-encodes the spaces, equals signs and parentheses, so the whole clause
     * travels as one path segment. Reading the path segments back decodes it again.
     */
    private static Uri join(final String tables) {
        return ProviderContract.baseUri.buildUpon().appendPath(tables).build();
    }

    /**
     * Needs threads_id from an earlier join. Being a LEFT JOIN, a thread without content keeps one
     * row with null rich_content columns. A thread with two content rows appears twice.
     */
    private static final String THREAD_RICH_CONTENT =
            " LEFT JOIN rich_content ON rich_content_object_id = threads_id AND rich_content_object_type = 0";
    /**
     * Supplies users_id, which the badge and banner joins that follow it depend on.
     */
    private static final String THREAD_USER = " LEFT JOIN users ON users_id = threads_user_id";
    /**
     * Follows a user's banner to its destination (only user_type_banners_destination_1), then to
     * the destination's exploration definition and that definition's top display and criteria.
     * Every step is a LEFT JOIN, so a user without a banner still yields a row with nulls. Needs
     * users_id joined first.
     */
    private static final String USER_BANNER_DESTINATION =
            " LEFT JOIN user_type_banners ON user_type_banners_user_id = users_id"
                    + " LEFT JOIN destinations ON destinations_hash = user_type_banners_destination_1"
                    + " LEFT JOIN exploration_definition ON exploration_definition_hash = destinations_exploration_definition_hash"
                    + " LEFT JOIN top_display ON top_display_hash = exploration_definition_top_display_hash"
                    + " LEFT JOIN criteria ON criteria_hash = exploration_definition_criteria_hash";
    /**
     * The exploration chain on its own, for uris that have already joined destinations themselves.
     */
    private static final String DESTINATION_EXPLORATION =
            " LEFT JOIN exploration_definition ON exploration_definition_hash = destinations_exploration_definition_hash"
                    + " LEFT JOIN top_display ON top_display_hash = exploration_definition_top_display_hash"
                    + " LEFT JOIN criteria ON criteria_hash = exploration_definition_criteria_hash";

    /**
     * Updates use object type 1 for their content.
     */
    public static final Uri updatesRichContentUri = join("updates"
            + " LEFT JOIN rich_content ON rich_content_object_id = updates_id AND rich_content_object_type = 1");

    /**
     * The INNER JOIN drops updates whose thread is not stored, and thread_metadata is keyed by the
     * thread id.
     */
    public static final Uri updatesThreadsRichContentMetadataUri = join("updates"
            + " INNER JOIN threads ON threads_id = updates_thread_id"
            + " LEFT JOIN rich_content ON rich_content_object_id = updates_id AND rich_content_object_type = 1"
            + " LEFT JOIN thread_metadata ON thread_metadata_id = threads_id");

    /**
     * Base threads are kept whether or not the poster or content is stored.
     */
    public static final Uri threadsUsersRichContentUri = join("threads" + THREAD_USER + THREAD_RICH_CONTENT);

    /**
     * countries matches on thread_metadata_dispatched_from, so it must come after the
     * thread_metadata join.
     */
    public static final Uri threadsUsersGroupsMetadataCountriesUri = join("threads" + THREAD_USER
            + " LEFT JOIN groups ON groups_id = threads_main_group_id"
            + " LEFT JOIN thread_metadata ON thread_metadata_id = threads_id"
            + " LEFT JOIN countries ON countries_iso = thread_metadata_dispatched_from"
            + THREAD_RICH_CONTENT);

    /** One thread with everything its detail page shows: poster, badge, banner, group and content. */
    public static final Uri threadsDetailUri = join("threads"
            + " LEFT JOIN thread_metadata ON thread_metadata_id = threads_id" + THREAD_USER
            + " LEFT JOIN groups ON groups_id = threads_main_group_id" + THREAD_RICH_CONTENT
            + " LEFT JOIN badges ON badges_id = users_best_badge" + USER_BANNER_DESTINATION);

    /**
     * The joins of threadsDetailUri plus the dispatch country and the thread's merchant.
     */
    public static final Uri threadsFullUri = join("threads"
            + " LEFT JOIN thread_metadata ON thread_metadata_id = threads_id"
            + " LEFT JOIN countries ON countries_iso = thread_metadata_dispatched_from" + THREAD_USER
            + " LEFT JOIN merchants ON merchants_id = threads_merchant_id"
            + " LEFT JOIN groups ON groups_id = threads_main_group_id" + THREAD_RICH_CONTENT
            + " LEFT JOIN badges ON badges_id = users_best_badge" + USER_BANNER_DESTINATION);

    /** The comments of a comment list (comment_lists_list_id, comment_lists_thread_id) with poster, badge and content. */
    public static final Uri commentListsCommentsUri = join("comment_lists"
            + " INNER JOIN comments ON comments_id = comment_lists_comment_id"
            + " LEFT JOIN users ON users_id = comments_user_id"
            + " LEFT JOIN rich_content ON rich_content_object_id = comments_id AND rich_content_object_type = 3"
            + " LEFT JOIN badges ON badges_id = users_best_badge");

    /**
     * The poster, content (object type 3) and badge joins of commentListsCommentsUri, shared by
     * both halves of commentGapsAllUri. Needs comments joined first.
     */
    private static final String COMMENT_USER = " LEFT JOIN users ON users_id = comments_user_id"
            + " LEFT JOIN rich_content ON rich_content_object_id = comments_id AND rich_content_object_type = 3"
            + " LEFT JOIN badges ON badges_id = users_best_badge";

    /**
     * The INNER JOIN drops list entries whose merchant is not stored.
     */
    public static final Uri merchantListsMerchantsUri = join("merchant_lists"
            + " INNER JOIN merchants ON merchants_id = merchant_lists_merchant_id");

    /**
     * One row per list entry whose user is stored, with that user's best badge or null.
     */
    public static final Uri userListsUsersUri = join("user_lists"
            + " INNER JOIN users ON users_id = user_lists_user_id"
            + " LEFT JOIN badges ON badges_id = users_best_badge");

    /**
     * Additional info uses object type 2 for its content. Info whose user is not stored keeps its
     * row.
     */
    public static final Uri additionalInfoUsersUri = join("additional_info"
            + " LEFT JOIN users ON users_id = additional_info_user_id"
            + " LEFT JOIN rich_content ON rich_content_object_id = additional_info_id AND rich_content_object_type = 2"
            + " LEFT JOIN badges ON badges_id = users_best_badge");

    /**
     * Only badges held by some user appear, once per users_badges row.
     */
    public static final Uri badgesUsersBadgesUri = join("badges"
            + " INNER JOIN users_badges ON users_badges_badge_id = badges_id");

    /**
     * A user with several top badges yields one row per badge. A user with none yields one row
     * with null badge columns.
     */
    public static final Uri usersStatisticsBadgesUri = join("users"
            + " LEFT JOIN user_statistics ON user_statistics_id = users_id"
            + " LEFT JOIN users_top_badges ON users_top_badges_user_id = users_id"
            + " LEFT JOIN badges ON badges_id = users_top_badges_badge_id" + USER_BANNER_DESTINATION);

    /**
     * Entries whose thread is not stored are dropped. The merchant and poster may be null.
     */
    public static final Uri threadListsThreadsMerchantsUri = join("thread_lists"
            + " INNER JOIN threads ON threads_id = thread_lists_thread_id"
            + " LEFT JOIN merchants ON merchants_id = threads_merchant_id" + THREAD_USER);

    /**
     * A thread in several groups yields one row per group.
     */
    public static final Uri threadListsThreadsGroupsUri = join("thread_lists"
            + " INNER JOIN threads ON threads_id = thread_lists_thread_id" + THREAD_USER
            + " LEFT JOIN thread_groups ON thread_groups_thread_id = threads_id"
            + " LEFT JOIN groups ON groups_id = thread_groups_group_id");

    /**
     * Threads and users are both optional, so the merchant join gives null when the action has no
     * stored thread.
     */
    public static final Uri actionsThreadsUsersMerchantsUri = join("actions"
            + " LEFT JOIN threads ON threads_id = actions_thread_id"
            + " LEFT JOIN users ON users_id = actions_user_id"
            + " LEFT JOIN merchants ON merchants_id = threads_merchant_id");

    /** Conversations of a list with the other user and the content of the most recent message. */
    public static final Uri conversationListsUri = join("conversation_lists"
            + " INNER JOIN conversations ON conversations_id = conversation_lists_conversation_id"
            + " LEFT JOIN users ON users_id = conversations_with"
            + " LEFT JOIN messages ON messages_id = conversations_recent_message"
            + " LEFT JOIN rich_content ON rich_content_object_id = messages_id AND rich_content_object_type = 4");

    /** Messages with their sender and recipient (users_sender, users_recipient) and their content. */
    public static final Uri messagesUsersUri = join("messages"
            + " LEFT JOIN users AS users_sender ON users_sender.users_id = messages_sender"
            + " LEFT JOIN users AS users_recipient ON users_recipient.users_id = messages_recipient"
            + " LEFT JOIN rich_content ON (rich_content_object_id = messages_id AND rich_content_object_type = 4)"
            + " OR (rich_content_object_id = messages_buffer_id AND rich_content_object_type = 5)");

    /**
     * Statistics are matched by merchant id and may be absent.
     */
    public static final Uri merchantsStatisticsUri = join("merchants"
            + " LEFT JOIN merchant_statistics ON merchant_statistics_merchant_id = merchants_id");

    /**
     * Pinned metadata is keyed by the thread id rather than by the pinned row.
     */
    public static final Uri threadsPinnedUri = join("pinned_threads"
            + " INNER JOIN threads ON threads_id = pinned_threads_thread_id" + THREAD_USER
            + " LEFT JOIN pinned_threads_metadata ON pinned_threads_metadata_thread_id = threads_id"
            + " LEFT JOIN merchants ON merchants_id = threads_merchant_id");

    /**
     * The destination and its exploration chain are optional for each event.
     */
    public static final Uri eventsLocationsUri = join("events"
            + " LEFT JOIN destinations ON destinations_hash = events_destination_hash" + DESTINATION_EXPLORATION);

    /**
     * Only thread links whose event is stored are kept.
     */
    public static final Uri threadEventsEventsUri = join("thread_events"
            + " INNER JOIN events ON events_id = thread_events_event_id"
            + " LEFT JOIN destinations ON destinations_hash = events_destination_hash" + DESTINATION_EXPLORATION);

    /**
     * event_statistics rows share the event's id.
     */
    public static final Uri eventsStatisticsUri = join("events"
            + " LEFT JOIN event_statistics ON event_statistics_id = events_id");

    /**
     * One row per comment of each thread. A thread without stored comments is absent.
     */
    public static final Uri threadsCommentsUri = join("threads"
            + " INNER JOIN comments ON comments_thread_id = threads_id");

    /**
     * Only links whose group is stored are kept.
     */
    public static final Uri threadGroupsGroupsUri = join("thread_groups"
            + " INNER JOIN groups ON groups_id = thread_groups_group_id");

    /**
     * Only list entries whose group is stored are kept.
     */
    public static final Uri groupListsGroupsUri = join("group_lists"
            + " INNER JOIN groups ON groups_id = group_lists_group_id");

    /**
     * One row per country and list entry. Countries in no list are absent.
     */
    public static final Uri countriesCountryListsUri = join("countries"
            + " INNER JOIN country_lists ON country_lists_country_iso = countries_iso");

    /**
     * Two independent LEFT branches: the displayed thread with its merchant and poster, and the
     * suggestion's own destination with its exploration chain. Either side may be all null.
     */
    public static final Uri threadSuggestionsUri = join("thread_suggestions"
            + " LEFT JOIN threads ON threads_id = thread_suggestions_display_thread_id"
            + " LEFT JOIN merchants ON merchants_id = threads_merchant_id" + THREAD_USER
            + " LEFT JOIN destinations ON destinations_hash = thread_suggestions_destination_hash"
            + DESTINATION_EXPLORATION);

    /**
     * Both joins use the keyword hash of the list entry. subscribed_keywords columns are null for
     * keywords without a subscription.
     */
    public static final Uri keywordListsUri = join("keyword_lists"
            + " LEFT JOIN subscribed_keywords ON subscribed_keywords_hash = keyword_lists_keyword_hash"
            + " LEFT JOIN keywords ON keywords_hash = keyword_lists_keyword_hash");

    /**
     * list_banners_metadata is keyed by the banner hash, and list entries without a stored banner
     * are dropped.
     */
    public static final Uri listBannersUri = join("list_banners"
            + " INNER JOIN banners ON banners_hash = list_banners_hash"
            + " LEFT JOIN list_banners_metadata ON list_banners_metadata_id = list_banners_hash"
            + " LEFT JOIN destinations ON destinations_hash = banners_destination_hash" + DESTINATION_EXPLORATION);

    /**
     * thread_lists must match on thread id, list id and query together, so a gap only picks up its
     * own list's entry. When the thread is not in that list for that query, those columns stay
     * null while the thread, poster, merchant, event and group joins still apply.
     */
    public static final Uri threadGapsAllUri = join("thread_gaps"
            + " LEFT JOIN thread_lists ON thread_lists_thread_id = thread_gaps_thread_id"
            + " AND thread_lists_list_id = thread_gaps_list_id AND thread_lists_query = thread_gaps_query"
            + " LEFT JOIN threads ON threads_id = thread_gaps_thread_id" + THREAD_USER
            + " LEFT JOIN merchants ON merchants_id = threads_merchant_id"
            + " LEFT JOIN thread_events ON thread_events_thread_id = threads_id"
            + " LEFT JOIN thread_groups ON thread_groups_thread_id = threads_id"
            + " LEFT JOIN groups ON groups_id = thread_groups_group_id");

    /**
     * A comment list's rows: its comments (union_type 1) and the gaps recorded in it (union_type 2: the missing comments
     * before comment_lists_comment_id), in the columns of commentListsCommentsUri, placed by union_posted.
     */
    public static final Uri commentGapsAllUri = join("(SELECT *, comments_posted AS union_posted, '1' AS union_type FROM comment_lists"
            + " INNER JOIN comments ON comments_id = comment_lists_comment_id" + COMMENT_USER
            + " UNION ALL SELECT comment_gaps_comment_id, comment_gaps_list_id, comment_gaps_thread_id, comments.*, users.*,"
            + " rich_content.*, badges.*, comment_gaps_posted, '2' FROM comment_gaps"
            + " LEFT JOIN comments ON comments_id = comment_gaps_comment_id" + COMMENT_USER + ")");

    /** The activities table alone, for the sync tasks' own queries. */
    public static final Uri activitiesUri = join("activities");

    /** The actions table alone, for the sync tasks' own queries. */
    public static final Uri actionsUri = join("actions");

    /** The activity feed: each activity with its destination url, thread, poster and badge. */
    public static final Uri ActivitiesContentUri = join("activities"
            + " LEFT JOIN destinations ON destinations_hash = activities_destination_hash" + DESTINATION_EXPLORATION
            + " LEFT JOIN threads ON threads_id = activities_thread_id"
            + " LEFT JOIN merchants ON merchants_id = threads_merchant_id" + THREAD_USER
            + " LEFT JOIN badges ON badges_id = activities_badge_id");
}
