package app.ixdetix.image.transform;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads an icon into a text view as its start compound drawable, sized to width x height. A cleared
 * load removes the icon, so a recycled view does not keep the previous one.
 */
public class IconTransformation extends CustomTarget<Drawable> {
    public final TextView textView;
    public final int width;
    public final int height;

    public IconTransformation(TextView textView, int width, int height) {
        super(width, height);
        this.textView = textView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        resource.setBounds(0, 0, width, height);
        textView.setCompoundDrawablesRelative(resource, null, null, null);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        textView.setCompoundDrawablesRelative(null, null, null, null);
    }
}
