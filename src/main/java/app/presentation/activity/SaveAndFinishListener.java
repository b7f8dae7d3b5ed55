/*
 * Handles a click that sets the edit-keyword screen's result and then closes it. setResultCode
 * runs first so the result is in place before finish hands it back.
 */
package app.presentation.activity;

import android.view.View;

import com.pelnono.apps.android.app.activity.EditKeywordActivity;

public final class SaveAndFinishListener implements View.OnClickListener {
   public final EditKeywordActivity activity;

   public SaveAndFinishListener(EditKeywordActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditKeywordActivity activity = this.activity;
      activity.setResultCode();
      activity.finish();
   }
}
