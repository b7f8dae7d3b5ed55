/*
 * Screen for choosing a new password, hosting one SetNewPasswordFragment that gets a token from an
 * intent extra. On first creation the token is passed as a fragment argument; on recreation the
 * fragment is found again by its tag. When the activity is reused with a new intent that carries a
 * different non-empty token, onNewIntent writes the token straight into the fragment, stops any
 * running reset request and returns the form to blank input.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.tippingcanoe.mydealz.R;

import app.header.ChangeableBackgroundActivity;
import app.ui.account.SetNewPasswordFragment;

public class SetNewPasswordActivity extends ChangeableBackgroundActivity {

    public SetNewPasswordFragment passwordFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // A missing extra gives a null token, which is passed on unchanged.
            String token = getIntent().getStringExtra("com.tippingcanoe.mydealz.extra:token");
            passwordFragment = new SetNewPasswordFragment();
            Bundle arguments = new Bundle(1);
            arguments.putString("arg:token", token);
            passwordFragment.setArguments(arguments);
            // adds the fragment to the content view
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, passwordFragment, "SetNewPasswordFragment");
            transaction.commit();
        } else {
            passwordFragment = (SetNewPasswordFragment) fragmentManager.findFragmentByTag("SetNewPasswordFragment");
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        String token = newIntent.getStringExtra("com.tippingcanoe.mydealz.extra:token");
        // An empty token, or the same token delivered again, leaves the current state alone, so
        // passwords already typed are kept.
        if (!TextUtils.isEmpty(token) && !token.equals(passwordFragment.token)) {
            passwordFragment.token = token;
            LoaderManager loaderManager = passwordFragment.getLoaderManager();
            // A loader under this id is the pending reset request. Destroying it stops its
            // callbacks, so a result for the old token cannot reach the fragment.
            boolean loaderWasRunning = loaderManager.getLoader(com.tippingcanoe.mydealz.R.id.loader_post_user_reset_execute) != null;
            if (loaderWasRunning) {
                loaderManager.destroyLoader(com.tippingcanoe.mydealz.R.id.loader_post_user_reset_execute);
            }
            // If a request was in progress, the fragment's own reset restores the form. Otherwise
            // a finished request may have left the success view showing, so it is swapped back for
            // the form and the background change is undone.
            if (loaderWasRunning || passwordFragment.isLoading()) {
                passwordFragment.resetLoadingState();
            } else {
                passwordFragment.successContent.setVisibility(View.GONE);
                passwordFragment.contentFormView.setVisibility(View.VISIBLE);
                ((SetNewPasswordActivity) passwordFragment.getActivity()).setBackgroundChanged(false);
            }
            // Both fields are cleared in either branch, so passwords typed for the old token do
            // not carry over.
            passwordFragment.passwordInput.setText(null);
            passwordFragment.passwordConfirmationInput.setText(null);
        }
    }
}
