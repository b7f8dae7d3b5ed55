/*
 * Click handler for the mascot image. It builds an intent for BririniaActivity that carries the
 * stored prize id and two string extras set explicitly to null, and starts it from the held
 * activity. It then removes the image from its container and sets the image's alpha to 0.
 */
package app.ixdetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnono.apps.android.app.activity.BririniaActivity;

/**
 * Opens BririniaActivity for one prize and takes the mascot image off screen.
 */
public class BririniaClickListener implements View.OnClickListener {

	public final Activity activity;
	public final long prizeId;
	public final ViewGroup container;
	public final ImageView image;

	public BririniaClickListener(Activity activity, long prizeId, ViewGroup container, ImageView image) {
		this.activity = activity;
		this.prizeId = prizeId;
		this.container = container;
		this.image = image;
	}


	@Override
	public void onClick(View v) {
		Context context = activity;
		Intent intent = new Intent(context, BririniaActivity.class);
		intent.putExtra("com.tippingcanoe.mydealz.extra:prize_id", prizeId);
		intent.putExtra("com.tippingcanoe.mydealz.extra:campaign_id", (String) null);
		intent.putExtra("com.tippingcanoe.mydealz.extra:campaign_url", (String) null);
		context.startActivity(intent);
		// These two steps run after startActivity has returned, so the image is removed only once
		// the launch call has gone through without throwing.
		container.removeView(image);
		image.setAlpha(0);
	}

}
