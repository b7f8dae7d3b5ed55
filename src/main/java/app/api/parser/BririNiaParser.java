/*
 * Collects the string fields of a mascot promo card, plus an optional nested prize object parsed
 * by PromoBannerParser, and later copies them into a Bundle under fixed keys. The JsonParser base
 * calls parseField once per field name. writeToBundle is run afterwards and reads whatever fields
 * were set. Colour strings are converted with Color.parseColor only at write time; each failure is
 * logged and replaced by white or black.
 */
package app.api.parser;

import android.graphics.Color;
import android.os.Bundle;
import android.util.JsonReader;

import app.di.AppProviders;
import app.api.parser.base.JsonParser;

import java.io.IOException;

/**
 * Reads mascot card data and writes it to a bundle.
 */
public class BririNiaParser extends JsonParser {

    public String buttonUri;
    public String mascotImageUri;
    public String title;
    public String subtitle;
    public String buttonText;
    public String buttonBackgroundColor;
    public String buttonForegroundColor;
    public String foregroundColor;
    public String gradientTopColor;
    public String gradientBottomColor;

    public PromoBannerParser prize;

    /**
     * The options argument is not read.
     */
    public BririNiaParser(BririNiaParserOptions options) {
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {

        // Colour values are kept as raw strings here, so an invalid colour does not stop parsing;
        // it is replaced later in writeToBundle.
        if (name.equals("bririnia_image_uri")) {
            mascotImageUri = reader.nextString();
        } else if (name.equals("button_uri")) {
            buttonUri = reader.nextString();
        } else if (name.equals("title")) {
            title = reader.nextString();
        } else if (name.equals("subtitle")) {
            subtitle = reader.nextString();
        } else if (name.equals("button_text")) {
            buttonText = reader.nextString();
        } else if (name.equals("button_background_color")) {
            buttonBackgroundColor = reader.nextString();
        } else if (name.equals("button_foreground_color")) {
            buttonForegroundColor = reader.nextString();
        } else if (name.equals("foreground_color")) {
            foregroundColor = reader.nextString();
        } else if (name.equals("gradient_top_color")) {
            gradientTopColor = reader.nextString();
        } else if (name.equals("gradient_bottom_color")) {
            gradientBottomColor = reader.nextString();
        } else if (name.equals("prize")) {
            // One PromoBannerParser is created lazily and reused, so a second prize field parses
            // into the same object.
            if (prize == null) {
                prize = new PromoBannerParser(null);
            }
            prize.parseDataObject(reader);
        } else {
            reader.skipValue();
        }
    }

    /**
     * String keys are written even when the field is null, so a field missing from the JSON gives
     * a null entry rather than no entry. The instructions key is always set to null.
     */
    public void writeToBundle(Bundle out) {
        out.putString("com.tippingcanoe.mydealz:key:button_uri", buttonUri);
        out.putString("com.tippingcanoe.mydealz:key:bririnia_image_uri", mascotImageUri);
        out.putString("com.tippingcanoe.mydealz:key:title", title);
        out.putString("com.tippingcanoe.mydealz:key:subtitle", subtitle);
        out.putString("com.tippingcanoe.mydealz:key:button_text", buttonText);
        out.putString("com.tippingcanoe.mydealz:key:instructions", null);

        // Color.parseColor throws for a null or unparseable string, and catching Exception covers
        // both cases. For example, "#FF0000" gives opaque red, while a missing value is logged and
        // becomes white.
        try {
            out.putInt("com.tippingcanoe.mydealz:key:prize_button_background_color", Color.parseColor(buttonBackgroundColor));
        } catch (Exception e) {
            AppProviders.logException(e);
            out.putInt("com.tippingcanoe.mydealz:key:prize_button_background_color", Color.WHITE);
        }

        // Foreground colours fall back to black, while backgrounds and gradients fall back to
        // white.
        try {
            out.putInt("com.tippingcanoe.mydealz:key:prize_button_foreground_color", Color.parseColor(buttonForegroundColor));
        } catch (Exception e) {
            AppProviders.logException(e);
            out.putInt("com.tippingcanoe.mydealz:key:prize_button_foreground_color", Color.BLACK);
        }

        try {
            out.putInt("com.tippingcanoe.mydealz:key:prize_foreground_color", Color.parseColor(foregroundColor));
        } catch (Exception e) {
            AppProviders.logException(e);
            out.putInt("com.tippingcanoe.mydealz:key:prize_foreground_color", Color.BLACK);
        }

        try {
            out.putInt("com.tippingcanoe.mydealz:key:prize_gradient_bottom_color", Color.parseColor(gradientBottomColor));
        } catch (Exception e) {
            AppProviders.logException(e);
            out.putInt("com.tippingcanoe.mydealz:key:prize_gradient_bottom_color", Color.WHITE);
        }

        try {
            out.putInt("com.tippingcanoe.mydealz:key:prize_gradient_top_color", Color.parseColor(gradientTopColor));
        } catch (Exception e) {
            AppProviders.logException(e);
            out.putInt("com.tippingcanoe.mydealz:key:prize_gradient_top_color", Color.WHITE);
        }

        // Prize keys are written only when a prize object was parsed. Without one they are absent
        // from the bundle, unlike the top-level keys.
        if (prize != null) {
            out.putString("com.tippingcanoe.mydealz:key:prize_image_uri", prize.imageUri);
            out.putString("com.tippingcanoe.mydealz:key:prize_title", prize.name);
            out.putString("com.tippingcanoe.mydealz:key:prize_text", prize.instructions);
            // The prize colours use the same fallbacks: the background becomes white and both text
            // colours become black.
            try {
                out.putInt("com.tippingcanoe.mydealz:key:prize_background_color", Color.parseColor(prize.backgroundColor));
            } catch (Exception e) {
                AppProviders.logException(e);
                out.putInt("com.tippingcanoe.mydealz:key:prize_background_color", Color.WHITE);
            }
            try {
                out.putInt("com.tippingcanoe.mydealz:key:prize_instructions_color", Color.parseColor(prize.instructionsForegroundColor));
            } catch (Exception e) {
                AppProviders.logException(e);
                out.putInt("com.tippingcanoe.mydealz:key:prize_instructions_color", Color.BLACK);
            }
            try {
                out.putInt("com.tippingcanoe.mydealz:key:prize_name_color", Color.parseColor(prize.nameForegroundColor));
            } catch (Exception e) {
                AppProviders.logException(e);
                out.putInt("com.tippingcanoe.mydealz:key:prize_name_color", Color.BLACK);
            }
        }
    }
}
