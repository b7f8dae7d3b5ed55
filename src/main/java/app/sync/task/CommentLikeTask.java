/*
 * Sends a like or an unlike for one comment by running app.sync.action.CommentLikeTask in a
 * ChainedTask, and reports the outcome in the inherited bundle. readArguments fills the thread,
 * comment, like and context fields from the input bundle, and loadInBackground reads those fields.
 * The ids default to -1 and like defaults to true.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.feed.model.JsonContext;
import app.ixdetix.ErrorHandler;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public class CommentLikeTask extends Loader {

    public long threadId = -1;
    public long threadTypeId = -1;
    public long commentId = -1;
    public boolean like = true;
    public JsonContext ocularContext;

    public CommentLikeTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        // The fully qualified name is needed because this class has the same simple name as the
        // action it wraps. threadTypeId is not passed to the action; it is read only in the status
        // check below.
        app.sync.action.CommentLikeTask r = new app.sync.action.CommentLikeTask(context, threadId, commentId, like, ocularContext);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(r);

        int status = task.run();
        // A status of 1 is replaced by ErrorHandler.handleErrorCode(likeId) only when likeId is set (not
        // -1) and differs from threadTypeId. Otherwise the chain's status stands.
        if (status == 1 &&
                r.likeId != -1 && threadTypeId != r.likeId) {
            status = ErrorHandler.handleErrorCode(r.likeId);
        }

        bundle.putInt("arg:status", status);
        // The requested comment id is returned beside the status, and is -1 when the input had
        // none.
        bundle.putLong("arg:comment_id", commentId);

        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        this.threadId = input.getLong("arg:thread_id", -1);
        this.threadTypeId = input.getLong("arg:thread_type_id", -1);
        this.commentId = input.getLong("arg:comment_id", -1);
        this.like = input.getBoolean("arg:like", true);
        // Gives null when the key is absent; a stored value of any other type throws
        // ClassCastException at this cast.
        this.ocularContext = (JsonContext) input.getSerializable("arg:ocular_context");
    }
}
