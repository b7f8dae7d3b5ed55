/*
 * Loads the messages of one conversation, found by id or by username, through
 * ConversationMessagesSyncable. When that sync returns 61478 for a username with no conversation
 * id, a second ChainedTask runs UserFetchSyncable, and its resolved user id is returned as
 * "arg:recipient_id". The bundle then carries the final status and the conversation id read from
 * the first sync.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import startup.task.base.ChainedTask;
import app.sync.action.ConversationMessagesSyncable;
import app.sync.action.UserFetchSyncable;
import app.tasks.runner.Loader;

public class ConversationOpenTask extends Loader {

    public long after = 0;
    public long conversationId = -1;
    public String username;
    public boolean markAsRead = false;
    public boolean insertConversation = false;

    public ConversationOpenTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        ConversationMessagesSyncable r = new ConversationMessagesSyncable(context,
                conversationId, username, markAsRead, insertConversation, after);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(r);

        int status = task.run();

        // The fallback needs both conditions: a non-empty username and conversationId equal to -1.
        // With conversationId 12, status 61478 is returned unchanged.
        if (status == 61478 &&
                !TextUtils.isEmpty(username) && conversationId == -1) {

            UserFetchSyncable userFetch = new UserFetchSyncable(context,
                    -1, username, false, false);

            ChainedTask userTask = new ChainedTask(context, bundle);
            userTask.tasks.add(userFetch);

            int userStatus = userTask.run();
            // On 1, the first chain's status 61478 is kept and the recipient id is added beside
            // it. Any other user status replaces 61478.
            if (userStatus == 1) {

                bundle.putLong("arg:recipient_id", userFetch.resolvedUserId);
            } else {
                status = userStatus;
            }

        }

        bundle.putInt("arg:status", status);
        // The id is taken from r, not from this.conversationId, whatever the status.
        bundle.putLong("arg:conversation_id", r.conversationId);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        this.conversationId = input.getLong("arg:conversation_id", -1);
        this.username = input.getString("arg:username");
        this.markAsRead = input.getBoolean("arg:mark_as_read", false);
        this.insertConversation = input.getBoolean("arg:insert_conversation", false);
        // after starts at 0 and is passed as the last argument of ConversationMessagesSyncable.
        this.after = input.getLong("arg:after", 0);
    }
}
