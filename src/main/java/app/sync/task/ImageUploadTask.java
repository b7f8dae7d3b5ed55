/*
 * Uploads one image through ImageUploadSync, given as a URL, a file path or a Uri, together with a
 * filter type. The bundle reports which source was used, the caller's image id and the status. On
 * status 1 it also holds the uploaded image object.
 */
package app.sync.task;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import startup.task.base.ChainedTask;
import app.sync.action.ImageUploadSync;
import app.tasks.runner.Loader;

public class ImageUploadTask extends Loader {

    /**
     * Not passed to the upload; it is only echoed back under "arg:image_id", and is 0 when absent.
     */
    public int imageId;
    public String imageUrl;
    public String imagePath;
    public Uri imageUri;
    public String filterType;

    public ImageUploadTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        ImageUploadSync upload = new ImageUploadSync(context, filterType, imageUrl, imagePath, imageUri);

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(upload);

        int status = task.run();

        // Takes the first non-empty source in the order URL, path, Uri. With both a URL and a path
        // set, the URL is reported; with none set, the location is null.
        String imageLocation = null;
        if (!TextUtils.isEmpty(imageUrl)) {

            imageLocation = imageUrl;
        } else if (!TextUtils.isEmpty(imagePath)) {

            imageLocation = imagePath;
        } else if (imageUri != null) {

            imageLocation = imageUri.toString();
        }

        bundle.putString("arg:image_location", imageLocation);
        bundle.putInt("arg:image_id", imageId);

        // For any status other than 1, the "arg:pepper_uploaded_image" key is not added.
        if (status == 1) {
            bundle.putParcelable("arg:pepper_uploaded_image", upload.uploadedImage);
        }

        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        this.imageId = input.getInt("arg:image_id");
        this.imageUrl = input.getString("arg:image_url");
        this.imagePath = input.getString("arg:image_path");
        this.imageUri = input.getParcelable("arg:image_uri");
        this.filterType = input.getString("arg:filter_type");
    }
}
