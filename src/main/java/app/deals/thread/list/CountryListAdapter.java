/*
 * Lays out a country picker as sections in one list: a fixed no-country row at position 0, an
 * optional top-countries header and rows read from topCountriesCursor, then an all-countries
 * header and rows from the main cursor. getRowItemId, getRowType, bindRow and getBaseItemCount
 * each repeat the same position arithmetic through getTopSectionStart and getDataSectionStart, so
 * a layout change has to be made in all of them. For example, with 3 top rows and 10 main rows: 0
 * is no-country, 1 is the top header, 2 to 4 are top rows, 5 is the all header, and 6 to 15 are
 * data rows, 16 rows in total. Stable ids come from idGenerator, which combines a section id with
 * either a fixed slot or the row's country_lists_order value.
 */
package app.deals.thread.list;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.viewholders.CountryHeaderHolder;
import app.ui.viewholders.CountryNameHolder;
import app.ui.viewholders.CountryPickedHolder;
import app.deal.thread.row.CountryAdapter;
import app.deal.thread.row.ExpandableItem;
import app.core.android.shared.ui.list.viewholders.binders.NoCountryClickListener;
import app.deal.thread.row.PlaceholderHolder;
import app.ui.country.CountryPicker;

public class CountryListAdapter extends CursorRecyclerAdapter {
    public static interface CountryListener extends CountryAdapter.Listener, ExpandableItem.ExpandableItemCallback, CountryPicker {}

    /**
     * Public and reassignable; when it is null or empty, the top header and top rows are left out
     * of the layout.
     */
    public Cursor topCountriesCursor;
    /**
     * One id covers the three fixed rows through slots: 2 for no-country, 1 for the top header and
     * 0 for the all header.
     */
    public final int topHeaderId;
    public int topItemsId;
    public final CountryAdapter topCountryBinder;
    public final ExpandableItem noCountryBinder;
    public final PlaceholderHolder headerBinder;

    public CountryListAdapter(
            CountryListener listener
    ) {
        // Starts without a main cursor, so getBaseItemCount gives 0 until one is supplied.
        super(null);
        topHeaderId = idGenerator.next();
        topItemsId = idGenerator.next();

        topCountryBinder = new CountryAdapter(listener);
        noCountryBinder = new ExpandableItem(listener);
        headerBinder = new PlaceholderHolder();
    }

    @Override
    public long getRowItemId(int position) {
        if (position == 0) {
            return idGenerator.computeIndex(topHeaderId, 2);
        }

        int countLength = topCountriesCursor != null ? topCountriesCursor.getCount() : 0;
        if (countLength > 0) {
            int offset = getTopSectionStart();
            if (position == offset) {
                return idGenerator.computeIndex(topHeaderId, 1);
            }

            // Example: position 3 with offset 1 gives fwdPos 1, the second top row. A position
            // past the top rows fails moveToPosition and drops through to the data section.
            int fwdPos = position - offset - 1;
            if (topCountriesCursor.moveToPosition(fwdPos)) {
                return idGenerator.computeIndex(
                        topItemsId,
                        topCountriesCursor.getLong(topCountriesCursor.getColumnIndex("country_lists_order"))
                );
            }

            // Not in the top section, continue with the next piece.
        }

        // Data rows are keyed by the base idSeed plus their country order, so they cannot collide
        // with top rows keyed by topItemsId.
        countLength = cursor != null ? cursor.getCount() : 0;
        if (countLength > 0) {
            int offset = getDataSectionStart();
            if (position == offset) {
                return idGenerator.computeIndex(topHeaderId, 0);
            }

            int fwdPos = position - offset - 1;
            if (cursor.moveToPosition(fwdPos)) {
                return idGenerator.computeIndex(
                        idSeed,
                        cursor.getLong(cursor.getColumnIndex("country_lists_order"))
                );
            }

            // Not in the data section, continue with the fallback.
        }

        // A position matching neither section gets the base class id.
        return super.getItemId(position);
    }

