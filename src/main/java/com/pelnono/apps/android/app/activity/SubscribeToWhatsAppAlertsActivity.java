/*
 * Toolbar screen that hosts the social alerts subscription fragment and gives the base class its
 * own header image and background colour. The fragment is added only on first creation. After
 * recreation the fragment manager restores it, so no reference to it is kept here.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.app.activity.base.PepperToolbarActivity;
import com.pelnono.apps.android.app.fragment.SubscribeToSocialAlertsFragment;
import com.tippingcanoe.mydealz.R;

public class SubscribeToWhatsAppAlertsActivity extends PepperToolbarActivity {

	public static void launch(Activity context) {
		Intent intent = new Intent(context, SubscribeToWhatsAppAlertsActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final FragmentManager fragmentManager = getSupportFragmentManager();

		if (savedInstanceState == null) {
			final SubscribeToSocialAlertsFragment subscribeFragment = SubscribeToSocialAlertsFragment.newInstance();

			// The tag is not looked up in this class; it only names the fragment inside the
			// manager.
			fragmentManager.beginTransaction()
					.add(R.id.content, subscribeFragment, "SubToSocialNtkAlertsFr")
					.commit();
		}
	}

	/**
	 * Marked final, so subclasses cannot replace the header drawable or the background colour
	 * below.
	 */
	@Override
	public final int getHeaderDrawable() {
		return R.drawable.bg_whatsapp;
	}

	@Override
	public final int getBackgroundColor() {
		return R.color.default_background;
	}
}
