/*
 * Deferred task that loads its stored link into the dispatch activity, always with the flag false;
 * the link may be null.
 */
package app.presentation.activity;

import android.net.Uri;

import com.pelnono.apps.android.app.activity.DispatchActivity;

public final class RefreshRunnable implements Runnable {
   public final DispatchActivity activity;
   public final Uri uri;

   public RefreshRunnable(DispatchActivity activity, Uri uri) {
      super();
      this.activity = activity;
      this.uri = uri;
   }

   @Override
   public final void run() {
      this.activity.loadUri(this.uri, false);
   }
}
