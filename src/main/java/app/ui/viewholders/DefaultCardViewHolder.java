/*
 * Card row holder that adds nothing to TagHolderBase beyond passing its root.
 */
package app.ui.viewholders;

import android.view.View;

public class DefaultCardViewHolder extends TagHolderBase {
    public DefaultCardViewHolder(View root) {
        super(root);
    }
}
