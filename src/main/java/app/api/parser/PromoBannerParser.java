/*
 * Collects a promo banner's instructions, name, image URI and three colour strings from one JSON
 * object into public fields, skipping any other key.
 */
package app.api.parser;

import android.util.JsonReader;

import app.api.parser.base.JsonParser;

import java.io.IOException;

public class PromoBannerParser extends JsonParser {

    public String instructions;
    public String name;
    public String imageUri;
    public String nameForegroundColor;
    public String instructionsForegroundColor;
    public String backgroundColor;

    public PromoBannerParser(PromoBannerArgs promoBannerArgs) {
    }

    @Override
    public void parseField(JsonReader jr, String name) throws IOException {
        if (name.equals("instructions")) {
            instructions = jr.nextString();
        } else if (name.equals("name")) {
            // this. is needed because the parameter name shadows the field.
            this.name = jr.nextString();
        } else if (name.equals("image_uri")) {
            imageUri = jr.nextString();
        } else if (name.equals("name_foreground_color")) {
            nameForegroundColor = jr.nextString();
        } else if (name.equals("instructions_foreground_color")) {
            instructionsForegroundColor = jr.nextString();
        } else if (name.equals("background_color")) {
            backgroundColor = jr.nextString();
        } else {
            jr.skipValue();
        }
    }

}
