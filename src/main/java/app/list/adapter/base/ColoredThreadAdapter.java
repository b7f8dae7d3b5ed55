/*
 * Preview binder that records a thread's id, type and expired state on the holder and colors the
 * preview title. A separate placeholder branch handles rows that have no thread.
 */
package app.list.adapter.base;

import android.content.Context;
import android.database.Cursor;

import com.tippingcanoe.mydealz.R;

import app.ixdetix.AppHelpers;
import app.ui.viewholders.PreviewViewHolderBase;

public abstract class ColoredThreadAdapter<VH extends PreviewViewHolderBase>
        extends BindableViewHolder<VH> {
    public final int expiredColor;
    public int titleColor;
    public ColoredThreadAdapter(Context context, com.bumptech.glide.RequestManager requestManager, StringBuilder stringBuilder) {
        super(requestManager, stringBuilder);
        this.expiredColor = context.getColor(R.color.deal_thread_preview_item_expired);
        this.titleColor = context.getColor(R.color.deal_thread_preview_title_text);
    }

    public void bindPreviewState(Context context, VH holder, Cursor cursor, int position) {
        // A null threads_id means there is no thread. The ids are set to -1, the flag is cleared
        // and a placeholder background is shown, while the title color is left as it was.
        if (cursor.isNull(cursor.getColumnIndex("threads_id"))) {
            holder.previewTime = -1L;
            holder.previewId = -1L;
            holder.previewVisible = false;
            holder.previewImage.setBackgroundResource(AppHelpers.getPlaceholderDrawable(56, 1L));
            return;
        }
        holder.previewTime = cursor.getLong(cursor.getColumnIndex("threads_id"));
        holder.previewId = cursor.getLong(cursor.getColumnIndex("threads_type"));

        // Only a stored 1 counts as expired, and expired titles get expiredColor.
        boolean expired = 1 == cursor.getInt(cursor.getColumnIndex("threads_expired"));
        holder.previewVisible = expired;
        holder.previewTitle.setTextColor(expired ? expiredColor : titleColor);
    }
}
