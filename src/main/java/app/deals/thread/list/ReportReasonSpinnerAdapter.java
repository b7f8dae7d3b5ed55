/*
 * Backs a report-reason spinner whose first row is a prompt and whose later rows show a title and
 * a description taken from two string arrays that a subclass loads. Both arrays are read once in
 * the constructor. Each position after the prompt reads index position minus one, so the spinner
 * has one more row than there are titles.
 */
package app.deals.thread.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

import app.ui.feed.adapter.base.InflatingAdapter;

public abstract class ReportReasonSpinnerAdapter extends InflatingAdapter {
    public final String[] titles;
    public final String[] descriptions;

    public ReportReasonSpinnerAdapter(Resources resources, LayoutInflater layoutInflater) {
        super(layoutInflater);
        // These subclass overrides run before the subclass's own fields are initialised, so they
        // may use only the Resources argument.
        titles = getReasonTitles(resources);
        descriptions = getReasonDescriptions(resources);
    }

    public abstract String[] getReasonDescriptions(Resources res);

    public abstract String[] getReasonTitles(Resources res);

    @Override
    public int getLayoutId() {
        return R.layout.report_content_reasons_spinner_item;
    }

    @Override
    public int getDropDownLayoutId() {
        return R.layout.report_content_reasons_spinner_item;
    }

    @Override
    public void bindView(View v, int position, boolean dropdown) {
        TextView title = v.findViewById(R.id.title);
        TextView description = v.findViewById(R.id.description);

        Context context = v.getContext();

        // The prompt row hides its description. Its title uses the hint colour in the dropdown and
        // the normal title colour in the closed spinner.
        if (position == 0) {
            title.setText(R.string.report_content_text_hint_initial);
            title.setTextColor(context.getColorStateList(dropdown
                    ? R.color.report_thread_reasons_hint_text
                    : R.color.report_thread_reasons_title_text));
            description.setVisibility(View.GONE);
        } else {
            // With three titles, position 2 shows titles[1] and descriptions[1]. descriptions
            // needs at least as many entries as titles, or this index fails.
            title.setText(titles[position - 1]);
            description.setText(descriptions[position - 1]);

            title.setTextColor(context.getColor(R.color.report_thread_reasons_title_text));
            description.setTextColor(context.getColor(R.color.report_thread_reasons_description_text));
            description.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return titles.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // The prompt row has no item, so position 0 returns null.
        return position == 0 ? null : titles[position - 1];
    }
}
