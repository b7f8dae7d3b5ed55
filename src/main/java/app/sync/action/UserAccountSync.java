/*
 * Performs one account action chosen by actionCode: a password change (41105), an email change
 * (41106) or an avatar upload (41107). Any other code returns 0 without a request or a database
 * write. After a handled action, the UserProfileParser's FeedData is written to the shared
 * database, and if the parser reports credentials, the image, description and email are saved
 * through the account preferences editor. mapHttpError gives dedicated codes for four 400 errors
 * and for any 413.
 */
package app.sync.action;

import oauth.signpost.http.HttpParameters;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import app.db.dao.AuthenticatedUserDao;
import app.account.prefs.AccountSharedPreferencesWrapper;
import app.api.parser.FeedData;
import app.api.parser.UserProfileParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.ixdetix.ImageFileUtils;
import app.main.data.net.helpers.FeedDataSync;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class UserAccountSync extends Syncable {
  /**
   * Selects the branch in performSync; only 41105, 41106 and 41107 do any work.
   */
  public final int actionCode;
  public final File avatarFile;
  public final String currentPassword;
  public final String email;
  public final String fileFieldName;
  public final String newPassword;
  public final String newPasswordConfirmation;
  public final Uri avatarUri;
  /**
   * Holds the constructor context; performSync uses it for the parser, image resizing and
   * preferences.
   */
  public final Context context2;

  public UserAccountSync(Context context, int actionCode, String currentPassword, String newPassword,
                         String newPasswordConfirmation, String email, String fileFieldName, String filePath,
                         Uri avatarUri) {
    super(context);
    context2 = context;
    this.actionCode = actionCode;
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
    this.newPasswordConfirmation = newPasswordConfirmation;
    this.email = email;
    this.fileFieldName = fileFieldName;
    // A null or empty filePath leaves avatarFile null, so the upload falls back to avatarUri.
    avatarFile = !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
    this.avatarUri = avatarUri;
  }

  @Override
  public int mapHttpError(HttpStatusCodeSyncableException e, int responseCode, Syncable.ErrorCode errorCode) {
    if (responseCode == 400) {
      if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
        return 61534;
      } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20027) {
        return 61522;
      } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20028) {
        return 61537;
      } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20017) {
        return 61515;
      }
    } else if (responseCode == 413) {
      // A 413 gets code 61462 whatever its error code is.
      return 61462;
    }
    return super.mapHttpError(e, responseCode, errorCode);
  }

  @Override
  public int performSync(PepperApiService apiService) throws SyncableException {
    FeedData data = new FeedData();
    Context context = context2;
    // One parser serves all three actions, so the shared steps after the switch read from it
    // regardless of the branch taken.
    UserProfileParser parser = new UserProfileParser(context, data, true, false);
    switch (actionCode) {
      case 41105: {
        // Credentials are checked only in the two update branches; the upload branch goes straight
        // to apiService.upload.
        if (!apiService.hasClientCredentials()) {
          throw new AuthTokenRequiredSyncableException();
        }
        apiService.buffer.setLength(0);
        apiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("update");
        HttpParameters params = new HttpParameters();
        params.put("current_password", currentPassword, false);
        params.put("new_password", newPassword, false);
        params.put("new_password_confirmation", newPasswordConfirmation, false);
        try {
          // The URL is created before the buffer is cleared to build the header value.
          URL url = new URL(apiService.buffer.toString());
          // The shared buffer is reused for the JSON format header value
          StringBuilder buffer = apiService.buffer;
          buffer.setLength(0);
          if (buffer.length() > 0) {
            buffer.append(",");
          }
          buffer.append("badge");
          buffer.append("=");
          buffer.append("user");
          if (buffer.length() > 0) {
            buffer.append(",");
          }
          // The buffer starts empty, so the first check adds no comma; after badge=user the second
          // check adds one, giving badge=user,message=with_code.
          StringBuilder format = buffer.append("message").append("=").append("with_code");
          HttpHeader[] headers = new HttpHeader[1];
          headers[0] = new HttpHeader("Pepper-JSON-Format", format.toString());
          apiService.sendWithHeaders(url, parser, params, headers);
          // break leaves the switch and runs the shared database and preferences steps below.
          break;
        } catch (MalformedURLException e) {
          throw new ErrorSyncableException(e);
        }
      }
      case 41106: {
        if (!apiService.hasClientCredentials()) {
          throw new AuthTokenRequiredSyncableException();
        }
        apiService.buffer.setLength(0);
        apiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("update");
        HttpParameters params = new HttpParameters();
        // Only the email field is sent, to the same update endpoint as the password change.
        params.put("email", email, false);
        try {
          URL url = new URL(apiService.buffer.toString());
          // The shared buffer is reused for the JSON format header value
          StringBuilder buffer = apiService.buffer;
          buffer.setLength(0);
          if (buffer.length() > 0) {
            buffer.append(",");
          }
          buffer.append("badge");
          buffer.append("=");
          buffer.append("user");
          if (buffer.length() > 0) {
            buffer.append(",");
          }
          // Builds the same badge=user,message=with_code value as the password branch.
          StringBuilder format = buffer.append("message").append("=").append("with_code");
          HttpHeader[] headers = new HttpHeader[1];
          headers[0] = new HttpHeader("Pepper-JSON-Format", format.toString());
          apiService.sendWithHeaders(url, parser, params, headers);
          break;
        } catch (MalformedURLException e) {
          throw new ErrorSyncableException(e);
        }
      }
      case 41107: {
        try {
          File imgFile;
          // A file path takes precedence over a URI, and either source is resized into a cache
          // file before upload.
          if (avatarFile != null) {
            imgFile = ImageFileUtils.resizeFileToCache(context, avatarFile);
          } else if (avatarUri != null) {
            imgFile = ImageFileUtils.resizeUriToCache(context, avatarUri);
          } else {
            imgFile = null;
          }
          apiService.upload(parser, fileFieldName, imgFile);
        } catch (IOException e) {
          // An IOException from resizing or upload is wrapped with the action, email, file path
          // and URI, so the caller can see what was being attempted.
          SyncableException ex = new ErrorSyncableException(e);
          ex.action = actionCode;
          ex.detail = email;
          ex.filePath = avatarFile != null ? avatarFile.toString() : null;
          ex.uriString = avatarUri != null ? avatarUri.toString() : null;
          throw ex;
        }
        break;
      }
      default: {
        // An unknown action returns 0 before any database or preferences write.
        return 0;
      }
    }
    FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
    // Preferences are updated only when the parsed response carried credentials; saveChanges
    // applies the image, description and email set before it.
    if (parser.hasCredentials()) {
      Context applicationContext = context;
      AuthenticatedUserDao authenticatedUserDao = PepperApplication.sharedPreferencesDatabase.getSettingsDao();
      SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
      AccountSharedPreferencesWrapper.Editor editor = new AccountSharedPreferencesWrapper.Editor(sharedPreferences, authenticatedUserDao);
      editor.setImage(parser.iconDetailUrl);
      editor.setDescription(parser.description);
      editor.setUserEmail(parser.email);
      editor.saveChanges();
    }
    return 1;
  }
}
