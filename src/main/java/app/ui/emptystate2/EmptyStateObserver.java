/*
 * Switches between a list and its empty view whenever the adapter reports a full data change,
 * always showing exactly one of the two.
 */
package app.ui.emptystate2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
   public final View emptyView;
   public final RecyclerView recyclerView;

   public EmptyStateObserver(RecyclerView recyclerView, View emptyView) {
      this.recyclerView = recyclerView;
      this.emptyView = emptyView;
   }

   @Override
   public void onChanged() {
      RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
      // A null adapter counts as empty.
      if (adapter != null && adapter.getItemCount() > 0) {
         this.recyclerView.setVisibility(View.VISIBLE);
         this.emptyView.setVisibility(View.GONE);
      } else {
         this.recyclerView.setVisibility(View.GONE);
         this.emptyView.setVisibility(View.VISIBLE);
      }

   }
}
