/*
 * Base activity whose layout must contain a TabLayout, plus gesture helpers meant to be attached
 * to each tab view. TabTouchListener records the touched tab on a shared TabGestureListener, moves
 * the ripple hotspot, feeds the event to a GestureDetectorCompat and mirrors the pressed state.
 * TabGestureListener then works from that recorded view. A single tap switches the ViewPager to
 * the tab, a confirmed single tap on the current tab scrolls its fragment to the top, and a double
 * tap on it refreshes the fragment. The tabChanged flag set in onSingleTapUp stops the later
 * callbacks from acting on a tap that just switched pages.
 */
package app.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.content.editor.SwipeRefreshListFragment;
import app.tabs.TabAdapterBase;
import app.batch.RefreshListener;
import core.app.ui.base.scroll.contract.Scrollable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tippingcanoe.mydealz.R;

/**
 * Base Activity class using a TabLayout.
 */
public abstract class TabLayoutActivity extends AppBarActivity
{
    /**
     * The touched view's index among tabContainer's children is used as the ViewPager page index,
     * so tab children must be in page order.
     */
    public static class TabGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        public final AppBarLayout  appBar;
        public final LinearLayout  tabContainer;
        public final ViewPager     viewPager;

        /**
         * Written by TabTouchListener before each event reaches the detector; while it is null or
         * not a child, no tab matches and the tap and scroll handlers return false.
         */
        public View selectedView;

        /**
         * True only after onSingleTapUp switched pages during the current gesture; onDoubleTap and
         * onSingleTapConfirmed bail out while it is set.
         */
        public boolean tabChanged      = false;
        /**
         * When false, taps neither switch pages nor scroll or refresh; this class never changes
         * it.
         */
        public boolean tabsEnabled     = true;

        public TabGestureListener(AppBarLayout appBar, LinearLayout tabContainer, ViewPager viewPager)
        {
            this.appBar          = appBar;
            this.tabContainer    = tabContainer;
            this.viewPager       = viewPager;
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Returning true makes the detector report ACTION_DOWN as consumed, which lets
            // TabTouchListener show the pressed state.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            // Still processing the onSingleTapUp() event?
            if (tabChanged || !tabsEnabled)
            {
                return false;
            }

            for (int i = 0; i < tabContainer.getChildCount(); i++)
            {
                if (selectedView == tabContainer.getChildAt(i))
                {
                    // A double tap only refreshes the tab already on screen; a tap on another tab
                    // is left to onSingleTapUp.
                    if (i != viewPager.getCurrentItem())
                    {
                        return false;
                    }

                    PagerAdapter adapter = viewPager.getAdapter();

                    if (!(adapter instanceof TabAdapterBase))
                    {
                        adapter.toString();

                        return false;
                    }

                    // The refresh target is the adapter's currentFragment, so only adapters
                    // extending TabAdapterBase support refresh.
                    Fragment fragment = ((TabAdapterBase) adapter).currentFragment;

                    // SwipeRefreshListFragment is checked before RefreshListener, so it takes the
                    // refreshContent(true) path even though it implements both.
                    if (fragment instanceof SwipeRefreshListFragment)
                    {
                        ((SwipeRefreshListFragment) fragment).refreshContent(true);

                        return true;
                    }

                    if (fragment instanceof RefreshListener)
                    {
                        ((RefreshListener) fragment).onRefreshRequested();

                        return true;
                    }

                    return false;
                }
            }

            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            // Reset on every tap so a page switch from an earlier gesture cannot block this one.
            tabChanged = false;

            // Tabs disabled?
            if (tabsEnabled)
            {
                // Select the tapped tab
                for (int i = 0; i < tabContainer.getChildCount(); i++)
                {
                    // Every child's selected state is rewritten, so only the touched tab stays
                    // selected; tapping the third tab while page 0 shows moves the pager to 2 and
                    // sets tabChanged.
                    View child = tabContainer.getChildAt(i);

                    if (selectedView == child)
                    {
                        if (i != viewPager.getCurrentItem())
                        {
                            viewPager.setCurrentItem(i);

                            tabChanged = true;
                        }

                        child.setSelected(true);
                    }
                    else
                    {
                        child.setSelected(false);
                    }
                }

            }

            // True only when the page actually changed; a tap on the current tab returns false.
            return tabChanged;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            // Still processing the onSingleTapUp() event?
            if (tabChanged || !tabsEnabled)
            {
                return false;
            }

            // Scroll to the top & expand the toolbar
            for (int i = 0; i < tabContainer.getChildCount(); i++)
            {
                if (selectedView != tabContainer.getChildAt(i))
                {
                    continue;
                }

                // Scroll-to-top applies only when the touched tab is the page already shown.
                if (i != viewPager.getCurrentItem())
                {
                    return false;
                }

                PagerAdapter adapter = viewPager.getAdapter();

                if (!(adapter instanceof TabAdapterBase))
                {
                    adapter.toString();

                    return false;
                }

                Fragment fragment = ((TabAdapterBase) adapter).currentFragment;

                // List fragments also expand the app bar. Other Scrollable fragments only
                // scroll.
                if (fragment instanceof SwipeRefreshListFragment)
                {
                    ((SwipeRefreshListFragment) fragment).scrollToFirst(true);

                    appBar.setExpanded(true, true);

                    return true;
                }

                // Other Scrollable fragments scroll, but the app bar keeps its current state.
                if (fragment instanceof Scrollable)
                {
                    ((Scrollable) fragment).scrollToTop();

                    return true;
                }

                return false;
            }

            return false;
        }
    }

    /**
     * Each instance owns its own GestureDetectorCompat, so double-tap timing is tracked per
     * touched view.
     */
    public static class TabTouchListener implements View.OnTouchListener
    {
        public final TabGestureListener       listener;
        public final GestureDetectorCompat    gestureDetector;

        public TabTouchListener(Context context, TabGestureListener listener)
        {
            this.listener          = listener;
            this.gestureDetector   = new GestureDetectorCompat(context, listener);
        }

        @Override
        public boolean onTouch(final View v, MotionEvent event)
        {
            // Must be set before onTouchEvent, because the gesture callbacks fired from it compare
            // against selectedView.
            listener.selectedView   = v;
            Drawable drawable       = v.getBackground();

            // Centers the ripple on the finger; the tab view must have a background, since it is
            // used without a null check.
            drawable.setHotspot(event.getX(), event.getY());

            boolean consumed = gestureDetector.onTouchEvent(event);

            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    break;

                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    break;

                case MotionEvent.ACTION_DOWN:
                    // The pressed state is shown only when the detector consumed the down event,
                    // which onDown always does.
                    if (consumed)
                    {
                        v.setPressed(true);
                    }
                    break;
            }


            // Unconsumed events fall through to the view's own onTouchEvent.
            return consumed;
        }
    }

    /**
     * Looked up in onCreate and non-null once onCreate returns, since a missing view throws.
     */
    public TabLayout tabLayout;
    /**
     * Not assigned in this class.
     */
    public TabGestureListener gestureListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        if (tabLayout == null)
        {
            // Fails fast in onCreate if the layout lacks R.id.tab_layout, rather than failing
            // later on first use.
            throw new RuntimeException("Your content must have a com.google.android.material.tabs.TabLayout whose id attribute is 'R.id.tab_layout'");
        }
    }

    @Override
    public int getLayoutResId()
    {
        // Replaces ToolbarActivity's default layout; this layout must still hold both the toolbar
        // and the tab layout.
        return R.layout.activity_tab_layout;
    }
}
