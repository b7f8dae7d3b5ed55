/*
 * A Kotlin-callable action that loads imageUrl into the fullscreen activity's image view with
 * Glide. GIFs go through asGif with GlideImageListener and a GifImageTarget. Other images use
 * FullscreenImageListener and an ImageTarget. Both paths share options that fit the image inside
 * the view and show the emptyview_error drawable when loading fails.
 */
package app.presentation.activity;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import app.ixdetix.image.target.GifImageTarget;
import app.ixdetix.image.target.ImageTarget;
import com.pelnono.apps.android.app.activity.FullscreenImageActivity;
import com.tippingcanoe.mydealz.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageLoadCallback implements Function0<Unit> {
    public final FullscreenImageActivity activity;

    public final String imageUrl;

    public ImageLoadCallback(FullscreenImageActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public final Unit invoke() {
        FullscreenImageActivity activity = this.activity;
        String imageUrl = this.imageUrl;

        // Built once so that both branches use the same scaling and the same error image.
        RequestOptions options = new RequestOptions().error(R.drawable.emptyview_error).fitCenter();
        if (activity.isGif) {
            Glide.with(activity)
                    .asGif()
                    .load(imageUrl)
                    .apply(options)
                    .listener(new GlideImageListener(activity))
                    .into(new GifImageTarget(activity.imageView));
        } else {
            Glide.with(activity)
                    .load(imageUrl)
                    .apply(options)
                    .listener(new FullscreenImageListener(activity))
                    .into(new ImageTarget<>(activity.imageView));
        }

        // Function0 must return a value, and Unit.INSTANCE is Kotlin's single Unit value.
        return Unit.INSTANCE;
    }
}
