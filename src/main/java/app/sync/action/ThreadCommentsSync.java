/*
 * Fetches the top comments of one thread and stores them. performSync builds the thread's
 * comments/top URL and fetches it with a ListParser, keyed by requestKey, that fills a fresh
 * FeedData. It writes that data in one database transaction only when the parser read at least one
 * item. mapHttpError adds one case for a bad-request error code.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import app.api.parser.FeedData;
import app.api.parser.ListParser;
import app.api.parser.base.SessionParser;
import app.api.request.FormatHeaderBuilder;
import app.api.request.PepperApiService;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.threads.ThreadListHelpers;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ThreadCommentsSync extends Syncable {

  public final long threadId;
  public final String requestKey;

  public ThreadCommentsSync(Context context, long threadId) {
    super(context);
    this.threadId = threadId;
    // The key is built once per instance from a fixed argument, so it does not depend on threadId.
    this.requestKey = ThreadListHelpers.buildListKey(new StringBuilder(), 1L);
  }

  @Override public int performSync(PepperApiService service) throws ErrorSyncableException {
    FeedData data = new FeedData();

    boolean shouldClearUnreadComment = true, shouldClearPromotions = false;

    SessionParser parser = new ListParser(context, data, requestKey, null, shouldClearUnreadComment, shouldClearPromotions, false);

    long threadId = this.threadId;
    // The list's thread: the parser records it, before the comments, as the thread whose list is read anew.
    ((ListParser) parser).threadId = threadId;

    service.buffer.setLength(0);
    StringBuilder urlBuilder = service.buffer;
    urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
    // For thread 42 this gives ".../rest_api/v2/thread/42/comments/top".
    urlBuilder.append(threadId).append('/').append("comments");
    urlBuilder.append('/').append("top");

    try {
      final URL apiUrl = new URL(service.buffer.toString());
      // This is created only after the URL string is taken, because it is handed the same buffer.
      FormatHeaderBuilder headers = new FormatHeaderBuilder(service.buffer);

      headers.add("user", "full");
      headers.add("badge", "user");
      headers.includeFormattedText();
      headers.includeMessageCode();

      service.fetch(apiUrl, parser, headers.buildHeaders());
    } catch (MalformedURLException exception) {
      throw new ErrorSyncableException(exception);
    }

    // An empty result returns 2 and writes nothing, so previously stored comments stay as they
    // are.
    if (parser.itemCount == 0) return 2;
    FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);

    return 1;
  }

  /**
   * A 400 with ERROR_CODE_20013 first calls updateDealEntries for this thread, then returns 61510.
   * Every other status or code goes to the base mapping.
   */
  @Override public int mapHttpError(HttpStatusCodeSyncableException exception, int confirmValue, ErrorCode errorCode) {
    switch (confirmValue) {
      case HttpURLConnection.HTTP_BAD_REQUEST:
        if (errorCode == ErrorCode.ERROR_CODE_20013) {
          AppHelpers.updateDealEntries(threadId);
          return 61510;
        }
        break;
    }
    return super.mapHttpError(exception, confirmValue, errorCode);
  }
}
