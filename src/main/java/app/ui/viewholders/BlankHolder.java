/*
 * Activity holder that adds no views; it only passes the row view up.
 */
package app.ui.viewholders;

import android.view.View;

public class BlankHolder extends PepperActivityViewHolder {
  public BlankHolder( final View view ) { super( view ); }
}
