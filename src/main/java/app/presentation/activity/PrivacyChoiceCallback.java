/*
 * Watches the landing state of the dispatch screen and decides whether the privacy choices screen
 * must come before the incoming link opens. It acts only on a fresh start. Unless the state is
 * Customize or the link is the privacy policy URL, it opens the choices screen with request code
 * 20443 and stores a RefreshRunnable holding the link as the activity's pendingAction. Otherwise
 * it loads the link directly.
 */
package app.presentation.activity;

import androidx.lifecycle.Observer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.zalletor.LandingState;
import com.pelnono.apps.android.app.activity.DispatchActivity;
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity;
import com.tippingcanoe.mydealz.R;

public final class PrivacyChoiceCallback implements Observer {
   public final DispatchActivity activity;
   public final Bundle savedState;

   public PrivacyChoiceCallback(DispatchActivity activity, Bundle savedState) {
      super();
      this.activity = activity;
      this.savedState = savedState;
   }

   @Override
   public final void onChanged(Object value) {
      DispatchActivity activity = this.activity;
      Bundle savedState = this.savedState;
      LandingState state = (LandingState) value;
      // With a saved state the screen is being recreated, and nothing is dispatched again.
      if (savedState == null) {
         Uri data = activity.getIntent().getData();
         // Ask for the privacy choices first and dispatch the link once the user comes back
         if (!(state instanceof LandingState.Customize) && (data == null || !TextUtils.equals(data.toString(), activity.getString(R.string.preferences_privacy_policy_url)))) {
            Context context = activity.getBaseContext();
            Intent intent = new Intent(context, UserPrivacyChoicesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Holds the link, which may be null; this class only stores the action and never runs
            // it.
            activity.pendingAction = new RefreshRunnable(activity, data);
            activity.startActivityForResult(intent, 20443);
         } else {
            activity.loadUri(data, false);
         }

      }
   }
}
