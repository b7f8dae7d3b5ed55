/*
 * Handles the save tap on the keyword alert editor. For a logged-in user, the keyword settings are
 * read from the fragment's views into a loader bundle and posted through the keyword loader, whose
 * results go to the fragment's loaderCallbacks3. A logged-out user is instead sent to MssuActivity
 * with tracking parameters that name the keyword subscription action.
 */
package app.presentation.activity;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.ixdetix.AppHelpers;
import app.ui.account.EditKeywordFragment;
import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.tippingcanoe.mydealz.R;

public final class KeywordSubscribeClickListener implements View.OnClickListener {
    public final EditKeywordFragment fragment;

    public KeywordSubscribeClickListener(EditKeywordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EditKeywordFragment fragment = this.fragment;
        int i = EditKeywordActivity.NO_RESULT_CODE;
        Context context = fragment.requireContext();
        boolean logged = AppProviders.isLoggedIn(context);
        if (logged) {
            FragmentActivity activity = fragment.getActivity();
            // getActivity is null when the fragment is detached. In that case the keyboard is left
            // alone, but the save still goes ahead.
            if(activity!=null)
            AppHelpers.hideKeyboard(activity);

            fragment.reloadContent();

            Bundle args = new Bundle(5);
            args.putString("arg:keyword_hash", fragment.keywordHash);
            // Surrounding spaces are dropped, so "  laptop " is sent as "laptop".
            args.putString("arg:keyword", fragment.keywordText.getText().toString().trim() );

            // When the slider is shown, its level is sent. When it is hidden, the custom
            // temperature is sent instead.
            if (fragment.temperatureSlider.getVisibility() == View.VISIBLE) {
                args.putInt("arg:temperature", fragment.temperatureLevel);
            } else {
                args.putInt("arg:temperature", fragment.customTemperature);
            }
            args.putBoolean("arg:instant_email", fragment.instantEmailCheckBox.isChecked());
            args.putSerializable("arg:ocular_context", fragment.getOcularContext());

            LoaderManager loaderManager = LoaderManager.getInstance(fragment);
            // The loader id is fixed, so while a loader with this id exists, initLoader keeps it
            // and its earlier arguments.
            loaderManager.initLoader(R.id.loader_post_user_keyword, args, fragment.loaderCallbacks3);
        } else {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            FragmentActivity activity = fragment.requireActivity();

            JsonContext.Builder trackingParams = fragment.getTrackingParams();
            trackingParams.put("action", "keyword_alert_subscribing");

            MssuActivity.start(activity, trackingParams.build());
        }
    }
}
