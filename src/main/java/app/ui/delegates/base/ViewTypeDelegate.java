/*
 * Contract for a delegate that owns view types in a shared RecyclerView: it reports its count,
 * view types, ids and tutorial placement, and creates and binds its own holders.
 */
package app.ui.delegates.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewTypeDelegate<VH extends RecyclerView.ViewHolder> {
    public abstract void bindViewHolder(VH holder, int position);

    public abstract VH createViewHolder(ViewGroup parent, int viewType);

    public abstract int getCount();

    public abstract int getFooterType(int position);

    public abstract long getItemId(int position);

    public abstract int getTutorialSlot(int position, int count);

    public abstract int getTutorialVisibility(int count);

    public abstract int getViewType(int position);

    /**
     * Lets the owning adapter route a view type back to this delegate.
     */
    public abstract boolean isOwnViewType(int viewType);

    public abstract boolean isTutorialAt(int position, int count);
}
