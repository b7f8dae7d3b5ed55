/*
 * Fills a badge preview row from the current cursor row. The view is wrapped in a
 * BadgePreviewHolder, and binding reads the badge id, name and description columns. Image loading
 * goes to BadgeBinder through the shared request manager. Rows with an id of -1 or lower show an
 * error title instead of badge data.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.BadgePreviewHolder;
import app.ui.viewholders.ViewHolderRootWrapper;
import app.list.adapter.base.BindableViewHolder;
import app.ixdetix.BadgeBinder;

public class BadgeRowBinder extends BindableViewHolder<ViewHolderRootWrapper> {

    public BadgeRowBinder(RequestManager imageLoader, StringBuilder stringBuilder) {
        super(imageLoader, stringBuilder);
    }

    @Override
    public ViewHolderRootWrapper createViewHolder(View view) {
        return new BadgePreviewHolder(view);
    }

    @Override
    public void bindViewHolder(Context context, ViewHolderRootWrapper holder, Cursor cursor, int position) {
        BadgePreviewHolder viewHolder = (BadgePreviewHolder) holder;

        long id = cursor.getInt(cursor.getColumnIndex("badges_id"));

        // An id of 0 still takes the normal branch. In the error branch the pending image request
        // is cleared before the drawable is dropped, so a load started for a recycled row cannot
        // land on this one later.
        if (id <= -1) {
            viewHolder.title.setText(R.string.content_display_error);
            viewHolder.description.setText(null);
            requestManager.clear(viewHolder.image);
            viewHolder.image.setImageDrawable(null);

        } else {
            // The image is bound first, and BadgeBinder also receives the cursor while it is
            // positioned on this row.
            BadgeBinder.setBadge(requestManager, viewHolder.image, id, true, cursor);

            String name = cursor.getString(cursor.getColumnIndex("badges_name"));
            viewHolder.title.setText(name);

            String description = cursor.getString(cursor.getColumnIndex("badges_description"));
            viewHolder.description.setText(description);
        }
    }
}
