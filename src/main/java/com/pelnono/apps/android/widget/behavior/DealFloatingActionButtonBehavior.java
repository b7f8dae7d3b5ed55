/*
 * Scales a floating action button and fades the deal image as the app bar collapses, and tells the
 * hosting DealThreadActivity to show or hide its open-uri menu item once the bar is fully
 * collapsed or starts expanding again. CoordinatorLayout calls onDependentViewChanged whenever a
 * dependency moves. The behavior looks up the image and toolbar menu from the parent on first use
 * and keeps them. The parent's context must be a DealThreadActivity, because it is cast directly.
 */
package com.pelnono.apps.android.widget.behavior;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.tippingcanoe.mydealz.R;

public class DealFloatingActionButtonBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
    private static final String TAG = "DealFloatingActionButtonBehavior";

    /**
     * Status bar height on Lollipop and later when the platform dimension exists, otherwise 0; it
     * is added to the app bar's collapsed height.
     */
    private final int mTopOffset;
    /**
     * Last visibility sent to the activity, so the activity is notified only when the state flips,
     * not on every scroll frame.
     */
    private boolean mOpenUriMenuItemVisible = false;

    private Interpolator mInterpolator = new DecelerateInterpolator();
    private View mImage;
    private Menu mMenu;

    public DealFloatingActionButtonBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        int topOffset = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when no such resource exists, so the offset stays 0.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                topOffset = resources.getDimensionPixelSize(resourceId);
            }
        }

        mTopOffset = topOffset;
    }

    private View getImage(final View parent) {
        if (mImage == null) {
            mImage = parent.findViewById(R.id.deal_thread_image);
        }

        return mImage;
    }

    /**
     * The menu is read from the toolbar once and cached; later calls only search it for the item.
     */
    private MenuItem getMenuItem(final View parent) {
        if (mMenu == null) {
            Toolbar toolbar = (Toolbar) parent.findViewById(R.id.toolbar);
            mMenu = toolbar.getMenu();
        }

        return mMenu.findItem(R.id.menu_open_thread_uri);
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent,
                                   final FloatingActionButton child,
                                   final View dependency) {
        // Changes to the comment container are handed to the default behavior below; only the app
        // bar drives scaling.
        return dependency instanceof AppBarLayout || dependency.getId() == R.id.post_comment_container || super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent,
                                          final FloatingActionButton child,
                                          final View dependency) {
        if (dependency instanceof AppBarLayout) {
            int top = dependency.getBottom();
            int height = dependency.getHeight();

            AppBarLayout appBarLayout = (AppBarLayout) dependency;

            int minHeight = ViewCompat.getMinimumHeight(appBarLayout);

            // With no minimum height on the app bar itself, the last child's minimum height is
            // used as the collapsed size.
            if (minHeight == 0) {
                int childCount = appBarLayout.getChildCount();

                if (childCount > 0) {
                    View view = appBarLayout.getChildAt(childCount - 1);
                    minHeight = ViewCompat.getMinimumHeight(view);
                }
            }

            minHeight += mTopOffset;

            // Fraction of the app bar that is still expanded, clamped to [0, 1]
            float alpha = (float) (top - minHeight) / (float) (height - minHeight);

            // For example, height 500, minHeight 100 and bottom 300 give 200 / 400 = 0.5; a bottom
            // below minHeight gives a negative value, which is clamped to 0.
            if (alpha > 1) {
                alpha = 1;
            } else if (alpha < 0) {
                alpha = 0;
            }

            // DecelerateInterpolator maps 0.5 to 0.75, so the button stays fairly large until the
            // bar is nearly collapsed.
            child.setScaleX(mInterpolator.getInterpolation(alpha));
            child.setScaleY(mInterpolator.getInterpolation(alpha));

            View image = getImage(parent);
            image.setAlpha(mInterpolator.getInterpolation(alpha));

            // Show the open-uri menu item only once the app bar is fully collapsed
            if (alpha > 0 && mOpenUriMenuItemVisible) {
                mOpenUriMenuItemVisible = false;
                ((DealThreadActivity) parent.getContext()).updateOpenUriMenuItem(mOpenUriMenuItemVisible);
            } else if (alpha <= 0 && !mOpenUriMenuItemVisible) {
                mOpenUriMenuItemVisible = true;
                ((DealThreadActivity) parent.getContext()).updateOpenUriMenuItem(mOpenUriMenuItemVisible);
            }

            // True tells CoordinatorLayout that this behavior changed the child.
            return true;
        }

        return super.onDependentViewChanged(parent, child, dependency);
    }
}
