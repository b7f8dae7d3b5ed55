/*
 * Renders a text view with a dashed, rounded border drawn on top of its text, plus a scissors icon
 * at the top left. The top edge of the border leaves a gap exactly as wide as the icon. The
 * constructor resolves the dimensions once, builds the paint and the dash effect, tints two copies
 * of the icon, and fixes their bounds. onDraw reuses the shared path and rect fields to rebuild
 * the border on every frame. The colour of both the border and the icon follows the expired flag.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.ixdetix.DestinationIntents;

import androidx.appcompat.widget.AppCompatTextView;

public class VoucherCodeTextView extends AppCompatTextView {

    public final int scissorsLeft;
    public final int scissorsRight;
    public final int scissorsHeight;
    public final int lineTop;

    public final int textColor;
    public final int expiredTextColor;

    public final Paint paint;

    public int cornerRadius;

    public DashPathEffect dashEffect;
    public Drawable scissorsDrawable;
    public Drawable expiredScissorsDrawable;

    public Path path = new Path();
    public RectF rect = new RectF();

    public boolean expired;


    public VoucherCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final Resources resources = getResources();

        float dashSize = resources.getDimension(R.dimen.text_view_voucher_code_dash_size);
        float dashSpace = resources.getDimension(R.dimen.text_view_voucher_code_space_size);
        float strokeWidth = resources.getDimension(R.dimen.text_view_voucher_code_stroke_width);
        cornerRadius = resources.getDimensionPixelSize(R.dimen.text_view_voucher_corner_radius);

        textColor = context.getColor(R.color.text_view_voucher_code);
        expiredTextColor = context.getColor(R.color.text_view_voucher_code_expired);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        dashEffect = new DashPathEffect(new float[]{dashSize, dashSpace}, 0);

        scissorsDrawable = DestinationIntents.getDrawable(context, R.drawable.ic_scissors_16dp);
        // SRC_IN keeps the icon's shape and fills it with the text colour.
        scissorsDrawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        // A second copy holds the expired tint, so onDraw only has to choose one drawable and
        // never swaps colour filters.
        expiredScissorsDrawable = DestinationIntents.getDrawable(context, R.drawable.ic_scissors_16dp);
        expiredScissorsDrawable.setColorFilter(expiredTextColor, PorterDuff.Mode.SRC_IN);

        lineTop = resources.getDimensionPixelSize(R.dimen.text_view_voucher_code_line_top);
        scissorsLeft = resources.getDimensionPixelSize(R.dimen.text_view_voucher_code_scissors_left);
        // The line starts at scissorsRight and ends at scissorsLeft, so the gap in the top edge is
        // the icon's intrinsic width.
        scissorsRight = scissorsLeft + scissorsDrawable.getIntrinsicWidth();
        scissorsHeight = scissorsDrawable.getIntrinsicHeight();

        // The icon sits at the very top of the view, and lineTop sets how far down the dashed line
        // runs beside it.
        scissorsDrawable.setBounds(scissorsLeft, 0, scissorsRight, scissorsHeight);
        expiredScissorsDrawable.setBounds(scissorsLeft, 0, scissorsRight, scissorsHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable drawable = expired ? expiredScissorsDrawable : scissorsDrawable;
        drawable.draw(canvas);

        paint.setPathEffect(dashEffect);
        paint.setColor(expired ? expiredTextColor : textColor);

        // Each edge is inset by the stroke width so the stroke is not cut off at the canvas edges.
        int left = (int) paint.getStrokeWidth();
        int right = (int) (canvas.getWidth() - paint.getStrokeWidth());
        int bottom = (int) (canvas.getHeight() - paint.getStrokeWidth());

        path.reset();
        // The border is traced clockwise from the right edge of the icon and back to its left
        // edge.
        path.moveTo(scissorsRight, lineTop);
        // Each straight run stops half a radius before the corner. The oval rects below are
        // cornerRadius wide, so each arc has radius cornerRadius / 2; with cornerRadius 8, every
        // arc has radius 4.
        path.lineTo(right - cornerRadius / 2, lineTop);

        // top right corner
        rect.top = lineTop;
        rect.left = right - cornerRadius;
        rect.bottom = lineTop + cornerRadius;
        rect.right = right;
        // An angle of 270 is the top centre of the rect, which is where the line above ends. With
        // forceMoveTo true the arc starts a new contour, but the points match, so no gap shows.
        path.arcTo(rect, 270, 90, true);

        path.lineTo(right, bottom - cornerRadius / 2);

        // bottom right corner
        rect.top = bottom - cornerRadius;
        rect.left = right - cornerRadius;
        rect.bottom = bottom;
        rect.right = right;
        path.arcTo(rect, 0, 90, true);

        path.lineTo(left + cornerRadius / 2, bottom);

        // bottom left corner
        rect.top = bottom - cornerRadius;
        rect.left = left;
        rect.bottom = bottom;
        rect.right = left + cornerRadius;
        path.arcTo(rect, 90, 90, true);

        path.lineTo(left, lineTop + cornerRadius / 2);

        // top left corner
        rect.top = lineTop;
        rect.left = left;
        rect.bottom = lineTop + cornerRadius;
        rect.right = left + cornerRadius;
        path.arcTo(rect, 180, 90, true);

        path.lineTo(scissorsLeft, lineTop);

        canvas.drawPath(path, paint);
    }

    /**
     * Only stores the flag; the new colours appear at the next onDraw.
     */
    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
