/*
 * Gives its list subclasses a flexbox layout manager, replacing the one from
 * RecyclerListFragment's createLayoutManager.
 */
package app.content.editor;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import app.ui.feed.adapter.base.PositionMappingAdapter;

@SuppressWarnings("rawtypes")
public abstract class FlexListFragment<RV extends RecyclerView, A extends PositionMappingAdapter> extends
    RecyclerListFragment {

  /**
   * A new manager is made on each call, with the flexbox defaults.
   */
  @Override public RecyclerView.LayoutManager createLayoutManager(Context context) {
    return new FlexboxLayoutManager(context);
  }
}
