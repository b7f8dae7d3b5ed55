/*
 * Collects the string fields of one style object: colours, image URIs, and error titles and
 * subtitles. Every recognised key adds one to fieldCount, which restarts at each object start.
 * toBundle then writes the texts as strings and the six colour fields as ints parsed by
 * Color.parseColor. icon_uri and homepage_uri are read and counted but not kept, while unknown
 * keys are skipped and not counted.
 */
package app.api.parser;

import android.graphics.Color;
import android.os.Bundle;
import android.util.JsonReader;

import app.api.parser.base.JsonParser;

import java.io.IOException;

public class ErrorStyleParser extends JsonParser {
    public String backgroundColor;
    public String backgroundUri;
    public String errorFromCampaignSubtitle;
    public String errorFromCampaignTitle;
    public String errorGradientBottomColor;
    public String errorGradientTopColor;
    public String errorImageUri;
    public String errorSubtitle;
    public String errorSubtitleForegroundColor;
    public String errorTitle;
    public String errorTitleForegroundColor;
    public String foregroundColor;
    public String mascotImageUri;
    /**
     * Counts recognised keys in the current object, repeats included. For example, an object with
     * foreground_color, error_title and one unknown key yields 2.
     */
    public int fieldCount = 0;

    @Override
    public void parseField(JsonReader jsonReader, String str) throws IOException {
        if ("foreground_color".equals(str)) {
            this.foregroundColor = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("background_color".equals(str)) {
            this.backgroundColor = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("background_uri".equals(str)) {
            this.backgroundUri = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("icon_uri".equals(str)) {
            // The value is consumed and thrown away but still counts toward fieldCount.
            jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("error_title".equals(str)) {
            this.errorTitle = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("error_subtitle".equals(str)) {
            this.errorSubtitle = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("homepage_uri".equals(str)) {
            jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("error_from_campaign_subtitle".equals(str)) {
            this.errorFromCampaignSubtitle = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("error_from_campaign_title".equals(str)) {
            this.errorFromCampaignTitle = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("mascot_image_uri".equals(str)) {
            this.mascotImageUri = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("error_image_uri".equals(str)) {
            this.errorImageUri = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("error_title_foreground_color".equals(str)) {
            this.errorTitleForegroundColor = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("error_subtitle_foreground_color".equals(str)) {
            this.errorSubtitleForegroundColor = jsonReader.nextString();
            this.fieldCount++;
            return;
        }
        if ("error_gradient_top_color".equals(str)) {
            this.errorGradientTopColor = jsonReader.nextString();
            this.fieldCount++;
        } else if ("error_gradient_bottom_color".equals(str)) {
            this.errorGradientBottomColor = jsonReader.nextString();
            this.fieldCount++;
        } else {
            // Skipped keys leave fieldCount unchanged.
            jsonReader.skipValue();
        }
    }

    @Override
    public void onObjectStart() {
        // Runs at each object start so the count does not carry over from a previous object.
        this.fieldCount = 0;
    }

    public void toBundle(Bundle bundle) {
        // title is always written as null, whatever was parsed.
        bundle.putString("title", null);
        bundle.putString("background_uri", this.backgroundUri);
        bundle.putString("error_title", this.errorTitle);
        bundle.putString("error_subtitle", this.errorSubtitle);
        bundle.putString("error_from_campaign_subtitle", this.errorFromCampaignSubtitle);
        bundle.putString("error_from_campaign_title", this.errorFromCampaignTitle);
        bundle.putString("mascot_image_uri", this.mascotImageUri);
        bundle.putString("error_image_uri", this.errorImageUri);
        // Color.parseColor throws when a colour field is missing or not a recognised colour
        // string, so all six colour keys must have been parsed before this call. It accepts forms
        // such as #RRGGBB, so "#FF0000" becomes opaque red.
        bundle.putInt("foreground_color", Color.parseColor(this.foregroundColor));
        bundle.putInt("background_color", Color.parseColor(this.backgroundColor));
        bundle.putInt("error_gradient_bottom_color", Color.parseColor(this.errorGradientBottomColor));
        bundle.putInt("error_gradient_top_color", Color.parseColor(this.errorGradientTopColor));
        bundle.putInt("error_title_foreground_color", Color.parseColor(this.errorTitleForegroundColor));
        bundle.putInt("error_subtitle_foreground_color", Color.parseColor(this.errorSubtitleForegroundColor));
    }
}
