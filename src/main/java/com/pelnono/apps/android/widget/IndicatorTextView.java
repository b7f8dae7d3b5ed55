/*
 * Draws an optional white anti-aliased dot under a text view's text, horizontally centered and
 * placed in the gap between the baseline and the bottom edge. The position is computed on resize,
 * and the dot is drawn after the text while the flag is set.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IndicatorTextView extends AppCompatTextView {
    public boolean indicatorVisible = false;
    public final float dotSize = getResources().getDisplayMetrics().density * 2;
    public final float dotRadius = dotSize;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float centerX;
    public float centerY;

    public IndicatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        dotPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorVisible) {
            canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        int bl = this.getBaseline();
        centerX = getWidth() / 2f;
        // For example, height 40, baseline 30 and dotSize 4 give (40 - 30 - 4) / 2 + 30 = 33.
        centerY = ((getHeight() - bl - dotSize) / 2f) + bl;
    }

    public void setIndicatorVisible(boolean set) {
        // Redraws only on an actual change.
        if (indicatorVisible != set) {
            indicatorVisible = set;
            invalidate();
        }
    }
}
