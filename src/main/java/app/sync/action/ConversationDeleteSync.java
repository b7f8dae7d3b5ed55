/*
 * Deletes one conversation on the server, then removes it locally and logs the
 * mp_delete_confirmation analytics event. The local removal applies a FeedData that lists the id
 * in tailConversationIds and passes it to addBadge for inboxConversations. Both the database write
 * and the event happen only if executeRequest returns without throwing. mapHttpError gives 400 and
 * 404 their own codes and hands every other status to Syncable.
 */
package app.sync.action;

import android.content.Context;

import app.ixdetix.Analytics;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ConversationDeleteSync extends Syncable {

	public final long conversationId;

	public ConversationDeleteSync(Context context, long conversationId) {
		super(context);
		this.conversationId = conversationId;
	}

	@Override
	public int performSync(PepperApiService service)
			throws AuthTokenRequiredSyncableException, ErrorSyncableException {
		long conversationId = this.conversationId;
		if (!service.hasClientCredentials()) {
			throw new AuthTokenRequiredSyncableException();
		}
		try {
			// The URL is built in the service's shared buffer, which is cleared first.
			service.buffer.setLength(0);
			service.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("conversation");
			service.buffer.append('/').append(String.valueOf(conversationId));
			URL url = new URL(service.buffer.toString());
			// Once the URL object exists, the same buffer is emptied and reused to build the
			// Pepper-JSON-Format header value, message=with_code.
			service.buffer.setLength(0);
			if (service.buffer.length() > 0) {
				service.buffer.append(",");
			}
			service.buffer.append("message").append("=").append("with_code");
			final String code = service.buffer.toString();
			service.executeRequest("DELETE", url, null, null, null, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", code)}, null);
		} catch (MalformedURLException e) {
			throw new ErrorSyncableException(e);
		}
		// A new FeedData is filled by hand here, not by a parser, with just this conversation's
		// id.
		FeedData feedData = new FeedData();
		ArrayList<Long> keys = new ArrayList<Long>();
		keys.add(Long.valueOf(this.conversationId));
		// tailConversationIds is created when it is null, so the add on the next line always has a
		// list.
		if (feedData.tailConversationIds == null) {
			feedData.tailConversationIds = new ArrayList<>();
		}
		feedData.tailConversationIds.add(Long.valueOf(this.conversationId));
		// The same id goes into the keys list passed to addBadge under inboxConversations, with
		// false as the last argument.
		feedData.addBadge("inboxConversations", keys, false);
		FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
		Analytics.logEvent(context, "mp_delete_confirmation", null);
		return 1;
	}

	@Override
	public int mapHttpError(HttpStatusCodeSyncableException cause,
							int statusCode,
							Syncable.ErrorCode errorCode) {
		// A 400 returns 61486 and a 404 returns 61534, whatever the error code.
		if (statusCode == 400) {
			return 61486;
		} else if (statusCode == 404) {
			return 61534;
		}
		return super.mapHttpError(cause, statusCode, errorCode);
	}
}
