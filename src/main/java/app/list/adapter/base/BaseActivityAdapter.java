package app.list.adapter.base;

import android.content.Context;
import android.database.Cursor;

import app.image.binding.TextCallback;
import time.DateFormatter;
import app.ui.viewholders.PepperActivityDateViewHolder;

import com.tippingcanoe.mydealz.R;

/**
 * Activity adapter that adds a date line and loads the icon URL from the row, in place of the
 * fixed placeholder.
 */
public abstract class BaseActivityAdapter<VH extends PepperActivityDateViewHolder>
        extends ActivityListAdapter<VH> {
    public final DateFormatter dateFormatter;
    public final f.e.a.q.f_2 iconOptions;

    public BaseActivityAdapter(
            Context context,
            ActivityAdapterConfig config,
            f.e.a.i requestManager,
            TextCallback textCallback,
            DateFormatter dateFormatter,
            StringBuilder stringBuilder) {
        super(context, config, requestManager, textCallback, stringBuilder);
        this.dateFormatter = dateFormatter;
        this.iconOptions = new f.e.a.q.f_2().z(R.drawable.placeholder_pepper_activity_icon_24dp).k(R.drawable.placeholder_pepper_activity_icon_24dp);
    }

    public interface ActivityAdapterConfig
            extends ActivityHost {
    }

    @Override
    public void bindIcon(VH holder, Cursor cursor) {
        // The icon URL is passed on as read from the cursor, with no empty check.
        String iconUrl = cursor.getString(cursor.getColumnIndex("activities_icon"));
        requestManager.t(iconUrl).
                M_2(iconOptions).
                R(holder.topLeftIcon);
    }

    public void bindDate(PepperActivityDateViewHolder holder, Cursor cursor) {
        long date = cursor.getLong(cursor.getColumnIndex("activities_created"));
        // The date is formatted into the shared stringBuilder and copied out straight away.
        dateFormatter.format(stringBuilder, date);
        holder.dateView.setText(stringBuilder.toString());
    }
}
