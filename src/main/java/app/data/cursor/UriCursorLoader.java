/*
 * Runs a query against the shared Room database described by a content URI, and keeps the result
 * up to date. The constructor matches the URI, without its query string, against a fixed list of
 * table names and registers a TableObserver for them. A change in any listed table reaches
 * NotifyingLoader.handleMessage, which reloads at once while started or marks the content changed
 * for onStartLoading. queryCursor builds the SQL from the URI and its query parameters plus the
 * constructor arguments. deliverCursor owns the single cached cursor and closes each one it
 * replaces.
 */
package app.data.cursor;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelnono.apps.android.app.PepperApplication;

import app.helpers.CommonHelpers;
import com.app.apps.android.uri.ContentUris;

import java.util.Set;

public class UriCursorLoader extends NotifyingLoader<Cursor> {
    /**
     * Its query parameters group_by, having, limit, limit_offset and distinct shape the SQL in
     * queryCursor. The rest of it, with the query string removed, selects the observed tables in
     * the constructor.
     */
    public Uri uri;
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;
    /**
     * The most recent cursor handed out by deliverCursor, or null before the first load and after
     * onReset. This loader owns it: deliverCursor closes it when a different cursor replaces it,
     * and onReset closes it too.
     */
    public Cursor cursor;
    /**
     * Registered with the database's invalidation tracker at the end of the constructor and
     * removed in finalize; it holds only a weak reference back to this loader.
     */
    public final TableObserver observer;

    public UriCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;

