/*
 * Sends a chat message in up to two chained runs that share one timestamp. A ReportPostTask runs
 * first when a conversation id or username is known, and a ConversationMessageSync follows if the
 * status is still 1. An id reported by the message sync replaces the conversation id, and both the
 * status and the resulting conversation id are written back to the bundle.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.feed.model.JsonContext;
import app.startup.task.ReportPostTask;
import app.sync.action.ConversationMessageSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

public class MessageSendTask extends Loader {
    public String formId;
    public long conversationId = -1;
    public long userId;
    public String username;
    public String content;
    public long recipientId;
    public JsonContext ocularContext;

    public MessageSendTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        Context context = this.context;
        // The same timestamp is passed to both steps.
        long timestamp = System.currentTimeMillis();
        // Starting at 1 lets the send step run when the first step is skipped.
        int status = 1;
        Bundle arguments = this.bundle;
        ChainedTask chainedTask = new ChainedTask(context, arguments);

        // 1.
        // Only when a conversation id or a username is known

        if (conversationId != -1 || !TextUtils.isEmpty(username)) {
            ReportPostTask reportPostTask = new ReportPostTask(context,
                    timestamp,
                    userId,
                    formId,
                    conversationId,
                    username,
                    recipientId,
                    content
            );
            chainedTask.tasks.add(reportPostTask);
            status = chainedTask.run();
        }

        // 2.
        // send message

        if (status == 1) {
            ConversationMessageSync messageSync = new ConversationMessageSync(
                    context,
                    false,
                    true,
                    userId,
                    timestamp,
                    formId,
                    conversationId,
                    username,
                    content,
                    recipientId,
                    ocularContext
            );
            // Removes the report task so the second run executes only the message sync.
            chainedTask.tasks.clear();
            chainedTask.tasks.add(messageSync);
            status = chainedTask.run();
            // A value of -1 keeps the conversation id read from the arguments, which may itself be
            // -1.
            long updatedConversationId = messageSync.messageId;
            if (updatedConversationId != -1) {
                conversationId = updatedConversationId;
            }
        }

        arguments.putInt("arg:status", status);
        arguments.putLong("arg:conversation_id", conversationId);
        return arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        formId = arguments.getString("arg:form_id");
        conversationId = arguments.getLong("arg:conversation_id", -1);
        userId = arguments.getLong("arg:user_id", -1);
        username = arguments.getString("arg:username");
        content = arguments.getString("arg:content");
        // Defaults to 0 when absent, unlike userId and conversationId, which default to -1.
        recipientId = arguments.getLong("arg:recipient_id");
        ocularContext = (JsonContext)arguments.getSerializable("arg:ocular_context");
    }
}
