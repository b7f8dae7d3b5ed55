/*
 * Base for preference-list screens that switch between the list and an EmptyView found under
 * android.R.id.empty in the inflated layout. showContent and reloadContent are exact opposites:
 * each sets one view visible and the other gone, and hasEmptyState reads that state back. The
 * empty view's type and visibility are saved in onSaveInstanceState and applied again in
 * onViewCreated; a fresh view starts in the LOADING type.
 */
package app.ui.emptystate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;

import app.batch.EmptyStateHost;
import app.di.AppProviders;
import app.ixdetix.emptystate.EmptyStateActions;
import app.ui.listeners.ListDividerDecoration;

import androidx.preference.PreferenceFragmentCompat;

public abstract class EmptyStateFragment extends PreferenceFragmentCompat
        implements EmptyView.OnTypeChangeListener, EmptyStateHost, EmptyStateActions {
    public EmptyView emptyView;

    @Override
    public boolean hasEmptyState() {
        return emptyView.getVisibility() == View.VISIBLE;
    }

    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        RecyclerView recyclerView = super.onCreateRecyclerView(layoutInflater, viewGroup, savedInstanceState);
        // Each subclass's usesDivider answer is passed to ListDividerDecoration; onViewCreated
        // later clears the preference list's own divider with setDivider(null).
        recyclerView.addItemDecoration(new ListDividerDecoration(this.getContext(), this.usesDivider()));
        return recyclerView;
    }

    public void showContent() {
        this.emptyView.setVisibility(View.GONE);
        getListView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onTypeChanged(EmptyView view, EmptyView.Type newType) {
        AppProviders.setupEmptyViewButton(this, newType);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        EmptyView emptyView = this.emptyView;
        if (emptyView != null) {
            // Both keys are read back in onViewCreated. Nothing is saved if the view was never
            // created, and a recreated fragment then starts in LOADING.
            savedInstanceState.putBoolean("is_empty_view_visible",
                    emptyView.getVisibility() == View.VISIBLE);
            savedInstanceState.putParcelable("empty_view_type", emptyView.getType());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = (EmptyView) view.findViewById(android.R.id.empty);

        emptyView.setOnTypeChangeListener(this);

        // The saved type is restored only when one was stored. A visible empty view is shown again
        // through reloadContent; otherwise the list is shown. Without saved state the view starts
        // in LOADING, and visibility is left as the layout set it.
        if (savedInstanceState != null && savedInstanceState.getParcelable("empty_view_type") != null) {
            emptyView.setType((EmptyView.Type) savedInstanceState.getParcelable("empty_view_type"));

            if (savedInstanceState.getBoolean("is_empty_view_visible")) {
                reloadContent();
            } else {
                showContent();
            }
        } else {
            emptyView.setType(EmptyView.Type.LOADING);
        }

        setDivider(null);
    }

    @Override
    public EmptyView.Type getDefaultEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public void reloadContent() {
        // The reverse of showContent.
        emptyView.setVisibility(View.VISIBLE);
        getListView().setVisibility(View.GONE);
    }

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    public abstract boolean usesDivider();
}
