/*
 * Supplies the thread-report reason titles, descriptions and item ids to the shared report-reason
 * spinner, which shows them below its leading prompt row.
 */
package app.deals.thread.list;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.tippingcanoe.mydealz.R;

public class ThreadReportReasonSpinnerAdapter extends ReportReasonSpinnerAdapter {

    public ThreadReportReasonSpinnerAdapter(Resources resources, LayoutInflater layoutInflater) {
        super(resources, layoutInflater);
    }

    @Override
    public String[] getReasonDescriptions(Resources resources) {
        return resources.getStringArray(R.array.report_thread_reason_descriptions);
    }

    @Override
    public String[] getReasonTitles(Resources resources) {
        return resources.getStringArray(R.array.report_thread_reason_titles);
    }

    @Override
    public long getItemId(int position) {
        // Positions 1 to 3 each map to a fixed id. The prompt row at 0 and any later position
        // share the default id, so position 4 returns the same id as position 0.
        switch (position) {
            case 1:
                return 57348L;
            case 2:
                return 57346L;
            case 3:
                return 57347L;
            default:
                return 57345L;
        }
    }
}
