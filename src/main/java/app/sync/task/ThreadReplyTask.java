/*
 * Posts a reply to a thread with CommentPostTask. The post is built from the rich content holder's
 * object id, text and mentioned users, together with the action, form id and context. The bundle
 * returns the status, possibly remapped, and the sync's moderated flag.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.feed.model.JsonContext;
import app.ixdetix.ErrorHandler;
import startup.task.base.ChainedTask;
import app.sync.action.CommentPostTask;
import app.tasks.runner.Loader;
import com.pelnono.apps.android.api.content.RichContentHolder;

import java.util.ArrayList;

public class ThreadReplyTask extends Loader {

    public int action;
    public long threadId = -1;
    public long threadTypeId = -1;
    public RichContentHolder richContentHolder;
    public String formId;
    public JsonContext ocularContext;

    public ThreadReplyTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        // richContentHolder must be set, because it is dereferenced here and in the constructor
        // call below. It comes from "arg:rich_content_holder".
        ArrayList<String> attachments = richContentHolder.mentionedUsers;
        if (attachments == null) {

            // A null mention list becomes an empty list, so CommentPostTask always receives a
            // list.
            attachments = new ArrayList<>();
        }

        CommentPostTask r = new CommentPostTask(context, action, formId, threadId, richContentHolder.key.objectId,
                richContentHolder.getText(), attachments, ocularContext);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(r);

        int status = task.run();
        // Status 1 is mapped through ErrorHandler.handleErrorCode when postedId is not -1 and differs
        // from threadTypeId.
        if (status == 1 &&
                r.postedId != -1 && threadTypeId != r.postedId) {
            status = ErrorHandler.handleErrorCode(r.postedId);
        }

        bundle.putInt("arg:status", status);
        // r.moderated is returned whatever the status is.
        bundle.putBoolean("arg:display_moderation", r.moderated);

        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        // getInt gives 0 when the key is absent, and the action is passed to CommentPostTask
        // unchanged.
        this.action = input.getInt("arg:action");
        this.formId = input.getString("arg:form_id");
        this.threadId = input.getLong("arg:thread_id", -1);
        this.threadTypeId = input.getLong("arg:thread_type_id", -1);
        this.richContentHolder = input.getParcelable("arg:rich_content_holder");
        this.ocularContext = (JsonContext) input.getSerializable("arg:ocular_context");
    }
}
