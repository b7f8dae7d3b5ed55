/*
 * Fetches one partial-sync batch of the activity feed for a reference date, with optional time
 * bounds, and parses it into a FeedData. When the batch holds items, that data is written to the
 * shared database. The parser fills feedData while service.fetch runs, so the database write can
 * only follow the fetch. An empty batch returns 2 and leaves the database untouched; otherwise the
 * method returns 1.
 */
package app.sync.action;

import android.content.Context;

import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.ActivityListParser;
import app.api.parser.FeedData;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ActivityPartialSync extends Syncable {

	/**
	 * This is the scratch builder handed to ActivityListParser; when it is null, performSync gives
	 * the parser a fresh one.
	 */
	public final StringBuilder buffer;
	public final long afterTime;
	public final long notAfterTime;
	public final long referenceDate;
	public final ArrayList<Long> actionIds;
	public final boolean showInactive;

	public ActivityPartialSync(Context context, StringBuilder buffer,
							   long afterTime, long notAfterTime,
							   long referenceDate,
							   ArrayList<Long> actionIds, boolean showInactive, boolean flag) {
		super(context);
		this.buffer = buffer;
		this.afterTime = afterTime;
		this.notAfterTime = notAfterTime;
		this.referenceDate = referenceDate;
		this.actionIds = actionIds;
		this.showInactive = showInactive;
	}

	@Override
	public int performSync(PepperApiService service) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
		FeedData feedData = new FeedData();
		StringBuilder builder = buffer == null ? new StringBuilder() : buffer;
		ActivityListParser parser = new ActivityListParser(this.context, feedData, builder, actionIds, showInactive);
		if (!service.hasClientCredentials()) {
			throw new AuthTokenRequiredSyncableException();
		}
		// service.buffer may still hold an earlier request's URL, so it is cleared before the new
		// one is built in place.
		service.buffer.setLength(0);
		StringBuilder urlBuilder = service.buffer;
		urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("activity-v2").append('/').append("partial-sync");
		// timestamps are sent in seconds
		urlBuilder.append('?').append("reference_date").append('=').append(referenceDate / 1000L);
		if (afterTime > 0L) {
			// Bounds are held in milliseconds and each moves one second inward before dividing.
			// For example, afterTime 5500 sends (5500+1000)/1000 = 6, and notAfterTime 9500 sends
			// (9500-1000)/1000 = 8. A bound of zero or less is left out.
			service.buffer.append('&').append("after").append('=').append((afterTime + 1000L) / 1000L);
		}
		if (notAfterTime > 0L) {
			service.buffer.append('&').append("not_after").append('=').append((notAfterTime - 1000L) / 1000L);
		}
		// The URL string is copied out before service.buffer is handed to activityFormatHeader, so
		// anything that call writes to the buffer cannot reach the request URL.
		String url = service.buffer.toString();
		HttpHeader[] headers = {PepperApiService.activityFormatHeader(service.buffer)};
		try {
			service.fetch(new URL(url), parser, headers);
		} catch (MalformedURLException e) {
			throw new ErrorSyncableException(e);
		}
		// When no items were parsed, nothing is written and the caller gets 2 rather than 1.
		if (parser.itemCount == 0) {
			return 2;
		}
		FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
		return 1;
	}
}
