/*
 * Hosts a single deal-thread fragment inside the base activity's content container. launch packs a
 * thread id and a thread type id into the intent extras. On first creation onCreate reads them
 * back and adds a newly built fragment under a fixed tag; on recreation it looks the existing
 * fragment up by that same tag instead of adding a second copy.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.app.activity.base.PepperBaseActivity;
import com.pelnono.apps.android.app.fragment.GroupsDealThreadFragment;
import com.tippingcanoe.mydealz.R;

public class GroupsDealThreadActivity extends PepperBaseActivity {

	/**
	 * Set either when the fragment is first added or when it is found again after recreation.
	 */
	private GroupsDealThreadFragment dealThreadFragment;

	public static void launch(Activity context, long threadId, long threadTypeId) {
		Intent intent = new Intent(context, GroupsDealThreadActivity.class);
		intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
		intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", threadTypeId);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final FragmentManager fragmentManager = getSupportFragmentManager();

		if (savedInstanceState == null) {
			Bundle args = getIntent().getExtras();
			if (args != null) {
				// A missing extra falls back to -1 for either id, and that value is passed on to
				// the fragment as is.
				long threadId = args.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1);
				long threadTypeId = args.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", -1);
				dealThreadFragment = GroupsDealThreadFragment.newInstance(threadId, threadTypeId);

				fragmentManager.beginTransaction()
						.add(R.id.content, dealThreadFragment, "GroupsDealThreadFragment")
						.commit();
			} else {
				// Without any extras there is nothing to show, so the activity closes itself.
				finish();
			}
		} else {
			// The fragment manager restores added fragments itself, so only the reference is
			// recovered here; the tag must match the one used in add.
			dealThreadFragment = (GroupsDealThreadFragment) fragmentManager.findFragmentByTag("GroupsDealThreadFragment");
		}
	}
}
