/*
 * Runs the screen for reporting one comment in a thread. On first creation it starts a loader that
 * fetches the comment, then either shows the report form or puts the empty view into an "already
 * reported" or "cannot report" state. Submitting the form calls sendReport, which starts a second
 * loader. That loader's result either sets the "report sent" state or hands the status to
 * ErrorHandler. Both loaders return through onLoadFinishedWithData, which routes by loader id.
 */
package app.ui.account;

import androidx.loader.app.LoaderManager;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.deals.thread.list.CommentReportReasonSpinnerAdapter;
import app.deals.thread.list.ReportReasonSpinnerAdapter;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.ErrorHandler;
import app.ixdetix.thread.ThreadInfoProvider;
import app.tasks.sync.GetCommentTask;
import app.sync.task.ReportCommentTask;
import app.tasks.runner.Loader;

public class CommentReportFragment extends ReportContentFragment implements ThreadInfoProvider {

    /**
     * Read from the fragment arguments in onActivityCreated, so it is set before sendReport puts
     * it into the report request.
     */
    public long commentId;

    @Override
    public long getThreadId() {
        return threadId;
    }

    @Override
    public long getThreadTypeId() {
        return threadTypeId;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        return CommonHelpers.createRequestHeader("screen_name", "comment_report");
    }

    @Override
    public int[] getLoaderIds3(final int i) {
        // The array is sized for i + 2 entries, and only the last two slots are filled. For
        // example, i = 3 gives length 5 with the post loader at index 3 and the get loader at
        // index 4. Entries below i are not set here.
        final int[] array = new int[i + 2];
        array[i] = R.id.loader_post_comment_report;
        array[i + 1] = R.id.loader_get_comment;

        return array;
    }

    @Override
    public void onLoadFinishedWithData(final int id, final Loader loader, final int resultCode, final Bundle data) {
        // The loader casts do not affect the result; each branch passes only the status code and
        // the result bundle to its handler.
        switch(id) {
            case R.id.loader_get_comment:
                final GetCommentTask getCommentTask = (GetCommentTask)loader;
                handleCommentResult(resultCode, data);
                break;
            case R.id.loader_post_comment_report:
                final ReportCommentTask reportCommentTask = (ReportCommentTask)loader;
                handleReportResult(resultCode, data);
                break;
            default:
                // other loader ids are not expected here
                super.onLoadFinishedWithData(id, loader, resultCode, data);
                throw null;
        }
    }

    @Override
    public void onLoaderResetWithData(final int id, final Loader loader) {
        switch(id) {
            case R.id.loader_get_comment:
            case R.id.loader_post_comment_report:
                break;
            default:
                super.onLoaderResetWithData(id, loader);
                throw null;
        }
    }

    @Override
    public Loader createLoader(final int id, final Bundle args) {
        switch(id) {
            case R.id.loader_get_comment:
                return new GetCommentTask(getContext(), args);
            case R.id.loader_post_comment_report:
                return new ReportCommentTask(getContext(), args);
            default:
                super.createLoader(id, args);
                throw null;
        }
    }

    @Override
    public ReportReasonSpinnerAdapter createAdapter(final Bundle args) {
        // The bundle is not used; the adapter depends only on resources and the inflater.
        return newAdapter();
    }

    @Override
    public void sendReport(final String reportType, final String reason) {
        final boolean hasReason = !TextUtils.isEmpty(reason);
        // The size hint matches the number of entries: 4 when a reason is present, 3 when it is
        // absent. The "arg:reason" key is left out entirely for null or empty text.
        final Bundle args = new Bundle(hasReason ? 4 : 3);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:comment_id", commentId);
        args.putString("arg:report_type", reportType);

        if(hasReason) {
            args.putString("arg:reason", reason);
        }

        // With initLoader, if a report loader already exists, this call reattaches to it and
        // ignores the new arguments instead of sending a second report.
        getLoaderManager().initLoader(R.id.loader_post_comment_report, args, loaderCallbacks3);
    }

    public CommentReportReasonSpinnerAdapter newAdapter() {
        return new CommentReportReasonSpinnerAdapter(getResources(), getLayoutInflater());
    }

    public final void handleCommentResult(final int statusCode, final Bundle data) {
        switch(statusCode) {
            case 1:
                // Any earlier report, spam or other, blocks a new one. For example, reported_spam
                // true gives the already-reported state even if can_report_other is true. If
                // nothing was reported and neither can_report flag is set, the cannot-report state
                // is used instead.
                final boolean alreadyReported = data.getBoolean("arg:reported_other") || data.getBoolean("arg:reported_spam");
                final boolean canReport = !alreadyReported && (data.getBoolean("arg:can_report_other") ||
                        data.getBoolean("arg:can_report_spam"));

                if(canReport) {
                    showContent();
                } else {
                    emptyView.setType(alreadyReported ? EmptyView.Type.ERROR_ALREADY_REPORTED_THIS_COMMENT
                            : EmptyView.Type.CANNOT_REPORT_COMMENT);
                }

                break;
            default:
                ErrorHandler.handleError(this, statusCode, data, false);
        }
    }

    public final void handleReportResult(final int statusCode, final Bundle data) {
        switch(statusCode) {
            case 1:
            case 2:
                emptyView.setType(EmptyView.Type.COMMENT_REPORT_SENT);
                break;
            // On this status the form is shown again with its text error, and the error is passed
            // to ErrorHandler under code 61491 rather than the received code.
            case 40985:
                showTextError();

                showContent();
                ErrorHandler.handleError(getActivity(), 61491, data, getOcularContext());
                break;
            case 61450:
                showContent();
                ErrorHandler.handleError(getActivity(), statusCode, data, getOcularContext());
                break;
            default:
                ErrorHandler.handleError(this, statusCode, data, false);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read on every creation, including restores, because the field is not saved in the
        // instance state.
        commentId = getArguments().getLong("arg:comment_id");

        // The loading state and the comment fetch run only on a fresh start. After a restore, the
        // form is left as the restored state has it.
        if(savedInstanceState == null) {
            emptyView.setType(EmptyView.Type.LOADING);
            reloadContent();

            final LoaderManager lm = getLoaderManager();
            final Bundle args = new Bundle(2);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:comment_id", commentId);

            lm.initLoader(R.id.loader_get_comment, args, loaderCallbacks3);
        }
    }
}
