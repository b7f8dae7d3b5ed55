/*
 * Runs one user-account request against the REST API, such as activation, profile save, email or
 * token login, password reset or email sign-up, chosen by the action code fixed at construction.
 * performSync builds the endpoint URL and the JSON-format header in the service's shared buffer,
 * sends the request and, for calls that return a profile, hands the parsed result to
 * applyResponse. applyResponse copies the parsed user into this object's public result fields,
 * stores the account through AppProviders and applies the parsed feed data to the shared database.
 * mapHttpError turns a status code and server error code into an app-specific result code for the
 * same action, and falls back to the base mapping otherwise.
 */
package app.sync.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import app.api.parser.FeedData;
import app.api.parser.UserProfileParser;
import app.di.AppProviders;
import app.ixdetix.Analytics;
import app.ixdetix.ImageFileUtils;
import app.main.data.net.helpers.FeedDataSync;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.work.schedule.PostDeviceScheduler;
import app.CoroutineUtilsKt;
import app.db.dao.AuthenticatedUserDao;
import app.db.entity.AuthenticatedUserEntity;
import app.db.model.AccountField;
import app.account.prefs.AccountSharedPreferencesWrapper;

import oauth.signpost.http.HttpParameters;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance carries the inputs of a single account action, and after a successful sync it also
 * carries the user data that applyResponse filled in; callers read those public fields directly.
 */
public class UserAuthSyncable extends Syncable
{

    /**
     * Used only by the activation action, where it becomes the last URL path segment.
     */
    public final String activationCode;
    /**
     * Selects the branch in performSync, mapHttpError and the analytics choice in applyResponse;
     * any value not handled there makes performSync return 0 without a request.
     */
    public final int actionCode;
    /**
     * Null when the constructor gets a null or empty path; when set, the profile-save action
     * prefers it over avatarUri.
     */
    public final File avatarFile;
    public Uri avatarUri;
    public final String email;
    public final String fallbackValue;
    public final String password;
    public final String passwordConfirmation;
    public final String resetToken;
    public final boolean subscribe;
    public final String token;
    /**
     * Starts as the caller's input, then applyResponse overwrites it with the username from the
     * parsed response.
     */
    public String username;
    /**
     * Sent as the profile text by the save action, then replaced by the parsed description in
     * applyResponse.
     */
    public String description;

    /**
     * These result fields stay at their defaults until applyResponse runs past its credentials
     * check.
     */
    public boolean loggedIn;
    public String avatarUrl;
    public String displayName;
    public String accountImage;
    /**
     * Holds -1 until a response with credentials sets it to the parsed user id, so -1 after a sync
     * means no user was applied.
     */
    public long syncId;

    /**
     * Stores the inputs only; no network or disk work happens until performSync runs.
     */
    public UserAuthSyncable(Context context, int actionCode, String username, String password, String passwordConfirmation, String email, boolean subscribe, String token, String fallbackValue, String description, String avatarPath, Uri avatarUri, String activationCode, String resetToken, AuthOptions authOptions)
    {
        super(context);

        syncId = -1L;

        this.actionCode = actionCode;
        this.username = username;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
        this.email = email;
        this.subscribe = subscribe;
        this.token = token;
        this.fallbackValue = fallbackValue;
        this.description = description;
        // TextUtils.isEmpty treats null and "" alike, so both leave avatarFile null and let the
        // Uri be used instead.
        this.avatarFile = !TextUtils.isEmpty(avatarPath) ? new File(avatarPath) : null;
        this.avatarUri = avatarUri;
        this.activationCode = activationCode;
        this.resetToken = resetToken;
    }

