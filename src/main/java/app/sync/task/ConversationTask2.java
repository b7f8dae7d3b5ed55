/*
 * Sends a message that is already stored locally. It reads the row for bufferId through the shared
 * database's message DAO and copies out its conversation id, text and sender. It then passes
 * these, with the form id, username, recipient and context, to ConversationMessageSync in a
 * ChainedTask. The cursor is closed before the sync starts. When the sync runs, the bundle gets
 * its status and its message id.
 */
package app.sync.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.feed.model.JsonContext;
import startup.task.base.ChainedTask;
import app.sync.action.ConversationMessageSync;
import app.tasks.runner.Loader;
import com.pelnono.apps.android.app.PepperApplication;

public class ConversationTask2 extends Loader {

    public String formId;
    public long bufferId = -1;
    public String username;
    public long recipientId;
    public JsonContext ocularContext;

    public ConversationTask2(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {
        // Stays 0, a failure, when no buffer row is read and nothing is sent.
        int status = 0;

        // bufferId is -1 when the input lacks "arg:buffer_id". A null cursor skips everything
        // below.
        Cursor row = PepperApplication.sharedDatabase.messageDao().findById(bufferId);
        if (row != null) {

            //row should be distinct
            if (row.getCount() == 1) {

                long conversationId = -1;
                long senderId = -1;

                String message = null;

                // The result of moveToFirst guards both the column reads and the later send, so
                // nothing is sent without values.
                boolean hasValue = row.moveToFirst();
                if (hasValue) {

                    // These reads depend on the cursor carrying all three named columns, because
                    // getColumnIndex returns -1 for a name it lacks.
                    int indexOfConversationId = row.getColumnIndex("messages_conversation_id");
                    conversationId = row.getLong(indexOfConversationId);

                    int indexOfContent = row.getColumnIndex("rich_content_content");
                    message = row.getString(indexOfContent);

                    int indexOfSenderId = row.getColumnIndex("messages_sender");
                    senderId = row.getLong(indexOfSenderId);
                }

                // The cursor is closed before the network sync. Everything used later has already
                // been copied into locals.
                row.close();

                if (hasValue) {

                    // The arguments are positional, including the literal false and true and
                    // bufferId, so check the ConversationMessageSync constructor before reordering
                    // them.
                    ConversationMessageSync r = new ConversationMessageSync(context,
                            false, true, senderId, bufferId, formId, conversationId,
                            username, message, recipientId, ocularContext);

                    ChainedTask task = new ChainedTask(context, bundle);
                    task.tasks.add(r);

                    // "arg:status" carries the sync's status, so the caller sees when no row
                    // matched or the sync failed.
                    status = task.run();

                    // The sync's messageId is stored under the key "arg:conversation_id".
                    bundle.putLong("arg:conversation_id", r.messageId);
                }
            } else {
                // When zero rows or several rows match, the cursor is closed and nothing is sent.
                row.close();
            }
        }

        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        this.formId = input.getString("arg:form_id");
        this.bufferId = input.getLong("arg:buffer_id", -1);
        this.username = input.getString("arg:username");
        // getLong without a default gives 0 for an absent key, unlike the -1 default used for
        // bufferId.
        this.recipientId = input.getLong("arg:recipient_id");
        this.ocularContext = (JsonContext) input.getSerializable("arg:ocular_context");
    }
}
