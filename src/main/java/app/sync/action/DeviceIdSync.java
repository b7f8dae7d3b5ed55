/*
 * Reads the device id and calls markFeedRead with it and userId through an UnseenCountsHandler. It
 * then applies a new FeedData and returns 2. If the device id cannot be read, the failure is
 * logged and 6 is returned before any request. Any later exception, HTTP errors included, is
 * wrapped in AfterOkSyncableException. mapHttpError adds one case, a 400 with ERROR_CODE_20007.
 */
package app.sync.action;

import android.content.Context;

import app.di.AppProviders;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.network.headers.UnseenCountsHandler;
import app.api.request.PepperApiService;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

public class DeviceIdSync extends Syncable {

	public final long userId;

	public DeviceIdSync(Context context, long userId) {
		super(context);
		this.userId = userId;
	}

	@Override
	public int performSync(PepperApiService service) throws AfterOkSyncableException {
		try {
			String deviceId;
			try {
				deviceId = AppProviders.getDeviceId(context.getContentResolver());
			} catch (Exception e) {
				AppProviders.logException(e);
				return 6;
			}
			FeedData feedData = new FeedData();
			UnseenCountsHandler requestHandler;
			// The request is sent with or without client credentials. Only the handler's second
			// argument changes: 0 when credentials exist, 1 when they do not.
			if (service.hasClientCredentials()) {
				requestHandler = new UnseenCountsHandler(context, 0, null);
			} else {
				requestHandler = new UnseenCountsHandler(context, 1, null);
			}
			service.markFeedRead(requestHandler, deviceId, userId);
			FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
			return 2;
		} catch (Exception e) {
			throw new AfterOkSyncableException(e);
		}
	}

	@Override
	public int mapHttpError(HttpStatusCodeSyncableException cause,
							int statusCode,
							ErrorCode errorCode) {
		// A 400 with ERROR_CODE_20007 returns 61460; everything else goes to Syncable.
		if (statusCode == 400 && errorCode == ErrorCode.ERROR_CODE_20007) {
			return 61460;
		}
		return super.mapHttpError(cause, statusCode, errorCode);
	}
}
