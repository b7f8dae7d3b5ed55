/*
 * Subscribes the device to a keyword alert and stores the server's resulting keyword
 * configuration. performSync gets the device id, looks up any existing subscription for the
 * keyword and marks the keyword row with a flag while the request runs. It then sends the
 * subscription through the service and clears the flag afterwards. On success the parsed batch is
 * written in one transaction and an analytics event is logged. If a SyncableException escapes,
 * clearKeywordState resets the flag before the exception is rethrown.
 */
package app.sync.action;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.FeedData;
import app.api.parser.KeywordConfigParser;
import app.api.parser.base.SessionParser;
import app.api.request.PepperApiService;
import app.criteria.model.KeywordEntry;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.ixdetix.Analytics;
import app.main.data.net.helpers.FeedDataSync;

import java.util.ArrayList;

public class KeywordAddSync extends Syncable {
  public final String keyword;

  public final String filter;

  public final int pageSize;

  public final boolean includeInactive;

  public final JsonContext sortOptions;

  public KeywordAddSync(Context context,
                        String keyword,
                        String filter,
                        int pageSize,
                        boolean includeInactive,
                        JsonContext sortOptions) {
    super(context);
    this.keyword = keyword;
    this.filter = filter;
    this.pageSize = pageSize;
    this.includeInactive = includeInactive;
    this.sortOptions = sortOptions;
  }

  @Override
  public int performSync(PepperApiService service)
      throws SyncableException {
    Context context = this.context;
    String hardwareId;
    {
      // If the device id cannot be read, the error is logged and 6 is returned before any database
      // or network work.
      try {
        hardwareId = AppProviders.getDeviceId(context.getContentResolver());
      } catch (Exception ex) {
        AppProviders.logError(ex);
        return 6;
      }
    }

    KeywordEntry keywordEntry;
    // The existing entry is looked up by hash only for a non-empty keyword. Its id is sent, or -1
    // when there is no entry.
    if (!TextUtils.isEmpty(keyword)) {
      keywordEntry = PepperApplication.sharedDatabase.subscribedKeywordDao()
                                                     .findByHash(keyword);
    } else {
      keywordEntry = null;
    }

    try {
      if (!TextUtils.isEmpty(keyword)) {
        // Flag 1 << 12 (4096) is set before the request and reset to 0 once it returns, or by
        // clearKeywordState if a SyncableException is thrown.
        PepperApplication.sharedDatabase.keywordDao()
                                        .updateFlag(keyword, 1 << 12);
      }
      FeedData data = new FeedData();
      SessionParser parser = new KeywordConfigParser(context,
                                                     data,
                                                     "subscribed",
                                                     false,
                                                     null);
      {
        service.saveKeywordSubscription(
            parser, hardwareId, keywordEntry != null ? keywordEntry.id : -1, filter, pageSize,
            includeInactive, sortOptions
        );
      }
      int result;
      if (!TextUtils.isEmpty(keyword)) {
        // The flag is reset before the item count is checked, so it is cleared both when the
        // result is 2 and when it is 1.
        PepperApplication.sharedDatabase.keywordDao().updateFlag(keyword, 0);
      }
      if (parser.itemCount == 0) {
        result = 2;
      } else {
        // An existing entry's id is added to data.keywordIds, creating the list if needed, so the
        // stored batch includes that id.
        if (keywordEntry != null && keywordEntry.id > -1L) {
          if (data.keywordIds == null) {
            data.keywordIds = new ArrayList<>();
          }
          data.keywordIds.add(keywordEntry.id);
        }
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        // The event is logged only when items were parsed and stored.
        Analytics.logEvent(context, "keyword_ka_added", null);
        result = 1;
      }
      return result;
    } catch (HttpStatusCodeSyncableException ex) {
      clearKeywordState();
      throw ex;
    } catch (SyncableException ex) {
      clearKeywordState();
      throw ex;
    }
  }

  @Override
  public int mapHttpError(HttpStatusCodeSyncableException ex,
                          int statusCode,
                          ErrorCode errorCode) {
    if (statusCode == 400) {
      if (errorCode == ErrorCode.ERROR_CODE_3) {
        return 61486;
      } else if (errorCode == ErrorCode.ERROR_CODE_20007) {
        return 61460;
      }
    }
    return super.mapHttpError(ex, statusCode, errorCode);
  }

  /**
   * Does nothing for a null or empty keyword, which matches the guard used when the flag is set.
   */
  public final void clearKeywordState() {
    if (!TextUtils.isEmpty(keyword)) {
      PepperApplication.sharedDatabase.keywordDao()
                                      .updateFlag(keyword, 0);
    }
  }
}