        String[] auth;
        // Query parameters are stripped so that matching depends only on scheme, authority and
        // path. For example, threadsUri with ?limit=20&distinct=enable appended still equals
        // threadsUri here and observes the threads table, while the parameters are still read from
        // this.uri in queryCursor.
        Uri base_uri = this.uri.buildUpon().clearQuery().build();
        // Each branch names the tables whose invalidation should reload this loader.
        // Single-resource URIs map to one table; the combined URIs further down list several, so a
        // change in any one of them triggers a reload.
        if (ContentUris.threadListsUri.equals(base_uri)) {
            auth = new String[] {"thread_lists"};
        } else if (ContentUris.threadsUri.equals(base_uri)) {
            auth = new String[] {"threads"};
        } else if (ContentUris.threadGapsUri.equals(base_uri)) {
            auth = new String[] {"thread_gaps"};
        } else if (ContentUris.usersUri.equals(base_uri)) {
            auth = new String[] {"users"};
        } else if (ContentUris.groupsUri.equals(base_uri)) {
            auth = new String[] {"groups"};
        } else if (ContentUris.commentListsUri.equals(base_uri)) {
            auth = new String[] {"comment_lists"};
        } else if (ContentUris.commentsUri.equals(base_uri)) {
            auth = new String[] {"comments"};
        } else if (ContentUris.richContentUri.equals(base_uri)) {
            auth = new String[] {"rich_content"};
        } else if (ContentUris.commentGapsUri.equals(base_uri)) {
            auth = new String[] {"comment_gaps"};
        } else if (ContentUris.merchantsUri.equals(base_uri)) {
            auth = new String[] {"merchants"};
        } else if (ContentUris.badgesUri.equals(base_uri)) {
            auth = new String[] {"badges"};
        } else if (ContentUris.usersBadgesUri.equals(base_uri)) {
            auth = new String[] {"users_badges"};
        } else if (ContentUris.additionalInfoUri.equals(base_uri)) {
            auth = new String[] {"additional_info"};
        } else if (ContentUris.updatesUri.equals(base_uri)) {
            auth = new String[] {"updates"};
        } else if (ContentUris.merchantListsUri.equals(base_uri)) {
            auth = new String[] {"merchant_lists"};
        } else if (ContentUris.userListsUri.equals(base_uri)) {
            auth = new String[] {"user_lists"};
        } else if (ContentUris.activitiesUri.equals(base_uri)) {
            auth = new String[] {"activities"};
        } else if (ContentUris.userStatisticsUri.equals(base_uri)) {
            auth = new String[] {"user_statistics"};
        } else if (ContentUris.actionsUri.equals(base_uri)) {
            auth = new String[] {"actions"};
        } else if (ContentUris.eventsUri.equals(base_uri)) {
            auth = new String[] {"events"};
        } else if (ContentUris.conversationsUri.equals(base_uri)) {
            auth = new String[] {"conversations"};
        } else if (ContentUris.messagesUri.equals(base_uri)) {
            auth = new String[] {"messages"};
        } else if (ContentUris.conversationListsUri.equals(base_uri)) {
            auth = new String[] {"conversation_lists"};
        } else if (ContentUris.merchantStatisticsUri.equals(base_uri)) {
            auth = new String[] {"merchant_statistics"};
        } else if (ContentUris.smileysUri.equals(base_uri)) {
            auth = new String[] {"smileys"};
        } else if (ContentUris.pinnedThreadsUri.equals(base_uri)) {
            auth = new String[] {"pinned_threads"};
        } else if (ContentUris.pinnedThreadsMetadataUri.equals(base_uri)) {
            auth = new String[] {"pinned_threads_metadata"};
        } else if (ContentUris.threadEventsUri.equals(base_uri)) {
            auth = new String[] {"thread_events"};
        } else if (ContentUris.eventStatisticsUri.equals(base_uri)) {
            auth = new String[] {"event_statistics"};
        } else if (ContentUris.subscribedKeywordsUri.equals(base_uri)) {
            auth = new String[] {"subscribed_keywords"};
        } else if (ContentUris.threadMetadataUri.equals(base_uri)) {
            auth = new String[] {"thread_metadata"};
        } else if (ContentUris.commentMetadataUri.equals(base_uri)) {
            auth = new String[] {"comment_metadata"};
        } else if (ContentUris.threadGroupsUri.equals(base_uri)) {
            auth = new String[] {"thread_groups"};
        } else if (ContentUris.groupListsUri.equals(base_uri)) {
            auth = new String[] {"group_lists"};
        } else if (ContentUris.countriesUri.equals(base_uri)) {
            auth = new String[] {"countries"};
        } else if (ContentUris.countryListsUri.equals(base_uri)) {
            auth = new String[] {"country_lists"};
        } else if (ContentUris.locationsUri.equals(base_uri)) {
            auth = new String[] {"locations"};
        } else if (ContentUris.threadLocationsUri.equals(base_uri)) {
            auth = new String[] {"thread_locations"};
        } else if (app.ixdetix.ContentUris.updatesRichContentUri.equals(base_uri)) {
            auth = new String[] {"updates", "rich_content"};
        } else if (app.ixdetix.ContentUris.updatesThreadsRichContentMetadataUri.equals(base_uri)) {
            auth = new String[] {"updates", "threads", "rich_content", "thread_metadata"};
        } else if (app.ixdetix.ContentUris.threadsUsersRichContentUri.equals(base_uri)) {
            auth = new String[] {"threads", "users", "rich_content"};
        } else if (app.ixdetix.ContentUris.threadsUsersGroupsMetadataCountriesUri.equals(base_uri)) {
            auth =
                    new String[] {
                        "threads",
                        "users",
                        "groups",
                        "thread_metadata",
                        "countries",
                        "rich_content"
                    };
        } else if (app.ixdetix.ContentUris.threadsDetailUri.equals(base_uri)) {
            auth = new String[] {
                            "threads",
                            "thread_metadata",
                            "users",
                            "groups",
                            "rich_content",
                            "badges",
                            "user_type_banners",
                            "destinations",
                            "exploration_definition",
                            "top_display",
                            "criteria"
                        };
        } else if (app.ixdetix.ContentUris.threadsFullUri.equals(base_uri)) {
            auth = new String[] {
                            "threads",
                            "thread_metadata",
                            "countries",
                            "users",
                            "merchants",
                            "thread_groups",
                            "groups",
                            "rich_content",
                            "badges",
                            "user_type_banners",
                            "destinations",
                            "exploration_definition",
                            "top_display",
                            "criteria"
                        };
        } else if (app.ixdetix.ContentUris.commentListsCommentsUri.equals(base_uri)) {
            auth = new String[] {"comment_lists", "comments", "users", "rich_content", "badges"};
        } else if (app.ixdetix.ContentUris.merchantListsMerchantsUri.equals(base_uri)) {
            auth = new String[] {"merchant_lists", "merchants"};
        } else if (app.ixdetix.ContentUris.userListsUsersUri.equals(base_uri)) {
            auth = new String[] {"user_lists", "users"};
        } else if (app.ixdetix.ContentUris.additionalInfoUsersUri.equals(base_uri)) {
            auth = new String[] {"additional_info", "users", "rich_content", "badges"};
        } else if (app.ixdetix.ContentUris.badgesUsersBadgesUri.equals(base_uri)) {
            auth = new String[] {"badges", "users_badges"};
        } else if (app.ixdetix.ContentUris.usersStatisticsBadgesUri.equals(base_uri)) {
            auth =
                    new String[] {
                        "users",
                        "user_statistics",
                        "users_top_badges",
                        "badges",
                        "user_type_banners",
                        "destinations",
                        "exploration_definition",
                        "top_display",
                        "criteria"
                    };
        } else if (app.ixdetix.ContentUris.threadListsThreadsMerchantsUri.equals(base_uri)) {
            auth = new String[] {"thread_lists", "threads", "merchants", "users"};
        } else if (app.ixdetix.ContentUris.threadListsThreadsGroupsUri.equals(base_uri)) {
            auth =
                    new String[] {
                        "thread_lists", "threads", "users", "thread_groups", "groups"
                    };
        } else if (app.ixdetix.ContentUris.actionsThreadsUsersMerchantsUri.equals(base_uri)) {
            auth = new String[] {"actions", "threads", "users", "merchants"};
        } else if (app.ixdetix.ContentUris.conversationListsUri.equals(base_uri)) {
            auth =
                    new String[] {
                        "conversation_lists",
                        "conversations",
                        "users",
                        "messages",
                        "rich_content"
                    };
        } else if (app.ixdetix.ContentUris.messagesUsersUri.equals(base_uri)) {
            auth = new String[] {"messages", "users", "rich_content"};
        } else if (app.ixdetix.ContentUris.merchantsStatisticsUri.equals(base_uri)) {
            auth = new String[] {"merchants", "merchant_statistics"};
        } else if (app.ixdetix.ContentUris.threadsPinnedUri.equals(base_uri)) {
            auth =
                            new String[] {
                                "threads",
                                "users",
                                "pinned_threads",
                                "pinned_threads_metadata",
                                "merchants"
                            };
        } else if (app.ixdetix.ContentUris.eventsLocationsUri.equals(base_uri)) {
            auth = new String[] {"events", "destinations", "exploration_definition", "top_display", "criteria"};
        } else if (app.ixdetix.ContentUris.threadEventsEventsUri.equals(base_uri)) {
            auth =
                            new String[] {
                                "thread_events",
                                "events",
                                "destinations",
                                "exploration_definition",
                                "top_display",
                                "criteria"
                            };
        } else if (app.ixdetix.ContentUris.eventsStatisticsUri.equals(base_uri)) {
            auth = new String[] {"events", "event_statistics"};
        } else if (app.ixdetix.ContentUris.threadsCommentsUri.equals(base_uri)) {
            auth = new String[] {"threads", "comments"};
        } else if (app.ixdetix.ContentUris.threadGroupsGroupsUri.equals(base_uri)) {
            auth = new String[] {"thread_groups", "groups"};
        } else if (app.ixdetix.ContentUris.groupListsGroupsUri.equals(base_uri)) {
            auth = new String[] {"group_lists", "groups"};
        } else if (app.ixdetix.ContentUris.countriesCountryListsUri.equals(base_uri)) {
            auth = new String[] {"countries", "country_lists"};
        } else if (app.ixdetix.ContentUris.threadSuggestionsUri.equals(base_uri)) {
            auth =
                            new String[] {
                                "thread_suggestions",
                                "threads",
                                "merchants",
                                "users",
                                "destinations",
                                "exploration_definition",
                                "top_display",
                                "criteria"
                            };
        } else if (app.ixdetix.ContentUris.keywordListsUri.equals(base_uri)) {
            auth = new String[] {"keyword_lists", "subscribed_keywords", "keywords"};
        } else if (app.ixdetix.ContentUris.listBannersUri.equals(base_uri)) {
            auth =
                            new String[] {
                                "list_banners",
                                "banners",
                                "list_banners_metadata",
                                "destinations",
                                "exploration_definition",
                                "top_display",
                                "criteria"
                            };
        } else if (app.ixdetix.ContentUris.threadGapsAllUri.equals(base_uri)) {
            auth =
                            new String[] {
                                "thread_gaps",
                                "thread_lists",
                                "threads",
                                "users",
                                "merchants",
                                "thread_events",
                                "thread_groups",
                                "groups"
                            };
        } else if (app.ixdetix.ContentUris.commentGapsAllUri.equals(base_uri)) {
            auth =
                            new String[] {
                                "comment_gaps",
                                "comment_lists",
                                "comments",
                                "users",
                                "rich_content",
                                "badges"
                            };
        } else if (app.ixdetix.ContentUris.ActivitiesContentUri.equals(base_uri)) {
            auth =
                            new String[] {
                                "activities",
                                "destination_urls",
                                "threads",
                                "merchant_lists",
                                "users",
                                "badges"
                            };
        } else {
            // Thrown before the observer is created, so an unknown URI leaves nothing registered
            // with the tracker; the message carries the stripped URI.
            throw new IllegalArgumentException(CommonHelpers.concatUri("Unknown URI ", base_uri));
        }

