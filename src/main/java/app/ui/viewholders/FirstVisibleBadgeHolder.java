/*
 * Three-line activity holder that shows the first line and removes the third from layout.
 */
package app.ui.viewholders;

import android.view.View;

public class FirstVisibleBadgeHolder extends PepperActivityThreeLineViewHolder {
  public FirstVisibleBadgeHolder( final View view ) {
    super( view );
    firstLine.setVisibility( View.VISIBLE );
    thirdLine.setVisibility( View.GONE );
  }
}
