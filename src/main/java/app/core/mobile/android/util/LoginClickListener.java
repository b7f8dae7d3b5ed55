package app.core.mobile.android.util;

import android.app.Activity;
import android.view.View;

import com.pelnono.presentation.mssu.MssuActivity;

import app.feed.model.JsonContext;

/**
 * Opens the sign-up and login screen, telling it which screen the user came from.
 */
public class LoginClickListener implements View.OnClickListener {
    public final Activity activity;
    public final JsonContext loginSource;

    public LoginClickListener(Activity activity, JsonContext loginSource) {
        this.activity = activity;
        this.loginSource = loginSource;
    }

    @Override
    public void onClick(View view) {
        MssuActivity.start(activity, loginSource);
    }
}
