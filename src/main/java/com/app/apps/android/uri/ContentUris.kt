package com.app.apps.android.uri

import android.net.Uri
import com.app.apps.android.provider.ProviderContract

/**
 * The content uris of the database tables, each appended to the base uri.
 */
object ContentUris {

    /**
     * The base uri which the table names are appended to.
     */
    private val baseUri = ProviderContract.baseUri

    /**
     * Contains all the actions represented in the
     * database.
     */
    @JvmField
    val actionsUri: Uri = Uri.withAppendedPath(baseUri, "actions")

    /**
     * Contains all the activities represented in the
     * database.
     */
    @JvmField
    val activitiesUri: Uri = Uri.withAppendedPath(baseUri, "activities")

    /**
     * Contains all the additional info represented in the
     * database.
     */
    @JvmField
    val additionalInfoUri: Uri = Uri.withAppendedPath(baseUri, "additional_info")

    /**
     * Contains all the badges represented in the database.
     */
    @JvmField
    val badgesUri: Uri = Uri.withAppendedPath(baseUri, "badges")

    /**
     * Contains all the comment gaps represented in the
     * database.
     */
    @JvmField
    val commentGapsUri: Uri = Uri.withAppendedPath(baseUri, "comment_gaps")

    /**
     * Contains all the comment lists represented in the
     * database.
     */
    @JvmField
    val commentListsUri: Uri = Uri.withAppendedPath(baseUri, "comment_lists")

    /**
     * Contains all the comment metadata represented in the database.
     */
    @JvmField
    val commentMetadataUri: Uri = Uri.withAppendedPath(baseUri, "comment_metadata")

    /**
     * Contains all the comments represented in the
     * database.
     */
    @JvmField
    val commentsUri: Uri = Uri.withAppendedPath(baseUri, "comments")

    /**
     * Contains all the conversation lists represented in the
     * database.
     */
    @JvmField
    val conversationListsUri: Uri = Uri.withAppendedPath(baseUri, "conversation_lists")

    /**
     * Contains all the conversations represented in the
     * database.
     */
    @JvmField
    val conversationsUri: Uri = Uri.withAppendedPath(baseUri, "conversations")

    /**
     * Contains all the countries represented in the database.
     */
    @JvmField
    val countriesUri: Uri = Uri.withAppendedPath(baseUri, "countries")

    /**
     * Contains all the country lists represented in the database.
     */
    @JvmField
    val countryListsUri: Uri = Uri.withAppendedPath(baseUri, "country_lists")

    /**
     * Contains all the destinations represented in the database.
     */
    @JvmField
    val destinationsUri: Uri = Uri.withAppendedPath(baseUri, "destinations")

    /**
     * Contains all the destination urls represented in the database.
     */
    @JvmField
    val destinationUrlsUri: Uri = Uri.withAppendedPath(baseUri, "destination_urls")

    /**
     * Contains all the events present in the database.
     */
    @JvmField
    val eventsUri: Uri = Uri.withAppendedPath(baseUri, "events")

    /**
     * Contains event statistics represented in the database.
     */
    @JvmField
    val eventStatisticsUri: Uri = Uri.withAppendedPath(baseUri, "event_statistics")

    /**
     * Contains all the group lists present in the database.
     */
    @JvmField
    val groupListsUri: Uri = Uri.withAppendedPath(baseUri, "group_lists")

    /**
     * Contains all the groups present in the database.
     */
    @JvmField
    val groupsUri: Uri = Uri.withAppendedPath(baseUri, "groups")

    /**
     * Contains all the keyword lists represented in the database.
     */
    @JvmField
    val keywordListsUri: Uri = Uri.withAppendedPath(baseUri, "keyword_lists")

    /**
     * Contains all the keywords represented in the database.
     */
    @JvmField
    val keywordsUri: Uri = Uri.withAppendedPath(baseUri, "keywords")

    /**
     * Contains all the locations represented in the database.
     */
    @JvmField
    val locationsUri: Uri = Uri.withAppendedPath(baseUri, "locations")

    /**
     * Contains all the merchant lists represented in the
     * database.
     */
    @JvmField
    val merchantListsUri: Uri = Uri.withAppendedPath(baseUri, "merchant_lists")

