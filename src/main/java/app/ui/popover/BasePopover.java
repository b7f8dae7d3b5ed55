/*
 * Shared base for popovers. It inflates a card layout into a parent ViewGroup and fills in its
 * title, description, colour, gravity and image. When both animations are present, it plays the
 * show animation and starts the hide animation 3000 ms later. Subclasses supply the view id
 * through getPopoverId, which also lets a popover already on screen be found and reused instead of
 * being added twice.
 */
package app.ui.popover;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tippingcanoe.mydealz.R;

public abstract class BasePopover {
    public final LayoutInflater inflater;
    public final Animation showAnimation;
    public final Animation hideAnimation;

    public BasePopover(LayoutInflater layoutInflater, Animation animation, Animation animation2) {
        this.inflater = layoutInflater;
        this.showAnimation = animation;
        this.hideAnimation = animation2;
    }

    public abstract int getPopoverId();

    /**
     * An existing child with this popover's id is returned unchanged, without new text, colour or
     * gravity; only a newly inflated view receives the given values.
     */
    public final View inflatePopover(ViewGroup viewGroup, String str, String str2, int i, int gravity) {
        int popoverId = getPopoverId();
        View findViewById = viewGroup.findViewById(popoverId);
        if (findViewById != null) {
            return findViewById;
        }
        // Inflated with attachToRoot false so the id and layout params can be set before addView.
        View inflate = this.inflater.inflate(R.layout.item_popover, viewGroup, false);
        inflate.setId(popoverId);
        CardView cardView = (CardView) inflate.findViewById(R.id.popover_card);
        cardView.setCardBackgroundColor(i);
        ((TextView) cardView.findViewById(R.id.multi_purpose_card_title)).setText(str);
        ((TextView) cardView.findViewById(R.id.multi_purpose_card_description)).setText(str2);
        // The card's layout params must be FrameLayout.LayoutParams, or this cast throws; gravity
        // places the card inside its container.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        layoutParams.gravity = gravity;
        cardView.setLayoutParams(layoutParams);
        viewGroup.addView(inflate);
        Animation animation = this.showAnimation;
        // If either animation is null, as in DismissablePopover, the popover appears without
        // animation and stays until something else removes it.
        if (!(animation == null || this.hideAnimation == null)) {
            inflate.startAnimation(animation);
            // After 3000 ms, ShowPopoverRunnable starts hideAnimation on the view. Removing the
            // view depends on a listener attached to that animation.
            inflate.postDelayed(new ShowPopoverRunnable(this, inflate), (long) 3000);
        }
        return inflate;
    }

    public final View createPopoverFromResources(ViewGroup viewGroup, int imageRes, int titleRes, int descriptionRes, int backgroundColor, int gravity) {
        // Both string resources are resolved from the parent's context before delegating.
        Resources resources = viewGroup.getContext().getResources();
        String string = resources.getString(titleRes);
        return createPopoverWithImage(viewGroup, imageRes, string, resources.getString(descriptionRes), backgroundColor, gravity);
    }

    public final View createPopoverWithImage(ViewGroup viewGroup, int imageRes, String title, String description, int backgroundColor, int gravity) {
        View inflatePopover = inflatePopover(viewGroup, title, description, backgroundColor, gravity);
        // imageRes is a drawable resource. It is applied even when an existing popover was reused.
        inflatePopover.findViewById(R.id.multi_purpose_card_image).setBackgroundResource(imageRes);
        inflatePopover.requestFocus();
        return inflatePopover;
    }
}
