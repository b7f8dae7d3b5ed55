/*
 * Glide listener for the mascot image load. On failure it removes the image view from its
 * container. On success it makes the view visible and plays a pop animation. A StartAnimationOnEnd
 * listener is attached to the pop, given the view and an exit animation with a ten-second start
 * offset. The exit animation carries a RemoveViewOnAnimationEnd listener built from the activity,
 * container and view. Both callbacks return false, which under Glide's RequestListener contract
 * lets Glide go on with its own handling of the result.
 */
package app.ixdetix;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.common.animation.RemoveViewOnAnimationEnd;
import app.main.feature.common.animation.StartAnimationOnEnd;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tippingcanoe.mydealz.R;

public class BririniaLoadListener implements RequestListener<Drawable> {

	public final ViewGroup container;
	public final ImageView mascotImage;
	public final Activity activity;

	public BririniaLoadListener(ViewGroup container, ImageView mascotImage, Activity activity) {
		this.container = container;
		this.mascotImage = mascotImage;
		this.activity = activity;
	}


	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
		// When the load fails, the view is taken out of the container, so a mascot whose image
		// cannot load never appears.
		container.removeView(mascotImage);
		return false;
	}


	// Pops the mascot in, then plays the delayed exit animation that removes it again
	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
		mascotImage.setVisibility(View.VISIBLE);

		final Activity activity = this.activity;
		final View view = mascotImage;
		final ViewGroup container = this.container;

		final Animation exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.bririnia_exit);
		exitAnimation.setAnimationListener(new RemoveViewOnAnimationEnd(activity, container, view));
		// The 10000 ms start offset delays the exit by ten seconds from whenever it is started, so
		// the mascot stays up that long after the pop.
		exitAnimation.setStartOffset(10000);

		final Animation popAnimation = AnimationUtils.loadAnimation(activity, R.anim.bririnia_pop);
		// The listener is attached before startAnimation, so it is already in place when the pop
		// ends.
		popAnimation.setAnimationListener(new StartAnimationOnEnd(view, exitAnimation));
		view.startAnimation(popAnimation);
		return false;
	}

}
