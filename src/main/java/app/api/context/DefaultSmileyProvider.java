/*
 * Smiley provider that ignores the smiley name and country code and maps only the requested size
 * key to one of three placeholder drawables.
 */
package app.api.context;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.tippingcanoe.mydealz.R;

public class DefaultSmileyProvider implements SmileyProvider {
    /**
     * Offers the same single name for every country code.
     */
    @Override
    public String[] getNames(String countryCode) {
        return new String[]{"(blank)"};
    }

    @Override
    public int getResourceId(Context context, String name, String size) {
        // Any size key other than 16dp or 18dp, including an unknown one, falls through to the
        // 24dp placeholder, so a resource id is always returned.
        switch (size) {
            case "__smiley_16dp":
                return R.drawable.smiley_placeholder_height_16dp;
            case "__smiley_18dp":
                return R.drawable.smiley_placeholder_height_18dp;
            case "__smiley_24dp":
            default:
                return R.drawable.smiley_placeholder_height_24dp;
        }
    }

    @Override
    public Drawable getDrawable(Context context, String name, String size) {
        int resId = getResourceId(context, name, size);
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Bounds are set to the intrinsic size because a drawable draws within its bounds, which
        // start out empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
