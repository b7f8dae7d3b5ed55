/*
 * Fetches one partial-sync batch of a user's actions relative to referenceDate, with optional time
 * bounds. ActivityGroupEntryParser parses the batch into a FeedData, which is applied to the
 * shared database only when at least one item came back. An empty batch returns 2 and leaves the
 * database untouched; otherwise the method returns 1. The query matches ActivityPartialSync, but
 * the path sits under the user's actions and the headers come from userActionsFormatHeaders.
 */
package app.sync.action;

import android.content.Context;

import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.ActivityGroupEntryParser;
import app.api.parser.FeedData;
import app.api.request.PepperApiService;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class UserActionsPartialSync extends Syncable {

	/**
	 * This is the scratch builder handed to the parser; when it is null, performSync gives the
	 * parser a fresh one.
	 */
	public final StringBuilder buffer;
	public final long userId;
	public final long afterTime;
	public final long notAfterTime;
	/**
	 * reference_date is always sent, even when this value is 0.
	 */
	public final long referenceDate;
	public final ArrayList<Long> actionIds;
	public final boolean showInactive;

	public UserActionsPartialSync(Context context, StringBuilder buffer, long userId, long afterTime,
								  long notAfterTime, long referenceDate,
								  ArrayList<Long> actionIds, boolean showInactive) {
		super(context);
		this.buffer = buffer;
		this.userId = userId;
		this.afterTime = afterTime;
		this.notAfterTime = notAfterTime;
		this.referenceDate = referenceDate;
		this.actionIds = actionIds;
		this.showInactive = showInactive;
	}

	@Override
	public int performSync(PepperApiService service)
			throws ErrorSyncableException {
		FeedData feedData = new FeedData();
		StringBuilder builder = buffer == null ? new StringBuilder() : buffer;
		ActivityGroupEntryParser parser = new ActivityGroupEntryParser(this.context, feedData, builder, userId, actionIds, showInactive);
		// service.buffer is shared by every sync on this service, so it is cleared first. The
		// local alias points at the same builder.
		service.buffer.setLength(0);
		StringBuilder urlBuilder = service.buffer;
		urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/');
		urlBuilder.append(userId).append('/').append("actions");
		urlBuilder.append('/').append("partial-sync").append('?').append("reference_date");
		// timestamps are sent in seconds
		urlBuilder.append('=').append(referenceDate / 1000L);
		if (afterTime > 0L) {
			// Each bound moves one second inward before dividing. For example, afterTime 5500
			// sends 6, and notAfterTime 9500 sends 8. Any notAfterTime from 1 to 1999 sends 0,
			// because Java integer division truncates toward zero. A bound of zero or less is left
			// out.
			service.buffer.append('&').append("after").append('=').append((afterTime + 1000L) / 1000L);
		}
		if (notAfterTime > 0L) {
			service.buffer.append('&').append("not_after").append('=').append((notAfterTime - 1000L) / 1000L);
		}
		try {
			// Arguments are evaluated left to right, so the URL string is taken before
			// userActionsFormatHeaders gets the same buffer.
			service.fetch(new URL(service.buffer.toString()), parser,
					PepperApiService.userActionsFormatHeaders(service.buffer));
		} catch (MalformedURLException e) {
			throw new ErrorSyncableException(e);
		}
		// An empty batch returns before the database write, so nothing parsed is stored.
		if (parser.itemCount == 0) {
			return 2;
		}
		FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
		return 1;
	}

	@Override
	public int mapHttpError(HttpStatusCodeSyncableException cause,
							int statusCode,
							Syncable.ErrorCode errorCode) {
		// This is the same 404 mapping as UserActionsPagedSync: ERROR_CODE_20002 returns 61534 and
		// ERROR_CODE_20003 returns 61520.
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
