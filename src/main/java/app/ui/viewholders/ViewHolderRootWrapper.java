/*
 * Plain wrapper, not a RecyclerView holder, that keeps a root view for subclasses.
 */
package app.ui.viewholders;

import android.view.View;

public abstract class ViewHolderRootWrapper {
    public final View rootView;

    public ViewHolderRootWrapper(View rootView) {
        this.rootView = rootView;
    }
}
