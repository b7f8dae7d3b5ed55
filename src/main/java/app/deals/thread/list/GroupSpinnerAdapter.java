/*
 * Feeds a groups spinner from a cursor, with a fixed hint entry placed before the cursor rows.
 * Position 0 shows hintResId, and position n shows cursor row n-1's groups_title. getCount and
 * getItemId follow the same one-row offset.
 */
package app.deals.thread.list;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

import app.ui.feed.adapter.base.InflatingAdapter;

/**
 * Groups spinner adapter.
 */
public final class GroupSpinnerAdapter extends InflatingAdapter {

    public final int hintResId;
    /**
     * May be null or replaced later; while null the spinner has no entries at all, not even the
     * hint.
     */
    public Cursor cursor = null;

    public GroupSpinnerAdapter(LayoutInflater inflater, Cursor cursor, int hintResId) {
        super(inflater);
        this.cursor = cursor;
        this.hintResId = hintResId;
    }

    @Override
    public int getDropDownLayoutId() {
        return com.tippingcanoe.mydealz.R.layout.groups_spinner_drop_down_item;
    }

    @Override
    public int getLayoutId() {
        return com.tippingcanoe.mydealz.R.layout.groups_spinner_item;
    }

    @Override
    public void bindView(View convertView, int position, boolean isDropDownView) {
        final TextView text = (TextView) convertView.findViewById(R.id.text);
        final int textColor;
        // The hint uses the hint color only in the drop-down list; in the closed spinner it uses
        // the normal item color.
        if (position == 0) {
            text.setText(hintResId);
            if (isDropDownView) {
                textColor = com.tippingcanoe.mydealz.R.color.groups_spinner_hint_text;
            } else {
                textColor = com.tippingcanoe.mydealz.R.color.groups_spinner_item_text;
            }
            text.setTextColor(convertView.getContext()
                    .getColorStateList(textColor));
        } else if (cursor != null && cursor.moveToPosition(position - 1)) {
            text.setText(cursor.getString(cursor.getColumnIndex("groups_title")));
            text.setTextColor(convertView.getContext()
                    .getColorStateList(com.tippingcanoe.mydealz.R.color.groups_spinner_item_text));
        }
    }

    @Override
    public int getCount() {
        // A cursor with 5 rows gives 6 entries (hint plus 5); a null cursor gives 0.
        return cursor != null ? 1 + cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The hint and any row the cursor cannot reach report id -1; other rows report their
        // groups_id.
        if (position == 0 || cursor == null || !cursor.moveToPosition(position - 1)) {
            return -1;
        } else {
            return cursor.getLong(cursor.getColumnIndex("groups_id"));
        }
    }
}
