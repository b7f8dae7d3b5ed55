/*
 * Contract for a screen with an EmptyView: it exposes the view, its current and default type, and
 * content reloading.
 */
package app.batch;

import com.pelnono.apps.android.widget.EmptyView;

public interface EmptyStateHost extends EmptyView.OnTypeChangeListener {
    abstract EmptyView.Type getCurrentEmptyType();

    EmptyView.Type getDefaultEmptyType();

    abstract EmptyView getEmptyView();

    abstract boolean hasEmptyState();

    void reloadContent();
}
