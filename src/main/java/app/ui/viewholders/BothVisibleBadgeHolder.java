/*
 * Three-line activity holder that shows both the first and third lines from construction onward.
 */
package app.ui.viewholders;

import android.view.View;

public class BothVisibleBadgeHolder extends PepperActivityThreeLineViewHolder {
  public BothVisibleBadgeHolder( final View view ) {
    super( view );
    firstLine.setVisibility( View.VISIBLE );
    thirdLine.setVisibility( View.VISIBLE );
  }
}
