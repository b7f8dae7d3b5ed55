/*
 * Base span for PepperImage images inside rich text. The constructor fits the image's size into
 * the given min and max bounds once, and the Locatable getters report that fitted size. It lazily
 * creates one ImageBitmapTarget to load the bitmap into a TextView and parcels the image, the
 * location and the fitted size. Subclasses supply the placeholder resource and the text form
 * through appendTo.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.widget.TextView;

import com.pelnono.apps.android.api.object.PepperImage;

import richtext.spans.ImageTarget;
import app.base.shared.core.util.image.target.ImageBitmapTarget;
import com.bumptech.glide.request.target.Target;

public abstract class PepperImageLocationSpan extends ParcelableImageLocationSpan implements ImageTarget {

    public PepperImage image;
    /**
     * Holds the original tag passed in, while getLocation reports image.url instead.
     */
    public String location;
    /**
     * Width and height are the fitted display size, fixed at construction or restored from a
     * parcel.
     */
    public final int width;
    public final int height;

    /**
     * Created on the first loadInto call and reused afterwards.
     */
    public ImageBitmapTarget imageTarget;

    public PepperImageLocationSpan(PepperImage image, String originalTag, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        this.image = image;
        this.location = originalTag;

        // this is to make sure not loading awkward images
        int width = image.width;
        int height = image.height;
        // Images inside the max bounds keep their size unless both sides are below the minimum;
        // only then are they scaled up.
        if (width <= maxWidth && height <= maxHeight) {
            // If only one side is below its minimum the size is kept, for example 50x150 with a
            // 100x100 minimum stays 50x150.
            if (width < minWidth && height < minHeight) {
                // scale up
                float aspectRatio = (float) width / (float) height;
                float minAspectRatio = (float) minWidth / (float) minHeight;
                // An image at least as wide in ratio as the minimum box is widened to minWidth;
                // for 50x25 with a 100x100 minimum, ratio 2 is above 1, so width becomes 100.
                if (aspectRatio == minAspectRatio || aspectRatio > minAspectRatio) {
                    // scale by width
                    width = minWidth;
                } else {
                    // scale by height: cW = sW * mH / sH
                    width = Math.max((int) ((float) width * (float) minHeight / (float) height), 1);
                }
            }
        } else {
            // scale down
            float aspectRatio = (float) width / (float) height;
            // For scale-down, 400x200 against a 300x300 maximum has ratio 2, above 1, so width
            // becomes maxWidth 300.
            float maxAspectRatio = (float) maxWidth / (float) maxHeight;
            if (aspectRatio == maxAspectRatio || aspectRatio > maxAspectRatio) {
                // scale by width
                width = maxWidth;
            } else {
                // scale by height: cW = sW * mH / sH
                width = Math.max((int) ((float) width * (float) maxHeight / (float) height), 1);
            }
        }
        // The locals were overwritten above, so height must be derived afresh from the image's
        // original size.
        this.width = width;

        width = this.image.width;
        height = this.image.height;
        if (width <= maxWidth && height <= maxHeight) {
            if (width < minWidth && height < minHeight) {
                // scale up
                float aspectRatio = (float) width / (float) height;
                float minAspectRatio = (float) minWidth / (float) minHeight;
                // At exactly equal ratios this takes minHeight, which equals the proportional
                // value; for 50x25 the height becomes 25*100/50 = 50, matching the width branch.
                if (aspectRatio != minAspectRatio && aspectRatio > minAspectRatio) {
                    // scale by width: cH = sH * mW / sW
                    height = Math.max((int) ((float) height * (float) minWidth / (float) width), 1);
                } else {
                    // scale by height
                    height = minHeight;
                }
            }
        } else {
            // scale down
            float aspectRatio = (float) width / (float) height;
            float maxAspectRatio = (float) maxWidth / (float) maxHeight;
            // A ratio at or below the max box's ratio fixes height at maxHeight; for 400x200 in
            // 300x300 the ratio is larger, so height is 200*300/400 = 150.
            if (aspectRatio == maxAspectRatio || !(aspectRatio > maxAspectRatio)) {
                // scale by height
                height = maxHeight;
            } else {
                // scale by width: cH = sH * mW / sW
                height = Math.max((int) ((float) height * (float) maxWidth / (float) width), 1);
            }
        }
        this.height = height;
    }

    @Override
    public boolean isResizable() {
        return false;
    }

    @Override
    public String getLocation() {
        // Reports the image URL, not the stored location.
        return image.url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getMaxWidth() {
        // The fitted width doubles as the maximum.
        return width;
    }

    /** Shown when the image fails to load; the placeholder unless a span has its own. */
    @Override
    public int getErrorPlaceholderResId() {
        return getPlaceholderResId();
    }

    @Override
    public Target<Bitmap> loadInto(TextView view) {
        // The target is bound to the view passed on the first call; later calls get that same
        // target even if they pass another view.
        if (imageTarget == null) {
            imageTarget = new ImageBitmapTarget(view, this, false);
        }
        return imageTarget;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor must read these four values in this exact order.
        dest.writeParcelable(image, flags);
        dest.writeString(location);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public PepperImageLocationSpan(Parcel in) {
        // Needs PepperImage's class loader to rebuild the nested parcelable.
        this.image = in.readParcelable(PepperImage.class.getClassLoader());
        this.location = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }
}
