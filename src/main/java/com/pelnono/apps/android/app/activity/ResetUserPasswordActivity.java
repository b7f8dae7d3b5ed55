/*
 * Hosts the password-reset screen in its own layout. It holds a reference to the
 * ResetPasswordFragment, either newly added or restored by tag. Whether the user leaves through
 * the toolbar's up button or through back, setResultFromState reports RESULT_OK only if the
 * fragment's empty view is showing the email-sent state. In every other case it reports
 * RESULT_CANCELED. The toolbar's navigation icon is tinted after the fragment is set up.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;
import com.pelnono.apps.android.widget.EmptyView;

import app.header.ToolbarActivity;
import app.ui.account.ResetPasswordFragment;
import app.ixdetix.Analytics;
import app.ixdetix.DestinationIntents;

public class ResetUserPasswordActivity extends ToolbarActivity {
    /**
     * Reassigned in every onCreate, so it always refers to the fragment in the current
     * FragmentManager, or is null if the tag lookup finds nothing.
     */
    public ResetPasswordFragment passwordFragment;

    @Override
    public int getLayoutResId() {
        return com.tippingcanoe.mydealz.R.layout.activity_reset_user_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();

        if (savedInstanceState == null) {
            passwordFragment = new ResetPasswordFragment();

            FragmentTransaction transaction = fm.beginTransaction();
            // 1 is the "add" operation
            transaction.add(R.id.content, passwordFragment, "ResetUserPasswordFragment");
            transaction.commit();
        } else {
            passwordFragment = (ResetPasswordFragment) fm.findFragmentByTag("ResetUserPasswordFragment");
        }

        // toolbar comes from ToolbarActivity. The icon may be null when no navigation icon is set,
        // which is why the tint is guarded.
        Drawable navDrawable = toolbar.getNavigationIcon();

        if (navDrawable != null) {
            DestinationIntents.tintDrawableFromResource(getBaseContext(), navDrawable, com.tippingcanoe.mydealz.R.color.black_navigation_icon, true);
        }
    }

    /**
     * The result must be set before finish() or super.onBackPressed() runs, or the caller would
     * not receive it. A null fragment counts as not sent, so the result is RESULT_CANCELED.
     */
    public void setResultFromState() {
        boolean result = passwordFragment != null && passwordFragment.emptyView.getType() == EmptyView.Type.RESET_USER_PASSWORD_EMAIL_SENT;
        setResult(result ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes with the same result as back, so the caller learns the
        // outcome either way.
        if (item.getItemId() == android.R.id.home) {
            setResultFromState();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResultFromState();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "reset_password");
    }
}
