/*
 * Shows a flat list of locations. Each row has a check box and a name, and its view type, text
 * style and indent follow the location's depth. The adapter reads the public locations list
 * directly. Ids come from each location's id with stable ids on, and every row uses the same
 * layout and holder whatever its view type.
 */
package app.deals.thread.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperLocation;
import com.tippingcanoe.mydealz.R;

import app.ui.feed.adapter.base.PositionMappingAdapter;
import app.ui.viewholders.LocationHolder;
import app.deal.thread.row.ClickListenerHolder;
import app.deal.thread.row.LocationCheckBoxListener;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends PositionMappingAdapter implements ClickListenerHolder.Callback {

    public final List<PepperLocation> locations;
    public PepperLocation selectedLocation;
    public long[] selectedIds;

    public ClickListenerHolder locationDelegate;

    public LocationAdapter() {
        locationDelegate = new ClickListenerHolder(this);
        locations = new ArrayList<>();
        // With stable ids on, RecyclerView matches rows to locations across notifications through
        // getItemId.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.locations.size();
    }

    @Override
    public long getItemId(int i) {
        return (this.locations.size() >= i) ? this.locations.get(i).id : -1;
    }

    /**
     * Depths 0 and 1 get their own types. Every other depth, including negative ones, maps to the
     * country header type, and an index past the list yields 0.
     */
    @Override
    public int getItemViewType(int i) {
        if (i < this.locations.size()) {
            PepperLocation loc = this.locations.get(i);
            switch (loc.depth) {
                case 0:
                    return R.id.view_type_location_depth_0;

                case 1:
                    return R.id.view_type_location_depth_1;

                default:
                    return R.id.view_type_country_header;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationHolder locationHolder = (LocationHolder) holder;
        List<PepperLocation> locations = this.locations;
        if (locations.size() >= position) {
            PepperLocation location = locations.get(position);
            Context context = locationHolder.itemView.getContext();
            // Deeper locations are indented one step per level
            int paddingLeft;
            if (location.depth < 2) {
                paddingLeft = 0;
            } else {
                int indent = context.getResources()
                        .getDimensionPixelSize(R.dimen.row_location_text_padding_left);
                // For example, depth 3 with a 16px indent gives 32px, so depth 2 starts one indent
                // in.
                paddingLeft = (location.depth - 1) * indent;
            }
            locationHolder.locationId = location.id;
            locationHolder.check.setChecked(location.checked);
            locationHolder.name.setText(location.name);
            // Depths 0 and 1 use the Body2 appearance, and deeper levels use Body1.
            locationHolder.name.setTextAppearance(context,
                    location.depth < 2 ? R.style.TextAppearance_AppCompat_Body2
                    : R.style.TextAppearance_AppCompat_Body1);
            locationHolder.name.setPadding(paddingLeft, 0, 0, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClickListenerHolder delegate = this.locationDelegate;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location, parent, false);
        RecyclerView.ViewHolder holder = new LocationHolder(view);
        // A click listener is attached only when the delegate has a callback. The view carries its
        // holder as a tag for that listener.
        if (delegate.callback != null) {
            view.setTag(holder);
            holder.itemView.setOnClickListener(new LocationCheckBoxListener(delegate));
        }
        return holder;
    }
}
