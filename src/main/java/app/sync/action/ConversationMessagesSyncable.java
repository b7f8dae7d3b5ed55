/*
 * Fetches the newest page of messages for one conversation, by id or by user name, stores them and
 * updates the conversation's stored status. performSync builds the request in the client's shared
 * buffer. MessageParser fills a FeedData, and UnseenCountsHandler supplies request headers and is
 * handed to fetch. The data is committed in one transaction. For a fetch without an after
 * timestamp, the first parsed message is then passed to markConversationAsRead. mapHttpError
 * removes the local conversation and its messages when a 404 carries ERROR_CODE_20001.
 */
package app.sync.action;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.api.request.PepperApiService;
import app.api.request.FormatHeaderBuilder;
import app.api.request.HttpHeader;
import app.api.parser.FeedData;
import app.api.parser.MessageParser;
import app.network.headers.UnseenCountsHandler;
import com.app.apps.android.uri.ContentUris;
import app.main.data.net.helpers.FeedDataSync;
import app.criteria.model.Comment;
import app.criteria.model.ConversationList;
import app.helpers.CommonHelpers;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.database.PepperDatabase;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ConversationMessagesSyncable extends Syncable {

    /**
     * Not final: performSync replaces it with the id the parser read, so a request made by
     * username obtains the numeric id for the steps after the commit.
     */
    public long conversationId;
    public final String username;
    /**
     * Sent as the mark_as_read query value, written as true or false.
     */
    public final boolean markAsRead;
    public final boolean updateInbox;
    /**
     * In milliseconds. A value of zero or less sends no after filter, and only exactly zero
     * enables the conversation id and status updates after the commit.
     */
    public final long afterTimestamp;

    public ConversationMessagesSyncable(Context context, long conversationId, String username, boolean markAsRead, boolean updateInbox, long afterTimestamp) {
        super(context);
        this.conversationId = conversationId;
        this.username = username;
        this.markAsRead = markAsRead;
        this.updateInbox = updateInbox;
        this.afterTimestamp = afterTimestamp;
    }

    @Override
    public int performSync(PepperApiService apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        FeedData results = new FeedData();
        // Load Parser
        MessageParser parser = new MessageParser(context, results, null, 0, 0);
        // Supplies the counters and hardware-id request headers, and is passed to fetch alongside
        // the parser.
        UnseenCountsHandler unreadHandler = new UnseenCountsHandler(context, 0, null);
        // Sync data
        if (conversationId > -1L) {
            if (!apiClient.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            apiClient.buffer.setLength(0);
            StringBuilder urlBuilder = apiClient.buffer;
            urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("conversation").append('/');
            urlBuilder.append(conversationId).append('/').append("messages");
            // Example: conversationId 42, markAsRead true, afterTimestamp 0 gives
            // .../conversation/42/messages?limit=25&sort_direction=desc&mark_as_read=true.
            urlBuilder.append('?');
            urlBuilder.append("limit");
            urlBuilder.append('=');
            urlBuilder.append(25);
            urlBuilder.append('&').append("sort_direction").append('=').append("desc");
            urlBuilder.append('&').append("mark_as_read").append('=').append(markAsRead);
            if (afterTimestamp > 0L) {
                // The stored value is in milliseconds and the query takes whole seconds, so 5500
                // becomes 5.
                apiClient.buffer.append('&').append("after").append('=').append(afterTimestamp / 1000L);
            }
            // The URL string is taken before FormatHeaderBuilder is given the same buffer; a
            // String cannot change, so later writes to the buffer do not affect it.
            String url = apiClient.buffer.toString();
            HttpHeader extraHeader = unreadHandler.createHardwareIdHeader();
            // The array holds only headers that exist: counters and format always, plus the
            // hardware-id header only when the handler returns one.
            HttpHeader[] headers = new HttpHeader[extraHeader == null ? 2 : 3];
            headers[0] = unreadHandler.createIncludeCountersHeader();
            FormatHeaderBuilder formatBuilder = new FormatHeaderBuilder(apiClient.buffer);
            formatBuilder.add("user", "full");
            formatBuilder.add("badge", "user");
            formatBuilder.includeMessageCode();
            formatBuilder.includeFormattedText();
            headers[1] = formatBuilder.buildHeader();
            if (extraHeader != null) {
                headers[2] = extraHeader;
            }
            try {
                apiClient.fetch(new URL(url), parser, headers, unreadHandler);
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            if (!apiClient.hasClientCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            apiClient.buffer.setLength(0);
            try {
                // The username is URL-encoded as UTF-8, so characters such as '/' or '&' in the
                // name are escaped and cannot split the path or query.
                apiClient.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("conversation").append('/')
                        .append("with-user-name").append('/').append(URLEncoder.encode(username, "UTF-8")).append('/')
                        .append("messages").append('?').append("limit").append('=').append(25).append('&')
                        .append("sort_direction").append('=').append("desc").append('&').append("mark_as_read")
                        .append('=').append(markAsRead);
                if (afterTimestamp > 0L) {
                    apiClient.buffer.append('&').append("after").append('=').append(afterTimestamp / 1000L);
                }
                String url = apiClient.buffer.toString();
                HttpHeader extraHeader = unreadHandler.createHardwareIdHeader();
                HttpHeader[] headers = new HttpHeader[extraHeader == null ? 2 : 3];
                headers[0] = unreadHandler.createIncludeCountersHeader();
                FormatHeaderBuilder formatBuilder = new FormatHeaderBuilder(apiClient.buffer);
                formatBuilder.add("user", "full");
                formatBuilder.add("badge", "user");
                formatBuilder.includeMessageCode();
                formatBuilder.includeFormattedText();
                headers[1] = formatBuilder.buildHeader();
                if (extraHeader != null) {
                    headers[2] = extraHeader;
                }
                apiClient.fetch(new URL(url), parser, headers, unreadHandler);
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }
        }
        int itemCount = parser.itemCount;
        // return empty response if no data is returned
        if (itemCount == 0)
            return 2;
        // From here on the id comes from the parsed response, which is how the username branch
        // gets it for the commit and the status update.
        conversationId = parser.conversationId;

        // explicitly set conversation id on result object
        if (afterTimestamp == 0L) {
            if (results.conversationIds == null)
                results.conversationIds = new ArrayList<>();
            results.conversationIds.add(conversationId);
        }

        // Commit data
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, results);

        // update the conversation entry with the first returned message
        if (afterTimestamp == 0L && itemCount > 0 && parser.firstMessageId > -1L) {
            markConversationAsRead(
                    conversationId,
                    parser.firstMessageId,
                    updateInbox
            );
        }

        return 1;
    }

    /**
     * Reads one stored message row by message id and conversation id. It copies its flags, sent
     * time, sync date and counterpart user into a Comment, and saves that together with an inbox
     * ConversationList entry. Nothing is written when the cursor is null or the query does not
     * match exactly one row.
     */
    private static void markConversationAsRead(long conversationId, long lastMessageId, boolean updateInbox) {
        // Load message from database
        final String tableName = CommonHelpers.resolveFileName(ContentUris.messagesUri);
        SupportSQLiteQueryBuilder select = SupportSQLiteQueryBuilder.builder(tableName);
        select.columns(new String[]{
                "messages_can_reply",
                "messages_infraction",
                "messages_read",
                "messages_sent",
                "messages_sync_date",
                "messages_sender",
                "messages_sender_connected_user",
                "messages_recipient"
        });
        select.selection("messages_id = ? AND messages_conversation_id = ?", new String[]{
                String.valueOf(lastMessageId),
                String.valueOf(conversationId)
        });
        final SupportSQLiteQuery query = select.create();

        // evaluate cursor
        final Cursor cursor = PepperApplication.sharedDatabase.query(query);
        if (cursor != null) {
            // Requiring a count of exactly one means that no row, or duplicate rows, leave the
            // conversation untouched.
            if (cursor.getCount() == 1 && cursor.moveToNext()) {
                final Comment message = new Comment();
                // extract all columns
                message.recentMessage = lastMessageId;
                // Flags are stored as integers and read as true only when equal to 1; any other
                // value, including 0, gives false.
                message.read = 1 == cursor.getInt(cursor.getColumnIndex("messages_read"));
                message.canReply = 1 == cursor.getInt(cursor.getColumnIndex("messages_can_reply"));
                message.infraction = 1 == cursor.getInt(cursor.getColumnIndex("messages_infraction"));
                message.updated = cursor.getLong(cursor.getColumnIndex("messages_sent"));
                message.id = conversationId;
                final boolean isSentByConnectedUser = 1 == cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user"));
                // with takes the user at the other end from the connected user: the recipient of a
                // message they sent, the sender of one they received.
                if (isSentByConnectedUser)
                    message.with = cursor.getLong(cursor.getColumnIndex("messages_recipient"));
                else
                    message.with = cursor.getLong(cursor.getColumnIndex("messages_sender"));
                message.syncDate = cursor.getLong(cursor.getColumnIndex("messages_sync_date"));
                // build conversation
                final ConversationList conversation = new ConversationList();
                conversation.conversationId = conversationId;
                conversation.listId = "inboxConversations";
                // The inbox entry's order value is the message's sent time read above.
                conversation.order = message.updated;
                conversation.flags = 6;

                final PepperDatabase database = PepperApplication.sharedDatabase;
                // updateInbox inserts the conversation with its inbox entry; otherwise both stored rows
                // are updated.
                if (updateInbox) {
                    database.conversationDao().insertWithStatus(message, conversation);
                } else
                    database.conversationDao().updateStatus(message, conversation);
            }
            // Closed whenever the cursor exists, whether or not a row matched.
            cursor.close();
        }
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException exception, int responseCode, ErrorCode errorCode) {
        // Only 404 responses get special handling here; any other status, or an unlisted code,
        // goes to the superclass.
        if (responseCode == 404) {
            if (errorCode == ErrorCode.ERROR_CODE_20001) {
                // When the request was made by username the id may still be -1, and then no local
                // rows are deleted; messages are removed before the conversation row.
                if (conversationId > -1L) {
                    final PepperDatabase database = PepperApplication.sharedDatabase;
                    database.messageDao().deleteByThreadId(conversationId);
                    database.conversationDao().deleteById(conversationId);
                }
                return 61478;
            } else if (errorCode == ErrorCode.ERROR_CODE_20002)
                return 61534;
            else if (errorCode == ErrorCode.ERROR_CODE_20005)
                return 61535;
            else if (errorCode == ErrorCode.ERROR_CODE_20015)
                return 6;
        }
        return super.mapHttpError(exception, responseCode, errorCode);
    }

}
