/*
 * Calls setSelectedCountry(null, null) on a country list screen when a view is clicked; it reaches
 * that screen through the wrapped item's callback.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.account.CountryListFragment;
import app.ui.viewholders.CountryNameHolder;

public class ActivityClickListener2 implements View.OnClickListener{
    public final ExpandableItem listener;

    public ActivityClickListener2(ExpandableItem listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The callback is cast to CountryListFragment below, so a callback of any other type
        // throws ClassCastException on click.
        ExpandableItem.Callback callback = listener.callback;
        CountryNameHolder holder = (CountryNameHolder) view.getTag();
        ((CountryListFragment) callback).setSelectedCountry(null, null);
    }
}
