/*
 * Binds country rows from a cursor and sends row clicks to a country picker. bindCountry moves the
 * cursor to the row and copies the ISO code and the name into the holder. It shows the name, and
 * shows the picked mark only when the code equals selectedIso. createViewHolder inflates
 * row_country. When a listener is set, it stores the holder in the root's tag, so the click
 * handler can read the code and label back and pass them on.
 */
package app.deal.thread.row;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import java.util.Objects;

import app.helpers.CommonHelpers;
import app.ui.viewholders.CountryPickedHolder;
import app.ui.country.CountryPicker;

public class CountryAdapter {

    /**
     * ISO code of the current choice. When it is null, no row shows the mark, because equals
     * against null is false.
     */
    public String selectedIso;

    public Listener listener;

    public CountryAdapter(Listener listener) {
        this.listener = listener;
    }

    public void bindCountry(Cursor cursor, CountryPickedHolder holder, int position) {
        // With a null cursor, or a position the cursor can't reach, the holder is left as it was.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return;
        }

        holder.countryCode = cursor.getString(cursor.getColumnIndex("countries_iso"));
        holder.countryLabel = cursor.getString(cursor.getColumnIndex("countries_name"));

        holder.name.setText(holder.countryLabel);

        // INVISIBLE keeps the mark's space in the layout, so rows with and without the mark have
        // the same width.
        if (holder.countryCode.equals(selectedIso)) {
            holder.picked.setVisibility(View.VISIBLE);
        } else {
            holder.picked.setVisibility(View.INVISIBLE);
        }
    }

    public CountryPickedHolder createViewHolder(ViewGroup parent) {
        View root = CommonHelpers.inflateView(parent, R.layout.row_country, parent, false);
        CountryPickedHolder holder = new CountryPickedHolder(root);
        // Without a listener the row gets no tag and no click handler.
        if (listener != null) {
            root.setTag(holder);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountryPickedHolder tag = (CountryPickedHolder) v.getTag();
                    // The listener is expected to be the country picker itself.
                    CountryPicker picker = (CountryPicker) listener;
                    Objects.requireNonNull(picker);
                    picker.onCountryPicked(tag.countryCode, tag.countryLabel);
                }
            });
        }
        return holder;
    }


    public interface Listener {
    }

}
