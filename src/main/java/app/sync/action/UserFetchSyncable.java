/*
 * Loads a user profile by one of three routes: by numeric id when userId is above -1, by username
 * through "user/find", or otherwise the signed-in user's own profile at the bare "user" endpoint.
 * Each route builds its URL in the service's shared buffer, captures it as a URL object, and then
 * reuses the buffer for the Pepper-JSON-Format header value. The fetched data goes through
 * UserProfileParser into FeedData. When items are parsed, the method may store two permission
 * flags in the account preferences, sets trusted from the top badges, fills in resolvedUserId, and
 * applies the data in one transaction. mapHttpError maps 404 error codes, with an extra mapping on
 * the id route.
 */
package app.sync.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import app.account.prefs.AccountSharedPreferencesWrapper;
import app.api.parser.FeedData;
import app.api.parser.TopBadgesHolder;
import app.api.parser.UserProfileParser;
import app.api.request.HttpHeader;
import app.api.request.PepperApiService;
import app.db.dao.AuthenticatedUserDao;
import app.main.data.net.helpers.FeedDataSync;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class UserFetchSyncable extends Syncable {
    /**
     * Set from parser.canMessage, but only on a private-profile sync that parsed items; otherwise
     * it stays false.
     */
    public boolean blocked = false;
    /**
     * Set from parser.canAccessInbox under the same conditions as blocked.
     */
    public boolean followed = false;
    public final boolean includeStats;
    public final boolean privateProfile;
    /**
     * Filled from the parser only when userId is exactly -1, so any other negative id leaves it at
     * -1 even after a lookup by username.
     */
    public long resolvedUserId = -1;
    /**
     * True only when an identifier was given and the parsed top badges report an active badge.
     */
    public boolean trusted = false;
    public final long userId;
    public final String username;

    public UserFetchSyncable(Context context, long userId, String username, boolean privateProfile, boolean includeStats) {
        super(context);
        this.userId = userId;
        this.username = username;
        this.privateProfile = privateProfile;
        this.includeStats = includeStats;
    }

    @Override // com.pelnono.apps.android.api.sync.base.Syncable
    public int performSync(PepperApiService pepperApiService) throws ErrorSyncableException {
        FeedData data = new FeedData();
        // False only when there is neither an id nor a username, which is the own-profile route;
        // the parser receives this flag too.
        boolean hadInputUserIdentifier = false;
        if (this.userId > -1 || !TextUtils.isEmpty(this.username)) {
            hadInputUserIdentifier = true;
        }
        UserProfileParser parser = new UserProfileParser(this.context, data, true, hadInputUserIdentifier);
        long userId = this.userId;
        // When an id and a username are both set, the id wins and the username is ignored.
        if (userId > -1) {
            pepperApiService.buffer.setLength(0);
            StringBuilder builder = pepperApiService.buffer;
            builder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/');
            builder.append(userId);
            if (this.includeStats) {
                builder.append('?').append("include_stats").append('=').append("true");
            }
            try {
                URL url = new URL(builder.toString());
                builder.setLength(0);
                // privateProfile changes the format only on the id route. For example, a private
                // profile gives the header "user=full_private,badge=user,message=with_code".
                String userFormat = this.privateProfile ? "full_private" : "full";
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append("user");
                builder.append("=");
                builder.append(userFormat);
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append("badge");
                builder.append("=");
                builder.append("user");
                if (builder.length() > 0) {
                    builder.append(",");
                }
                StringBuilder formatValue = builder.append("message").append("=").append("with_code");
                pepperApiService.fetch(url, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", formatValue.toString())});
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else if (!TextUtils.isEmpty(this.username)) {
            pepperApiService.buffer.setLength(0);
            try {
                StringBuilder builder = pepperApiService.buffer;
                // The username is form-encoded in UTF-8, so "a b" is sent as "a+b".
                builder.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("find")
                        .append('?').append("username").append('=').append(URLEncoder.encode(this.username, "UTF-8"));
                if (this.includeStats) {
                    // The username parameter already opened the query string with '?', so
                    // include_stats is joined with '&' here.
                    builder.append('&').append("include_stats").append('=').append("true");
                }
                URL url = new URL(builder.toString());
                builder.setLength(0);
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append("user");
                builder.append("=");
                // The username route always asks for the "full" format, whatever privateProfile
                // says.
                builder.append("full");
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append("badge");
                builder.append("=");
                builder.append("user");
                if (builder.length() > 0) {
                    builder.append(",");
                }
                StringBuilder formatValue = builder.append("message").append("=").append("with_code");
                pepperApiService.fetch(url, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", formatValue.toString())});
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            // With no identifier, the own-profile endpoint is requested with the "full_private"
            // format and without include_stats.
            pepperApiService.buffer.setLength(0);
            pepperApiService.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user");
            try {
                StringBuilder builder = pepperApiService.buffer;
                URL url = new URL(builder.toString());
                builder.setLength(0);
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append("user");
                builder.append("=");
                builder.append("full_private");
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append("badge");
                builder.append("=");
                builder.append("user");
                if (builder.length() > 0) {
                    builder.append(",");
                }
                StringBuilder formatValue = builder.append("message").append("=").append("with_code");
                pepperApiService.fetch(url, parser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", formatValue.toString())});
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }
        // An empty response returns 2 and leaves blocked, followed, trusted and resolvedUserId at
        // their defaults.
        if (parser.itemCount == 0) {
            return 2;
        }
        // Only with privateProfile are the two flags set and written to the account preferences.
        // saveChanges ends the batch.
        if (this.privateProfile) {
            this.blocked = parser.canMessage;
            this.followed = parser.canAccessInbox;
            AuthenticatedUserDao authenticatedUserDao = PepperApplication.sharedPreferencesDatabase.getSettingsDao();
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
            AccountSharedPreferencesWrapper.Editor preferences = new AccountSharedPreferencesWrapper.Editor(sharedPreferences, authenticatedUserDao);
            preferences.setCanMessage(this.blocked);
            preferences.setCanAccessInbox(this.followed);
            preferences.saveChanges();
        }
        if (hadInputUserIdentifier) {
            TopBadgesHolder badgesHolder = parser.topBadgesHolder;
            // A missing badges holder counts as not trusted.
            this.trusted = badgesHolder != null ? badgesHolder.hasActiveBadge : false;
        }
        if (this.userId == -1) {
            this.resolvedUserId = parser.userId;
        }
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, data);
        return 1;
    }

    @Override // com.pelnono.apps.android.api.sync.base.Syncable
    public int mapHttpError(HttpStatusCodeSyncableException syncableException, int statusCode, Syncable.ErrorCode errorCode) {
        // On the id route a 404 maps both 20002 and 20043. The other routes map only 20002, and
        // everything else goes to the base class.
        if (this.userId > -1) {
            if (statusCode == 404) {
                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                    return 61534;
                }
                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20043) {
                    return 61520;
                }
            }
        } else if (statusCode == 404 && errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
            return 61534;
        }
        return super.mapHttpError(syncableException, statusCode, errorCode);
    }
}
