/*
 * Shows one image, whose URL comes from the intent, in a centred image view, loading it through a
 * callback that receives this activity and the URL. The is-GIF flag from the intent is kept in a
 * field so that onDestroy can stop a playing Glide GifDrawable and detach it when the activity
 * goes away.
 */
package com.pelnono.apps.android.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ixdetix.Analytics;
import app.presentation.activity.ImageLoadCallback;
import app.CoroutineUtilsKt;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class FullscreenImageActivity extends ToolbarActivity {

    public static final int defaultFlag = 0;

    @Nullable
    public ImageView imageView;
    public boolean isGif;

    @Override
    public int getLayoutResId() {
        return com.tippingcanoe.mydealz.R.layout.activity_fullscreen_image;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageView = findViewById(R.id.image);

        Bundle extras = getIntent().getExtras();
        // Closes without loading if the layout lacks the image view or the URL extra is absent;
        // the return keeps onCreate from reaching the loader with a null view.
        if(imageView == null || extras == null || !extras.containsKey("com.tippingcanoe.mydealz.extra:image_url")) {
            finish();

            return;
        }

        String imageUrl = extras.getString("com.tippingcanoe.mydealz.extra:image_url");
        isGif = extras.getBoolean("com.tippingcanoe.mydealz.extra:is_gif", false);

        // Width comes from a fixed dimension resource, height wraps the loaded image, and
        // Gravity.CENTER centres it in the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(com.tippingcanoe.mydealz.R.dimen.item_empty_view_image_height), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        imageView.setLayoutParams(layoutParams);
        CoroutineUtilsKt.loadImage(imageView, new ImageLoadCallback(this, imageUrl));
    }

    @Override
    public void onDestroy() {
        // Stop the GIF animation and release the drawable
        if(isGif && imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // Only an actual GifDrawable is stopped; any other drawable set despite the flag is
            // left running but is still cleared below.
            if(drawable instanceof GifDrawable) {
                GifDrawable animatedDrawable = (GifDrawable) drawable;

                animatedDrawable.clearAnimationCallbacks();
                animatedDrawable.stop();
            }

            imageView.setImageDrawable(null);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "image_full_screen");
    }

}
