/*
 * Three-line activity holder that adds nothing and, unlike its siblings, sets no line visibility
 * itself.
 */
package app.ui.viewholders;

import android.view.View;

public class LoadingHolder extends PepperActivityThreeLineViewHolder {
  public LoadingHolder( final View view ) {
    super( view );
  }
}
