/*
 * Fetches keyword suggestions for one thread and stores them when the response holds any. The
 * KeywordConfigParser is labelled with "threadId" joined to the thread id, so results are tied to
 * that thread. The service's shared buffer is used first for the URL and then for the
 * "message=with_code" format header. The batch is written in one transaction only when items were
 * parsed. The method returns 1 in that case and 2 otherwise.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.FeedData;
import app.api.parser.KeywordConfigParser;
import app.api.parser.base.SessionParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.helpers.CommonHelpers;
import app.ixdetix.BririniaSync;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadKeywordSuggestionsSync extends Syncable {
  public final long threadId;

  public ThreadKeywordSuggestionsSync(Context context,
                                      long threadId,
                                      ThreadArgs args) {
    super(context);
    this.threadId = threadId;
  }

  @Override
  public int performSync(PepperApiService service) throws ErrorSyncableException {
    Context context = this.context;
    SessionParser parser = null;
    int status;
    FeedData data = new FeedData();
    parser = new KeywordConfigParser(context,
                                     data,
                                     CommonHelpers.concatLong("threadId", threadId),
                                     true,
                                     null);
    {
      long threadId = this.threadId;
      {
        service.buffer.setLength(0);
        StringBuilder url = service.buffer;
        CommonHelpers.appendStringsChar(url, app.network.ApiHost.url + "rest_api/v2/", "thread", '/');
        CommonHelpers.appendLongCharString(url, threadId, '/', "keyword-suggestions");
        try {
          // The URL is captured before the buffer is emptied and rewritten as the header value.
          URL result = new URL(service.buffer.toString());
          {
            service.buffer.setLength(0);
            StringBuilder header = service.buffer;
            // This check always fails right after setLength(0), so the header contains only
            // "message=with_code".
            if (header.length() > 0) {
              header.append(",");
            }
            header.append("message")
                  .append("=")
                  .append("with_code");
          }
          service.fetch(result, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format",
                                                             service.buffer.toString())});
        } catch (MalformedURLException ex) {
          throw new ErrorSyncableException(ex);
        }
      }
    }
    // Unlike some other keyword syncs, nothing is written when the parse is empty.
    if (parser.itemCount == 0) {
      status = 2;
    } else {
      BririniaSync.applyInTransaction(PepperApplication.sharedDatabase, data);
      status = 1;
    }
    return status;
  }
}
