/*
 * List fragment that tracks whether it lives in a ViewPager and whether its page has been shown to
 * the user, and sets deferred around onStart to match.
 */
package app.content.editor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.feed.adapter.base.CursorRecyclerAdapter;

@SuppressWarnings("rawtypes")
public abstract class ViewPagerListFragment<RV extends RecyclerView, A extends CursorRecyclerAdapter> extends ListFragmentBase<RV, A> {

  public boolean deferred = false;
  public boolean started = false;
  public boolean userVisibleSeen = false;

  public boolean isInViewPager = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      isInViewPager = savedInstanceState.getBoolean("state:is_in_view_pager");
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("state:is_in_view_pager", isInViewPager);
  }

  @Override public void onStart() {
    if (started && isInViewPager && !userVisibleSeen) {
      Fragment parent = getParentFragment();
      // Only on a restart of a pager page not yet shown: deferred is true when there is no
      // ViewPagerFragment parent or when this is the parent adapter's current fragment.
      deferred = parent == null || !(parent instanceof ViewPagerFragment)
          || ((ViewPagerFragment) parent).adapter.currentFragment == this;
    }
    super.onStart();
    // Clears any deferred flag once super.onStart has run.
    if (isInViewPager && deferred) {
      deferred = false;
    }
    if (!started) {
      started = true;
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Any call of this hint marks the fragment as a pager page; the flag is saved in
    // onSaveInstanceState.
    if (!isInViewPager) {
      isInViewPager = true;
    }
    if (isVisibleToUser) {
      // Before attach there is no context, so the visible page is marked deferred instead.
      if (getContext() != null) {
        deferred = false;
        userVisibleSeen = true;
      } else {
        deferred = true;
      }
    }
  }
}
