/*
 * Fetches the badge list for one user and writes the parsed badges to the shared database in one
 * transaction. A BadgeListParser keyed by the user id fills a FeedData from the response. The
 * shared buffer first holds the URL, then is cleared and reused for the JSON format header value,
 * so the URL object is created first.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.BadgeListParser;
import app.api.parser.FeedData;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.main.data.net.helpers.FeedDataSync;

import java.net.MalformedURLException;
import java.net.URL;

public class UserBadgesSync extends Syncable {
  public final long userId;

  public UserBadgesSync(Context context, long userId) {
    super(context);
    this.userId = userId;
  }

  @Override
  public int performSync(PepperApiService apiService) throws ErrorSyncableException {
    FeedData feedData = new FeedData();
    // The parser is tied to userId so that the parsed badges are filed under that user in
    // feedData.
    BadgeListParser parser = new BadgeListParser(context, feedData, userId, null);
    apiService.buffer.setLength(0);
    StringBuilder buffer = apiService.buffer;
    buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/');
    buffer.append(userId).append('/').append("badges");
    try {
      // The URL is created before the buffer is cleared, since both use the same builder.
      URL url = new URL(apiService.buffer.toString());
      // The shared buffer is reused for the JSON format header value
      StringBuilder headerBuffer = apiService.buffer;
      headerBuffer.setLength(0);
      if (headerBuffer.length() > 0) {
        headerBuffer.append(",");
      }
      // The buffer was just cleared, so no comma is added and the header value is exactly
      // badge=user.
      StringBuilder format = headerBuffer.append("badge").append("=").append("user");
      apiService.fetch(url, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", format.toString())});
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }
    // The data is written and 1 is returned even when the response held no badges; only an
    // exception stops this step.
    FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
    return 1;
  }
}
