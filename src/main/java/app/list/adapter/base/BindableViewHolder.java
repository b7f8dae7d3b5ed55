/*
 * Abstract factory and binder for an embedded holder: createViewHolder builds it from a view and
 * bindViewHolder fills it from a cursor row. The Glide request manager is kept for subclasses.
 */
package app.list.adapter.base;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.ui.viewholders.ViewHolderRootWrapper;

public abstract class BindableViewHolder<VH extends ViewHolderRootWrapper> {
    public final com.bumptech.glide.RequestManager requestManager;

    public BindableViewHolder(com.bumptech.glide.RequestManager requestManager, StringBuilder stringBuilder) {
        this.requestManager = requestManager;
    }

    public abstract VH createViewHolder(View parent);

    public abstract void bindViewHolder(Context context, VH holder, Cursor cursor, int position);
}
