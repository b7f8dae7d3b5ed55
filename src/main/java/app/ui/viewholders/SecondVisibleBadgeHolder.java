/*
 * Three-line activity holder that removes the first line from layout and shows the third.
 */
package app.ui.viewholders;

import android.view.View;

public class SecondVisibleBadgeHolder extends PepperActivityThreeLineViewHolder {
  public SecondVisibleBadgeHolder( final View view ) {
    super( view );
    firstLine.setVisibility( View.GONE );
    thirdLine.setVisibility( View.VISIBLE );
  }
}
