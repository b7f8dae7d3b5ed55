/*
 * Fetches the updates posted on one thread and stores them. performSync builds the thread's
 * updates URL and fetches it with a ThreadUpdateParser that fills a fresh FeedData. When the
 * parser read at least one item, it writes that data in one transaction through BririniaSync.
 * mapHttpError adds no cases of its own and only delegates to the base mapping.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import app.api.parser.FeedData;
import app.api.parser.ThreadUpdateParser;
import app.api.parser.base.SessionParser;
import app.api.request.FormatHeaderBuilder;
import app.api.request.PepperApiService;
import app.ixdetix.BririniaSync;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadUpdateSync extends Syncable {

  public final long threadId;

  public ThreadUpdateSync(Context context, long threadId) {
    super(context);
    this.threadId = threadId;
  }

  @Override public int performSync(PepperApiService service) throws ErrorSyncableException {
    boolean shouldClearPromotions = false;

    FeedData data = new FeedData();
    // The parser receives threadId directly, and the flag passed to it leaves promotions
    // uncleared.
    SessionParser parser =
        new ThreadUpdateParser(context, data, threadId, shouldClearPromotions);

    long threadId = this.threadId;
    service.buffer.setLength(0);
    StringBuilder urlBuilder = service.buffer;
    urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/');
    // For thread 7 this gives ".../rest_api/v2/thread/7/updates".
    urlBuilder.append(threadId).append('/').append("updates");

    try {
      final URL apiUrl = new URL(service.buffer.toString());
      // This is built after the URL string is taken, because it is handed the same buffer.
      FormatHeaderBuilder headers = new FormatHeaderBuilder(service.buffer);

      headers.add("thread_update", "full");
      headers.includeFormattedText();
      headers.includeMessageCode();

      service.fetch(apiUrl, parser, headers.buildHeaders());
    } catch (MalformedURLException exception) {
      throw new ErrorSyncableException(exception);
    }

    // When the parser read no items, this returns 2 without touching the database.
    if (parser.itemCount == 0) return 2;
    BririniaSync.applyInTransaction(PepperApplication.sharedDatabase, data);

    return 1;
  }

  @Override public int mapHttpError(HttpStatusCodeSyncableException exception, int confirmValue, ErrorCode errorCode) {
    return super.mapHttpError(exception, confirmValue, errorCode);
  }
}
