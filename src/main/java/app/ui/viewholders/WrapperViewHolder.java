/*
 * Row holder pairing its own root with an inner preview holder, which is not itself a RecyclerView
 * holder.
 */
package app.ui.viewholders;

import android.view.View;

public class WrapperViewHolder<PVH extends PreviewViewHolderBase> extends ViewHolderWithHelper {
    public final PVH innerHolder;

    public WrapperViewHolder(View root, PVH innerHolder) {
        super(root);
        this.innerHolder = innerHolder;
    }
}
