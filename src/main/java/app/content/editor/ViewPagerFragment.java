/*
 * Hosts a ViewPager inside an activity that must be a TabLayoutActivity, whose tab layout it binds
 * to the pager. onViewCreated finds the pager and sets or clears its adapter depending on whether
 * the activity shows an empty state. onActivityCreated, which runs afterwards, links the tabs and
 * installs the activity's tab gesture and touch listeners. The adapter is created once through
 * createAdapter and reused when the view is recreated.
 */
package app.content.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tippingcanoe.mydealz.R;

import app.batch.EmptyStateHost;
import app.tabs.TabAdapterBase;
import app.header.TabLayoutActivity;

public abstract class ViewPagerFragment<F extends Fragment, PA extends TabAdapterBase<F>> extends Fragment {

  public ViewPager viewPager;
  public PA adapter;

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The cast throws ClassCastException for any other host activity.
    TabLayoutActivity activity = (TabLayoutActivity) getActivity();
    ViewPager viewPager = this.viewPager;

    activity.tabLayout.setupWithViewPager(viewPager);
    // The tab views are read from the layout's first child, a LinearLayout; with no child, no
    // listeners are installed.
    LinearLayout tabsLayout = (LinearLayout) activity.tabLayout.getChildAt(0);
    if (tabsLayout != null) {
      // The gesture listener is stored on the activity, and one touch listener instance is shared
      // by every tab view.
      activity.gestureListener =
          new TabLayoutActivity.TabGestureListener(activity.appBarLayout, tabsLayout, viewPager);
      View.OnTouchListener touchListener =
          new TabLayoutActivity.TabTouchListener(activity.getBaseContext(), activity.gestureListener);
      int childCount = tabsLayout.getChildCount();
      for (int i = 0; i < childCount; i++) {
        ((LinearLayout) tabsLayout.getChildAt(i)).setOnTouchListener(touchListener);
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_viewpager, container, false /* attachToRoot */);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    ViewPager viewPager = view.findViewById(R.id.viewpager);
    this.viewPager = viewPager;

    HorizontalScrollView tabLayout = ((TabLayoutActivity) getActivity()).tabLayout;

    FragmentActivity activity = requireActivity();
    boolean showEmptyRankings =
        activity instanceof EmptyStateHost && ((EmptyStateHost) activity).hasEmptyState();
    if (showEmptyRankings) {
      viewPager.setAdapter(null);
      tabLayout.setVisibility(View.GONE);
    } else {
      // setAdapter can move the pager back to its first page, so the position read beforehand is
      // set again.
      int position = viewPager.getCurrentItem();
      viewPager.setAdapter(adapter != null ? adapter : (adapter = createAdapter()));
      viewPager.setCurrentItem(position);
      tabLayout.setVisibility(View.VISIBLE);
    }
  }

  public abstract PA createAdapter();
}
