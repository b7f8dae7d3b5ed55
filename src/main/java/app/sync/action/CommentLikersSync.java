/*
 * Fetches one page of the users who liked a comment and passes the response to the profile parser
 * it is given. performRequest first builds the request URL in the service's shared buffer and
 * captures it as a URL. It then empties and reuses the same buffer to assemble the comma-separated
 * Pepper-JSON-Format header value before calling fetch.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import app.api.parser.UserProfileParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.threads.ThreadListHelpers;

import java.net.MalformedURLException;
import java.net.URL;

public class CommentLikersSync extends TemplateSyncable {
  public final long commentId;

  public final int page;

  public CommentLikersSync(Context context,
                           long commentId,
                           int page) {
    // The page number goes to the superclass as well as being kept in this class's own field.
    super(context, page);
    this.commentId = commentId;
    this.page = page;
  }

  @Override
  public void performRequest(PepperApiService service,
                             UserProfileParser parser)
      throws ErrorSyncableException {
    long commentId = this.commentId;
    int page = this.page;

    try {
      service.buffer.setLength(0);
      // Only the comment id and page vary; sorting and page size are fixed. For example, commentId
      // 7 and page 2 give ".../comment/7/likers?sort_by=username&page=2&limit=25".
      service.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("comment").append('/')
                            .append(commentId).append('/').append("likers").append('?')
                            .append("sort_by").append('=').append("username").append('&')
                            .append("page").append('=').append(page).append('&')
                            .append("limit").append('=').append(25);
      // The URL object must be created before the buffer is cleared on the next lines, because
      // clearing it erases the address text.
      URL result = new URL(service.buffer.toString());
      StringBuilder header = service.buffer;
      header.setLength(0);
      // The buffer was just emptied, so the first entry gets no leading comma and each later one
      // does. The result is "user=full,badge=user,message=with_code".
      if (header.length() > 0) {
        header.append(",");
      }
      header.append("user")
            .append("=")
            .append("full");
      if (header.length() > 0) {
        header.append(",");
      }
      header.append("badge")
            .append("=")
            .append("user");
      if (header.length() > 0) {
        header.append(",");
      }
      header.append("message")
            .append("=")
            .append("with_code");
      service.fetch(result, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format",
                                                         header.toString())});
    } catch (MalformedURLException ex) {
      // A malformed address is rethrown wrapped in the sync error type, so callers handle it like
      // other sync failures.
      throw new ErrorSyncableException(ex);
    }
  }

  @Override
  public String getFilterKey() {
    // The key depends only on the comment id, so every page of the same comment's likers shares
    // one filter key.
    return ThreadListHelpers.commentKey(commentId);
  }
}
