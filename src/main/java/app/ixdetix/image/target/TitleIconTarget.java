/*
 * Shows a Glide-loaded drawable at a fixed width and height before a title's text. Every callback,
 * from load start to clear, passes its drawable to setIcon, so the placeholder, the icon and the
 * error image share the same start slot, sized to what Glide was asked to load.
 */
package app.ixdetix.image.target;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a loaded icon at a fixed size before the text of a user title, the placeholder while it
 * loads and nothing once the request is cleared.
 */
public class TitleIconTarget extends CustomTarget<Drawable> {
    public final TextView title;
    public final int width;
    public final int height;

    public TitleIconTarget(TextView title, int width, int height) {
        super(width, height);
        this.title = title;
        this.width = width;
        this.height = height;
    }

    public void setIcon(@Nullable Drawable icon) {
        // Bounds are set by hand because setCompoundDrawablesRelative draws at whatever bounds the
        // drawable already has; a null icon skips this and empties the slot.
        if (icon != null) {
            icon.setBounds(0, 0, width, height);
        }
        title.setCompoundDrawablesRelative(icon, null, null, null);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        setIcon(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        setIcon(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setIcon(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        setIcon(placeholder);
    }
}
