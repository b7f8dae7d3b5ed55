/*
 * Downloads the account setting groups and their values and keeps the parsed result in
 * settingGroups for the caller to read after performSync returns. A SettingParser is wrapped in a
 * SearchBarHolder, and the holder's groups and downloadDataUrl form the result. The shared buffer
 * first holds the URL, then is cleared and reused for the JSON format header value.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.content.SettingGroupArray;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.api.parser.SearchBarHolder;
import app.api.parser.SettingParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;

import java.net.MalformedURLException;
import java.net.URL;

public class SettingGroupsSync extends Syncable {
  /**
   * Stays null until performSync completes a fetch without throwing.
   */
  public SettingGroupArray settingGroups;

  public SettingGroupsSync(Context context) {
    super(context);
  }

  @Override
  public int performSync(PepperApiService apiService) throws ErrorSyncableException {
    SettingParser settingParser = new SettingParser(null);
    // The holder is what fetch fills; groups and downloadDataUrl are read from it after the
    // request.
    SearchBarHolder parser = new SearchBarHolder(settingParser);
    apiService.buffer.setLength(0);
    StringBuilder buffer = apiService.buffer;
    buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("account-settings");
    buffer.append('/').append("groups-and-values");
    try {
      // The URL is created before the buffer is cleared for the header, so its text is already
      // captured.
      URL url = new URL(apiService.buffer.toString());
      StringBuilder headerBuffer = apiService.buffer;
      headerBuffer.setLength(0);
      headerBuffer.append("message").append("=").append("with_code");
      apiService.fetch(url, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", headerBuffer.toString())});
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }
    // Reached only when fetch did not throw; the method always returns 1 at this point.
    settingGroups = new SettingGroupArray(parser.groups, parser.downloadDataUrl);
    return 1;
  }
}
