/*
 * Reads an image upload answer into uploadedImage. The image_ids string goes straight onto the
 * holder, and the first object of the parsed_html array fills its image fields. Unknown names are
 * skipped at both levels.
 */
package app.api.parser;

import android.util.JsonReader;

import app.api.parser.base.JsonParser;
import com.pelnono.apps.android.tools.image.PepperUploadedImage;

import java.io.IOException;

public class ImageParser extends JsonParser {

    public PepperUploadedImage uploadedImage;

    public ImageParser() {
        uploadedImage = new PepperUploadedImage();
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("image_ids".equals(name)) {
            uploadedImage.imageIds = reader.nextString();
        } else if ("parsed_html".equals(name)) {
            // Expects parsed_html to be an array holding exactly one object; an empty array, or a
            // second element still pending at endArray, makes the reader throw.
            reader.beginArray();
            reader.beginObject();

            while (reader.hasNext()) {
                name = reader.nextName();

                if ("uri".equals(name)) {
                    uploadedImage.image.uri = reader.nextString();
                } else if ("large_uri".equals(name) || "animated_uri".equals(name)) {
                    uploadedImage.image.largeUri = reader.nextString();
                } else if ("pix_image_id".equals(name)) {
                    uploadedImage.image.pixImageId = reader.nextString();
                } else if ("width".equals(name)) {
                    uploadedImage.image.width = reader.nextInt();
                } else if ("height".equals(name)) {
                    uploadedImage.image.height = reader.nextInt();
                } else if ("is_animated".equals(name)) {
                    uploadedImage.image.animated = reader.nextBoolean();
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
            reader.endArray();
        } else {
            reader.skipValue();
        }
    }
}
