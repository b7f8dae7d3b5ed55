/*
 * Activity list base that loads each row's icon from the activities_icon URL instead of the fixed
 * placeholder. It adds bindDate, which formats activities_created into the date view;
 * HolderAdapter calls it from bindContent.
 */
package app.list.adapter.base;

import android.content.Context;
import android.database.Cursor;

import app.image.binding.TextCallback;
import time.DateFormatter;
import app.ui.viewholders.PepperActivityDateViewHolder;

import com.tippingcanoe.mydealz.R;

public abstract class BaseActivityAdapter<VH extends PepperActivityDateViewHolder>
        extends ActivityListAdapter<VH> {
    public final DateFormatter dateFormatter;
    public final com.bumptech.glide.request.RequestOptions iconOptions;

    public BaseActivityAdapter(
            Context context,
            ActivityAdapterConfig config,
            com.bumptech.glide.RequestManager requestManager,
            TextCallback textCallback,
            DateFormatter dateFormatter,
            StringBuilder stringBuilder) {
        super(context, config, requestManager, textCallback, stringBuilder);
        this.dateFormatter = dateFormatter;
        // The placeholder shows while the icon loads and also when the load fails.
        this.iconOptions = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.placeholder_pepper_activity_icon_24dp).error(R.drawable.placeholder_pepper_activity_icon_24dp);
    }

    /**
     * The config is itself an ActivityHost, so the constructor passes it straight up as the host.
     */
    public interface ActivityAdapterConfig
            extends ActivityHost {
    }

    @Override
    public void bindIcon(VH holder, Cursor cursor) {
        String iconUrl = cursor.getString(cursor.getColumnIndex("activities_icon"));
        requestManager.load(iconUrl).
                apply(iconOptions).
                into(holder.topLeftIcon);
    }

    public void bindDate(PepperActivityDateViewHolder holder, Cursor cursor) {
        long date = cursor.getLong(cursor.getColumnIndex("activities_created"));
        // The shared builder is filled and then read right away; any other use of it in between
        // would change the date shown.
        dateFormatter.format(stringBuilder, date);
        holder.dateView.setText(stringBuilder.toString());
    }
}
