/*
 * Sends one conversation message, either into an existing conversation or directly to a user. When
 * notifyUser is set, it also keeps a local placeholder: a Message2 and its rich content are stored
 * before the request. They are deleted once the server's reply parses to an item; when the reply
 * is empty or the request fails, the placeholder is marked with status 1 instead. The parsed
 * FeedData is applied after a completed request. With returnCodes, failures return int codes from
 * mapHttpError or the network-cause checks. Otherwise, HTTP failures are thrown as
 * AfterOkSyncableException carrying localId, messageId and text, and other SyncableExceptions are
 * rethrown unchanged.
 */
package app.sync.action;

import android.content.Context;
import android.content.SharedPreferences;

import app.db.dao.AuthenticatedUserDao;
import app.account.prefs.AccountSharedPreferencesWrapper;
import app.di.AppProviders;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.MessageParser;
import app.api.request.PepperApiService;
import app.criteria.model.ContentItem;
import app.criteria.model.Message2;
import app.database.dao.RichContentDao;
import app.feed.model.JsonContext;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.database.PepperDatabase;
import com.tippingcanoe.mydealz.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;

public class ConversationMessageSync extends Syncable {

	/**
	 * When true, failures come back as return codes; when false, they are thrown.
	 */
	public final boolean returnCodes;
	/**
	 * When true, the placeholder rows are written before the request and updated or removed after
	 * it.
	 */
	public final boolean notifyUser;
	public final long senderId;
	/**
	 * This value is the placeholder's key. It is the Message2 bufferId, the rich content objectId,
	 * and the id passed to deleteById, deleteConversationGaps and updateStatus.
	 */
	public final long conversationId;
	public final String localId;
	public final String text;
	public final String nonce;
	public final JsonContext session2;

	/**
	 * A value above -1 sends into that conversation through sendMessage; any other value uses
	 * sendMessageToUser. After a reply with items, the field is overwritten with
	 * parser.conversationId.
	 */
	public long messageId;
	/**
	 * This value is stored in the placeholder's recipient field.
	 */
	public long createdAt;

	public ConversationMessageSync(Context context,
								   boolean returnCodes,
								   boolean notifyUser,
								   long senderId,
								   long conversationId,
								   String localId,
								   long messageId,
								   String text,
								   String nonce,
								   long createdAt, JsonContext session2) {
		super(context);
		this.returnCodes = returnCodes;
		this.notifyUser = notifyUser;
		this.senderId = senderId;
		this.conversationId = conversationId;
		this.localId = localId;
		this.messageId = messageId;
		this.text = text;
		this.nonce = nonce;
		this.createdAt = createdAt;
		this.session2 = session2;
	}

