/*
 * Activity adapter whose rows contain a preview card bound by a separate holder factory. create
 * builds the row holder, has the factory build the preview holder from the row's root view and
 * keeps it as the preview card's tag. bindContent binds the date and then passes that tagged
 * holder to the factory.
 */
package app.list.adapter.base;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import app.image.binding.TextCallback;
import time.DateFormatter;
import app.ui.viewholders.PepperActivityCardViewHolder;
import app.ui.viewholders.ViewHolderRootWrapper;

public abstract class HolderAdapter<VH extends PepperActivityCardViewHolder,
                                    PVHM extends BindableViewHolder<PVH>,
                                    PVH extends ViewHolderRootWrapper>
        extends BaseActivityAdapter<VH> {
    public final PVHM holderFactory;

    public HolderAdapter(Context context, PVHM holderFactory, ActivityAdapterConfig config, com.bumptech.glide.RequestManager requestManager,
                         TextCallback textCallback, DateFormatter dateFormatter, StringBuilder stringBuilder) {
        super(context, config, requestManager, textCallback, dateFormatter, stringBuilder);
        this.holderFactory = holderFactory;
    }

    public final VH create(ViewGroup parent) {
        // super.create must run first, because the root view is inflated there.
        VH holder = super.create(parent);
        PVH previewHolder = this.holderFactory.createViewHolder(holder.rootView);
        holder.previewCard.setTag(previewHolder);
        return holder;
    }

    @Override
    public void bindContent(VH holder, Cursor cursor, int position) {
        bindDate(holder, cursor);
        // The cast is unchecked; the tag is the preview holder that create stored.
        this.holderFactory.bindViewHolder(
                holder.rootView.getContext(),
                (PVH) holder.previewCard.getTag(),
                cursor,
                position);
    }
}
