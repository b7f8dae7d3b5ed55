/*
 * Resolves smileys from two maps: resource names looked up through AppHelpers, and preloaded
 * drawables keyed by name plus size key. getResourceId gives a nonzero id only for a mapped name
 * with no preloaded drawable for that size, and getDrawable otherwise reads the preloaded map,
 * then its "!default!" entry.
 */
package app.api.context;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.ixdetix.AppHelpers;

import java.util.Map;

public class MappedSmileyProvider implements SmileyProvider {
    public final String[] supportedNames;
    /**
     * Smiley name to resource name, handed to AppHelpers when resolving an id.
     */
    public final Map<String, String> resourceNames;
    /**
     * Keys are the name followed by the size key, so "x" at "__smiley_16dp" is "x__smiley_16dp";
     * "!default!" is the last resort.
     */
    public final Map<String, Drawable> drawables;

    public MappedSmileyProvider(String[] supportedNames, Map<String, Drawable> drawables, Map<String, String> resourceNames) {
        this.supportedNames = supportedNames;
        this.drawables = drawables;
        this.resourceNames = resourceNames;
    }

    @Override
    public String[] getNames(String countryCode) {
        return supportedNames;
    }

    @Override
    public int getResourceId(Context context, String name, String size) {
        if (resourceNames.containsKey(name) && !drawables.containsKey(name + size)) {
            String resourceName = resourceNames.get(name);
            int defaultResId;

            // The size picks the fallback id given to AppHelpers; an unknown size uses the same id
            // as 16dp.
            switch (size) {
                case "__smiley_16dp":
                    defaultResId = 60694;
                    break;
                case "__smiley_18dp":
                    defaultResId = 60696;
                    break;
                case "__smiley_24dp":
                    defaultResId = 60708;
                    break;
                default:
                    defaultResId = 60694;
                    break;
            }

            return AppHelpers.getSmileyDrawableIdOrFallback(context.getResources(), resourceName, defaultResId);
        }
        // Returning 0 tells callers such as RichContentRenderer to ask getDrawable instead.
        return 0;
    }

    @Override
    public Drawable getDrawable(Context context, String name, String size) {
        int resId = getResourceId(context, name, size);
        if (resId != 0 && !drawables.containsKey(name + size)) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } else {
            // Reached when getResourceId gave 0 or a preloaded drawable exists; the map must hold
            // "!default!" for names that have neither.
            Drawable drawable = drawables.get(name + size);
            if (drawable == null) {
                drawable = drawables.get("!default!");
            }
            // Bounds are set on the instance stored in the map, so every lookup of that entry
            // shares them.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}
