package app.tasks.sync;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.CommentSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Fetches one comment through CommentSync and returns the status with what the user may report on
 * it and what they already reported, for CommentReportFragment.
 */
public class GetCommentTask extends Loader {

    public long threadId = -1;
    public long commentId = -1;

    public GetCommentTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {
        CommentSync sync = new CommentSync(context, threadId, commentId, null);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(sync);

        int status = task.run();
        // CommentSync keeps the parser's canReportOther, canReportSpam, reportedOther and
        // reportedSpam in these four fields.
        bundle.putBoolean("arg:can_report_other", sync.hasNew);
        bundle.putBoolean("arg:can_report_spam", sync.isFollowed);
        bundle.putBoolean("arg:reported_other", sync.isReported);
        bundle.putBoolean("arg:reported_spam", sync.isAuthorBlocked);
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {
        this.threadId = input.getLong("arg:thread_id", -1);
        this.commentId = input.getLong("arg:comment_id", -1);
    }
}
