/*
 * Sends a claim-code request for one thread and records what the ThreadParser reads from the
 * reply. When items are parsed, the sync publishes two values through public fields and stores the
 * parsed batch in one transaction. performSync returns 2 for an empty parse and 1 otherwise.
 * mapHttpError maps five 400 error codes, chosen by their position in the ErrorCode enum, to fixed
 * results.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.FeedData;
import app.api.parser.ThreadParser;
import app.api.request.PepperApiService;
import app.helpers.CommonHelpers;
import app.main.data.net.helpers.FeedDataSync;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadClaimCodeSync extends Syncable {
  public final long threadId;

  /**
   * Both public results start at -1 and keep that value when the reply has no items.
   */
  public long claimId = -1L;

  public long claimTimestamp = -1L;

  public ThreadClaimCodeSync(Context context,
                             long threadId,
                             ThreadClaimArgs args) {
    super(context);
    this.threadId = threadId;
  }

  @Override
  public int performSync(PepperApiService service)
      throws ErrorSyncableException {
    ThreadParser parser = null;
    int status;
    FeedData data = new FeedData();
    parser = new ThreadParser(context, data, null, true, true, false);
    {
      long threadId = this.threadId;
      {
        service.buffer.setLength(0);
        StringBuilder url = service.buffer;
        CommonHelpers.appendStringsChar(url, app.network.ApiHost.url + "rest_api/v2/", "thread", '/');
        CommonHelpers.appendLongCharString(url, threadId, '/', "claim-code");
        try {
          // This uses sendWithHeaders instead of fetch and passes null as its third argument; the
          // URL is ".../thread/<threadId>/claim-code".
          service.sendWithHeaders(new URL(service.buffer.toString()), parser, null, PepperApiService.fullHeaders(service.buffer));
        } catch (MalformedURLException ex) {
          throw new ErrorSyncableException(ex);
        }
      }
    }
    if (parser.itemCount == 0) {
      status = 2;
    } else {
      // The thread's type becomes the timestamp and its id the id. Both are set before storing, and
      // only when items were parsed.
      claimTimestamp = parser.threadType;
      claimId = parser.threadId;
      FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
      status = 1;
    }
    return status;
  }

  @Override
  public int mapHttpError(HttpStatusCodeSyncableException ex,
                          int statusCode,
                          ErrorCode errorCode) {
    if (statusCode == 400) {
      // The switch matches on ordinal(), so it depends on the declaration order of ErrorCode.
      // Inserting or reordering constants changes which errors map here. Ordinals 43 to 47 give
      // 61544, 61545, 61546, 61510 and 61547.
      switch (errorCode.ordinal()) {
        case 43:
          return 61544;
        case 44:
          return 61545;
        case 45:
          return 61546;
        case 46:
          return 61510;
        case 47:
          return 61547;
        default:
          break;
      }
    }
    return super.mapHttpError(ex, statusCode, errorCode);
  }
}
