/*
 * Abstract base for activity rows that embed a thread preview. It passes the preview holder
 * factory, a ColoredThreadAdapter, up to HolderAdapter, which creates and binds the preview card,
 * and it builds each row's holder as a LoadingHolder. Subclasses still supply the layout.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.view.View;

import app.image.binding.TextCallback;
import app.list.adapter.base.BaseActivityAdapter;
import app.list.adapter.base.ColoredThreadAdapter;
import app.list.adapter.base.HolderAdapter;
import time.DateFormatter;
import app.ui.viewholders.LoadingHolder;
import app.ui.viewholders.PepperActivityViewHolder;
import app.ui.viewholders.PreviewViewHolderBase;

public abstract class ThreadPreviewAdapter2<
        PVHM extends ColoredThreadAdapter<PVH>,
        PVH extends PreviewViewHolderBase> extends HolderAdapter {
    public ThreadPreviewAdapter2(
            Context context,
            PVHM holderFactory,
            BaseActivityAdapter.ActivityAdapterConfig config,
            RequestManager requestManager,
            TextCallback textCallback,
            DateFormatter dateFormatter,
            StringBuilder stringBuilder) {
        super(context, holderFactory, config, requestManager, textCallback, dateFormatter, stringBuilder);
    }

    @Override
    public PepperActivityViewHolder createViewHolder(View view) {
        // Every row inflated through this adapter gets a LoadingHolder, whatever layout the
        // subclass names.
        return new LoadingHolder(view);
    }

}
