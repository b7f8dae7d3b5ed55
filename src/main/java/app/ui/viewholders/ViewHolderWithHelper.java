/*
 * Row holder base keeping its root view and a destination record that each holder creates for
 * itself at construction.
 */
package app.ui.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DestinationRecord;

public abstract class ViewHolderWithHelper extends RecyclerView.ViewHolder {
    public final DestinationRecord helper = new DestinationRecord();
    public final View rootView;

    public ViewHolderWithHelper(View root) {
        super(root);
        this.rootView = root;
    }
}
