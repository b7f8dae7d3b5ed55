/*
 * Reports one comment with CommentReportSyncable, passing the thread id, comment id, report type
 * and reason read from the input. The chain's status is put into the bundle.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.CommentReportSyncable;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public class ReportCommentTask extends Loader {

    public long threadId = -1;
    public long commentId = -1;
    public String reportType;
    public String reason;

    public ReportCommentTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        CommentReportSyncable r = new CommentReportSyncable(context, threadId, commentId, reportType, reason);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(r);

        int status = task.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        // The ids default to -1 and the two strings to null when their keys are absent. All four
        // are forwarded without checks.
        this.threadId = input.getLong("arg:thread_id", -1);
        this.commentId = input.getLong("arg:comment_id", -1);
        this.reportType = input.getString("arg:report_type");
        this.reason = input.getString("arg:reason");
    }
}