        // this is passed while still under construction; the observer only stores it in a
        // WeakReference, and invalidations can arrive as soon as the next line registers it.
        this.observer = new TableObserver(this, auth);
        PepperApplication.sharedDatabase.getInvalidationTracker().addObserver(this.observer);
    }

    @Override
    public void deliverResult(Cursor data) {
        // Every result from the background load goes through deliverCursor, so swapping the cached
        // cursor and closing the previous one happen in one place.
        deliverCursor(data);
    }

    @Override
    public void onReset() {
        // Cancels any running load first, so its cursor ends up in onCanceled rather than being
        // delivered after the reset.
        onStopLoading();
        Cursor current = this.cursor;
        if (current != null && !current.isClosed()) {
            current.close();
        }

        // With cursor null, the next onStartLoading always runs a fresh query.
        this.cursor = null;
    }

    @Override
    public void onStartLoading() {
        // A cursor kept from an earlier load is redelivered at once; deliverCursor then sees the
        // same object as old and new, and so does not close it.
        if (cursor != null) {
            deliverCursor(cursor);
        }
        // Called on every start so that the flag NotifyingLoader sets while the loader is stopped
        // is read and cleared each time.
        final boolean takeContentChanged = takeContentChanged();

        // Reloads when a table changed while stopped or when nothing has been loaded yet;
        // otherwise the redelivered cursor is current. Example: the first start has cursor null
        // and queries; a later restart with no table change only redelivers.
        if (takeContentChanged || this.cursor == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        // Only cancels; the cached cursor stays open so onStartLoading can hand it back without
        // querying again.
        cancelLoad();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Unregisters the observer when this loader is collected. TableObserver also removes
        // itself on its next invalidation if it finds its weak reference cleared, so either path
        // ends the registration.
        TableObserver tableObserver = this.observer;
        if (tableObserver != null) {
            PepperApplication.sharedDatabase.getInvalidationTracker().removeObserver(tableObserver);
        }
    }

    @Override
    public Cursor loadInBackground() {
        // Runs on the AsyncTaskLoader background executor, keeping the database query off the main
        // thread.
        return queryCursor();
    }

    @Override
    public void onCanceled(Cursor cursor) {
        // A cursor from a cancelled load never reaches deliverResult, so it is closed here or it
        // would stay open.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public void deliverCursor(Cursor newCursor) {
        // After a reset no one receives results, so a late cursor is closed and the cached field
        // is left as onReset cleared it.
        if (isReset()) {
            if (newCursor != null) {
                newCursor.close();
            }
            return;
        }

        // save old cursor
        Cursor oldCursor = cursor;
        // The new cursor is cached even while stopped, so onStartLoading can deliver it later.
        cursor = newCursor;

        // deliver result
        if (isStarted()) {
            // Delivered only while started; a stopped loader keeps the cursor in the field until
            // the next start.
            super.deliverResult(newCursor);
        }

        // close old cursor if it's different and not already closed
        if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
            // Closed only after the new cursor has been delivered, so the consumer has already
            // switched away from it; the identity check keeps a redelivered cursor open.
            oldCursor.close();
        }
    }

    public Cursor queryCursor() {
        Cursor result;
        // The table name comes from CommonHelpers.resolveFileName on the full URI; projection,
        // selection, arguments and sort order come from the constructor.
        String tableName = CommonHelpers.resolveFileName(uri);
        SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder(tableName);

        Set<String> parameterNames = this.uri.getQueryParameterNames();
        String groupBy = null;
        String having = null;

        // having is read only when group_by is present, so a having parameter on its own is
        // ignored.
        if (parameterNames.contains("group_by")) {
            groupBy = this.uri.getQueryParameter("group_by");
            if (parameterNames.contains("having")) {
                having = this.uri.getQueryParameter("having");
            }
        }

        String limit = null;
        String limitClause;

        // limit_offset is combined with limit into SQLite's "offset, count" form: limit=20 and
        // limit_offset=40 give "40, 20", meaning 20 rows after skipping 40. Without limit,
        // limit_offset is ignored and limitClause stays null.
        if (parameterNames.contains("limit")) {
            limit = this.uri.getQueryParameter("limit");
            limitClause = limit;
            if (parameterNames.contains("limit_offset")) {
                limitClause = this.uri.getQueryParameter("limit_offset") + ", " + limit;
            }
        } else {
            limitClause = limit;
        }

        boolean distinct = false;
        if (parameterNames.contains("distinct")) {
            // Only the exact value "enable" turns DISTINCT on; any other value, including "true",
            // leaves it off.
            distinct = "enable".equals(this.uri.getQueryParameter("distinct"));
        }

        builder.columns(this.projection);
        builder.selection(this.selection, this.selectionArgs);
        builder.groupBy(groupBy);
        builder.having(having);
        builder.orderBy(this.sortOrder);
        // The clause must be one number, or two numbers separated by a comma, with optional
        // whitespace: "20" and "40, 20" pass, while "20 OFFSET 40" or "abc" throw. An empty value
        // skips this check.
        if (limitClause != null && !limitClause.isEmpty() && !java.util.regex.Pattern.compile("\\s*\\d+\\s*(,\\s*\\d+\\s*)?").matcher(limitClause).matches()) {
            throw new IllegalArgumentException(CommonHelpers.concatTwo("invalid LIMIT clauses:", limitClause));
        } else {
            // A null clause, when no limit parameter was given, adds no LIMIT; an empty string is
            // handed to the builder as it is.
            if (limitClause != null) builder.limit(limitClause);
            if (distinct) {
                builder.distinct();
            }

            // No cancellation signal is passed, so a cancelled load still runs the query to the
            // end, and its cursor then reaches onCanceled.
            result = PepperApplication.sharedDatabase.query(builder.create(), null);

            return result;
        }
    }
}
