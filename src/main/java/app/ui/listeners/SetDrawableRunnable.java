package app.ui.listeners;

import android.graphics.drawable.Drawable;

import com.pelnono.apps.android.widget.EmptyView;

/**
 * Sets a fixed drawable on an EmptyView's image view when run, so the update can be passed to
 * anything that accepts a Runnable, such as a view's post.
 */
public final class SetDrawableRunnable implements Runnable {
    public final EmptyView emptyView;
    public final Drawable drawable;

    public SetDrawableRunnable(final EmptyView emptyView, final Drawable drawable) {
        this.emptyView = emptyView;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        this.emptyView.imageView.setImageDrawable(this.drawable);
    }
}
