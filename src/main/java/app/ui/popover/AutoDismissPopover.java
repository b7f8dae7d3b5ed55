/*
 * Popover variant with no action button that goes away by itself. BasePopover builds the view and
 * plays its animations, and the end listener of the hide animation removes the view from its
 * parent. Both create methods build the view, wire up this auto-dismiss behaviour, and return an
 * AnimatedViewRemover holding the parent, the view and the hide animation.
 */
package app.ui.popover;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.tippingcanoe.mydealz.R;

public class AutoDismissPopover extends BasePopover {
    public AutoDismissPopover(LayoutInflater layoutInflater, Animation animation, Animation animation2) {
        super(layoutInflater, animation, animation2);
    }

    /**
     * The card swallows taps and the end button is hidden. The view is removed
     * when hideAnimation ends.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public final void setupAutoDismiss(ViewGroup viewGroup, View popoverView) {
        popoverView.findViewById(R.id.popover_card).setOnClickListener(NoOpClickListener.instance);
        popoverView.findViewById(R.id.multi_purpose_card_end_button).setVisibility(View.GONE);
        // setAnimationListener replaces any earlier listener on the shared hideAnimation, so the
        // view passed in the most recent call is the one removed when the animation ends.
        this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // With a null parent nothing is removed.
                if (viewGroup != null)
                    viewGroup.removeView(popoverView);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * titleRes and descriptionRes are string resource ids, and imageRes is the image drawable.
     */
    public ViewRemover createAutoDismissPopover(ViewGroup viewGroup, int imageRes, int titleRes, int descriptionRes, int backgroundColor, int gravity) {
        // The resource ids are resolved through BasePopover, which may return an existing popover
        // with this id instead of inflating a new one.
        View createPopoverFromResources = createPopoverFromResources(viewGroup, imageRes, titleRes, descriptionRes, backgroundColor, gravity);
        setupAutoDismiss(viewGroup, createPopoverFromResources);
        return new AnimatedViewRemover(viewGroup, createPopoverFromResources, this.hideAnimation);
    }

    /**
     * Takes ready-made strings instead of resource ids and otherwise follows the same steps as the
     * resource-based variant.
     */
    public ViewRemover createAutoDismissPopoverWithText(ViewGroup viewGroup, int imageRes, String title, String description, int backgroundColor, int gravity) {
        View createPopoverWithImage = createPopoverWithImage(viewGroup, imageRes, title, description, backgroundColor, gravity);
        setupAutoDismiss(viewGroup, createPopoverWithImage);
        return new AnimatedViewRemover(viewGroup, createPopoverWithImage, this.hideAnimation);
    }

    @Override
    public int getPopoverId() {
        return R.id.auto_dismissed_popover;
    }
}
