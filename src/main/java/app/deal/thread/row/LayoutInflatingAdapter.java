/*
 * Thread adapter base that inflates the layout named by getLayoutId for each new row. It hands
 * that view to the holder factory and returns both wrapped in a WrapperViewHolder, so subclasses
 * only choose the layout and the factory.
 */
package app.deal.thread.row;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.list.adapter.base.BaseThreadAdapter;
import app.list.adapter.base.ColoredThreadAdapter;
import app.ui.viewholders.PreviewViewHolderBase;
import app.ui.viewholders.ViewHolderWithHelper;
import app.ui.viewholders.WrapperViewHolder;

public abstract class LayoutInflatingAdapter<PVHM extends ColoredThreadAdapter<PVH>, PVH extends PreviewViewHolderBase> extends BaseThreadAdapter
{
	public final PVHM holderFactory;
	
	public LayoutInflatingAdapter(final Callbacks callbacks, final PVHM holderFactory, final int n, final int n2) {
		super(callbacks, n, n2);
		this.holderFactory = holderFactory;
	}
	
	@Override
	public ViewHolderWithHelper newViewHolder(final ViewGroup viewGroup) {
		// attachToRoot is false because the parent adds the view itself later; passing the parent
		// still lets its layout params be applied to the inflated root.
		final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.getLayoutId(), viewGroup, false);
		return new WrapperViewHolder<>(inflate, this.holderFactory.createViewHolder(inflate));
	}
	
	public abstract int getLayoutId();
}
