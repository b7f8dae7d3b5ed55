/*
 * Base for cards whose width is clamped between a minimum and a maximum.
 */
package app.list.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import app.ui.viewholders.ViewHolderWithHelper;

public abstract class SizedAdapter<VH extends ViewHolderWithHelper> {
    public int availableWidth;
    public final int minWidth;
    public final int maxWidth;

    public SizedAdapter(int minWidth, int maxWidth) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    public VH createViewHolder(ViewGroup parent) {
        VH holder = newViewHolder(parent);
        // Example of the clamp: with min 200 and max 400, an available width of 500 gives 400 and
        // 100 gives 200. If min exceeds max, min wins.
        int width = Math.max(Math.min(maxWidth, availableWidth), minWidth);
        View view = holder.rootView;
        ViewGroup.LayoutParams lParams = view.getLayoutParams();
        lParams.width = width;
        return holder;
    }

    public abstract VH newViewHolder(ViewGroup parent);
}
