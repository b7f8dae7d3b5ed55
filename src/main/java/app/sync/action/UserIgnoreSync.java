/*
 * Sets or clears the ignore state for one user through the user ignore endpoint. With ignore true
 * the request goes through sendWithHeaders; otherwise a DELETE is sent. Both need client
 * credentials and send the same URL and JSON-format header. The returned profile is parsed into
 * FeedData and written to the database only when items came back. mapHttpError maps 403 and 404
 * error codes per direction and updates the local ignored flag for two of them.
 */
package app.sync.action;

import android.content.Context;

import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.UserProfileParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class UserIgnoreSync extends Syncable {

	public final boolean ignore;
	public final long userId;

	public UserIgnoreSync(Context context, long userId, boolean ignore) {
		super(context);
		this.userId = userId;
		this.ignore = ignore;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int performSync(PepperApiService api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
		FeedData feedData = new FeedData();
		UserProfileParser parser = new UserProfileParser(context, feedData, true, true);

		if (ignore) {
			// Checked before building the request, so nothing is sent without credentials.
			if (!api.hasClientCredentials()) {
				throw new AuthTokenRequiredSyncableException();
			}
			api.buffer.setLength(0);
			StringBuilder urlBuilder = api.buffer;
			urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/');
			urlBuilder.append(userId).append('/').append("ignore");
			try {
				URL url = new URL(api.buffer.toString());
				// The URL must be captured first because it shares the buffer; the header value
				// built after clearing it is "user=full,badge=user,message=with_code".
				StringBuilder headerBuilder = api.buffer;
				headerBuilder.setLength(0);
				if (headerBuilder.length() > 0) {
					headerBuilder.append(",");
				}
				headerBuilder.append("user");
				headerBuilder.append("=");
				headerBuilder.append("full");
				if (headerBuilder.length() > 0) {
					headerBuilder.append(",");
				}
				headerBuilder.append("badge");
				headerBuilder.append("=");
				headerBuilder.append("user");
				if (headerBuilder.length() > 0) {
					headerBuilder.append(",");
				}
				StringBuilder jsonFormat = headerBuilder.append("message").append("=").append("with_code");
				api.sendWithHeaders(url, parser, null, new HttpHeader[] { new HttpHeader("Pepper-JSON-Format", jsonFormat.toString()) });
			}
			catch (MalformedURLException e) {
				throw new ErrorSyncableException(e);
			}
		}
		else {
			if (!api.hasClientCredentials()) {
				throw new AuthTokenRequiredSyncableException();
			}
			api.buffer.setLength(0);
			StringBuilder urlBuilder = api.buffer;
			urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/');
			urlBuilder.append(userId).append('/').append("ignore");
			try {
				URL url = new URL(api.buffer.toString());
				StringBuilder headerBuilder = api.buffer;
				headerBuilder.setLength(0);
				if (headerBuilder.length() > 0) {
					headerBuilder.append(",");
				}
				headerBuilder.append("user");
				headerBuilder.append("=");
				headerBuilder.append("full");
				if (headerBuilder.length() > 0) {
					headerBuilder.append(",");
				}
				headerBuilder.append("badge");
				headerBuilder.append("=");
				headerBuilder.append("user");
				if (headerBuilder.length() > 0) {
					headerBuilder.append(",");
				}
				StringBuilder jsonFormat = headerBuilder.append("message").append("=").append("with_code");
				// The un-ignore direction uses the same URL and header, sent with DELETE.
				api.executeRequest("DELETE", url, parser, null, null, new HttpHeader[] { new HttpHeader("Pepper-JSON-Format", jsonFormat.toString()) }, null);
			}
			catch (MalformedURLException e) {
				throw new ErrorSyncableException(e);
			}
		}

		// the response held no items
		if (parser.itemCount == 0) {
			// Returns 2 with nothing stored.
			return 2;
		}

		FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

		return 1;
	}

	@Override
	public int mapHttpError(HttpStatusCodeSyncableException e, int httpStatusCode, ErrorCode errorCode) {
		if (ignore) {
			// When ignoring, a 403 with 20034 marks the user ignored locally and returns 61517, a
			// 403 with 20047 returns 61482, and a 404 with 20002 returns 61534.
			if (httpStatusCode == 403) {
				if (errorCode == ErrorCode.ERROR_CODE_20034) {
					PepperApplication.sharedDatabase.userDao().setIgnored(userId, true);
					return 61517;
				}

				if (errorCode == ErrorCode.ERROR_CODE_20047) {
					return 61482;
				}
			}
			else if (httpStatusCode == 404) {
				if (errorCode == ErrorCode.ERROR_CODE_20002) {
					return 61534;
				}
			}
		}
		else {
			if (httpStatusCode == 403) {
				// When un-ignoring, a 403 with 20032 clears the local ignored flag and returns
				// 61536; a 404 with 20002 returns 61534 as in the other direction.
				if (errorCode == ErrorCode.ERROR_CODE_20032) {
					PepperApplication.sharedDatabase.userDao().setIgnored(userId, false);
					return 61536;
				}
			}
			else if (httpStatusCode == 404) {
				if (errorCode == ErrorCode.ERROR_CODE_20002) {
					return 61534;
				}
			}
		}
		// Unmatched combinations, such as a 403 with 20002, fall through to the base mapping.
		return super.mapHttpError(e, httpStatusCode, errorCode);
	}
}
