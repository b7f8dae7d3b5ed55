/*
 * Click handler that passes the clicked view's tag to the adapter's action callback when the tag
 * is a ViewHolderWithHelper; any other tag is ignored.
 */
package app.list.adapter.base;

import android.view.View;

import app.ui.viewholders.ViewHolderWithHelper;

import java.util.Objects;

public final class ViewTagClickListener implements View.OnClickListener {
    public final BaseThreadAdapter adapter;

    @Override
    public final void onClick(View v) {
        BaseThreadAdapter adapter = this.adapter;
        Objects.requireNonNull(adapter);
        Object tag = v.getTag();
        if (tag instanceof ViewHolderWithHelper) {
            // actionCallback is read when the click happens, not when the listener is created.
            adapter.actionCallback.onAction((ViewHolderWithHelper) tag);
        }
    }

    public ViewTagClickListener(BaseThreadAdapter adapter) {
        this.adapter = adapter;
    }
}
