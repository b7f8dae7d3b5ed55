package app.content.editor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.widget.EmptyView;

import app.batch.EmptyStateHost;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.ixdetix.emptystate.EmptyStateActions;

/**
 * Base for screens with an EmptyView. The view starts in loading state, and while it is visible it
 * counts as this fragment's empty state.
 */
public abstract class EmptyViewFragment extends Fragment implements EmptyStateHost, EmptyStateActions {

  public EmptyView emptyView;

  @Override public boolean hasEmptyState() {
    // This is false before onViewCreated, while emptyView is still null.
    return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
  }

  @Override public EmptyView.Type getCurrentEmptyType() {
    return EmptyView.Type.EMPTY_NONE;
  }

  @Override public final JsonContext getOcularContext() {
    return getTrackingParams().build();
  }

  @Override public void onTypeChanged(EmptyView emptyView, EmptyView.Type type) {
    AppProviders.setupEmptyViewButton(this, type);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // If the empty view was showing when state was saved, content is reloaded rather than
    // restored.
    if (savedInstanceState != null && savedInstanceState.getBoolean("state:is_empty_view_shown", false)) {
      reloadContent();
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("state:is_empty_view_shown", hasEmptyState());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // The layout must contain a view with id android.R.id.empty, or the next line throws.
    emptyView = view.findViewById(android.R.id.empty);
    emptyView.setType(EmptyView.Type.LOADING);
    emptyView.setOnTypeChangeListener(this);
  }

  @Override public EmptyView.Type getDefaultEmptyType() {
    return EmptyView.Type.INTERNAL_ERROR;
  }

  @Override public void reloadContent() {
    emptyView.setVisibility(View.VISIBLE);
    getActivity().supportInvalidateOptionsMenu();
  }

  @Override public EmptyView getEmptyView() {
    return emptyView;
  }

  /**
   * The server load succeeded: a list that stays empty now shows this screen's empty state instead
   * of the loading one.
   */
  public void onLoadSucceeded() {
    emptyView.setType(getCurrentEmptyType());
  }

  /** Whether the screen shows that its content loads (its empty view in the loading state). */
  public boolean isLoading() {
    return hasEmptyState() && emptyView.getType() == EmptyView.Type.LOADING;
  }
}
