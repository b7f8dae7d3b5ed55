package app.core.android.shared.ui.list.viewholders.binders;

import android.view.View;

import app.deal.thread.row.ExpandableItem;
import app.ui.country.CountryPicker;

/**
 * The "no country" row of the country picker: a click picks no country.
 */
public class NoCountryClickListener implements View.OnClickListener {
    public final ExpandableItem item;

    public NoCountryClickListener(ExpandableItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ((CountryPicker) item.callback).onCountryPicked(null, null);
    }
}
