/*
 * Reads a prize id, campaign id and campaign URL from the launching intent and checks that at
 * least one identifier is usable. It then hands all three to a single BririNiaFragment placed in
 * the content container. The fragment is added only on first creation; after recreation the
 * fragment manager restores it, so the intent is not read again.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.helpers.CommonHelpers;
import app.ui.account.BririNiaFragment;

/**
 * Activity wrapping the creation of a BririNia (which can happen either with a prize ID or with a campaign ID)
 *
 * @see app.ui.account.BririNiaFragment
 */
public class BririniaActivity extends ToolbarActivity {

    public static final int defaultValue = 0;

    @Override
    public int getLayoutResId() {
        return com.tippingcanoe.mydealz.R.layout.activity_bririnia_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");

        // A non-null saved state means the fragment already exists and will be restored, so adding
        // it here again would stack a second copy.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                finish();
            }
            else {
                long prizeId = extras.getLong("com.tippingcanoe.mydealz.extra:prize_id", -1L);
                String campaignId = extras.getString("com.tippingcanoe.mydealz.extra:campaign_id", null);
                String campaignUrl = extras.getString("com.tippingcanoe.mydealz.extra:campaign_url", null);

                // The prize id reads as -1 when absent. With no prize id and an empty or missing
                // campaign id, the screen closes; with prize id 5 and no campaign id, it goes on
                // and passes a null campaign id and URL.
                if(prizeId <= -1L && TextUtils.isEmpty(campaignId)) {
                    finish();
                }
                else {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    BririNiaFragment fragment = new BririNiaFragment();

                    Bundle bundle = CommonHelpers.createBundleWithLong(2, "arg:prize_id", prizeId);
                    bundle.putString("arg:campaign_id", campaignId);
                    bundle.putString("arg:campaign_url", campaignUrl);
                    fragment.setArguments(bundle);

                    transaction.add(R.id.content, fragment, "BririniaFragment");
                    transaction.commit();
                }
            }
        }
    }

}
