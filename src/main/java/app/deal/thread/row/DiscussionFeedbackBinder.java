/*
 * Binds activity rows that carry both a badge and a thread preview card. Rows use
 * BothVisibleBadgeHolder views: both inherited bindContent overloads downcast to it and funnel
 * into one method. That method binds the date, has the preview adapter fill the embedded card,
 * then sets the first and third text lines from the cursor. The second type parameter names the
 * preview holder type the preview adapter produces.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.image.binding.TextCallback;
import app.list.adapter.base.BaseActivityAdapter;
import app.list.adapter.base.ColoredThreadAdapter;
import app.list.adapter.base.HolderAdapter;
import app.ui.viewholders.BothVisibleBadgeHolder;
import app.ui.viewholders.PepperActivityCardViewHolder;
import app.ui.viewholders.PepperActivityViewHolder;
import app.ui.viewholders.PreviewViewHolderBase;
import app.ui.viewholders.ViewHolderRootWrapper;
import time.DateFormatter;

public abstract class DiscussionFeedbackBinder<PVHM extends ColoredThreadAdapter<PVH>, PVH extends PreviewViewHolderBase>
    extends HolderAdapter
{
    public DiscussionFeedbackBinder(
            Context context,
            PVHM viewHoldersFactory,
            BaseActivityAdapter.ActivityAdapterConfig config,
            RequestManager baseImageLoader,
            TextCallback textCallback,
            DateFormatter dateFormatter,
            StringBuilder sharedStringBuilder)
    {
        super(context, viewHoldersFactory, config, baseImageLoader, textCallback, dateFormatter, sharedStringBuilder);
    }

    @Override
    public PepperActivityViewHolder createViewHolder(View root) {
        // Every row holder is a BothVisibleBadgeHolder, which is what lets the bindContent
        // overloads below cast safely.
        return new BothVisibleBadgeHolder(root);
    }

    @Override
    public void bindContent(PepperActivityViewHolder holder, Cursor c, int position) {
        BothVisibleBadgeHolder bothVisibleHolder = (BothVisibleBadgeHolder) holder;
        // Because the argument's static type is now BothVisibleBadgeHolder, the most specific
        // overload below is chosen, so this does not call itself again.
        bindContent(bothVisibleHolder, c, position);
    }

    @Override
    public void bindContent(PepperActivityCardViewHolder holder, Cursor c, int position) {
        BothVisibleBadgeHolder bothVisibleHolder = (BothVisibleBadgeHolder) holder;
        bindContent(bothVisibleHolder, c, position);
    }

    public void bindContent(BothVisibleBadgeHolder holder, Cursor c, int position) {
        this.bindDate(holder, c);
        // The preview card's tag must already hold the ViewHolderRootWrapper; the preview adapter
        // binds it with the row's own context.
        this.holderFactory.bindViewHolder(holder.itemView.getContext(), (ViewHolderRootWrapper) holder.previewCard.getTag(), c, position);
        // The cursor must expose activities_line1 and activities_line3; getColumnIndex returns -1
        // for a missing column.
        holder.firstLine.setText(c.getString(c.getColumnIndex("activities_line1")));
        holder.thirdLine.setText(c.getString(c.getColumnIndex("activities_line3")));
    }
}