    /**
     * Contains all the merchants represented in the
     * database.
     */
    @JvmField
    val merchantsUri: Uri = Uri.withAppendedPath(baseUri, "merchants")

    /**
     * Contains all the merchant statistics represented in the
     * database.
     */
    @JvmField
    val merchantStatisticsUri: Uri = Uri.withAppendedPath(baseUri, "merchant_statistics")

    /**
     * Contains all the messages present in the database.
     */
    @JvmField
    val messagesUri: Uri = Uri.withAppendedPath(baseUri, "messages")

    /**
     * Contains pinned thread data represented in the database.
     */
    @JvmField
    val pinnedThreadsUri: Uri = Uri.withAppendedPath(baseUri, "pinned_threads")

    /**
     * Contains the pinned threads metadata represented in the database.
     */
    @JvmField
    val pinnedThreadsMetadataUri: Uri = Uri.withAppendedPath(baseUri, "pinned_threads_metadata")

    /**
     * Contains all the rich content represented in the
     * database.
     */
    @JvmField
    val richContentUri: Uri = Uri.withAppendedPath(baseUri, "rich_content")

    /**
     * Contains all the smileys represented in the
     * database.
     */
    @JvmField
    val smileysUri: Uri = Uri.withAppendedPath(baseUri, "smileys")

    /**
     * Contains all the subscribed keywords represented in the database.
     */
    @JvmField
    val subscribedKeywordsUri: Uri = Uri.withAppendedPath(baseUri, "subscribed_keywords")

    /**
     * Contains all thread events represented in the database.
     */
    @JvmField
    val threadEventsUri: Uri = Uri.withAppendedPath(baseUri, "thread_events")

    /**
     * Contains all the thread gaps represented in the
     * database.
     */
    @JvmField
    val threadGapsUri: Uri = Uri.withAppendedPath(baseUri, "thread_gaps")

    /**
     * Contains all the thread groups represented in the
     * database.
     */
    @JvmField
    val threadGroupsUri: Uri = Uri.withAppendedPath(baseUri, "thread_groups")

    /**
     * Contains all the thread lists represented in the
     * database.
     */
    @JvmField
    val threadListsUri: Uri = Uri.withAppendedPath(baseUri, "thread_lists")

    /**
     * Contains all the thread locations represented in the
     * database.
     */
    @JvmField
    val threadLocationsUri: Uri = Uri.withAppendedPath(baseUri, "thread_locations")

    /**
     * Contains all the thread metadata represented in the database.
     */
    @JvmField
    val threadMetadataUri: Uri = Uri.withAppendedPath(baseUri, "thread_metadata")

    /**
     * Contains all the threads represented in the
     * database.
     */
    @JvmField
    val threadsUri: Uri = Uri.withAppendedPath(baseUri, "threads")

    /**
     * Contains all the thread suggestions represented in the database.
     */
    @JvmField
    val threadSuggestionsUri: Uri = Uri.withAppendedPath(baseUri, "thread_suggestions")

    /**
     * Contains all the updates represented in the database.
     */
    @JvmField
    val updatesUri: Uri = Uri.withAppendedPath(baseUri, "updates")

    /**
     * Contains all the user lists represented in the
     * database.
     */
    @JvmField
    val userListsUri: Uri = Uri.withAppendedPath(baseUri, "user_lists")

    /**
     * Contains all the users' badges represented in the
     * database.
     */
    @JvmField
    val usersBadgesUri: Uri = Uri.withAppendedPath(baseUri, "users_badges")

    /**
     * Contains all the users represented in the
     * database.
     */
    @JvmField
    val usersUri: Uri = Uri.withAppendedPath(baseUri, "users")

    /**
     * Contains all the user statistics represented in the
     * database.
     */
    @JvmField
    val userStatisticsUri: Uri = Uri.withAppendedPath(baseUri, "user_statistics")

    /**
     * Contains all the users' top badges represented in the database.
     */
    @JvmField
    val usersTopBadgesUri: Uri = Uri.withAppendedPath(baseUri, "users_top_badges")

    /**
     * The table a content uri names: its first path segment, e.g. "groups" for [groupsUri]; query
     * parameters and appended ids are not part of it.
     */
    @JvmStatic
    fun getFileName(uri: Uri): String = uri.pathSegments[0]
}
