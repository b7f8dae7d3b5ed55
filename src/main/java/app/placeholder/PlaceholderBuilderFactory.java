/*
 * Builds the background drawables that stand in for content while it loads. A Builder collects
 * colours, sizes and layout flags, resolving colour and dimension resource ids through its
 * context, and build() copies them into a Placeholder that draws one or more rounded bars inside
 * its bounds. With a variant colour the Placeholder owns a colour animator that reverses
 * endlessly; start() and stop() run and cancel it, and each animation frame repaints the drawable
 * through invalidateSelf.
 */
package app.placeholder;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Builds the placeholder shapes a view shows while its content loads: one or more bars in a colour
 * that, when animated, pulses between a start and an end colour.
 */
public final class PlaceholderBuilderFactory {

    private PlaceholderBuilderFactory() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        public final Context context;
        public int startColor;
        public int endColor;
        public boolean animated;
        /**
         * Pixels; PlaceholderApplier raises the view's minimum width to at least this value.
         */
        public int minWidth;
        /**
         * Zero or less leaves the bars uncapped in draw.
         */
        public int maxWidth;
        public int lineCount = 1;
        /**
         * The last line is drawn at numerator/denominator of the full bar width; the default 1/1
         * keeps it at full width.
         */
        public int lastLineWidthNumerator = 1;
        public int lastLineWidthDenominator = 1;
        public int leftMargin;
        public int rightMargin;
        /**
         * -1 means unset, so draw derives the radius from rounded instead.
         */
        public int cornerRadius = -1;
        public boolean rounded = true;
        /** A stretched placeholder fills the view's whole height: its lines have no gap between them. */
        public boolean isStretchedVertically;

        Builder(Context context) {
            this.context = context;
        }

        public void setStartColor(int colorRes) {
            startColor = context.getColor(colorRes);
        }

        public void setEndColor(int colorRes) {
            endColor = context.getColor(colorRes);
        }

        /** The colour the placeholder shows, as setStartColor. */
        public void setColor(int colorRes) {
            setStartColor(colorRes);
        }

        /** The colour the placeholder pulses to and back; setting it animates the placeholder. */
        public void setVariantColor(int colorRes) {
            setEndColor(colorRes);
            // Only this setter turns the animation on; calling setEndColor alone leaves the
            // placeholder still.
            animated = true;
        }

        public void setMinWidth(int dimenRes) {
            minWidth = context.getResources().getDimensionPixelSize(dimenRes);
        }

        public void setCornerRadius(int dimenRes) {
            cornerRadius = context.getResources().getDimensionPixelSize(dimenRes);
        }

        public Placeholder build() {
            return new Placeholder(this);
        }
    }

    /** The drawable a view wears as its background while it waits for content. */
    public static final class Placeholder extends Drawable {
        public final int minWidth;
        public final int maxWidth;
        final int lineCount, lastLineWidthNumerator, lastLineWidthDenominator, leftMargin, rightMargin, cornerRadius;
        final boolean rounded, stretchedVertically;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final ValueAnimator animator;

        Placeholder(Builder builder) {
            minWidth = builder.minWidth;
            maxWidth = builder.maxWidth;
            // Clamped to at least 1 so draw never divides by zero lines, and the denominator below
            // is clamped so the last-line fraction never divides by zero.
            lineCount = Math.max(1, builder.lineCount);
            lastLineWidthNumerator = builder.lastLineWidthNumerator;
            lastLineWidthDenominator = Math.max(1, builder.lastLineWidthDenominator);
            leftMargin = builder.leftMargin;
            rightMargin = builder.rightMargin;
            cornerRadius = builder.cornerRadius;
            rounded = builder.rounded;
            stretchedVertically = builder.isStretchedVertically;
            // The start colour is what a still placeholder shows, and it is the animation's first
            // frame.
            paint.setColor(builder.startColor);
            if (builder.animated) {
                // ArgbEvaluator blends each colour channel; 750 ms per direction, reversing
                // forever, makes a full pulse take 1.5 s.
                animator = ValueAnimator.ofObject(new ArgbEvaluator(), builder.startColor, builder.endColor);
                animator.setDuration(750);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(a -> {
                    paint.setColor((Integer) a.getAnimatedValue());
                    invalidateSelf();
                });
            } else {
                animator = null;
            }
        }

        public void start() {
            if (animator != null) animator.start();
        }

        public void stop() {
            if (animator != null) animator.cancel();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Each line gets an equal share of the height, and the bars are separated by a quarter
            // of it. For a height of 100 with 3 lines, lineHeight is about 33.3, the gap is about
            // 8.3, and each bar is 25 tall. A single line or a stretched placeholder has no gap,
            // so the bars fill the whole height.
            float lineHeight = (float) b.height() / lineCount;
            float gap = lineCount > 1 && !stretchedVertically ? lineHeight / 4 : 0;
            float left = b.left + leftMargin;
            float width = b.width() - leftMargin - rightMargin;
            // A set maximum width caps the bars.
            if (maxWidth > 0) width = Math.min(width, maxWidth);
            for (int i = 0; i < lineCount; i++) {
                // The width here is a float, so the fraction is kept exactly: a 200-wide bar with
                // 2/3 draws its last line about 133.3 wide.
                float w = i == lineCount - 1 ? width * lastLineWidthNumerator / lastLineWidthDenominator : width;
                float top = b.top + i * lineHeight;
                // A set corner radius wins; otherwise the bar has fully round ends, or square
                // corners when not rounded.
                float radius = cornerRadius >= 0 ? cornerRadius : rounded ? (lineHeight - gap) / 2 : 0;
                // With the 25-tall bars above, a rounded bar with no set radius gets a radius of
                // 12.5, which gives it semicircular ends.
                canvas.drawRoundRect(new RectF(left, top, left + w, top + lineHeight - gap), radius, radius, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the margins and gaps inside the bounds are left unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
