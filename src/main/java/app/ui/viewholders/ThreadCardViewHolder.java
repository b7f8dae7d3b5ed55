/*
 * Card holder reusing the date views of ThreadDatesViewHolder unchanged.
 */
package app.ui.viewholders;

import android.view.View;

public class ThreadCardViewHolder extends ThreadDatesViewHolder {
    public ThreadCardViewHolder(View root) {
        super(root);
    }
}