    @Override
    public int performSync(PepperApiService apiService) throws SyncableException
    {
        FeedData feedData = new FeedData();

        switch (actionCode)
        {
            case 40961: // activate
            {
                UserProfileParser profileParser = new UserProfileParser(context, feedData, true, false);
                String activationCode = this.activationCode;

                // The service's buffer is shared scratch space, so it is cleared before the URL is
                // built in it.
                apiService.buffer.setLength(0);
                StringBuilder urlBuilder = apiService.buffer;
                // For an activation code "abc" this yields the API host URL followed by
                // "rest_api/v2/user/activate/abc".
                urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("activate");
                urlBuilder.append('/').append(activationCode);

                try
                {
                    // The URL must be taken from the buffer before the next step clears it to
                    // build the header value.
                    URL url = new URL(apiService.buffer.toString());

                    StringBuilder formatBuilder = apiService.buffer;
                    formatBuilder.setLength(0);

                    // After setLength(0) the length is zero, so no comma is added and the value
                    // below is exactly "message=with_code".
                    if (formatBuilder.length() > 0)
                    {
                        formatBuilder.append(",");
                    }

                    StringBuilder format = formatBuilder.append("message").append("=").append("with_code");

                    // The parser fills feedData while the response is read, and applyResponse then
                    // uses both of them.
                    apiService.sendWithHeaders(url, profileParser, null, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", format.toString())});
                }
                catch (MalformedURLException e)
                {
                    throw new ErrorSyncableException(e);
                }

                // Passing false makes applyResponse store the account regardless of the
                // push-device result.
                return applyResponse(profileParser, feedData, false);
            }
            case 40962: // save user profile
            {
                File imageFile = null;

                try
                {
                    UserProfileParser profileParser = new UserProfileParser(context, feedData, true, false);

                    // A file path wins over a Uri; with neither, the profile is sent with a null
                    // image.
                    if (this.avatarFile != null)
                    {
                        imageFile = ImageFileUtils.resizeFileToCache(context, this.avatarFile);
                    }
                    else if (this.avatarUri != null)
                    {
                        imageFile = ImageFileUtils.resizeUriToCache(context, this.avatarUri);
                    }
                    else
                    {
                        imageFile = null;
                    }

                    // Sends the description and the resized image, if any; an IOException from the
                    // resize or the upload goes to the catch below.
                    apiService.updateUser(profileParser, description, imageFile);

                    // No parsed items means nothing is written to the database or the account
                    // preferences; the finally block still deletes the temporary image.
                    if (profileParser.itemCount == 0)
                    {
                        return 2;
                    }

                    // The database is updated before the preferences, so a return of 1 means both
                    // writes have run.
                    FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

                    Context context = this.context;
                    AuthenticatedUserDao authenticatedUserDao = PepperApplication.sharedPreferencesDatabase.getSettingsDao();

                    SharedPreferences accountPrefs = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
                    // The editor is given both the private "account_preferences" file and the
                    // settings DAO, so the changes are written through it.
                    AccountSharedPreferencesWrapper.Editor editor = new AccountSharedPreferencesWrapper.Editor(accountPrefs, authenticatedUserDao);

                    // Only image, description and email are taken from the response here; the
                    // other account fields keep their stored values.
                    String image = profileParser.iconDetailUrl;
                    editor.setImage(image);

                    String profileDescription = profileParser.description;
                    editor.setDescription(profileDescription);

                    String userEmail = profileParser.email;
                    editor.setUserEmail(userEmail);
                    // The three setters only stage values; nothing is written until this call.
                    editor.saveChanges();

                    return 1;
                }
                catch (IOException e)
                {
                    // The request inputs are copied onto the exception so whoever catches it still
                    // has the action code, credentials and avatar source of the failed save.
                    SyncableException syncableException = new ErrorSyncableException(e);
                    syncableException.actionCode = actionCode;
                    syncableException.username = username;
                    syncableException.password = password;
                    syncableException.email = email;
                    syncableException.subscribe = subscribe;
                    syncableException.token = token;
                    syncableException.fallbackValue = fallbackValue;
                    syncableException.filePath = this.avatarFile != null ? this.avatarFile.toString() : null;
                    syncableException.uri = this.avatarUri != null ? this.avatarUri.toString() : null;

                    throw syncableException;
                }
                finally
                {
                    // Runs on every exit, including the return 2, the return 1 and the rethrown
                    // exception, so the file returned by the resize call does not stay in the
                    // cache.
                    if (imageFile != null)
                    {
                        //noinspection ResultOfMethodCallIgnored
                        imageFile.delete();
                    }
                }
            }
            // Posts username and password to the login endpoint and treats the response as a
            // login.
            case 40963: // login with email
            {
                UserProfileParser profileParser = new UserProfileParser(context, feedData, true, false);

                String hardwareId;

                try
                {
                    // Any exception here is logged and treated as no device id, so login still
                    // proceeds, only without the hardware header.
                    hardwareId = AppProviders.getDeviceId(context.getContentResolver());
                }
                catch (Exception e)
                {
                    AppProviders.logException(e);
                    hardwareId = null;
                }

                String username = this.username;
                String password = this.password;

                apiService.buffer.setLength(0);
                // The URL string is copied out now because the same buffer is cleared below to
                // build the header value.
                apiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("login");
                String urlString = apiService.buffer.toString();

                HttpParameters params = new HttpParameters();
                params.put("username", username, false);
                params.put("password", password, false);

                HttpHeader[] headers;

                // Slot 0 is always the JSON-format header, filled below; slot 1 exists only with a
                // non-empty device id, so a null id gives a one-element array.
                if (!TextUtils.isEmpty(hardwareId))
                {
                    headers = new HttpHeader[2];
                    headers[1] = new HttpHeader("Pepper-Hardware-Id", hardwareId);
                }
                else
                {
                    headers = new HttpHeader[1];
                }

                StringBuilder formatBuilder = apiService.buffer;
                formatBuilder.setLength(0);

                if (formatBuilder.length() > 0)
                {
                    formatBuilder.append(",");
                }

                StringBuilder format = formatBuilder.append("message").append("=").append("with_code");
                // Filling slot 0 after the size is chosen keeps the format header first in both
                // array sizes.
                headers[0] = new HttpHeader("Pepper-JSON-Format", format.toString());

                try
                {
                    // A MalformedURLException can only come from the URL constructor here, and it
                    // is rethrown as the sync error type.
                    apiService.sendWithHeaders(new URL(urlString), profileParser, params, headers);
                }
                catch (MalformedURLException e)
                {
                    throw new ErrorSyncableException(e);
                }

                // With true, applyResponse stores the account only when push-device registration
                // reports success.
                return applyResponse(profileParser, feedData, true);
            }
            // Same flow as the email login, but posts a single token to the "facebook" endpoint.
            case 40964: // login with Facebook
            {
                UserProfileParser profileParser = new UserProfileParser(context, feedData, true, false);

                String hardwareId;

                try
                {
                    hardwareId = AppProviders.getDeviceId(context.getContentResolver());
                }
                catch (Exception e)
                {
                    AppProviders.logException(e);
                    hardwareId = null;
                }

                String token = this.token;

                apiService.buffer.setLength(0);
                apiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("facebook");
                String urlString = apiService.buffer.toString();

                HttpParameters params = new HttpParameters();
                // The token comes from the constructor; no username or password is sent for this
                // action.
                params.put("token", token, false);

                HttpHeader[] headers;

                if (!TextUtils.isEmpty(hardwareId))
                {
                    headers = new HttpHeader[2];
                    headers[1] = new HttpHeader("Pepper-Hardware-Id", hardwareId);
                }
                else
                {
                    headers = new HttpHeader[1];
                }

                StringBuilder formatBuilder = apiService.buffer;
                formatBuilder.setLength(0);

                if (formatBuilder.length() > 0)
                {
                    formatBuilder.append(",");
                }

                StringBuilder format = formatBuilder.append("message").append("=").append("with_code");
                headers[0] = new HttpHeader("Pepper-JSON-Format", format.toString());

                try
                {
                    apiService.sendWithHeaders(new URL(urlString), profileParser, params, headers);
                }
                catch (MalformedURLException e)
                {
                    throw new ErrorSyncableException(e);
                }

                // Any failure status is turned into a result code by mapHttpError under action
                // 40964.
                return applyResponse(profileParser, feedData, true);
            }
            // Same flow as the token login above, aimed at the "google" endpoint.
            case 40965: // login with Google
            {
                UserProfileParser profileParser = new UserProfileParser(context, feedData, true, false);

                String hardwareId;

                try
                {
                    hardwareId = AppProviders.getDeviceId(context.getContentResolver());
                }
                catch (Exception e)
                {
                    AppProviders.logException(e);
                    hardwareId = null;
                }

                String token = this.token;

                apiService.buffer.setLength(0);
                apiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("google");
                String urlString = apiService.buffer.toString();

                HttpParameters params = new HttpParameters();
                // Only the stored token is sent; mapHttpError maps this action's server errors
                // with its own table.
                params.put("token", token, false);

                HttpHeader[] headers;

                if (!TextUtils.isEmpty(hardwareId))
                {
                    headers = new HttpHeader[2];
                    headers[1] = new HttpHeader("Pepper-Hardware-Id", hardwareId);
                }
                else
                {
                    headers = new HttpHeader[1];
                }

                StringBuilder formatBuilder = apiService.buffer;
                formatBuilder.setLength(0);

                if (formatBuilder.length() > 0)
                {
                    formatBuilder.append(",");
                }

                StringBuilder format = formatBuilder.append("message").append("=").append("with_code");
                headers[0] = new HttpHeader("Pepper-JSON-Format", format.toString());

                try
                {
                    apiService.sendWithHeaders(new URL(urlString), profileParser, params, headers);
                }
                catch (MalformedURLException e)
                {
                    throw new ErrorSyncableException(e);
                }

                // A successful Google login is logged as "login_google" in applyResponse once the
                // account is stored.
                return applyResponse(profileParser, feedData, true);
            }
            // Sends no parameters and no parser, so the response body is not read into feedData.
            case 40967: // resend activation
            {
                apiService.buffer.setLength(0);
                apiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("resend");

                try
                {
                    URL url = new URL(apiService.buffer.toString());

                    StringBuilder formatBuilder = apiService.buffer;
                    formatBuilder.setLength(0);

                    if (formatBuilder.length() > 0)
                    {
                        formatBuilder.append(",");
                    }

                    StringBuilder format = formatBuilder.append("message").append("=").append("with_code");

                    // Both parser and parameters are null; only the format header is sent.
                    apiService.sendWithHeaders(url, null, null, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", format.toString())});

                    // Returns 1 as soon as the send returns; error statuses surface through
                    // mapHttpError instead.
                    return 1;
                }
                catch (MalformedURLException e)
                {
                    throw new ErrorSyncableException(e);
                }
            }
            // Posts the email address to the reset endpoint and, like resend, does not parse a
            // profile.
            case 40968: // reset password
            {
                String email = this.email;

                apiService.buffer.setLength(0);
                apiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("reset");

                HttpParameters params = new HttpParameters();
                // The email field is the only input used by this action.
                params.put("email", email, false);

                try
                {
                    URL url = new URL(apiService.buffer.toString());

                    StringBuilder formatBuilder = apiService.buffer;
                    formatBuilder.setLength(0);

                    if (formatBuilder.length() > 0)
                    {
                        formatBuilder.append(",");
                    }

                    StringBuilder format = formatBuilder.append("message").append("=").append("with_code");

                    apiService.sendWithHeaders(url, null, params, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", format.toString())});

                    // No account data changes locally; success is just the absence of an error
                    // status.
                    return 1;
                }
                catch (MalformedURLException e)
                {
                    throw new ErrorSyncableException(e);
                }
            }
            // Completes a reset by posting the new password, its confirmation and the reset token,
            // then applies the returned profile.
            case 40969: // execute password reset
            {
                UserProfileParser profileParser = new UserProfileParser(context, feedData, true, false);

                String password = this.password;
                String passwordConfirmation = this.passwordConfirmation;
                String resetToken = this.resetToken;

                apiService.buffer.setLength(0);
                StringBuilder urlBuilder = apiService.buffer;
                urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("reset");
                // Builds ".../rest_api/v2/user/reset/execute", reusing the reset path with one
                // more segment.
                urlBuilder.append('/').append("execute");

                HttpParameters params = new HttpParameters();
                params.put("password", password, false);
                params.put("password_confirmation", passwordConfirmation, false);
                // The server receives resetToken under the name "token", not the login token
                // field.
                params.put("token", resetToken, false);

                try
                {
                    URL url = new URL(apiService.buffer.toString());

                    StringBuilder formatBuilder = apiService.buffer;
                    formatBuilder.setLength(0);

                    if (formatBuilder.length() > 0)
                    {
                        formatBuilder.append(",");
                    }

                    StringBuilder format = formatBuilder.append("message").append("=").append("with_code");

                    apiService.sendWithHeaders(url, profileParser, params, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", format.toString())});
                }
                catch (MalformedURLException e)
                {
                    throw new ErrorSyncableException(e);
                }

                // Treated as a non-login response, so a returned user is stored even if push
                // registration fails.
                return applyResponse(profileParser, feedData, false);
            }
            // Creates an account by posting to the bare user collection URL.
            case 40970: // register with email
            {
                UserProfileParser profileParser = new UserProfileParser(context, feedData, true, false);

                String hardwareId;

                try
                {
                    hardwareId = AppProviders.getDeviceId(context.getContentResolver());
                }
                catch (Exception e)
                {
                    AppProviders.logException(e);
                    hardwareId = null;
                }

                String username = this.username;
                String password = this.password;
                String email = this.email;
                boolean subscribe = this.subscribe;

                apiService.buffer.setLength(0);
                // No further path segment: the URL ends in "rest_api/v2/user".
                apiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user");
                String urlString = apiService.buffer.toString();

                HttpParameters params = new HttpParameters();
                params.put("username", username, false);
                params.put("password", password, false);
                params.put("password_confirmation", password, false);
                params.put("email", email, false);
                // Sent as the literal strings "true" or "false".
                params.put("subscribe", subscribe ? "true" : "false", false);

                HttpHeader[] headers;

                if (!TextUtils.isEmpty(hardwareId))
                {
                    headers = new HttpHeader[2];
                    headers[1] = new HttpHeader("Pepper-Hardware-Id", hardwareId);
                }
                else
                {
                    headers = new HttpHeader[1];
                }

                StringBuilder formatBuilder = apiService.buffer;
                formatBuilder.setLength(0);

                if (formatBuilder.length() > 0)
                {
                    formatBuilder.append(",");
                }

                StringBuilder format = formatBuilder.append("message").append("=").append("with_code");
                headers[0] = new HttpHeader("Pepper-JSON-Format", format.toString());

                try
                {
                    apiService.sendWithHeaders(new URL(urlString), profileParser, params, headers);
                }
                catch (MalformedURLException e)
                {
                    throw new ErrorSyncableException(e);
                }

                // Non-login handling means the new account is stored and, when push registration
                // does not succeed, a device update is scheduled.
                return applyResponse(profileParser, feedData, false);
            }
            default:
            {
                // Unknown actions make no request and apply nothing.
                return 0;
            }
        }
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException httpStatusCodeSyncableException, int code, ErrorCode errorCode)
    {
        // Each case checks the status first and then the server error code, so the same error code
        // can map differently by status or by action.
        switch (actionCode)
        {
            // Activation recognises only two error codes, both under status 400.
            case 40961:
            {
                if (code == 400)
                {
                    if (errorCode == ErrorCode.ERROR_CODE_20023)
                    {
                        return 61442;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20024)
                    {
                        return 61441;
                    }
                }
                break;
            }
            case 40962:
            {
                if (code == 400)
                {
                    // ERROR_CODE_20002 maps to 61534 here and in the email login, resend and reset
                    // actions alike.
                    if (errorCode == ErrorCode.ERROR_CODE_20002)
                    {
                        return 61534;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20017)
                    {
                        return 61515;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20027)
                    {
                        return 61522;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20028)
                    {
                        return 61537;
                    }
                }
                break;
            }
            // Email login checks six error codes, all under status 400.
            case 40963:
            {
                if (code == 400)
                {
                    if (errorCode == ErrorCode.ERROR_CODE_20001)
                    {
                        return 61500;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20002)
                    {
                        return 61534;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20014)
                    {
                        return 61467;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20016)
                    {
                        return 61528;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20018)
                    {
                        return 61519;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20025)
                    {
                        return 61538;
                    }
                }

                break;
            }

            // Besides the status-400 table, a 403 with ERROR_CODE_20008 is recognised; a 403 with
            // any other code falls through.
            case 40964:
            {
                if (code == 400)
                {
                    if (errorCode == ErrorCode.ERROR_CODE_20003)
                    {
                        return 61496;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20004)
                    {
                        return 61457;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20006)
                    {
                        return 61519;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20011)
                    {
                        return 61538;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20012)
                    {
                        return 61465;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20050)
                    {
                        return 61528;
                    }
                }
                else if (code == 403 && errorCode == ErrorCode.ERROR_CODE_20008)
                {
                    return 61495;
                }

                break;
            }
            // Same table as the Facebook login except that ERROR_CODE_20015 replaces
            // ERROR_CODE_20012 with its own result.
            case 40965:
            {
                if (code == 400)
                {
                    if (errorCode == ErrorCode.ERROR_CODE_20003)
                    {
                        return 61496;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20004)
                    {
                        return 61457;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20006)
                    {
                        return 61519;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20011)
                    {
                        return 61538;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20015)
                    {
                        return 61469;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20050)
                    {
                        return 61528;
                    }
                }
                else if (code == 403 && errorCode == ErrorCode.ERROR_CODE_20008)
                {
                    return 61495;
                }

                break;
            }

            case 40967:
            {
                // Resend is the one action whose table is keyed on status 403 rather than 400.
                if (code == 403)
                {
                    if (errorCode == ErrorCode.ERROR_CODE_20002)
                    {
                        return 61534;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20030)
                    {
                        return 61525;
                    }
                }

                break;
            }
            case 40968:
            {
                if (code == 400)
                {
                    if (errorCode == ErrorCode.ERROR_CODE_20002)
                    {
                        return 61534;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20016)
                    {
                        return 61528;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20018)
                    {
                        return 61519;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20019)
                    {
                        return 61493;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20035)
                    {
                        return 61538;
                    }
                }

                break;
            }

            case 40969:
            {
                if (code == 400)
                {
                    if (errorCode == ErrorCode.ERROR_CODE_20020)
                    {
                        return 61494;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20021)
                    {
                        return 61540;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20022)
                    {
                        return 61470;
                    }
                }

                break;
            }
            // Here ERROR_CODE_20015 maps to 61523, unlike 61469 for the Google login, because the
            // table is chosen by action first.
            case 40970:
            {
                if (code == 400)
                {
                    if (errorCode == ErrorCode.ERROR_CODE_20001)
                    {
                        return 61500;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20015)
                    {
                        return 61523;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20038)
                    {
                        return 61521;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20044)
                    {
                        return 61539;
                    }

                    if (errorCode == ErrorCode.ERROR_CODE_20045)
                    {
                        return 61524;
                    }
                }

                break;
            }

            default:
            {
                break;
            }
        }

        // Reached by every break above, covering unmatched codes, unmatched statuses and unknown
        // actions.
        return super.mapHttpError(httpStatusCodeSyncableException, code, errorCode);
    }

    /**
     * Returns 8 and changes nothing when the parsed response lacks credentials; otherwise copies
     * the parsed user into this object's fields, registers the push device, stores the account
     * depending on isLogin, applies feedData and returns 1.
     */
    public final int applyResponse(UserProfileParser parser, FeedData feedData, boolean isLogin)
    {
        String userName;
        String avatarUrl;
        String displayName;
        String accountImage;
        String description;

        long syncId;

        // Read before the credentials check but only used after it.
        syncId = parser.userId;

        // On this early return the result fields keep their previous values, so syncId stays -1
        // for a fresh instance.
        if (!parser.hasCredentials())
        {
            return 8;
        }

        // Every field set from here on is overwritten from the parser, replacing the caller's
        // username and description inputs.
        this.syncId = parser.userId;

        userName = parser.username;
        this.username = userName;

        accountImage = parser.iconDetailUrl;
        this.accountImage = accountImage;

        avatarUrl = parser.title;
        this.avatarUrl = avatarUrl;

        displayName = parser.userTypeIconUrl;
        this.displayName = displayName;

        description = parser.description;
        this.description = description;

        boolean loggedIn = parser.hasProfileBanner;
        this.loggedIn = loggedIn;

        Context context = this.context;

        // These values go only into storeAccount and are not kept on this object.
        String email = parser.email;
        String authToken = parser.accessToken;
        String authSecret = parser.accessSecret;
        boolean canMessage = parser.canMessage;
        boolean canAccessInbox = parser.canAccessInbox;
        boolean canChangeEmail = parser.canChangeEmail;
        boolean canChangePassword = parser.canChangePassword;
        boolean shouldSendGoogleToken = parser.shouldSendGoogleToken;

        boolean changedUser = false;

        // For activation, password-reset execution and registration the account is stored whatever
        // registerPushDevice returns.
        if (!isLogin)
        {
            // The return value is inverted here, so userChanged is true when registration reports
            // false.
            boolean userChanged = !AppProviders.registerPushDevice(context, authToken, authSecret);

            AppProviders.storeAccount(context, syncId, userName, avatarUrl, loggedIn, displayName, email, accountImage, description, authToken, authSecret, canMessage, canAccessInbox, canChangeEmail, canChangePassword, shouldSendGoogleToken);

            // A device update is scheduled only in that inverted case, after the account has been
            // stored.
            if (userChanged)
            {
                PostDeviceScheduler.scheduleDeviceUpdate(context);
            }

            changedUser = true;
        }
        else
        {
            // For the three login actions the account is stored only when registration returns
            // true.
            boolean success = AppProviders.registerPushDevice(context, authToken, authSecret);

            // If registration fails, nothing is stored, feedData is not applied and no analytics
            // event is logged, yet the method still returns 1.
            if (success)
            {
                AppProviders.storeAccount(context, syncId, userName, avatarUrl, loggedIn, displayName, email, accountImage, description, authToken, authSecret, canMessage, canAccessInbox, canChangeEmail, canChangePassword, shouldSendGoogleToken);

                changedUser = true;
            }
        }

        // changedUser is true on every non-login path and on a login path only when the account
        // was stored.
        if (changedUser)
        {
            // The username is kept with the account that storeAccount wrote above; this version stores no separate
            // user-preferences row (nor a pro flag).

            FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

            // Only the three login actions and registration log an event; activation and
            // password-reset execution log nothing.
            if (actionCode == 40963)
            {
                Analytics.logEvent(this.context, "login_email", null);
            }
            else if (actionCode == 40964)
            {
                Analytics.logEvent(this.context, "login_facebook", null);
            }
            else if (actionCode == 40965)
            {
                Analytics.logEvent(this.context, "login_google", null);
            }
            else if (actionCode == 40970)
            {
                Analytics.logEvent(this.context, "signup_email", null);
            }
        }

        // Reaching here means the credentials check passed; whether the account was stored depends
        // on the branch above.
        return 1;
    }
}
