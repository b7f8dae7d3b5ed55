/*
 * Row holder that adds nothing to ThreadGroupHolderBase beyond passing its root.
 */
package app.ui.viewholders;

import android.view.View;

public class PlainViewHolder extends ThreadGroupHolderBase {
    public PlainViewHolder(View root) {
        super(root);
    }
}
