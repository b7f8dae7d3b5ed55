/*
 * Renders an icon plus an optional count badge into an offscreen ARGB bitmap, and onDraw copies
 * that bitmap onto the view. onSizeChanged allocates the bitmap, computes the icon position and
 * badge box, then paints. setCount repaints only once that bitmap exists, so a count set earlier
 * is painted on the first nonzero resize. A zero count shows the centered icon alone; any other
 * count shifts the icon left and adds a badge cut out of it.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.api.exception.NullBitmapException;
import com.tippingcanoe.mydealz.R;

import app.support.core.common.crash.reporting.ErrorReporter;

import r.f0.a.a.f;

public class PepperActivityAndMessageCountView extends View {
    public static final int COUNT_ZERO = 0;
    private static final int LEFT_EMPTY_ICON_OFFSET_DIPS = 3;

    /**
     * Limits the null-bitmap error report to once per view instance.
     */
    private boolean mNullBitmapReportDone = false;
    private int mCount = COUNT_ZERO;
    private Bitmap mBitmapOverlay;
    private Canvas mCanvasOverlay;
    private final Paint mTextPaint;
    private final Paint mInnerCirclePaint;
    private final Paint mOuterCirclePaint;
    private Paint mClearPaint;
    private f mVectorDrawableIcon;
    private int mLeftEmptyIcon;
    private int mTopEmptyIcon;
    private int mLeftEmptyIconOffset;
    /**
     * Box in the upper right quadrant that positions the badge; its width sets the badge size.
     */
    private final Rect mRectText;

    public PepperActivityAndMessageCountView(Context context) {
        this(context, null);
    }

    public PepperActivityAndMessageCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PepperActivityAndMessageCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = getResources();

        ViewGroup.LayoutParams actionBarSizeLayoutParams = new ViewGroup.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.notification_bell_width),
            resources.getDimensionPixelSize(R.dimen.notification_bell_height)
        );

        setLayoutParams(actionBarSizeLayoutParams);

        float density = resources.getDisplayMetrics().density;

        // Converts 3 dp to pixels, truncated; density 2.0 gives 6 px and density 1.5 gives 4 px.
        mLeftEmptyIconOffset = (int) (LEFT_EMPTY_ICON_OFFSET_DIPS * density);

        mClearPaint = new Paint();
        // CLEAR erases every pixel it covers to transparent, wiping the reused overlay before each
        // repaint.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int chipForegroundColor = context.getColor(R.color.notification_bell_chip_text_color);
        mTextPaint.setColor(chipForegroundColor);
        mTextPaint.setStrokeWidth(1.3f);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.notification_bell_chip_text_size));
        // SRC_IN keeps text only where the overlay already has alpha, so glyphs show only on top
        // of the filled badge circle.
        mTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        mOuterCirclePaint = new Paint(mTextPaint);
        mOuterCirclePaint.setColor(Color.TRANSPARENT);
        // SRC_OUT with a transparent source leaves zero alpha, so this circle erases a ring of the
        // icon around the badge instead of painting.
        mOuterCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        mInnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int chipBackgroundColor = context.getColor(R.color.notification_bell_chip_background_color);
        mInnerCirclePaint.setColor(chipBackgroundColor);
        mInnerCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mVectorDrawableIcon = f.a(resources, R.drawable.ic_pepper_activities_24dp, null);
        mRectText = new Rect();

        setBackgroundResource(R.drawable.oval_ripple_40dp);
    }

    private void updateOverlay() {
        // Clear.
        mCanvasOverlay.drawRect(0F, 0F, mCanvasOverlay.getWidth(), mCanvasOverlay.getHeight(), mClearPaint);

        if (mCount == COUNT_ZERO) {
            mVectorDrawableIcon.setBounds(
                mLeftEmptyIcon,
                mTopEmptyIcon,
                mLeftEmptyIcon + mVectorDrawableIcon.getIntrinsicWidth(),
                mTopEmptyIcon + mVectorDrawableIcon.getIntrinsicHeight()
            );
            mVectorDrawableIcon.draw(mCanvasOverlay);
        }
        else {
            String countText;
            // Counts of 10 or more show "+"; any other non-zero value, negative included, shows
            // its digits.
            if (mCount < 10) {
                countText = String.valueOf(mCount);
            }
            else {
                countText = "+";
            }
            // The icon moves left by the dp offset to make room for the badge.
            mVectorDrawableIcon.setBounds(
                mLeftEmptyIcon - mLeftEmptyIconOffset,
                mTopEmptyIcon,
                mLeftEmptyIcon - mLeftEmptyIconOffset + mVectorDrawableIcon.getIntrinsicWidth(),
                mTopEmptyIcon + mVectorDrawableIcon.getIntrinsicHeight()
            );
            mVectorDrawableIcon.draw(mCanvasOverlay);

            float circleCenterX = mRectText.exactCenterX();
            float circleCenterY = mRectText.exactCenterY();
            // For example, a 48x48 view has a box spanning 24..36 by 12..24: center (30, 18),
            // width 12, so the erased ring has radius 7.2 and the filled circle radius 6.
            int circleDiameter = mRectText.width();

            mCanvasOverlay.drawCircle(circleCenterX, circleCenterY, circleDiameter * 0.6f, mOuterCirclePaint);
            mCanvasOverlay.drawCircle(circleCenterX, circleCenterY, circleDiameter * 0.5f, mInnerCirclePaint);

            // Text goes last because its SRC_IN mode needs the filled circle beneath it; half the
            // measured width centers it horizontally.
            float xOffset = circleCenterX - mTextPaint.measureText(countText) * 0.5f;
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs sit vertically centered on the circle.
            float yOffset = circleCenterY - (mTextPaint.descent() + mTextPaint.ascent()) * 0.5f;
            mCanvasOverlay.drawText(countText, xOffset, yOffset, mTextPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mBitmapOverlay != null) {
            canvas.drawBitmap(mBitmapOverlay, 0F, 0F, null);
        }
        else if (!mNullBitmapReportDone) {
            mNullBitmapReportDone = true;
            ErrorReporter.report(new NullBitmapException(canvas.getWidth(), canvas.getHeight()));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero sizes are skipped because Bitmap.createBitmap rejects a zero width or height; an
        // unchanged size keeps the existing bitmap.
        if ((w != oldw || h != oldh) && w > 0 && h > 0) {
            mBitmapOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvasOverlay = new Canvas(mBitmapOverlay);

            // Centered icon origin; a 48 px view and a 24 px icon give 12.
            mLeftEmptyIcon = (mCanvasOverlay.getWidth() - mVectorDrawableIcon.getIntrinsicWidth()) / 2;
            mTopEmptyIcon = (mCanvasOverlay.getHeight() - mVectorDrawableIcon.getIntrinsicHeight()) / 2;

            mRectText.left = w / 2;
            mRectText.top = h / 4;
            mRectText.right = w - w / 4;
            mRectText.bottom = h / 2;

            updateOverlay();
        }
    }

    /**
     * Returns whether the stored count changed, which is true even when nothing could be repainted
     * yet.
     */
    public boolean setCount(int count) {
        if (mCount != count) {
            mCount = count;

            if (mBitmapOverlay != null) {
                updateOverlay();
                invalidate();
            }

            // If the state of the view changed (= update has any effect).
            return true;
        }

        return false;
    }
}
