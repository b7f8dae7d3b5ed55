/*
 * Sets Glide's app-wide defaults: a custom view tag id for targets and full-colour decoding for
 * still images and GIF frames. `registerComponents` adds nothing, so the default registry stays in
 * use.
 */
package com.pelnono.apps.android.tools.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.tippingcanoe.mydealz.R;

public class PepperGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull final Context context,
                             @NonNull final GlideBuilder builder) {

        // Throws if the tag id was already set or used by a request
        ViewTarget.setTagId(R.id.glide_view_target_tag_id);

        // `PREFER_ARGB_8888` asks for four bytes per pixel, favouring colour quality over memory.
        // Both options below share it, so GIF frames decode the same way as still images.
        final DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;

        final RequestOptions requestOptions = new RequestOptions()
                .set(Downsampler.DECODE_FORMAT, format)
                .set(GifOptions.DECODE_FORMAT, format);

        // These become the defaults for every request, and a single request can still override
        // them.
        builder.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public void registerComponents(
            @NonNull final Context context,
            @NonNull final Glide glide,
            @NonNull final Registry registry
    ) {

    }

}
