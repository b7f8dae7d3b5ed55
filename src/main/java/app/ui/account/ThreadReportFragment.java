/*
 * Sends a report about a thread. sendReport packs the thread ids, report type and optional reason
 * into a bundle and starts the report loader, and handleReportResult routes its status. Success
 * shows the report-sent state. Some errors show text feedback and keep the form, and one group of
 * statuses closes the activity with the status in a cancelled result. The reason list comes from
 * ThreadReportReasonSpinnerAdapter.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.ixdetix.ErrorHandler;
import app.ixdetix.thread.ThreadInfoProvider;
import app.tasks.runner.Loader;
import app.core.android.main.sync.loader.task.ThreadReportTask;
import app.deals.thread.list.ReportReasonSpinnerAdapter;
import app.deals.thread.list.ThreadReportReasonSpinnerAdapter;
import app.feed.model.JsonContext;

public class ThreadReportFragment extends ReportContentFragment implements ThreadInfoProvider
{
    @Override
    public JsonContext.Builder getTrackingParams()
    {
        final JsonContext.Builder params = new JsonContext.Builder();

        params.put("screen_name", "thread_report");

        return params;
    }

    @Override
    public int[] getLoaderIds3(final int offset)
    {
        // One slot after offset. For example, offset 2 gives length 3 with the report loader id at
        // index 2.
        final int[] ids = new int[offset + 1];

        ids[offset] = R.id.loader_post_thread_report;

        return ids;
    }

    @Override
    public void onLoadFinishedWithData(final int id, final Loader loader, final int status, final Bundle result)
    {
        switch (id)
        {
            case R.id.loader_post_thread_report:
                handleReportResult(status, result);
                break;

            default:
                super.onLoadFinishedWithData(id, loader, status, result);
        }
    }

    @Override
    public void onLoaderResetWithData(final int id, final Loader loader)
    {
        switch (id)
        {
            case R.id.loader_post_thread_report:
                break;

            default:
                super.onLoaderResetWithData(id, loader);
        }
    }

    @Override
    public Loader createLoader(final int id, final Bundle extras)
    {
        switch (id)
        {
            case R.id.loader_post_thread_report:
                return new ThreadReportTask(getContext(), extras);

            default:
                return super.createLoader(id, extras);
        }
    }

    @Override
    public ReportReasonSpinnerAdapter createAdapter(final Bundle extras)
    {
        // The extras are not used; the adapter depends only on resources and the inflater.
        return createReportView();
    }

    @Override
    public void sendReport(final String type, final String reason)
    {
        // A null or empty reason is left out of the bundle, which is sized 3 or 4 to match.
        final boolean hasReason = !TextUtils.isEmpty(reason);

        final Bundle extras = new Bundle(hasReason ? 4 : 3);

        // getArguments() must be non-null here; each id reads as 0 when its key is absent.
        extras.putLong("arg:thread_id", getArguments().getLong("arg:thread_id"));
        extras.putLong("arg:thread_type_id", getArguments().getLong("arg:thread_type_id"));
        extras.putString("arg:report_type", type);

        if (hasReason)
        {
            extras.putString("arg:reason", reason);
        }

        // initLoader reuses an existing loader with this id, so a call made while one exists keeps
        // that loader and its earlier extras.
        getLoaderManager().initLoader(R.id.loader_post_thread_report, extras, loaderCallbacks3);
    }

    public ThreadReportReasonSpinnerAdapter createReportView()
    {
        return new ThreadReportReasonSpinnerAdapter(getResources(), getLayoutInflater());
    }

    public final void handleReportResult(final int status, final Bundle extras)
    {
        switch (status)
        {
            case 1:
            case 2:
                // Statuses 1 and 2 both count as sent.
                emptyView.setType(EmptyView.Type.THREAD_REPORT_SENT);
                break;

            case 61468:
            case 61491:
                // These two statuses also show the text error before the form returns and the
                // general handler runs.
                showTextError();

                showContent();
                ErrorHandler.handleError(getActivity(), status, extras, getOcularContext());
                break;

            case 61450:
                showContent();
                ErrorHandler.handleError(getActivity(), status, extras, getOcularContext());
                break;

            case 20480:
            case 20481:
            case 20482:
            case 20483:
            case 20484:
            case 24576:
            case 61509:
            case 61510:
                // These statuses end the screen with RESULT_CANCELED and put the status under the
                // error-status extra, leaving the handling to the launching activity.
                final Intent data = new Intent();

                data.putExtra("com.tippingcanoe.mydealz.extra:error_status", status);

                final Activity activity = getActivity();

                activity.setResult(Activity.RESULT_CANCELED, data);
                activity.finish();

                break;

            case 40985:
                showTextError();
                showContent();
                // 40985 goes to the handler as 61491, so it gets the same feedback as that status.
                ErrorHandler.handleError(getActivity(), 61491, extras, getOcularContext());
                break;

            // This status is ignored.
            case 61464:
                break;

            default:
                // Any other status goes to the fragment-based handleError overload with false,
                // without calling showContent first.
                ErrorHandler.handleError(this, status, extras, false);
        }
    }

    /**
     * threadId and threadTypeId are not declared in this class; both are inherited fields.
     */
    @Override
    public long getThreadId() {
        return threadId;
    }

    @Override
    public long getThreadTypeId() {
        return threadTypeId;
    }
}
