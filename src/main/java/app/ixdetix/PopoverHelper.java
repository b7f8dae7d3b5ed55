/*
 * Shows short status popovers that slide in from the top of a container and dismiss themselves.
 * The constructor builds one AutoDismissPopover with slide-in and slide-out animations loaded from
 * the inflater's context. showActionPopover picks the title, message and colour for a numeric
 * type, then hands the created view back to that popover for auto-dismissal.
 */
package app.ixdetix;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.tippingcanoe.mydealz.R;

import app.ui.popover.AutoDismissPopover;

public class PopoverHelper {

	public AutoDismissPopover popoverController;

	public PopoverHelper(LayoutInflater layoutInflater) {
		popoverController = new AutoDismissPopover(layoutInflater,
				AnimationUtils.loadAnimation(layoutInflater.getContext(), R.anim.popover_slide_in_top),
				AnimationUtils.loadAnimation(layoutInflater.getContext(), R.anim.popover_slide_out_top));
	}

	public void showActionPopover(int type, ViewGroup container) {
		View view;
		// Colours are resolved from the container's context, not from the inflater's.
		Context context = container.getContext();

		// Types 2 and 3 show keyword saved and deleted in the success colour, and 4 and 5 show
		// canceled add and edit in the canceled colour; any other type shows nothing.
		switch (type) {
			case 2: {
				view = popoverController.createPopoverFromResources(container, 2131231188,
						R.string.popover_keyword_saved_title, R.string.popover_keyword_saved_message,
						context.getColor(R.color.popover_success), Gravity.TOP);
				// The view must be created against the same container before auto-dismiss is set
				// up on it.
				popoverController.setupAutoDismiss(container, view);
				break;
			}
			case 3: {
				view = popoverController.createPopoverFromResources(container, 2131231188,
						R.string.popover_keyword_deleted_title, R.string.popover_keyword_deleted_message,
						context.getColor(R.color.popover_success), Gravity.TOP);
				popoverController.setupAutoDismiss(container, view);
				break;
			}
			case 4: {
				view = popoverController.createPopoverFromResources(container, 2131231182,
						R.string.popover_action_canceled_add_title, R.string.popover_action_canceled_add_message,
						context.getColor(R.color.popover_action_canceled), Gravity.TOP);
				popoverController.setupAutoDismiss(container, view);
				break;
			}
			case 5: {
				view = popoverController.createPopoverFromResources(container, 2131231182,
						R.string.popover_action_canceled_edit_title, R.string.popover_action_canceled_edit_message,
						context.getColor(R.color.popover_action_canceled), Gravity.TOP);
				popoverController.setupAutoDismiss(container, view);
				break;
			}
		}
	}
}
