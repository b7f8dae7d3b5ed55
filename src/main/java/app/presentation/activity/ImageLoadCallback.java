package app.presentation.activity;

import com.bumptech.glide.request.RequestOptions;

import app.ixdetix.image.target.GifImageTarget;
import app.ixdetix.image.target.ImageTarget;
import com.pelnono.apps.android.app.activity.FullscreenImageActivity;
import com.tippingcanoe.mydealz.R;

/**
 * Loads imageUrl into the fullscreen image view. GIF and still images use different request
 * chains, targets and listeners.
 */
public final class ImageLoadCallback implements v.r.a.a   {
    public final FullscreenImageActivity activity;

    public final String imageUrl;

    public ImageLoadCallback(FullscreenImageActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public final Object a() {
        FullscreenImageActivity activity = this.activity;
        String imageUrl = this.imageUrl;

        // One options object, built with emptyview_error, is shared by both branches.
        RequestOptions options = (new RequestOptions().k(R.drawable.emptyview_error)).q();
        // isGif picks the chain. Only the GIF chain uses GlideImageListener, which resizes
        // imageView to MATCH_PARENT when ready.
        if (activity.isGif) {
            f.e.a.c.h(activity)
                    .n()
                    .X(imageUrl)
                    .M_2(options)
                    .L(new GlideImageListener(activity))
                    .P(new GifImageTarget(activity.imageView));
        } else {
            f.e.a.c.h(activity)
                    .t(imageUrl)
                    .M_2(options)
                    .L(new FullscreenImageListener(activity))
                    .P(new ImageTarget<>(activity.imageView));
        }

        return v.l.a;
    }
}
