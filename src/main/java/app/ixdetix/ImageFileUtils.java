/*
 * Copies a picked image, given as a content or file URI or as a File, into the app's external
 * cache directory. Images of more than 7,000,000 pixels are downsampled, and the result is
 * re-encoded at quality 80, as PNG when the target name ends in .png and as JPEG otherwise. Both
 * resize methods follow the same path: read bounds only, choose an integer inSampleSize, decode,
 * save through AppProviders.saveBitmap, then copy the source's EXIF orientation onto the new file.
 * The URI method first derives a file name from the URI and does not write GIFs.
 */
package app.ixdetix;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

import androidx.exifinterface.media.ExifInterface;

import app.di.AppProviders;

public class ImageFileUtils {

    /**
     * Returns the text after the last dot, or null when there is no dot or the dot is the last
     * character; "a.b.png" gives "png", while "photo." and "photo" give null.
     */
    public static String getFileExtension(String s) {
        int i = s.lastIndexOf(".");
        if (i > -1 && i < s.length() - 1) {
            return s.substring(i + 1);
        }
        return null;
    }


    /**
     * The name comes from the path for file URIs and from the provider's DISPLAY_NAME otherwise,
     * with "unknown_filename.jpg" when neither yields one. That name's extension also picks the
     * format, so a name without .png is written as JPEG.
     */
    public static File resizeUriToCache(Context context, Uri uri) throws IOException {

        String uriStr = "getFilenameFromUri() uri = " + uri;

        String filename = null;
        if ("file".equals(uri.getScheme())) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                filename = new File(path).getName();
            }
        } else {
            // The query may return null; a non-null cursor is closed after its first row has been
            // read.
            Cursor c = context.getContentResolver().query(uri, null, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    int index = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index > -1) {
                        String displayName = c.getString(index);
                        if (displayName != null) {
                            // keep only the last path segment so the file stays inside the cache dir
                            filename = new File(displayName).getName();
                        }
                    }
                }
                c.close();
            }
        }
        if(TextUtils.isEmpty(filename)) {
            filename = "unknown_filename.jpg";
        }

        ParcelFileDescriptor pfd = null;
        // Any failure in here, checked or not, is rethrown unchanged through sneakyThrow, and
        // finally closes the descriptor.
        try {

            // The same descriptor serves the bounds decode, the full decode and the EXIF read
            // below.
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fd = pfd.getFileDescriptor();

            File tmpImageFile = new File(context.getExternalCacheDir(), filename);


            // When the resolver reports no MIME type, the URI's mimeType query parameter is used;
            // if both are missing, the image is treated as non-GIF and re-encoded.
            String type = context.getContentResolver().getType(uri);

            if(type == null) {
                type = uri.getQueryParameter("mimeType");
            }

            // GIFs are not re-encoded
            if (! "image/gif".equals(type)) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;


                BitmapFactory.decodeFileDescriptor(fd, null, options);

                // downsample images above this pixel count
                int maxSize = 7000000;
                Bitmap bitmap;
                // Finds the smallest integer sample size that brings width*height/size² to
                // 7,000,000 or below. For 4000x3000, 12,000,000 pixels at size 2 gives 3,000,000,
                // so inSampleSize ends at 2.
                if ((options.outWidth * options.outHeight) > maxSize) {
                    int inSampleSize = 1;
                    while (((1.0 / Math.pow(inSampleSize, 2) * (options.outWidth * options.outHeight)) > maxSize)) {
                        inSampleSize++;
                    }

                    if (inSampleSize > 1) {
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inSampleSize = inSampleSize;
                        bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options2);

                        // createScaledBitmap can hand back the same bitmap when the size does not
                        // change, and the equals check keeps that bitmap from being recycled while
                        // still in use.
                        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, options2.outWidth, options2.outHeight, true);
                        if (!bitmap.equals(bitmap2)) {
                            bitmap.recycle();
                            bitmap = bitmap2;
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFileDescriptor(fd);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFileDescriptor(fd);
                }

                // A null bitmap means decoding failed: nothing is written, but the cache File is
                // still returned.
                if (bitmap != null) {

                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                    if ("png".equalsIgnoreCase(ImageFileUtils.getFileExtension(tmpImageFile.getName()))) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                    }

                    // copy the EXIF orientation of the source to the re-encoded file
                    int orientation = ExifInterface.ORIENTATION_UNDEFINED;

                    try {
                        ExifInterface ei = new ExifInterface(fd);
                        // If reading EXIF fails, the error is logged and ORIENTATION_UNDEFINED is
                        // written to the output instead.
                        orientation = ei.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                    } catch (Exception e) {
                        AppProviders.logException(e);
                    }

                    AppProviders.saveBitmap(bitmap, tmpImageFile, 80, compressFormat);

                    try {
                        // This runs after saving because ExifInterface edits the file that is
                        // already on disk.
                        ExifInterface ei2 = new ExifInterface(tmpImageFile.getAbsolutePath());
                        ei2.setAttribute("Orientation", String.valueOf(orientation));
                        ei2.saveAttributes();

                    } catch (Exception e) {
                        AppProviders.logException(e);
                    }
                    tmpImageFile.getAbsolutePath();
                }
            }
            // For GIFs, and when decoding failed, this File was not written here.
            return tmpImageFile;

        } catch (Throwable e) {
            // rethrow checked exceptions unchanged
            throw ImageFileUtils.<RuntimeException>sneakyThrow(e);
        } finally {
            if (pfd != null) {
                pfd.close();
            }
        }
    }


    /**
     * Follows the same steps as resizeUriToCache but reads the source by path and keeps src's
     * name. It has no GIF check, so a .gif source is decoded and re-encoded as JPEG.
     */
    public static File resizeFileToCache(Context context, File src) throws IOException {
         File tmpImageFile = new File(context.getExternalCacheDir(), src.getName());

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;


        BitmapFactory.decodeFile(src.getPath(), options);

        // downsample images above this pixel count
        int maxSize = 7000000;
        Bitmap bitmap;

        src.length();

        // The sample-size search works as in resizeUriToCache; for example, 3000x3000 = 9,000,000
        // pixels stops at size 2 with 2,250,000.
        if ((options.outWidth * options.outHeight) > maxSize) {
            int inSampleSize = 1;

            while(true) {
                if (!((1.0 / Math.pow(inSampleSize, 2) * (options.outWidth * options.outHeight)) > maxSize)) {
                    break;
                }

                inSampleSize++;
            }

            if (inSampleSize > 1) {
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeFile(src.getPath(), options2);

                Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, options2.outWidth, options2.outHeight, true);
                if (!bitmap.equals(bitmap2)) {
                    bitmap.recycle();
                    bitmap = bitmap2;
                }
            } else {
                bitmap = BitmapFactory.decodeFile(src.getPath());
            }
        } else {
            bitmap = BitmapFactory.decodeFile(src.getPath());
        }

        if (bitmap != null) {

            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            if ("png".equalsIgnoreCase(ImageFileUtils.getFileExtension(tmpImageFile.getName()))) {
                compressFormat = Bitmap.CompressFormat.PNG;
            }

            // copy the EXIF orientation of the source to the re-encoded file
            int orientation = ExifInterface.ORIENTATION_UNDEFINED;

            try {
                ExifInterface ei = new ExifInterface(src.getAbsolutePath());
                orientation = ei.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            } catch (Exception e) {
                AppProviders.logException(e);
            }

            AppProviders.saveBitmap(bitmap, tmpImageFile, 80, compressFormat);

            try {
                ExifInterface ei2 = new ExifInterface(tmpImageFile.getAbsolutePath());
                ei2.setAttribute("Orientation", String.valueOf(orientation));
                ei2.saveAttributes();
            } catch (Exception e) {
                AppProviders.logException(e);
            }
            tmpImageFile.getAbsolutePath();
        }

        return tmpImageFile;
    }

    /**
     * The generic cast is erased at runtime, so the original Throwable is thrown unchanged even
     * when it is checked. The RuntimeException return type lets callers write throw in front of
     * the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
