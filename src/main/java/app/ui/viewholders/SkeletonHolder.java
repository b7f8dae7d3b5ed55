/*
 * Activity card holder that adds nothing beyond what its card parent sets up.
 */
package app.ui.viewholders;

import android.view.View;

public class SkeletonHolder extends PepperActivityCardViewHolder {
  public SkeletonHolder( final View view ) {
    super( view );
  }
}
