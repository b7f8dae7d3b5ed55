/*
 * Fetches one page of up to 25 actions for a user, with optional time bounds, parses them into a
 * FeedData and applies that to the shared database. When the request had no after bound and came
 * back with exactly 25 items, the user id is also added to tailUserIds before the write. Unlike
 * the partial syncs, an empty page still applies feedData before returning 2. mapHttpError maps
 * two 404 error codes and leaves the rest to Syncable.
 */
package app.sync.action;

import android.content.Context;

import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.UserActionParser;
import app.api.request.PepperApiService;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class UserActionsPagedSync extends Syncable {

	/**
	 * This is the scratch builder handed to UserActionParser; when it is null, performSync gives
	 * the parser a fresh one.
	 */
	public final StringBuilder buffer;
	public final long userId;
	public final long afterTime;
	public final long notAfterTime;
	public final ArrayList<Long> actionIds;

	public UserActionsPagedSync(Context context, StringBuilder buffer, long userId, long afterTime,
								long notAfterTime, ArrayList<Long> actionIds) {
		super(context);
		this.buffer = buffer;
		this.userId = userId;
		this.afterTime = afterTime;
		this.notAfterTime = notAfterTime;
		this.actionIds = actionIds;
	}

	@Override
	public int performSync(PepperApiService service)
			throws ErrorSyncableException {
		FeedData feedData = new FeedData();
		StringBuilder builder = buffer == null ? new StringBuilder() : buffer;
		UserActionParser parser = new UserActionParser(this.context, feedData, builder, userId, actionIds);
		// service.buffer is shared by calls on this service, so it is cleared before the URL is
		// built into the same builder.
		service.buffer.setLength(0);
		StringBuilder urlBuilder = service.buffer;
		urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/');
		urlBuilder.append(userId).append('/').append("actions");
		// The page size 25 is checked again when deciding on tailUserIds, so both places must
		// change together.
		urlBuilder.append('?').append("limit").append('=').append(25);
		// timestamps are sent in seconds
		if (afterTime > 0L) {
			// These bounds are divided without any one-second shift. For example, afterTime 5500
			// sends 5. A bound of zero or less is left out.
			service.buffer.append('&').append("after").append('=').append(afterTime / 1000L);
		}
		if (notAfterTime > 0L) {
			service.buffer.append('&').append("not_after").append('=').append(notAfterTime / 1000L);
		}
		try {
			// Arguments are evaluated left to right, so the URL string is read from the buffer
			// before userActionsFormatHeaders receives it.
			service.fetch(new URL(service.buffer.toString()), parser,
					PepperApiService.userActionsFormatHeaders(service.buffer));
		} catch (MalformedURLException e) {
			throw new ErrorSyncableException(e);
		}
		if (parser.itemCount == 0) {
			// Even an empty page writes whatever the parser put in feedData.
			FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
			return 2;
		}
		// Only afterTime == 0 counts as a paged request, so a negative afterTime, which also omits
		// the after parameter, never adds the tail. With afterTime 0, 25 items add userId to the
		// tail and 24 items do not.
		boolean isPaged = this.afterTime == 0;
		if (isPaged && parser.itemCount == 25) {
			if (feedData.tailUserIds == null) {
				feedData.tailUserIds = new ArrayList<>();
			}
			feedData.tailUserIds.add(Long.valueOf(userId));
		}
		FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
		return 1;
	}

	@Override
	public int mapHttpError(HttpStatusCodeSyncableException cause,
							int statusCode,
							Syncable.ErrorCode errorCode) {
		// A 404 with ERROR_CODE_20002 returns 61534, and one with ERROR_CODE_20003 returns 61520.
		// Any other code or status goes to Syncable.
		if (statusCode == 404) {
			if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
				return 61534;
			}
			if (errorCode == Syncable.ErrorCode.ERROR_CODE_20003) {
				return 61520;
			}
		}
		return super.mapHttpError(cause, statusCode, errorCode);
	}
}
