/*
 * Sends a follow-state change for one user and mirrors it in a locally stored user list. With
 * unfollow true, the request goes through sendWithHeaders and a PageInfo row for the user is
 * inserted under listKeyOne(). With unfollow false, a DELETE is sent and that row is removed. Both
 * paths need client credentials, parse the returned profile into FeedData, save it only when items
 * came back, and keep the returned user id and name. mapHttpError maps 403 error codes and, for
 * two of them, sets the user's enabled flag locally.
 */
package app.sync.action;

import android.content.Context;

import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.UserProfileParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.criteria.model.PageInfo;
import app.threads.ThreadListHelpers;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class UserFollowSync extends Syncable {

	/**
	 * Selects the branch in both performSync and mapHttpError.
	 */
	public final boolean unfollow;
	public final long userId;

	/**
	 * Filled from the parser only after a sync that parsed items; otherwise responseId stays -1
	 * and responseValue null.
	 */
	public long responseId = -1;
	public String responseValue;

	public UserFollowSync(Context context, long userId, boolean unfollow) {
		super(context);
		this.userId = userId;
		this.unfollow = unfollow;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int performSync(PepperApiService api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
		FeedData feedData = new FeedData();
		UserProfileParser parser = new UserProfileParser(context, feedData, true, true);

		// The same list key is used for inserting and deleting, so both branches touch the same
		// list.
		String listKey = ThreadListHelpers.listKeyOne();
		if (unfollow) {
			// The credentials check runs before the buffer is used, so no request is sent without
			// them.
			if (!api.hasClientCredentials()) {
				throw new AuthTokenRequiredSyncableException();
			}
			api.buffer.setLength(0);
			StringBuilder urlBuilder = api.buffer;
			urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/');
			urlBuilder.append(userId).append('/').append("follow");
			try {
				URL url = new URL(api.buffer.toString());
				// After the URL is captured the buffer is cleared and reused; the checks add a
				// comma after each pair except the first, giving
				// "user=full,badge=user,message=with_code".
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

			/*
				Add user to the list after the request.
			 */
			PageInfo pageInfo = new PageInfo();
			// The row pairs this user with listKey under the fixed query "NO_SEARCH_QUERY" and
			// order -1. It is inserted after the request and before the item check, so it is added
			// even when the response held no items.
			pageInfo.userId = userId;
			pageInfo.listId = listKey;
			pageInfo.query = "NO_SEARCH_QUERY";
			pageInfo.order = -1L;
			PepperApplication.sharedDatabase.userListDao().insert(pageInfo);
		}
		else {
			if (!api.hasClientCredentials()) {
				throw new AuthTokenRequiredSyncableException();
			}
			api.buffer.setLength(0);
			StringBuilder urlBuilder = api.buffer;
			urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/');
			urlBuilder.append(userId).append('/').append("follow");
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
				// Same URL and header as the other branch, but sent as DELETE.
				api.executeRequest("DELETE", url, parser, null, null, new HttpHeader[] { new HttpHeader("Pepper-JSON-Format", jsonFormat.toString()) }, null);
			}
			catch (MalformedURLException e) {
				throw new ErrorSyncableException(e);
			}

			/*
				Remove user from the list after the request.
			 */
			PepperApplication.sharedDatabase.userListDao().deleteByListIdAndUserId(listKey, userId);
		}

		// the response held no items
		if (parser.itemCount == 0) {
			return 2;
		}

		FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

		responseId = parser.userId;
		responseValue = parser.username;

		return 1;
	}

	@Override
	public int mapHttpError(HttpStatusCodeSyncableException e, int httpStatusCode, ErrorCode errorCode) {
		// In both branches, a 403 with 20002 maps to 61534 and with 20039 to 61533; only the
		// enabled-flag cases differ.
		if (unfollow) {
			if (httpStatusCode == 403 && errorCode == ErrorCode.ERROR_CODE_20002) {
				return 61534;
			}

			if (httpStatusCode == 403 && errorCode == ErrorCode.ERROR_CODE_20033) {
				// A 403 with 20033 marks the user enabled in the local user table before returning
				// 61444.
				PepperApplication.sharedDatabase.userDao().setEnabled(userId, true);
				return 61444;
			}

			if (httpStatusCode == 403 && errorCode == ErrorCode.ERROR_CODE_20039) {
				return 61533;
			}
		}
		else {
			if (httpStatusCode == 403 && errorCode == ErrorCode.ERROR_CODE_20002) {
				return 61534;
			}

			if (httpStatusCode == 403 && errorCode == ErrorCode.ERROR_CODE_20032) {
				// A 403 with 20032 marks the user disabled locally and returns 61487.
				PepperApplication.sharedDatabase.userDao().setEnabled(userId, false);
				return 61487;
			}

			if (httpStatusCode == 403 && errorCode == ErrorCode.ERROR_CODE_20039) {
				return 61533;
			}
		}
		// Any status other than 403, or an unlisted code, goes to the base mapping.
		return super.mapHttpError(e, httpStatusCode, errorCode);
	}
}