	@Override
	public int performSync(PepperApiService service) throws SyncableException {
		try {
			// The placeholder is built on every call but is only stored when notifyUser is set.
			Message2 message = new Message2();
			message.bufferId = conversationId;
			message.conversationId = messageId;
			// Exactly -1 marks a message to a user, and the message text then becomes the
			// placeholder's conversationName.
			if (message.conversationId == -1) {
				message.conversationName = text;
			}
			message.sender = senderId;
			message.recipient = createdAt;
			message.read = true;
			message.sent = System.currentTimeMillis();
			message.flag = 6;
			message.syncDate = Long.MAX_VALUE;
			message.senderConnectedUser = true;

			PepperDatabase database = PepperApplication.sharedDatabase;
			// The insert happens before the request, so the pending message is already in the
			// database while sending runs.
			if (notifyUser) {
				database.messageDao().insert(message);
				// Its text is shown from the rich content kept under the buffer id (type 5) until the server's copy replaces it.
				ContentItem content = new ContentItem();
				content.objectId = conversationId;
				content.objectType = 5;
				content.content = nonce;
				content.tagsInfo = "empty";
				// The content tagsInfo is the literal string "empty", not an empty value.
				new RichContentDao(database).insertConversationGaps(Collections.singletonList(content));
			}
			FeedData feedData = new FeedData();
			MessageParser parser = new MessageParser(this.context, feedData, null, 4, 4);
			if (messageId > -1) {
				service.sendMessage(parser, localId, messageId, nonce, session2);
			} else {
				service.sendMessageToUser(parser, localId, text, nonce, session2);
			}
			if (notifyUser) {
				// The pending message and its content are deleted before FeedDataSync.applyInTransaction, so
				// the saved feed data is written after the old rows are gone.
				if (parser.itemCount != 0) {
					database.messageDao().deleteById(conversationId);
					new RichContentDao(database).deleteConversationGaps(conversationId);
				} else {
					// When the reply parsed no item, the placeholder stays in place and is marked
					// with status 1 and no error text.
					markConversationState(null);
				}
			}
			// feedData is applied even when nothing was parsed, before the 2 is returned.
			FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
			if (parser.itemCount == 0) {
				return 2;
			}
			// The parser's conversationId is kept in messageId, where the caller can read it after
			// a return of 1.
			messageId = parser.conversationId;
			return 1;
		} catch (HttpStatusCodeSyncableException e) {
			if (notifyUser) {
				String statusText;
				// The error text is chosen from the HTTP status and then from the error code. Any
				// combination not listed falls back to conversation_error_occurred.
				switch (e.statusCode) {
					case 400:
						// cases are ordinals of Syncable.ErrorCode
						switch (e.errorCode.ordinal()) {
							case 4:
								statusText = context.getString(R.string.conversation_error_message_not_sent);
								break;
							case 5:
								statusText = context.getString(R.string.conversation_error_message_not_authorized);
								break;
							case 7:
								statusText = context.getString(R.string.conversation_error_message_cannot_send_to_self);
								break;
							case 9:
								statusText = context.getString(R.string.conversation_error_message_flood);
								break;
							case 10:
								statusText = context.getString(R.string.conversation_error_message_inactive_user);
								break;
							case 12:
								statusText = context.getString(R.string.conversation_error_message_limited);
								break;
							case 13:
								statusText = context.getString(R.string.conversation_error_message_muted_user);
								break;
							case 14:
								statusText = context.getString(R.string.conversation_error_message_muted_by_user);
								break;
							default:
								statusText = context.getString(R.string.conversation_error_occurred);
								break;
						}
						break;
					case 404:
						// A 404 has its own message only for ERROR_CODE_20002; every other 404
						// uses the generic text.
						if (e.errorCode == ErrorCode.ERROR_CODE_20002) {
							statusText = context.getString(R.string.conversation_error_message_user_not_found);
						} else {
							statusText = context.getString(R.string.conversation_error_occurred);
						}
						break;
					default:
						statusText = context.getString(R.string.conversation_error_occurred);
						break;
				}
				// The placeholder row is kept and marked with status 1 and the chosen text.
				markConversationState(statusText);
			}
			if (returnCodes) {
				// For example, a 400 with ERROR_CODE_20009 returns 61477 through the override
				// below.
				return mapHttpError(e, e.statusCode, e.errorCode);
			}
			// The wrapper carries the message's localId, messageId and text along with the
			// original exception.
			AfterOkSyncableException afterOk = new AfterOkSyncableException(e);
			afterOk.localId = localId;
			afterOk.messageId = messageId;
			afterOk.text = text;
			throw afterOk;
		} catch (SyncableException e) {
			// Non-HTTP failures mark the placeholder with status 1 and a null text.
			if (notifyUser) {
				markConversationState(null);
			}
			if (returnCodes) {
				Throwable cause = e.getCause();
				// The cause decides the code: UnknownHostException returns 14,
				// SocketTimeoutException returns 13, and any other cause is logged and returns 0.
				if (cause instanceof UnknownHostException) {
					return 14;
				}
				if (cause instanceof SocketTimeoutException) {
					return 13;
				}
				AppProviders.logException(e);
				return 0;
			} else {
				throw e;
			}
		}
	}

	@Override
	public int mapHttpError(HttpStatusCodeSyncableException cause,
							int statusCode,
							Syncable.ErrorCode errorCode) {
		// Each listed 400 error code maps to its own return value. A 400 with an unlisted code
		// falls through to Syncable's mapping.
		if (statusCode == 400) {
			if (errorCode == Syncable.ErrorCode.ERROR_CODE_20004) {
				return 61479;
			}
			if (errorCode == Syncable.ErrorCode.ERROR_CODE_20005) {
				return 61535;
			}
			if (errorCode == Syncable.ErrorCode.ERROR_CODE_20007) {
				return 61451;
			}
			if (errorCode == Syncable.ErrorCode.ERROR_CODE_20009) {
				return 61477;
			}
			if (errorCode == Syncable.ErrorCode.ERROR_CODE_20010) {
				// ERROR_CODE_20010 also has a side effect: canMessage is set to false in the
				// account_preferences store through the wrapper editor and saved with saveChanges,
				// and only then is 61488 returned.
				AuthenticatedUserDao authenticatedUserDao = PepperApplication.sharedPreferencesDatabase.getSettingsDao();
				SharedPreferences sharedPreferences = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
				AccountSharedPreferencesWrapper.Editor preferences = new AccountSharedPreferencesWrapper.Editor(sharedPreferences, authenticatedUserDao);
				preferences.setCanMessage(false);
				preferences.saveChanges();
				return 61488;
			}
			if (errorCode == Syncable.ErrorCode.ERROR_CODE_20012) {
				return 61455;
			}
			if (errorCode == Syncable.ErrorCode.ERROR_CODE_20013) {
				return 61527;
			}
			if (errorCode == Syncable.ErrorCode.ERROR_CODE_20014) {
				return 61480;
			}
		} else if (statusCode == 404 && errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
			return 61534;
		}
		return super.mapHttpError(cause, statusCode, errorCode);
	}

	/**
	 * Sets status 1 and the given text, which may be null, on the placeholder row keyed by
	 * conversationId. Each failure path calls it only when notifyUser is set.
	 */
	public final void markConversationState(String statusText) {
		PepperApplication.sharedDatabase.messageDao().updateStatus(conversationId, 1, statusText);
	}
}
