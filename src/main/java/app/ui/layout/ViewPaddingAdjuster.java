package app.ui.layout;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps paddedView's bottom padding equal to the screen height hidden below the visible window
 * frame. It rechecks on every global layout of the decor view.
 */
public class ViewPaddingAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View decorView;
    public final View paddedView;

    public ViewPaddingAdjuster(Activity activity, View view) {
        decorView = activity.getWindow().getDecorView();
        paddedView = view;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // retrieve the visible part of the screen
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);

        // calculate the number of pixels that are invisible
        Resources resources = decorView.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // For example, 2000 display pixels with the visible frame ending at 1200 gives 800 hidden
        // pixels.
        int hiddenHeight = metrics.heightPixels - r.bottom;

        if (hiddenHeight != 0) { // if pixels are hidden
            // setPadding starts another layout pass, so it is called only when the value changes.
            // Otherwise every pass would schedule the next one.
            if (paddedView.getPaddingBottom() != hiddenHeight) { // and the padding wasn't applied
                // Left, top and right padding are set to 0 as well.
                paddedView.setPadding(0, 0, 0, hiddenHeight); // then pad the bottom
            }
        } else { // if no hidden pixels
            if (paddedView.getPaddingBottom() != 0) { // but the padding was applied
                paddedView.setPadding(0, 0, 0, 0); // then remove the padding
            }
        }
    }
}
