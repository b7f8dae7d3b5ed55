/*
 * Cursor loader for messages joined with sender and recipient user data, sorted by buffer id and
 * then sent time, both descending. Before each message query it reads the can-reply flag of
 * conversationId into canReply, so callers can check it after a load. With the default id -1 the
 * flag lookup finds no row.
 */
package f.a.g.a.h.a.loaders;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.app.PepperApplication;

import app.data.cursor.UriCursorLoader;
import com.app.apps.android.uri.ContentUris;
import app.helpers.CommonHelpers;

public class MessagesLoader extends UriCursorLoader {
    public long conversationId = -1;

    public boolean canReply = true;

    /**
     * The caller supplies the selection and its arguments; only the URI, projection and sort order
     * are fixed here.
     */
    public MessagesLoader(Context context, String selection, String[] selectionArgs) {
        super(context, app.ixdetix.ContentUris.messagesUsersUri,
                new String[] {
                        "messages_id",
                        "messages_buffer_id",
                        "messages_conversation_id",
                        "messages_conversation_name",
                        "messages_sender_connected_user",
                        "messages_sender",
                        "messages_error",
                        "users_sender.users_username AS users_sender_username",
                        "users_sender.users_icon_list_url AS users_sender_avatar",
                        "users_sender.users_has_profile_user_type_banner AS users_sender_has_profile_user_type_banner",
                        "messages_recipient",
                        "users_recipient.users_username AS users_recipient_username",
                        "users_recipient.users_icon_list_url AS users_recipient_avatar",
                        "messages_read",
                        "messages_sent",
                        "messages_flag",
                        "rich_content_content",
                        "rich_content_tags_info"
                },
                selection, selectionArgs,
                "messages_buffer_id DESC, messages_sent DESC");
    }

    @Override
    public void onReset() {
        super.onReset();
        // After a reset, canReply stays false until a later query finds the conversation with its
        // flag set.
        canReply = false;
    }

    @Override
    public Cursor queryCursor() {
        String[] projection = { "conversations_can_reply" };
        String selection = "conversations_id = ?";
        String[] selectionArgs = { String.valueOf(conversationId) };
        Cursor cursor;
        {
            String query = CommonHelpers.resolveFileName(
                    ContentUris.conversationsUri);
            SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(query);
            queryBuilder.columns(projection);
            queryBuilder.selection(selection, selectionArgs);
            cursor = PepperApplication.sharedDatabase.query(queryBuilder.create(), null);
        }
        // canReply becomes true only when the column holds exactly 1. With no matching row it
        // keeps its previous value: true at first, false after a reset.
        if (cursor != null && cursor.moveToFirst()) {
            canReply = 1 == cursor.getInt(cursor.getColumnIndex("conversations_can_reply"));
        }
        if (cursor != null) {
            cursor.close();
        }
        // The messages cursor comes from the base loader, and the flag lookup above does not
        // change it.
        return super.queryCursor();
    }
}
