/*
 * Fetches the partial-sync list of comments for one thread, limited to a time window, and stores
 * the parsed result in one transaction. The constructor fixes every request input and derives the
 * cache key from the URL builder and id. performSync builds the URL and format header in the
 * service's shared buffer, lets IdListParser fill a FeedData batch, then writes the batch.
 * mapHttpError handles one 400 error code by updating that thread's entries first.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.FeedData;
import app.api.parser.IdListParser;
import app.api.request.FormatHeaderBuilder;
import app.api.request.PepperApiService;
import app.helpers.CommonHelpers;
import app.ixdetix.AppHelpers;
import app.ixdetix.BririniaSync;
import app.threads.ThreadListHelpers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CommentsPartialSync extends Syncable {
  /**
   * This builder may be null; performSync then gives the parser a new empty builder instead.
   */
  public final StringBuilder urlBuilder;

  public final String cacheKey;

  public final long commentsThreadId;

  /**
   * Milliseconds-scale value that is divided by 1000 for the query. A value of zero or less leaves
   * the lower bound out.
   */
  public final long afterTime;

  /**
   * Same scale as afterTime. A value of zero or less leaves the upper bound out.
   */
  public final long notAfterTime;

  public final long referenceDate;

  public final ArrayList<Long> commentIds;

  public final boolean includeAll;

  public CommentsPartialSync(Context context,
                             StringBuilder urlBuilder,
                             long cacheKeyId,
                             long commentsThreadId,
                             long afterTime,
                             long notAfterTime,
                             long referenceDate,
                             ArrayList commentIds,
                             boolean includeAll,
                             PartialSyncArgs args) {
    super(context);
    this.urlBuilder = urlBuilder;
    this.commentsThreadId = commentsThreadId;
    this.afterTime = afterTime;
    this.notAfterTime = notAfterTime;
    this.referenceDate = referenceDate;
    this.commentIds = commentIds;
    this.includeAll = includeAll;
    // The key is computed once, from the builder as passed in, even when that builder is null and
    // performSync later substitutes another one.
    cacheKey = ThreadListHelpers.buildListKey(urlBuilder, cacheKeyId);
  }

  @Override
  public int performSync(PepperApiService service)
      throws ErrorSyncableException {
    Context context = this.context;
    {
      FeedData data = new FeedData();
      StringBuilder urlBuilder = this.urlBuilder;
      IdListParser parser;
      {
        if (urlBuilder == null) {
          urlBuilder = new StringBuilder();
        }
      }
      parser = new IdListParser(context, data, urlBuilder, cacheKey, commentsThreadId, null, null, commentIds, includeAll, true);
      {
        long referenceDate = this.referenceDate;
        long afterTime = this.afterTime;
        long notAfterTime = this.notAfterTime;
        {
          service.buffer.setLength(0);
          StringBuilder url = service.buffer;
          CommonHelpers.appendStringsChar(url, app.network.ApiHost.url + "rest_api/v2/", "thread", '/');
          CommonHelpers.appendLongCharString(url, commentsThreadId, '/', "comments");
          url.append('/').append("partial-sync");
          // Integer division truncates, so a referenceDate of 5999 is sent as 5.
          service.buffer.append('?').append("reference_date")
                          .append('=').append(referenceDate / 1000);
          // Inactive items are always requested; this flag is never set to true here.
          service.buffer.append('&').append("exclude_inactive")
                          .append('=').append(false);
          // One second is subtracted before dividing, which widens the lower bound: 10500 becomes
          // 9500/1000 = 9. Values from 1 to 1999 end up as 0, because Java truncates toward zero.
          if (afterTime > 0) {
            service.buffer.append('&').append("after").append('=')
                     .append((afterTime - 1000) / 1000);
          }
          // One second is added before dividing, which widens the upper bound: 10500 becomes
          // 11500/1000 = 11.
          if (notAfterTime > 0) {
            service.buffer.append('&').append("not_after").append('=')
                     .append((notAfterTime + 1000) / 1000);
          }
          try {
            URL result = new URL(service.buffer.toString());
            {
              // The header builder receives the shared buffer only after the URL has been
              // captured, so reusing the buffer here does not affect the request address.
              FormatHeaderBuilder builder = new FormatHeaderBuilder(url);
              builder.add("user", "full");
              builder.add("badge", "user");
              builder.includeFormattedText();
              builder.includeMessageCode();
              service.fetch(result, parser, builder.buildHeaders());
            }
          } catch (MalformedURLException ex) {
            throw new ErrorSyncableException(ex);
          }
        }
      }
      // The batch is stored whatever the parser's item count, and the method returns 1 on every
      // path that does not throw.
      BririniaSync.applyInTransaction(PepperApplication.sharedDatabase, data);
    }
    return 1;
  }

  @Override
  public int mapHttpError(HttpStatusCodeSyncableException ex,
                          int statusCode,
                          ErrorCode errorCode) {
    if (statusCode == 400) {
      if (errorCode == ErrorCode.ERROR_CODE_20013) {
        // Before the code is returned, the thread's entries are updated through AppHelpers.
        AppHelpers.updateDealEntries(commentsThreadId);
        return 61510;
      }
    }
    return super.mapHttpError(ex, statusCode, errorCode);
  }
}
