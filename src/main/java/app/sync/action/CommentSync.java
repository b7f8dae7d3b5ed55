/*
 * Loads one comment resource, parses it into a FeedData batch and, when the response holds items,
 * stores the batch in one database transaction. It also copies four parser flags into public
 * fields that the caller can read after the sync. performSync returns 2 when nothing was parsed
 * and 1 after storing. mapHttpError turns two specific 400 error codes into fixed result codes and
 * passes every other error to the superclass.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.CommentParser2;
import app.api.parser.FeedData;
import app.api.request.PepperApiService;
import app.helpers.CommonHelpers;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;

import java.net.MalformedURLException;
import java.net.URL;

public class CommentSync extends Syncable {
  public final long threadId;

  public final long commentId;

  /**
   * This flag and the three below stay false unless a sync parses at least one item.
   */
  public boolean hasNew;

  public boolean isFollowed;

  public boolean isReported;

  public boolean isAuthorBlocked;

  public CommentSync(Context context,
                     long commentId,
                     long threadId,
                     CommentArgs args) {
    // The args parameter is not stored or used.
    super(context);
    this.commentId = commentId;
    this.threadId = threadId;
  }

  @Override
  public int performSync(PepperApiService service)
      throws ErrorSyncableException {
    CommentParser2 parser = null;
    int status;
    FeedData data = new FeedData();
    parser = new CommentParser2(context, data, null, true, false,
                                true
    );
    {
      long threadId = this.threadId;
      {
        service.buffer.setLength(0);
        StringBuilder url = service.buffer;
        CommonHelpers.appendStringsChar(url, app.network.ApiHost.url + "rest_api/v2/", "comment", '/');
        // The id appended to the path is threadId, so threadId 42 gives ".../comment/42".
        // commentId is only read in mapHttpError.
        url.append(threadId);
        try {
          service.fetch(new URL(service.buffer.toString()), parser, PepperApiService.fullHeaders(service.buffer));
        } catch (MalformedURLException ex) {
          throw new ErrorSyncableException(ex);
        }
      }
    }
    // With zero items, nothing is written to the database and the four flags keep their previous
    // values.
    if (parser.itemCount == 0) {
      status = 2;
    } else {
      // The parser fields are copied under different names, in the order written here; keep the
      // pairing if fields are renamed.
      hasNew = parser.canReportOther;
      isFollowed = parser.canReportSpam;
      isReported = parser.reportedOther;
      isAuthorBlocked = parser.reportedSpam;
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
      if (errorCode == ErrorCode.ERROR_CODE_20009) {
        // Before returning its code, this case also updates a database record through AppHelpers
        // using both the comment id and the thread id.
        AppHelpers.updateDatabaseRecord(commentId, threadId);
        return 61453;
      } else if (errorCode == ErrorCode.ERROR_CODE_20015) {
        return 61486;
      }
    }
    return super.mapHttpError(ex, statusCode, errorCode);
  }
}
