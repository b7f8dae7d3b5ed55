/*
 * Keeps the aspectRatio and mask attribute ids together in that order, so index 0 is aspectRatio
 * and index 1 is mask.
 */
package app.ui.styles;

import com.tippingcanoe.mydealz.R;

public final class AttrIds {
    public static final int[] bannerImageAspectRatio = new int[]{R.attr.aspectRatio, R.attr.mask};

}
