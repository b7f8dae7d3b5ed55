/*
 * Bare RecyclerView holder that wraps a row view and exposes nothing else.
 */
package app.ui.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyHolder extends RecyclerView.ViewHolder {
  public EmptyHolder( final View view ) { super( view ); }
}
