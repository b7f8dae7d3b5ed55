/*
 * Concrete holder for ThreadViewHolderBase, adding nothing to its views or state.
 */
package app.ui.viewholders;

import android.view.View;

public class ThreadViewHolder extends ThreadViewHolderBase {
    public ThreadViewHolder(View root) {
        super(root);
    }
}
