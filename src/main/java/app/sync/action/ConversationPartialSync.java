/*
 * Requests a partial sync of one conversation's messages relative to a reference date, optionally
 * limited by after and not_after bounds. It parses the response with a CommentIdListParser into a
 * FeedData. Unlike the list sync, nothing is written when the response holds no items; otherwise
 * the data is applied to the shared database in a transaction. The URL and then the format header
 * are built in the api service's shared buffer, in that order.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.CommentIdListParser;
import app.api.parser.FeedData;
import app.api.parser.base.SessionParser;
import app.api.request.PepperApiService;
import app.api.request.FormatHeaderBuilder;
import app.api.request.HttpHeader;
import app.main.data.net.helpers.FeedDataSync;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ConversationPartialSync extends Syncable {
  public final long afterDate;
  public final long notAfterDate;
  public final long referenceDate;
  public final ArrayList<Long> messageIds;
  public final boolean markAsRead;
  public final StringBuilder urlBuilder;
  public final String token;

  public ConversationPartialSync(Context context, StringBuilder urlBuilder, String token, long afterDate,
                                 long notAfterDate, long referenceDate, ArrayList<Long> messageIds,
                                 boolean markAsRead, boolean shouldOfferRelogin) {
    super(context);
    this.urlBuilder = urlBuilder;
    this.token = token;
    this.afterDate = afterDate;
    this.notAfterDate = notAfterDate;
    this.referenceDate = referenceDate;
    this.messageIds = messageIds;
    this.markAsRead = markAsRead;
  }

  @Override
  public int performSync(PepperApiService apiService)
      throws AuthTokenRequiredSyncableException, ErrorSyncableException {
    FeedData feedData = new FeedData();
    // A null urlBuilder is replaced by a fresh builder, so the parser always gets a non-null one.
    StringBuilder builder = urlBuilder == null ? new StringBuilder() : urlBuilder;
    // The parser receives the token, message ids and the markAsRead flag; its itemCount decides
    // the return value.
    SessionParser parser = new CommentIdListParser(context, feedData, builder, token, messageIds, markAsRead);
    if (!apiService.hasClientCredentials()) {
      throw new AuthTokenRequiredSyncableException();
    }
    apiService.buffer.setLength(0);
    StringBuilder buffer = apiService.buffer;
    buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("conversation").append('/').append("partial-sync");
    buffer.append('?').append("mark_as_seen").append('=').append("false");
    // reference_date is always sent, even when it is 0, unlike the optional bounds below.
    buffer.append('&').append("reference_date").append('=').append(referenceDate / 1000L);
    // Dates are sent in seconds, shifted by one second to exclude the boundaries
    if (afterDate > 0L) {
      // For example, afterDate 5500 gives (6500)/1000 = 6 and notAfterDate 5500 gives (4500)/1000
      // = 4, so both bounds move one second inward.
      apiService.buffer.append('&').append("after").append('=').append((afterDate + 1000L) / 1000L);
    }
    if (notAfterDate > 0L) {
      apiService.buffer.append('&').append("not_after").append('=').append((notAfterDate - 1000L) / 1000L);
    }
    // The URL is taken before FormatHeaderBuilder reuses the buffer for the header value.
    String url = apiService.buffer.toString();
    // Only the format header is sent; this request carries no counters or hardware id header.
    HttpHeader[] headers = new HttpHeader[1];
    FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(apiService.buffer);
    formatHeaderBuilder.add("user", "full");
    formatHeaderBuilder.add("badge", "user");
    formatHeaderBuilder.includeFormattedText();
    formatHeaderBuilder.includeMessageCode();
    headers[0] = formatHeaderBuilder.buildHeader();
    try {
      apiService.fetch(new URL(url), parser, headers);
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }
    if (parser.itemCount == 0) {
      // With no parsed items the method returns 2 and leaves the database untouched.
      return 2;
    }
    FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
    return 1;
  }
}
