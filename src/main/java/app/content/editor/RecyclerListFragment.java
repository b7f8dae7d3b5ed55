/*
 * Base for fragments that show a RecyclerView over an empty view. onViewCreated finds the list by
 * android.R.id.list, creates the adapter observer and installs the subclass's layout manager.
 * setAdapter moves the observer from the old adapter to the new one and starts a reload when the
 * new adapter is empty. reloadContent hides the list, and showRecyclerView hides the empty view
 * and shows the list again.
 */
package app.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.emptystate2.ListStateObserver;
import app.ui.feed.adapter.base.PositionMappingAdapter;

import com.pelnono.apps.android.widget.EmptyView;

public abstract class RecyclerListFragment<RV extends RecyclerView, LM extends RecyclerView.LayoutManager, A extends PositionMappingAdapter> extends EmptyViewFragment {

    public RV recyclerView;
    public LM layoutManager;
    public A adapter;
    public ListStateObserver adapterObserver;

    /**
     * Returns null before the view exists; a set adapter that is not a PositionMappingAdapter
     * makes the cast throw ClassCastException.
     */
    public PositionMappingAdapter getTypedAdapter() {
        if (recyclerView == null) {
            return null;
        }
        return (PositionMappingAdapter) recyclerView.getAdapter();
    }

    public void showRecyclerView() {
        emptyView.setVisibility(View.GONE);
        getActivity().supportInvalidateOptionsMenu();

        recyclerView.setVisibility(View.VISIBLE);
    }

    public abstract LM createLayoutManager(Context context);

    public void setAdapter(A newAdapter) {
        RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
        // The observer is unregistered from the old adapter first, so a single observer is never
        // attached to two adapters.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }

        recyclerView.setAdapter(newAdapter);

        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(adapterObserver);
            // An empty new adapter switches the empty view to loading and calls reloadContent,
            // which hides the list until content arrives.
            if (newAdapter.getItemCount() == 0) {
                emptyView.setType(EmptyView.Type.LOADING);
                reloadContent();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Detached before super tears the view down, while the list is still reachable.
        RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(android.R.id.list);
        // The observer is created here, so setAdapter must not run before onViewCreated.
        adapterObserver = new ListStateObserver(this);
        layoutManager = createLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A restored view whose adapter is still empty reloads instead of showing a blank list.
        if (adapter != null && adapter.getItemCount() == 0) {
            reloadContent();
        }
    }

    @Override
    public void reloadContent() {
        super.reloadContent();
        recyclerView.setVisibility(View.GONE);
    }
}
