/*
 * Abstract binder for activity rows that show a first text line, built on HolderAdapter.
 * createViewHolder makes a FirstVisibleBadgeHolder. Both bindContent overloads cast the holder
 * they get to that type and share bindRow. bindRow sets the date, binds the preview card through
 * the inherited holderFactory, then fills firstLine from the cursor.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.ui.viewholders.PepperActivityCardViewHolder;
import app.ui.viewholders.PepperActivityViewHolder;
import app.ui.viewholders.FirstVisibleBadgeHolder;
import app.ui.viewholders.PreviewViewHolderBase;
import app.ui.viewholders.ViewHolderRootWrapper;
import app.list.adapter.base.BaseActivityAdapter;
import app.list.adapter.base.ColoredThreadAdapter;
import app.list.adapter.base.HolderAdapter;
import time.DateFormatter;
import app.image.binding.TextCallback;

public abstract class ActivityLine1Binder<PVHM extends ColoredThreadAdapter<PVH>, PVH extends PreviewViewHolderBase>
        extends HolderAdapter {

    public ActivityLine1Binder(Context context, PVHM thread, BaseActivityAdapter.ActivityAdapterConfig config,
            RequestManager requestManager, TextCallback textCallback, DateFormatter dateFormatter, StringBuilder stringBuilder) {
        super(context, thread, config, requestManager, textCallback, dateFormatter, stringBuilder);
    }

    @Override
    public PepperActivityViewHolder createViewHolder(View root) {
        return new FirstVisibleBadgeHolder(root);
    }

    @Override
    public void bindContent(PepperActivityViewHolder holder, Cursor cursor, int position) {
        // The cast holds only for holders made by createViewHolder; any other holder type throws
        // ClassCastException.
        bindRow((FirstVisibleBadgeHolder) holder, cursor, position);
    }

    @Override
    public void bindContent(PepperActivityCardViewHolder holder, Cursor cursor, int position) {
        bindRow((FirstVisibleBadgeHolder) holder, cursor, position);
    }

    public void bindRow(FirstVisibleBadgeHolder holder, Cursor cursor, int position) {
        bindDate(holder, cursor);
        // The preview card's wrapper is read back from that view's tag, so the tag must hold a
        // ViewHolderRootWrapper. The cursor is passed on as it is, so it must already sit on this
        // row.
        holderFactory.bindViewHolder(holder.itemView.getContext(),
                (ViewHolderRootWrapper) holder.previewCard.getTag(),
                cursor, position);
        // The cursor must carry an activities_line1 column; getColumnIndex gives -1 when it is
        // missing.
        holder.firstLine.setText(cursor.getString(cursor.getColumnIndex("activities_line1")));
    }
}