    @Override
    public int getRowType(int position) {
        // Position 0 is always the no-country row, whatever the cursors hold.
        if (position == 0) {
            return R.id.view_type_no_country;
        }

        int countLength = topCountriesCursor != null ? topCountriesCursor.getCount() : 0;
        if (countLength > 0) {
            int offset = getTopSectionStart();
            if (position == offset) {
                return R.id.view_type_country_header;
            }

            int fwdPos = position - offset - 1;
            // A top-section row gets the top type only when its country_lists_is_top column is
            // exactly 1; otherwise resolution continues with the data section.
            if (topCountriesCursor.moveToPosition(fwdPos)) {
                if (1 == topCountriesCursor.getInt(topCountriesCursor.getColumnIndex("country_lists_is_top"))) {
                    return R.id.view_type_country_top;
                }
            }

            // Not resolved in the top section, continue with the next piece.
        }

        countLength = cursor != null ? cursor.getCount() : 0;
        if (countLength > 0) {
            int offset = getDataSectionStart();
            // Both headers share one view type; bindRow tells them apart by comparing the position
            // with getDataSectionStart.
            if (position == offset) {
                return R.id.view_type_country_header;
            }

            int fwdPos = position - offset - 1;
            if (cursor.moveToPosition(fwdPos)) {
                if (1 == cursor.getInt(cursor.getColumnIndex("country_lists_is_top"))) {
                }
            }

            // Not resolved in the data section, continue with the fallback.
        }

        // Data rows, and any position not resolved above, use the cursor item type, which bindRow
        // passes to the base class.
        return R.id.view_type_cursor_item;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Plain items are bound from the main cursor through the same binder the top rows use.
        topCountryBinder.bindCountry(cursor, (CountryPickedHolder) holder, position);
    }

    @Override
    public void bindRow(RecyclerView.ViewHolder holder, int position) {
        switch (getRowType(position)) {
            case R.id.view_type_country_header: {
                CountryHeaderHolder headerHolder = (CountryHeaderHolder) holder;
                // The header at getDataSectionStart gets the all-countries text and any other
                // header gets most-used. In the 3-top-row example, position 5 shows all and
                // position 1 shows most-used.
                if (position != getDataSectionStart()) {
                    headerHolder.header.setText(R.string.country_header_most_used);
                    break;
                }
                headerHolder.header.setText(R.string.country_header_all);
                break;
            }

            case R.id.view_type_country_top:
                // Converts the list position to a top cursor index: position 2 minus start 1 minus
                // the header gives index 0.
                topCountryBinder.bindCountry(
                        this.topCountriesCursor,
                        (CountryPickedHolder) holder,
                        position - getTopSectionStart() - 1
                );
                break;

            case R.id.view_type_no_country: {
                CountryNameHolder nameHolder = (CountryNameHolder) holder;
                // The picked marker uses INVISIBLE rather than hiding fully, so the row keeps its
                // layout space when not selected.
                if (noCountryBinder.selected) {
                    nameHolder.picked.setVisibility(View.VISIBLE);
                    break;
                }
                nameHolder.picked.setVisibility(View.INVISIBLE);
                break;
            }

            default:
                // Passes a data-cursor index to the base class. In the example, position 6 minus
                // start 5 minus the header gives index 0.
                super.bindRow(holder, position - getDataSectionStart() - 1);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // Item holders are created by the same binder as top rows, so both share one holder type.
        return topCountryBinder.createViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder createRowHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_country_header:
                return new CountryHeaderHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country_header, parent, false));

            case R.id.view_type_country_top:
                return topCountryBinder.createViewHolder(parent);

            case R.id.view_type_no_country: {
                CountryNameHolder holder = new CountryNameHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country, parent, false));
                holder.name.setText(R.string.country_none);
                // The no-country row gets a click listener only when the binder has a callback;
                // the holder is tagged so the listener can reach it.
                if (noCountryBinder.callback != null) {
                    holder.itemView.setTag(holder);
                    holder.itemView.setOnClickListener(new NoCountryClickListener(noCountryBinder));
                }
                return holder;
            }

            default:
                return super.createRowHolder(parent, viewType);
        }
    }

    public final int getDataSectionStart() {
        // Position of the all countries header: after the no-country row and, when there is a
        // non-empty top countries cursor, after its header and rows.
        if (null == cursor) {
            // Returns -1 without a main cursor, a value no list position can match.
            return -1;
        }

        return 1 + (null != topCountriesCursor && topCountriesCursor.getCount() > 0 ? topCountriesCursor.getCount() + 1 : 0);
    }

    public final int getTopSectionStart() {
        // Position of the top countries header, right after the no-country row.
        return null != topCountriesCursor ? 1 : -1;
    }

    @Override
    public int getBaseItemCount() {
        int cursorUseCount = getCursorCount();
        // With no main rows, the whole list is empty, including the no-country row and the top
        // section.
        if (0 == cursorUseCount) {
            return cursorUseCount;
        }

        int count = 0;
        if (topCountriesCursor != null) {
            count += topCountriesCursor.getCount();
        }

        int offset = count > 0 ? 1 : 0;    // count of top countries header row
        offset += cursorUseCount > 0 ? 1 : 0; // count of all countries header row
        // The leading 1 is the no-country row. Example: 1 + 3 top rows + 2 headers + 10 rows = 16.
        return 1 + count + offset + cursorUseCount;
    }

}
