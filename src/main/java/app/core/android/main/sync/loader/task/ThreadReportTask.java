package app.core.android.main.sync.loader.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.ThreadReportSync;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Reports a thread with the given type and reason through ThreadReportSync, and returns only the
 * status, as ReportCommentTask does for a comment.
 */
public class ThreadReportTask extends Loader {

    public long threadId = -1;
    public String reportType;
    public String reason;

    public ThreadReportTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {
        ThreadReportSync r = new ThreadReportSync(context, threadId, reportType, reason);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(r);

        int status = task.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {
        // The reason is optional; ThreadReportFragment adds it only when the user wrote one.
        this.threadId = input.getLong("arg:thread_id", -1);
        this.reportType = input.getString("arg:report_type");
        this.reason = input.getString("arg:reason");
    }
}
