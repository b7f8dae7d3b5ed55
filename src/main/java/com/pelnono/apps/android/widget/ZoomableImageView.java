/*
 * Shows an image that is fitted and centred in the view, and lets the user pinch-zoom between 1x
 * and 4x, drag and fling it. All gestures change one shared Matrix, adding a translation or a
 * scale, and then call keepInBounds to pull the content back inside the view. contentWidth and
 * contentHeight hold the fitted size at scale 1, and scale multiplies them to give the displayed
 * size. touchMode (NONE, DRAG, ZOOM, FLING) is shared by onTouchEvent, the two listener classes
 * and FlingRunnable, which all write the view's fields directly. onMeasure records the view size
 * and refits the image when that size changes.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomableImageView extends AppCompatImageView {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int FLING = 3;

    public final PointF lastTouch = new PointF();
    public final PointF startTouch = new PointF();

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public int viewWidth;
    public int viewHeight;
    /**
     * The size of the drawable after fitToView, in view pixels; multiplying by scale gives the
     * size on screen.
     */
    public float contentWidth;
    public float contentHeight;
    public int touchMode = NONE;
    /**
     * A zoom factor relative to the fitted size; ScaleListener keeps it between 1 and 4.
     */
    public float scale = 1.0f;

    public Matrix matrix;

    /**
     * The last non-zero measured size; a refit happens only when it changes.
     */
    public int lastWidth, lastHeight;

    public FlingRunnable flingRunnable;

    /**
     * A reused buffer for reading the matrix; setImageDrawable also checks it to tell whether the
     * constructor has run yet.
     */
    public float[] matrixValues;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureListener(this));

        matrix = new Matrix();
        matrixValues = new float[9];

        setImageMatrix(matrix);
    }

    /**
     * At scale 1 the image is refitted, which discards any pan. After that, the translation is
     * shifted just enough to keep the content inside the view.
     */
    public final void keepInBounds() {

        if (scale == 1.0f) {
            fitToView();
        }

        matrix.getValues(matrixValues);

        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];

        float deltaX = getBoundaryCorrection(x, viewWidth, contentWidth * scale);
        float deltaY = getBoundaryCorrection(y, viewHeight, contentHeight * scale);

        if (deltaX != 0 || deltaY != 0) {
            matrix.postTranslate(deltaX, deltaY);
        }
    }

    /**
     * Example: a view of 1000x500 and a drawable of 200x200 give ratios 5 and 2.5, so the fit
     * scale is 2.5. The content is then 500x500, offset by 250 in x and 0 in y.
     */
    public final void fitToView() {

        scale = 1.0f;
        matrix = new Matrix();

        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        float xRatio = viewWidth / (float) drawableWidth;
        float yRatio = viewHeight / (float) drawableHeight;

        // This local variable shadows the field; the zoom factor stays 1 and only the matrix
        // carries the fit scale.
        float scale = Math.min(xRatio, yRatio);

        matrix.setScale(scale, scale);

        float deltaY = (viewHeight - (scale * drawableHeight)) / 2f;
        float deltaX = (viewWidth - (scale * drawableWidth)) / 2f;

        matrix.postTranslate(deltaX, deltaY);

        contentWidth = viewWidth - 2 * deltaX;
        contentHeight = viewHeight - 2 * deltaY;

        setImageMatrix(matrix);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (lastWidth != viewWidth || lastHeight != viewHeight) {
            // A zero size is skipped without updating lastWidth or lastHeight, so the next
            // non-zero measure still refits.
            if (viewWidth == 0 || viewHeight == 0) {
                return;
            }

            lastHeight = viewHeight;
            lastWidth = viewWidth;

            if (scale == 1.0f) {
                fitToView();
            }

            keepInBounds();
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A touch during a fling only stops the scroller and reposts the runnable, which then
        // clears the scroller. The event skips the detectors and falls through to the drag
        // handling below.
        if (touchMode == FLING && flingRunnable != null) {
            OverScroller scroller = flingRunnable.scroller;
            if (scroller != null) {
                scroller.forceFinished(true);
                flingRunnable.view.postOnAnimation(flingRunnable);
            }
            touchMode = NONE;
        } else {

            scaleDetector.onTouchEvent(event);
            // While a pinch is in progress, the drag handling is skipped.
            if (touchMode == ZOOM) {
                setImageMatrix(matrix);
                invalidate();
                return true;
            }

            gestureDetector.onTouchEvent(event);
            if (touchMode == FLING) {
                return true;
            }
        }

        PointF currentTouch = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(currentTouch);
                startTouch.set(lastTouch);
                touchMode = DRAG;
                break;

            case MotionEvent.ACTION_MOVE:
                // A move that arrives while the mode is NONE, for example after a pinch ends,
                // starts a new drag from this point, so the image does not jump.
                if (touchMode == NONE) {
                    lastTouch.set(currentTouch);
                    startTouch.set(lastTouch);
                    touchMode = DRAG;
                }

                if (touchMode == DRAG) {
                    float deltaX = currentTouch.x - lastTouch.x;
                    float deltaY = currentTouch.y - lastTouch.y;

                    // An axis on which the scaled content fits inside the view gets no scroll at
                    // all.
                    float scrollX = clampScroll(deltaX, viewWidth, contentWidth * scale);
                    float scrollY = clampScroll(deltaY, viewHeight, contentHeight * scale);

                    matrix.postTranslate(scrollX, scrollY);
                    keepInBounds();

                    lastTouch.set(currentTouch.x, currentTouch.y);
                }

                break;

            case MotionEvent.ACTION_UP:
                touchMode = NONE;
                break;

            // Lifting a finger ends the drag; the next move restarts it through the NONE branch
            // above.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                break;
        }

        setImageMatrix(matrix);

        invalidate();
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // The superclass constructor can call this method before this class's fields are set;
        // matrixValues is still null then, so fitting is skipped.
        if (matrixValues == null) {
            return;
        }

        fitToView();
        keepInBounds();
    }

    public final float clampScroll(float distance, float view, float content) {
        return content <= view ? 0f : distance;
    }

    /**
     * Returns the shift that brings the translation back into the allowed range. Example: a view
     * of 500 with content of 800 allows -300 to 0, so a translation of -350 returns 50. Content of
     * 300 allows 0 to 200, so a translation of 250 returns -50.
     */
    public float getBoundaryCorrection(float translation, float viewSize, float contentSize) {
        float minimum;
        float maximum;

        if (contentSize <= viewSize) {
            maximum = viewSize - contentSize;
            minimum = 0;

        } else {
            maximum = 0;
            minimum = viewSize - contentSize;
        }

        if (translation < minimum) {
            return -translation + minimum;
        }

        if (translation > maximum) {
            return -translation + maximum;
        }

        return 0f;
    }

    public static class FlingRunnable implements Runnable {
        public final ZoomableImageView view;
        public OverScroller scroller;
        public int lastScrollX;
        public int lastScrollY;

        /**
         * Creating this runnable sets FLING and starts the scroller at the current translation.
         * The range runs from the view size minus the scaled content up to 0.
         */
        public FlingRunnable(ZoomableImageView view, int velocityX, int velocityY) {
            this.view = view;
            view.touchMode = FLING;

            scroller = new OverScroller(view.getContext());
            view.matrix.getValues(view.matrixValues);

            int startX = (int) view.matrixValues[Matrix.MTRANS_X];
            int startY = (int) view.matrixValues[Matrix.MTRANS_Y];
            int minX = view.viewWidth - ((int) (view.contentWidth * view.scale));
            int minY = view.viewHeight - ((int) (view.contentHeight * view.scale));

            String.format("overscroll start = %d %d - velocity = %d %d - min %d %d - max = %d %d", startX, startY, velocityX, velocityY, minX, minY, 0, 0);

            lastScrollX = startX;
            lastScrollY = startY;

            scroller.fling(startX, startY, velocityX, velocityY, minX, 0, minY, 0);
        }

        @Override
        public void run() {
            // A stopped fling resets the mode only if it is still FLING, so a mode set by a newer
            // gesture is kept.
            if (scroller == null) {
                if (view.touchMode == FLING) {
                    view.touchMode = NONE;
                }
                return;
            }

            if (scroller.isFinished()) {
                scroller = null;

                if (view.touchMode == FLING) {
                    view.touchMode = NONE;
                }

                return;
            }

            // Once computeScrollOffset returns false, the runnable is not posted again.
            if (scroller.computeScrollOffset()) {

                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                // The scroller reports absolute positions, so only the change since the last
                // applied position is added to the matrix.
                int deltaX = x - lastScrollX;
                int deltaY = y - lastScrollY;

                deltaX = (int) view.clampScroll(deltaX, view.viewWidth, view.contentWidth * view.scale);
                deltaY = (int) view.clampScroll(deltaY, view.viewHeight, view.contentHeight * view.scale);

                // A zero delta on both axes ends the fling, whether because nothing moved or
                // because the content already fits.
                if (deltaX != 0 || deltaY != 0) {

                    lastScrollX = x;
                    lastScrollY = y;

                    view.matrix.postTranslate(deltaX, deltaY);

                    view.keepInBounds();
                    view.setImageMatrix(view.matrix);
                } else {
                    scroller.forceFinished(true);
                }

                // The runnable is reposted even after forceFinished, so the next run reaches the
                // isFinished branch and resets the mode.
                view.postOnAnimation(this);
            }
        }
    }

    public static class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public final ZoomableImageView view;

        public ScaleListener(ZoomableImageView view) {
            this.view = view;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            view.touchMode = ZOOM;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            view.touchMode = NONE;
        }

        /**
         * The factor is adjusted so the matrix lands exactly on a limit. Example: scale 3 with
         * factor 1.5 would give 4.5; it is capped at 4, and the factor becomes 4/3.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float origScale = view.scale;

            view.scale *= scaleFactor;
            if (view.scale > 4f) {
                view.scale = 4f;
                scaleFactor = 4f / origScale;

            } else if (view.scale < 1f) {
                view.scale = 1f;
                scaleFactor = 1f / origScale;
            }

            // When the scaled content fits on either axis, the zoom centres on the view rather
            // than on the fingers.
            if (view.contentWidth * view.scale <= view.viewWidth || view.contentHeight * view.scale <= view.viewHeight) {
                view.matrix.postScale(scaleFactor, scaleFactor, view.viewWidth / 2, view.viewHeight / 2);
            } else {
                view.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }

            view.keepInBounds();
            return true;
        }
    }

    public static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public final ZoomableImageView view;

        public GestureListener(ZoomableImageView view) {
            this.view = view;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            view.touchMode = FLING;

            // Any earlier fling is stopped and reposted so that it finishes and clears its
            // scroller before the new one starts.
            FlingRunnable previous = view.flingRunnable;
            if (previous != null) {
                OverScroller scroller = previous.scroller;
                if (scroller != null) {
                    scroller.forceFinished(true);
                    previous.view.postOnAnimation(previous);
                }
            }

            view.flingRunnable = new FlingRunnable(view, (int) velocityX, (int) velocityY);
            view.postOnAnimation(view.flingRunnable);

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
