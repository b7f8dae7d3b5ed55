/*
 * A base for list adapters that inflate one layout for normal views and another for drop-down
 * views. Each reuses a passed-in view when there is one and leaves filling it to bindView, whose
 * flag tells which kind is being bound. Position 0 is reported as disabled and every other
 * position as enabled.
 */
package app.ui.feed.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base for android adapters that inflate layouts per items.
 */

public abstract class InflatingAdapter extends BaseAdapter {

    public final LayoutInflater inflater;

    public InflatingAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list consult isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public View getDropDownView(final int position, View view, ViewGroup container) {
        if (view == null) {
            view = inflater.inflate(getDropDownLayoutId(), container, false);
        }
        bindView(view, position, true);
        return view;
    }

    @Override
    public View getView(final int location, View view, ViewGroup container) {
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        bindView(view, location, false);
        return view;
    }

    public abstract void bindView(View view, int location, boolean dropdown);

    public abstract int getLayoutId();

    public abstract int getDropDownLayoutId();
}
