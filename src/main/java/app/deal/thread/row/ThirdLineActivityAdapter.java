/*
 * Activity row adapter that uses the no-preview activity layout. It binds the date and a third
 * text line from the cursor into an ActivityThirdLineHolder. createViewHolder and bindContent have
 * to agree on the holder type, because bindContent casts the holder it is given.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.tippingcanoe.mydealz.R;
import app.ui.viewholders.ActivityThirdLineHolder;
import app.ui.viewholders.PepperActivityViewHolder;
import app.list.adapter.base.BaseActivityAdapter;
import app.image.binding.TextCallback;
import time.DateFormatter;

public class ThirdLineActivityAdapter extends BaseActivityAdapter{
    public ThirdLineActivityAdapter(Context context, ActivityAdapterConfig config, RequestManager requestManager, TextCallback tracker, DateFormatter formatter, StringBuilder textBuilder) {
        super(context, config, requestManager, tracker, formatter, textBuilder);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_pepper_activity_no_preview;
    }

    @Override
    public PepperActivityViewHolder createViewHolder(View view) {
        return new ActivityThirdLineHolder(view);
    }

    @Override
    public void bindContent(PepperActivityViewHolder passedHolder, Cursor cursor, int position) {
        // The cast holds only for holders produced by createViewHolder above.
        ActivityThirdLineHolder holder = (ActivityThirdLineHolder)passedHolder;
        bindDate(holder, cursor);
        // The third line is made visible even when this value is null or empty; TextView shows
        // null as empty text.
        String line3 = cursor.getString(cursor.getColumnIndex("activities_line3"));
        holder.thirdLine.setText(line3);
        holder.thirdLine.setVisibility(View.VISIBLE);
    }
}
