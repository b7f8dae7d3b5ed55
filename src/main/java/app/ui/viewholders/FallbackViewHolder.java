/*
 * Row holder that passes its root to ThreadUpdateHolder and adds nothing else.
 */
package app.ui.viewholders;

import android.view.View;

public class FallbackViewHolder extends ThreadUpdateHolder {
    public FallbackViewHolder(View root) {
        super(root);
    }
}
