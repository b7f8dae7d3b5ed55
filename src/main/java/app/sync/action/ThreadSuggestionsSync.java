/*
 * Fetches the suggestions listed for one thread through a VoteParser bound to that thread id, and
 * stores the parsed batch only when it holds items. The URL is built in the service's shared
 * buffer and copied to a string. The buffer is then handed to listParams to produce the format
 * headers. The method returns 1 after storing and 2 for an empty parse.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.FeedData;
import app.api.parser.VoteParser;
import app.api.parser.base.SessionParser;
import app.api.request.PepperApiService;
import app.helpers.CommonHelpers;
import app.ixdetix.BririniaSync;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadSuggestionsSync extends Syncable {
  public final long threadId;

  public ThreadSuggestionsSync(Context context,
                               long threadId,
                               ThreadSuggestionsArgs args) {
    super(context);
    this.threadId = threadId;
  }

  @Override
  public int performSync(PepperApiService service)
      throws ErrorSyncableException {
    Context context = this.context;
    SessionParser parser = null;
    int status;
    FeedData data = new FeedData();
    long threadId = this.threadId;
    parser = new VoteParser(context, data, threadId);

    {
      service.buffer.setLength(0);
      StringBuilder url = service.buffer;
      CommonHelpers.appendStringsChar(url, app.network.ApiHost.url + "rest_api/v2/", "thread", '/');
      CommonHelpers.appendLongCharString(url, threadId, '/', "suggestions");
      // The address is copied out before the buffer is passed to listParams, which receives the
      // same buffer.
      String urlString = service.buffer.toString();
      try {
        service.fetch(new URL(urlString), parser, PepperApiService.listParams(service.buffer)
                                .formatHeaders());
      } catch (MalformedURLException ex) {
        throw new ErrorSyncableException(ex);
      }
    }
    // With zero items nothing is written, and 2 is returned.
    if (parser.itemCount == 0) {
      status = 2;
    } else {
      BririniaSync.applyInTransaction(PepperApplication.sharedDatabase, data);
      status = 1;
    }
    return status;
  }
}
