package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.CommentLikersSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Loads one page (arg:page) of the users who liked a comment (arg:comment_id) into the comment's
 * likers list (ContentKeys.commentKey); the status is under arg:status.
 */
public class CommentLikersLoader extends Loader {

    public long commentId = -1;
    public int page = 1;

    public CommentLikersLoader(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object loadInBackground() {
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(new CommentLikersSync(context, commentId, page));
        bundle.putInt("arg:status", task.run());
        return bundle;
    }

    @Override
    public void readArguments(Bundle arguments) {
        commentId = arguments.getLong("arg:comment_id", -1);
        page = arguments.getInt("arg:page", 1);
    }
}
