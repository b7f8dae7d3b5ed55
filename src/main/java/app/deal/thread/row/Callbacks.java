/*
 * Declares one callback that reports an action on a helper-backed view holder.
 */
package app.deal.thread.row;

import app.ui.viewholders.ViewHolderWithHelper;

public class Callbacks {
    public interface ActionCallback {
        void onAction(ViewHolderWithHelper holder);
    }
}
