package app.ixdetix.image.request;

import android.content.Context;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import app.common.DefaultPreferencesWrapper;
import app.ixdetix.AppHelpers;
import app.ixdetix.DestinationIntents;

/**
 * Builds the image request of a thread preview: rounded corners, the expired filter, the blur of an
 * NSFW image the user keeps hidden and the temperature icon over the image (tier 1 the super-hot
 * flame, tier 2 the snowflake). One holder is shared by the rows of a list; the options of each
 * state are built once and kept.
 */
public final class TextSpanHolder {
    public final Map<String, RequestOptions> options;

    public TextSpanHolder(int initialCapacity) {
        this.options = new HashMap<>(initialCapacity);
    }

    public BaseRequestOptions<?> buildImageRequest(Context context, String temperatureLevel, boolean expired, boolean nsfw,
                                                   boolean trending, boolean refreshNeeded, int cornerRadiusRes) {
        int tier = DestinationIntents.getTemperatureTier(temperatureLevel, expired, trending, refreshNeeded);
        // Blur applies only when the image is nsfw and the user has that content hidden.
        boolean blur = nsfw && !new DefaultPreferencesWrapper(context).isNsfwContentVisible(context);
        int cornerRadius = context.getResources().getDimensionPixelSize(cornerRadiusRes);
        String key = tier + ":" + expired + ":" + blur + ":" + cornerRadius;
        RequestOptions requestOptions = options.get(key);
        if (requestOptions == null) {
            requestOptions = RequestOptions.bitmapTransform(
                    AppHelpers.createDealTransformations(context, 0, tier, blur, expired, cornerRadius));
            options.put(key, requestOptions);
        }
        // A copy, so that the caller's placeholder and error do not change the kept options.
        return requestOptions.clone();
    }
}
