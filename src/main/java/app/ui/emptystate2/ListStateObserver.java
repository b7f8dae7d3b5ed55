/*
 * On every full adapter change, asks the host fragment to reload when its list has no adapter or
 * no items, and otherwise to show the list.
 */
package app.ui.emptystate2;

import androidx.recyclerview.widget.RecyclerView;

import app.content.editor.RecyclerListFragment;

public class ListStateObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerListFragment host;

    public ListStateObserver(RecyclerListFragment listener) {
        this.host = listener;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = host.recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            host.reloadContent();
        } else {
            host.showRecyclerView();
        }
    }
}
