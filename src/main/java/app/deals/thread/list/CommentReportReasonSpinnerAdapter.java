/*
 * Supplies the comment-report reason titles, descriptions and item ids to the shared report-reason
 * spinner, which shows them below its leading prompt row.
 */
package app.deals.thread.list;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.tippingcanoe.mydealz.R;

public class CommentReportReasonSpinnerAdapter extends ReportReasonSpinnerAdapter {

    public CommentReportReasonSpinnerAdapter(Resources resources, LayoutInflater layoutInflater) {
        super(resources, layoutInflater);
    }

    @Override
    public String[] getReasonDescriptions(Resources resources) {
        return resources.getStringArray(R.array.report_comment_reason_descriptions);
    }

    @Override
    public String[] getReasonTitles(Resources resources) {
        return resources.getStringArray(R.array.report_comment_reason_titles);
    }

    @Override
    public long getItemId(int position) {
        // Positions 1 and 2 get their own fixed ids; the prompt row at 0 and any position past 2
        // share the default id, so position 3 returns the same id as position 0.
        switch (position) {
            case 1:
                return 57348L;
            case 2:
                return 57347L;
            default:
                return 57345L;
        }
    }
}
