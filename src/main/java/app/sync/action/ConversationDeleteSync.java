package app.sync.action;

import android.content.Context;

import app.ixdetix.Analytics;
import app.ixdetix.BririniaSync;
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

/**
 * Deletes a conversation on the server, then records it in tailConversationIds and the
 * inboxConversations badge, and logs an analytics event.
 */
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
		if (!service.hasAuthToken()) {
			throw new AuthTokenRequiredSyncableException();
		}
		try {
			service.urlBuilder.setLength(0);
			service.urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("conversation");
			service.urlBuilder.append('/').append(String.valueOf(conversationId));
			// The URL is read out before the shared builder is cleared and reused for the header
			// value.
			URL url = new URL(service.urlBuilder.toString());
			service.urlBuilder.setLength(0);
			// The builder was just cleared, so the header value is always "message=with_code".
			if (service.urlBuilder.length() > 0) {
				service.urlBuilder.append(",");
			}
			service.urlBuilder.append("message").append("=").append("with_code");
			final String code = service.urlBuilder.toString();
			service.sendRequestWithHeaders(url, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", code)});
		} catch (MalformedURLException e) {
			throw new ErrorSyncableException(e);
		}
		// Local updates run only after the request returns without throwing.
		FeedData feedData = new FeedData();
		ArrayList<Long> keys = new ArrayList<Long>();
		keys.add(Long.valueOf(this.conversationId));
		if (feedData.tailConversationIds == null) {
			feedData.tailConversationIds = new ArrayList<>();
		}
		feedData.tailConversationIds.add(Long.valueOf(this.conversationId));
		feedData.addBadge("inboxConversations", keys, false);
		BririniaSync.save(PepperApplication.sharedDatabase, feedData);
		Analytics.log(context, "mp_delete_confirmation", null);
		return 1;
	}

	@Override
	public int mapHttpError(HttpStatusCodeSyncableException cause,
							int statusCode,
							Syncable.ErrorCode errorCode) {
		// Every 400 and every 404 map to a fixed code, whatever errorCode is.
		if (statusCode == 400) {
			return 61486;
		} else if (statusCode == 404) {
			return 61534;
		}
		return super.mapHttpError(cause, statusCode, errorCode);
	}
}
