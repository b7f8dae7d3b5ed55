/*
 * Requests the mutex resource for one thread on behalf of an authenticated client. The
 * ThreadParser reads the reply, and when items are parsed its value is published in mutexId and
 * the batch is stored in one transaction. performSync returns 2 for an empty parse and 1
 * otherwise. mapHttpError turns two 401 error codes and one 404 error code into fixed results. For
 * the 404 case it also updates that thread's entries.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.FeedData;
import app.api.parser.ThreadParser;
import app.api.request.PepperApiService;
import app.helpers.CommonHelpers;
import app.ixdetix.AppHelpers;
import app.ixdetix.BririniaSync;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadMutexSync extends Syncable {
  public final long threadId;

  /**
   * Stays -1 until a sync parses at least one item.
   */
  public long mutexId = -1L;

  public ThreadMutexSync(Context context,
                         long threadId,
                         ThreadMutexArgs args) {
    super(context);
    this.threadId = threadId;
  }

  @Override
  public int performSync(PepperApiService service)
      throws AuthTokenRequiredSyncableException, ErrorSyncableException {
    ThreadParser parser = null;
    int status;
    FeedData data = new FeedData();
    parser = new ThreadParser(context, data, null, true, true, false);
    {
      long threadId = this.threadId;
      {
        // Without client credentials the sync throws before touching the shared buffer or the
        // network, so the caller must obtain a token first.
        if (!service.hasClientCredentials()) {
          throw new AuthTokenRequiredSyncableException();
        }
        service.buffer.setLength(0);
        StringBuilder url = service.buffer;
        CommonHelpers.appendStringsChar(url, app.network.ApiHost.url + "rest_api/v2/", "thread", '/');
        CommonHelpers.appendLongCharString(url, threadId, '/', "mutex");
        try {
          // As with the claim-code request, this uses sendWithHeaders with a null third argument,
          // on ".../thread/<threadId>/mutex".
          service.sendWithHeaders(new URL(service.buffer.toString()), parser, null, PepperApiService.fullHeaders(service.buffer));
        } catch (MalformedURLException ex) {
          throw new ErrorSyncableException(ex);
        }
      }
    }
    if (parser.itemCount == 0) {
      status = 2;
    } else {
      // The parser's parsedValue becomes mutexId before the batch is stored.
      mutexId = parser.parsedValue;
      BririniaSync.applyInTransaction(PepperApplication.sharedDatabase, data);
      status = 1;
    }
    return status;
  }

  @Override
  public int mapHttpError(HttpStatusCodeSyncableException ex,
                          int statusCode,
                          ErrorCode errorCode) {
    if (statusCode == 401) {
      if (errorCode == ErrorCode.ERROR_CODE_3) {
        return 61486;
      } else if (errorCode == ErrorCode.ERROR_CODE_20013) {
        return 61508;
      }
    } else if (statusCode == 404) {
      if (errorCode == ErrorCode.ERROR_CODE_20001) {
        // The thread's entries are updated before the result code is returned.
        AppHelpers.updateDealEntries(threadId);
        return 61510;
      }
    }
    return super.mapHttpError(ex, statusCode, errorCode);
  }
}
