package app.api.context;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Source of the smiley images that rich content shows. Sizes are passed as suffixes
 * ("__smiley_16dp", "__smiley_18dp", "__smiley_24dp").
 */
public interface SmileyProvider {

    /** The smiley names offered for the given country. */
    String[] getNames(String countryCode);

    /** The drawable resource of the smiley in that size, or 0 when getDrawable must supply it. */
    int getResourceId(Context context, String name, String size);

    /** The smiley drawable in that size, with its bounds set. */
    Drawable getDrawable(Context context, String name, String size);
}
