/*
 * Uploads one image under key and keeps the server's reply in uploadedImage. The source is the
 * first one set, checked in the order URL, file path, content Uri. A file path or Uri is first
 * resized into a cache file through ImageFileUtils. The method returns 1 when the reply has a url,
 * path, hash and previewUrl, and 4 when any of them is empty. Having no source, or hitting an
 * IOException, raises ErrorSyncableException.
 */
package app.sync.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.ixdetix.AppHelpers;
import app.ixdetix.ImageFileUtils;
import app.api.parser.ImageParser;
import app.api.request.PepperApiService;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.tools.image.PepperUploadedImage;

import java.io.File;
import java.io.IOException;

public class ImageUploadSync extends Syncable {

	public final String key;
	/**
	 * When the URL is used, it is overwritten with the withHttpScheme result before upload, so
	 * afterwards it holds the value that was sent.
	 */
	public String imageUrl;
	public String imagePath;
	public Uri imageUri;

	/**
	 * This field is filled from the parser after the upload call returns and stays null before
	 * that.
	 */
	public PepperUploadedImage uploadedImage;

	public ImageUploadSync(Context context,
						   String key,
						   String imageUrl,
						   String imagePath,
						   Uri imageUri) {
		super(context);
		this.key = key;
		this.imageUrl = imageUrl;
		this.imagePath = imagePath;
		this.imageUri = imageUri;
	}

	@Override
	public int performSync(PepperApiService service)
			throws ErrorSyncableException {
		try {
			ImageParser parser = new ImageParser();
			// Only one source is used. For example, with both imageUrl and imagePath set, only the
			// URL is uploaded and the file is never read.
			if (!TextUtils.isEmpty(imageUrl)) {
				imageUrl = AppHelpers.withHttpScheme(imageUrl);
				service.uploadImageFromUrl(parser, key, imageUrl);
			} else if (!TextUtils.isEmpty(imagePath)) {
				File file = ImageFileUtils.resizeFileToCache(context, new File(imagePath));
				service.uploadImage(parser, key, file);
			} else if (imageUri != null) {
				File file = ImageFileUtils.resizeUriToCache(context, imageUri);
				service.uploadImage(parser, key, file);
			} else {
				throw new ErrorSyncableException("mImageUrl and mImageUri and mImagePath are null");
			}
			uploadedImage = parser.uploadedImage;
		} catch (IOException e) {
			throw new ErrorSyncableException(e);
		}
		// If any of the four fields is empty, the method returns 4 even though the upload itself
		// succeeded.
		if (TextUtils.isEmpty(uploadedImage.image.url)
				|| TextUtils.isEmpty(uploadedImage.image.path)
				|| TextUtils.isEmpty(uploadedImage.image.hash)
				|| TextUtils.isEmpty(uploadedImage.previewUrl)) {
			return 4;
		}
		return 1;
	}

	@Override
	public int mapHttpError(HttpStatusCodeSyncableException cause,
							int statusCode,
							ErrorCode errorCode) {
		// Every 400 returns 61492, whatever the error code.
		if (statusCode == 400) {
			return 61492;
		}
		return super.mapHttpError(cause, statusCode, errorCode);
	}
}
