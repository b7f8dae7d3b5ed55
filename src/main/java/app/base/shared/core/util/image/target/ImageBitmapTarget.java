/*
 * Glide drives each rich-text image through its load callbacks, and each callback ends in show(),
 * which swaps the ImageSpan lying exactly over the ImageTarget span's range and sets the text
 * again.
 */
package app.base.shared.core.util.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import richtext.spans.ImageTarget;

/**
 * Glide target for an image inside rich text: shows the span's placeholder at the span's size,
 * then the loaded bitmap, as an ImageSpan over the range of the ImageTarget span.
 */
public class ImageBitmapTarget extends CustomTarget<Bitmap> {
    public final TextView view;
    public final ImageTarget span;
    /** Whether the bitmap is scaled to the span's width and height (else drawn at its own size). */
    public final boolean keepBitmapSize;

    public ImageBitmapTarget(TextView view, ImageTarget span, boolean keepBitmapSize) {
        // A span without a size yet (width or height 0) still gives Glide a request size of 1
        // pixel, since CustomTarget rejects 0.
        super(Math.max(span.getWidth(), 1), Math.max(span.getHeight(), 1));
        this.view = view;
        this.span = span;
        this.keepBitmapSize = keepBitmapSize;
    }

    /**
     * The drawable Glide passes is unused; the span's own placeholder resource is shown instead.
     */
    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        showPlaceholder(span.getPlaceholderResId());
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        showPlaceholder(span.getErrorPlaceholderResId());
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), resource);
        // When keepBitmapSize is true the drawable keeps the bitmap's pixel size, say 640x480;
        // otherwise it is stretched to the span's size.
        if (keepBitmapSize) {
            drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
        } else {
            drawable.setBounds(0, 0, span.getWidth(), span.getHeight());
        }
        show(drawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        showPlaceholder(span.getPlaceholderResId());
    }

    public void showPlaceholder(int resId) {
        // The placeholder takes the span's size; nothing changes when no drawable comes back.
        Drawable placeholder = ContextCompat.getDrawable(view.getContext(), resId);
        if (placeholder != null) {
            placeholder.setBounds(0, 0, span.getWidth(), span.getHeight());
            show(placeholder);
        }
    }

    /** Replaces the image shown over the span's range and lays the text out again. */
    public void show(Drawable drawable) {
        CharSequence text = view.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        int start = spannable.getSpanStart(span);
        int end = spannable.getSpanEnd(span);
        // A span already gone from the text (start -1) or covering nothing leaves the view
        // untouched, so late callbacks do nothing.
        if (start < 0 || end <= start) {
            return;
        }
        // Only image spans over exactly this range are removed, so placeholder and bitmap never
        // stack.
        for (ImageSpan old : spannable.getSpans(start, end, ImageSpan.class)) {
            if (spannable.getSpanStart(old) == start && spannable.getSpanEnd(old) == end) {
                spannable.removeSpan(old);
            }
        }
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The copy carries the ImageTarget span over, so the next callback finds it in the view's
        // new text.
        view.setText(new SpannableStringBuilder(spannable), TextView.BufferType.SPANNABLE);
    }
}
