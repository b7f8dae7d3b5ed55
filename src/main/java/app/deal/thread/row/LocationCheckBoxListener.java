/*
 * Toggles a location row's check box on tap and records the new state on the adapter's selected
 * location, then refreshes the list.
 */
package app.deal.thread.row;

import android.view.View;

import com.pelnono.apps.android.api.object.PepperLocation;

import app.deals.thread.list.LocationAdapter;
import app.ui.viewholders.LocationHolder;

public class LocationCheckBoxListener implements View.OnClickListener {
    public final ClickListenerHolder holder;

    public LocationCheckBoxListener(ClickListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must be a LocationHolder and holder.callback a LocationAdapter, or the
        // casts throw.
        LocationHolder holder = (LocationHolder)view.getTag();
        holder.check.setChecked(!holder.check.isChecked());
        LocationAdapter adapter = (LocationAdapter)this.holder.callback;
        PepperLocation selectedLocation = adapter.selectedLocation;
        // With no selected location the box still flips on screen, but nothing is stored and the
        // list is not refreshed.
        if (selectedLocation != null) {
            selectedLocation.setSelectedId(holder.locationId, holder.check.isChecked());
            adapter.notifyDataSetChanged();
        }

    }
}
