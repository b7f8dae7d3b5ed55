/*
 * Builds and sends the app's REST v2 requests. Each method resets the inherited shared buffer and
 * writes the endpoint URL into it, turning that text into a URL before the same buffer is reused
 * for the JSON-format header value; calls on one instance must not overlap. Body fields go into
 * signpost HttpParameters and files into FilePart arrays, and the inherited fetch, send,
 * sendWithHeaders, sendWithHandlers, sendMultipart and executeRequest calls carry them out. Nine
 * methods, among them the message, image, thread and user-update calls, first check
 * hasClientCredentials and throw AuthTokenRequiredSyncableException without it. A
 * MalformedURLException is rethrown as ErrorSyncableException, in some methods with request fields
 * attached.
 */
package app.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.app.PepperApplication;

import app.api.parser.ImageParser;
import app.api.parser.base.JsonParser;
import app.data.identification.UserAccessToken;
import app.db.dao.AuthenticatedUserDao;
import app.db.model.AccountField;
import app.feed.model.JsonContext;
import app.ixdetix.AppHelpers;
import app.network.headers.BririniaHandler;
import app.network.headers.PrevNextIdsHandler;
import app.network.headers.UnseenCountsHandler;
import app.network.headers.base.HeaderHandler;
import app.paging.Success;
import app.helpers.CommonHelpers;
import oauth.signpost.http.HttpParameters;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PepperApiService extends PepperRequest {
   public PepperApiService(final Context context) {
      super(context);
   }

   public PepperApiService(final Context context, final String accessToken, final String accessTokenSecret) {
      super(context, accessToken, accessTokenSecret);
   }

   /**
    * List format: threads are sent in list form and groups as ids only, with full users, user
    * badges, formatted text and message codes.
    */
   public static FormatHeaderBuilder listParams(final StringBuilder stringBuilder) {
      final FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(stringBuilder);
      formatHeaderBuilder.add("thread", "list");
      formatHeaderBuilder.add("group", "ids");
      formatHeaderBuilder.add("type", "light");
      formatHeaderBuilder.add("event", "light");
      formatHeaderBuilder.add("user", "full");
      formatHeaderBuilder.add("badge", "user");
      formatHeaderBuilder.includeFormattedText();
      formatHeaderBuilder.includeMessageCode();
      return formatHeaderBuilder;
   }

   public static HttpHeader listHeader(final StringBuilder stringBuilder) {
      return listParams(stringBuilder).buildHeader();
   }

   /**
    * Differs from listParams in sending threads and groups in full and in adding full thread
    * updates and top comments.
    */
   public static FormatHeaderBuilder fullParams(final StringBuilder stringBuilder) {
      final FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(stringBuilder);
      formatHeaderBuilder.add("thread", "full");
      formatHeaderBuilder.add("group", "full");
      formatHeaderBuilder.add("type", "light");
      formatHeaderBuilder.add("event", "light");
      formatHeaderBuilder.add("user", "full");
      formatHeaderBuilder.add("badge", "user");
      formatHeaderBuilder.add("thread_update", "full");
      formatHeaderBuilder.add("thread_top_comment", "full");
      formatHeaderBuilder.includeFormattedText();
      formatHeaderBuilder.includeMessageCode();
      return formatHeaderBuilder;
   }

   public static HttpHeader fullHeader(final StringBuilder stringBuilder) {
      return fullParams(stringBuilder).buildHeader();
   }

   public static HttpHeader[] listHeaders(final StringBuilder stringBuilder) {
      return listParams(stringBuilder).buildHeaders();
   }

   public static HttpHeader[] fullHeaders(final StringBuilder stringBuilder) {
      return fullParams(stringBuilder).buildHeaders();
   }

   /**
    * The format of one activity: its thread and user come in full, as for a single thread.
    */
   public static HttpHeader activityFormatHeader(final StringBuilder stringBuilder) {
      return fullHeader(stringBuilder);
   }

   /**
    * The format of an activity list: its threads come in the lighter list format.
    */
   public static HttpHeader activityListFormatHeader(final StringBuilder stringBuilder) {
      return listHeader(stringBuilder);
   }

   /**
    * The format of a user's action list: its threads come in the lighter list format.
    */
   public static HttpHeader[] userActionsFormatHeaders(final StringBuilder stringBuilder) {
      return listHeaders(stringBuilder);
   }

   /**
    * The format of a plain JSON reply: the message with its code only.
    */
   public static HttpHeader[] jsonFormatHeaders(final StringBuilder stringBuilder) {
      return new FormatHeaderBuilder(stringBuilder).includeMessageCode().buildHeaders();
   }

   /**
    * Reads both stored token parts from the settings store and picks the constructor. If either
    * part is null or empty, the service is built without a token; otherwise it is built with both
    * parts.
    */
   public static PepperApiService fromCurrentUser(final Context context) {
      final AuthenticatedUserDao authenticatedUserDao = PepperApplication.sharedPreferencesDatabase.getSettingsDao();
      final String accessToken = authenticatedUserDao.findByKey(AccountField.ACCESS_TOKEN);
      final String accessTokenSecret = authenticatedUserDao.findByKey(AccountField.ACCESS_TOKEN_SECRET);
      // A stored token is only used when both of its parts are present
      final boolean hasToken = accessToken != null && accessToken.length() != 0
            && accessTokenSecret != null && accessTokenSecret.length() != 0;
      // Only a non-null result from valueOrNull leads to the constructor that takes the token
      // below.
      final UserAccessToken userAccessToken = (UserAccessToken) AppHelpers.valueOrNull(hasToken
            ? new Success<UserAccessToken>(new UserAccessToken(accessToken, accessTokenSecret))
            : new Success<UserAccessToken>(null));
      PepperApiService pepperApiService;
      if (userAccessToken == null) {
         pepperApiService = new PepperApiService(context);
      }
      else {
         pepperApiService = new PepperApiService(context, userAccessToken.getToken(), userAccessToken.getTokenSecret());
      }
      return pepperApiService;
   }

   /**
    * Fetches up to 25 comments of a thread, with exclude_inactive set to false so that inactive
    * ones are included.
    */
   public void loadComments(final JsonParser jsonParser, final PrevNextIdsHandler prevNextIdsHandler, final BririniaHandler bririniaHandler, final long threadId, final long after, final long before, final long notAfter, final long notBefore) throws ErrorSyncableException {
      this.buffer.setLength(0);
      CommonHelpers.appendStringsChar(this.buffer, app.network.ApiHost.url + "rest_api/v2/", "thread", '/');
      CommonHelpers.appendLongCharString(this.buffer, threadId, '/', "comments");
      this.buffer.append('?').append("limit").append('=').append(25);
      CommonHelpers.appendCharsAndStrings(this.buffer, '&', "exclude_inactive", '=', "false");
      // A bound of 0 or less is left out of the query. Each other bound is passed to
      // appendCharsAndDivision with the divisor 1000.
      if (after > 0L) {
         CommonHelpers.appendCharsAndDivision(this.buffer, '&', "after", '=', after, 1000L);
      }
      if (before > 0L) {
         CommonHelpers.appendCharsAndDivision(this.buffer, '&', "before", '=', before, 1000L);
      }
      if (notAfter > 0L) {
         CommonHelpers.appendCharsAndDivision(this.buffer, '&', "not_after", '=', notAfter, 1000L);
      }
      if (notBefore > 0L) {
         CommonHelpers.appendCharsAndDivision(this.buffer, '&', "not_before", '=', notBefore, 1000L);
      }
      // The URL text is taken here because the format builder below writes into the same buffer.
      final String url = this.buffer.toString();
      final FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(this.buffer);
      formatHeaderBuilder.add("user", "full");
      formatHeaderBuilder.add("badge", "user");
      formatHeaderBuilder.includeFormattedText();
      formatHeaderBuilder.includeMessageCode();
      final HttpHeader formatHeader = formatHeaderBuilder.buildHeader();
      // Headers and handlers are collected in step. Each optional handler adds its request header
      // and is passed on to read the reply, while the format header goes last and has no handler.
      final ArrayList headers = new ArrayList(9);
      final ArrayList handlers = new ArrayList(9);
      if (prevNextIdsHandler != null) {
         headers.add(prevNextIdsHandler.createIncludePrevAndNextIdsHeader());
         handlers.add(prevNextIdsHandler);
      }
      if (bririniaHandler != null) {
         headers.add(bririniaHandler.createCheckBririniaHeader());
         handlers.add(bririniaHandler);
      }
      headers.add(formatHeader);
      try {
         // toArray with sized arrays gives fetch typed arrays from the raw lists.
         this.fetch(new URL(url), jsonParser, (HttpHeader[]) headers.toArray(new HttpHeader[headers.size()]), (HeaderHandler[]) handlers.toArray(new HeaderHandler[handlers.size()]));
      }
      catch (final MalformedURLException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   public void sendMessage(final JsonParser jsonParser, final String formId, final long conversationId, final String message, final JsonContext jsonContext) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      // Throws before the buffer is touched. jsonContext must not be null, since getJson is called
      // on it without a check.
      if (!this.hasClientCredentials()) {
         throw new AuthTokenRequiredSyncableException();
      }
      try {
         this.buffer.setLength(0);
         // Posts to conversation/<id>/messages after the host prefix; for example, id 42 gives
         // conversation/42/messages.
         final StringBuilder urlBuilder = this.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("conversation").append('/').append(conversationId).append('/').append("messages");
         final HttpParameters requestParams = new HttpParameters();
         requestParams.put("message", message, false);
         requestParams.put("ocular_context", jsonContext.getJson(), false);
         // The URL is made before the builder below reuses this.buffer, which would overwrite the
         // path text.
         final URL url = new URL(urlBuilder.toString());
         final FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(this.buffer);
         formatHeaderBuilder.add("user", "full");
         formatHeaderBuilder.add("badge", "user");
         formatHeaderBuilder.includeFormattedText();
         formatHeaderBuilder.includeMessageCode();
         // The form id header goes first, followed by the format header with full users, user
         // badges, formatted text and message codes.
         sendWithHeaders(url, jsonParser, requestParams, new HttpHeader[] { new FormIdHeader(formId), formatHeaderBuilder.buildHeader() });
      }
      catch (final MalformedURLException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   public void sendMessageToUser(final JsonParser jsonParser, final String formId, final String userName, final String message, final JsonContext jsonContext) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      if (!hasClientCredentials()) {
         throw new AuthTokenRequiredSyncableException();
      }
      try {
         this.buffer.setLength(0);
         // The user name is URL-encoded as UTF-8 so that it stays within one path segment; for
         // example, "a b/c" becomes "a+b%2Fc".
         final StringBuilder urlBuilder = this.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("conversation").append('/').append("with-user-name").append('/').append(URLEncoder.encode(userName, "UTF-8")).append('/').append("messages");
         final HttpParameters requestParams = new HttpParameters();
         requestParams.put("message", message, false);
         requestParams.put("ocular_context", jsonContext.getJson(), false);
         final URL url = new URL(urlBuilder.toString());
         final FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(this.buffer);
         formatHeaderBuilder.add("user", "full");
         formatHeaderBuilder.add("badge", "user");
         formatHeaderBuilder.includeFormattedText();
         formatHeaderBuilder.includeMessageCode();
         sendWithHeaders(url, jsonParser, requestParams, new HttpHeader[] { new FormIdHeader(formId), formatHeaderBuilder.buildHeader() });
      }
      catch (final MalformedURLException | UnsupportedEncodingException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   /**
    * Sends the device's registration details without any credentials check. When
    * keepClientCredentials is false, the given key and secret replace the instance's fields before
    * the request is sent.
    */
   public void registerDevice(final JsonParser jsonParser, final boolean keepClientCredentials, final String clientKey, final String clientSecret, final String hardwareId, final String token, final String firebaseInstanceId, final String adjustAdid, final String batchId, final boolean allowPiiInAnalytics, final boolean allowPersonalization, final long firstInstalledAt, final String query, final JsonContext jsonContext) throws ErrorSyncableException {
      try {
         if (!keepClientCredentials) {
            this.clientKey = clientKey;
            this.clientSecret = clientSecret;
         }
         this.buffer.setLength(0);
         this.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("device");
         // query is appended after '?' exactly as given, with no encoding, so the caller must pass
         // ready query text.
         if (!TextUtils.isEmpty(query)) {
            this.buffer.append('?').append(query);
         }
         final HttpParameters requestParams = new HttpParameters();
         requestParams.put("hardware_id", hardwareId, false);
         requestParams.put("platform", "android", false);
         requestParams.put("push_sound", "off", false);
         // The same token is sent under both token and firebase_token.
         requestParams.put("token", token, false);
         requestParams.put("firebase_token", token, false);
         // Optional identifiers are sent only when non-empty; TextUtils.isEmpty treats both null
         // and "" as empty.
         if (!TextUtils.isEmpty(firebaseInstanceId)) {
            requestParams.put("firebase_instance_id", firebaseInstanceId, false);
         }
         if (!TextUtils.isEmpty(adjustAdid)) {
            requestParams.put("adjust_adid", adjustAdid, false);
         }
         if (!TextUtils.isEmpty(batchId)) {
            requestParams.put("batch_id", batchId, false);
         }
         requestParams.put("allow_pii_in_analytics", String.valueOf(allowPiiInAnalytics), false);
         requestParams.put("allow_personalization", String.valueOf(allowPersonalization), false);
         // The install time is divided by 1000 and sent only when positive; for example, 1234567
         // becomes "1234", and 0 or less leaves the field out.
         if (firstInstalledAt > 0L) {
            requestParams.put("app_first_installed_at", String.valueOf(firstInstalledAt / 1000L), false);
         }
         // jsonContext is optional here, unlike in the message and keyword calls.
         if (jsonContext != null) {
            requestParams.put("ocular_context", jsonContext.getJson(), false);
         }
         send(new URL(this.buffer.toString()), jsonParser, requestParams);
      }
      catch (final MalformedURLException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   /**
    * Marks a thread read in the feed. unseenCountsHandler must not be null because both of its
    * header methods are called, and the parser argument passed on is null.
    */
   public void markFeedRead(final UnseenCountsHandler unseenCountsHandler, final String hardwareId, final long threadId) throws ErrorSyncableException {
      try {
         this.buffer.setLength(0);
         this.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("feed").append('/').append("mark-read");
         final HttpParameters requestParams = new HttpParameters();
         requestParams.put("hardware_id", hardwareId, false);
         requestParams.put("platform", "android", false);
         requestParams.put("thread_id", String.valueOf(threadId), false);
         final HttpHeader optionalHeader = unseenCountsHandler.createHardwareIdHeader();
         // The array has room for the counters header, plus the hardware id header only when the
         // handler makes one; for example, the size is 1 when createHardwareIdHeader returns null.
         final HttpHeader[] headers = new HttpHeader[(optionalHeader == null) ? 1 : 2];
         headers[0] = unseenCountsHandler.createIncludeCountersHeader();
         if (optionalHeader != null) {
            headers[1] = optionalHeader;
         }
         this.sendWithHandlers(new URL(this.buffer.toString()), null, requestParams, headers, unseenCountsHandler);
      }
      catch (final MalformedURLException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   /**
    * Uploads a local file as the multipart field image. filterType goes into the query without
    * encoding.
    */
   public void uploadImage(final ImageParser imageParser, final String filterType, final File file) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      if (!this.hasClientCredentials()) {
         throw new AuthTokenRequiredSyncableException();
      }
      try {
         this.buffer.setLength(0);
         final StringBuilder urlBuilder = this.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("image").append('?').append("filter_type").append('=').append(filterType);
         final URL url = new URL(urlBuilder.toString());
         // The URL object already holds the path, so the buffer can now be cleared and reused for
         // the Pepper-JSON-Format value.
         final StringBuilder formatBuilder = this.buffer;
         formatBuilder.setLength(0);
         // This first check follows setLength(0), so it never adds a comma; the second check
         // always does, which gives "formatted_text=parsed,message=with_code".
         if (formatBuilder.length() > 0) {
            formatBuilder.append(",");
         }
         formatBuilder.append("formatted_text");
         formatBuilder.append("=");
         formatBuilder.append("parsed");
         if (formatBuilder.length() > 0) {
            formatBuilder.append(",");
         }
         formatBuilder.append("message").append("=").append("with_code");
         sendMultipart(url, imageParser, null, new HttpHeader[] { new HttpHeader("Pepper-JSON-Format", formatBuilder.toString()) }, new FilePart[] { new FilePart("image", file) });
      }
      catch (final MalformedURLException ex) {
         // filterType is attached to the rethrown exception, so the failure carries the upload's
         // filter type.
         final ErrorSyncableException ex2 = new ErrorSyncableException(ex);
         ex2.filterType = filterType;
         throw ex2;
      }
   }

   /**
    * Asks the server to take an image from a URL. imageUrl is UTF-8 URL-encoded as a query value
    * while filterType is not, and no body parameters are sent.
    */
   public void uploadImageFromUrl(final ImageParser imageParser, final String filterType, final String imageUrl) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      if (!this.hasClientCredentials()) {
         throw new AuthTokenRequiredSyncableException();
      }
      try {
         this.buffer.setLength(0);
         final StringBuilder urlBuilder = this.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("image").append('?').append("filter_type").append('=').append(filterType).append('&').append("image_url").append('=').append(URLEncoder.encode(imageUrl, "UTF-8"));
         final URL url = new URL(urlBuilder.toString());
         final StringBuilder formatBuilder = this.buffer;
         formatBuilder.setLength(0);
         if (formatBuilder.length() > 0) {
            formatBuilder.append(",");
         }
         formatBuilder.append("formatted_text");
         formatBuilder.append("=");
         formatBuilder.append("parsed");
         if (formatBuilder.length() > 0) {
            formatBuilder.append(",");
         }
         formatBuilder.append("message").append("=").append("with_code");
         sendWithHeaders(url, imageParser, null, new HttpHeader[] { new HttpHeader("Pepper-JSON-Format", formatBuilder.toString()) });
      }
      catch (final MalformedURLException | UnsupportedEncodingException ex) {
         // Both filterType and imageUrl are carried on the rethrown exception.
         final ErrorSyncableException ex2 = new ErrorSyncableException(ex);
         ex2.filterType = filterType;
         ex2.imageUrl = imageUrl;
         throw ex2;
      }
   }

   /**
    * Marks all activities read, and the handler must not be null. The header array holds counters
    * first, format second and the hardware id third only when the handler makes one, so its size
    * is 2 or 3.
    */
   public void readAllActivities(final UnseenCountsHandler unseenCountsHandler) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      if (!this.hasClientCredentials()) {
         throw new AuthTokenRequiredSyncableException();
      }
      this.buffer.setLength(0);
      CommonHelpers.appendStringsCharString(this.buffer, app.network.ApiHost.url + "rest_api/v2/", "activity", '/', "read-all");
      // The URL text is taken before the buffer is cleared for the format value, which ends up as
      // "message=with_code".
      final String url = this.buffer.toString();
      final HttpHeader optionalHeader = unseenCountsHandler.createHardwareIdHeader();
      final HttpHeader[] headers = new HttpHeader[(optionalHeader == null) ? 2 : 3];
      headers[0] = unseenCountsHandler.createIncludeCountersHeader();
      final StringBuilder formatBuilder = this.buffer;
      formatBuilder.setLength(0);
      if (formatBuilder.length() > 0) {
         formatBuilder.append(",");
      }
      formatBuilder.append("message").append("=").append("with_code");
      headers[1] = new HttpHeader("Pepper-JSON-Format", formatBuilder.toString());
      if (optionalHeader != null) {
         headers[2] = optionalHeader;
      }
      try {
         this.sendWithHandlers(new URL(url), null, null, headers, unseenCountsHandler);
      }
      catch (final MalformedURLException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   /**
    * Same request shape as readAllActivities, but aimed at activity/see-all.
    */
   public void seeAllActivities(final UnseenCountsHandler unseenCountsHandler) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      if (!this.hasClientCredentials()) {
         throw new AuthTokenRequiredSyncableException();
      }
      this.buffer.setLength(0);
      CommonHelpers.appendStringsCharString(this.buffer, app.network.ApiHost.url + "rest_api/v2/", "activity", '/', "see-all");
      final String url = this.buffer.toString();
      final HttpHeader optionalHeader = unseenCountsHandler.createHardwareIdHeader();
      final HttpHeader[] headers = new HttpHeader[(optionalHeader == null) ? 2 : 3];
      headers[0] = unseenCountsHandler.createIncludeCountersHeader();
      final StringBuilder formatBuilder = this.buffer;
      formatBuilder.setLength(0);
      if (formatBuilder.length() > 0) {
         formatBuilder.append(",");
      }
      formatBuilder.append("message").append("=").append("with_code");
      headers[1] = new HttpHeader("Pepper-JSON-Format", formatBuilder.toString());
      if (optionalHeader != null) {
         headers[2] = optionalHeader;
      }
      try {
         this.sendWithHandlers(new URL(url), null, null, headers, unseenCountsHandler);
      }
      catch (final MalformedURLException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   /**
    * Saves a keyword subscription with no credentials check. hardwareId goes into the query
    * without encoding, and platform is fixed to android.
    */
   public void saveKeywordSubscription(final JsonParser jsonParser, final String hardwareId, final long keywordId, final String label, final int temperature, final boolean instantEmail, final JsonContext jsonContext) throws ErrorSyncableException {
      this.buffer.setLength(0);
      CommonHelpers.appendStringsCharString(this.buffer, app.network.ApiHost.url + "rest_api/v2/", "keyword-v2", '/', "subscriptions");
      CommonHelpers.appendCharsAndStrings(this.buffer, '?', "hardware_id", '=', hardwareId);
      this.buffer.append('&').append("platform").append('=').append("android");
      final HttpParameters requestParams = new HttpParameters();
      // A keywordId of -1 or less leaves keyword_id out, while 0 and above are sent.
      if (keywordId > -1L) {
         requestParams.put("keyword_id", String.valueOf(keywordId), false);
      }
      requestParams.put("label", label, false);
      requestParams.put("temperature", String.valueOf(temperature), false);
      requestParams.put("instant_email", String.valueOf(instantEmail), false);
      // jsonContext must not be null here.
      requestParams.put("ocular_context", jsonContext.getJson(), false);
      try {
         final URL url = new URL(this.buffer.toString());
         final StringBuilder formatBuilder = this.buffer;
         formatBuilder.setLength(0);
         if (formatBuilder.length() > 0) {
            formatBuilder.append(",");
         }
         formatBuilder.append("message").append("=").append("with_code");
         sendWithHeaders(url, jsonParser, requestParams, new HttpHeader[] { new HttpHeader("Pepper-JSON-Format", formatBuilder.toString()) });
      }
      catch (final MalformedURLException ex) {
         // The request fields are copied onto the exception, with the int temperature widened to
         // long.
         final ErrorSyncableException ex2 = new ErrorSyncableException(ex);
         ex2.hardwareId = hardwareId;
         ex2.keywordId = keywordId;
         ex2.label = label;
         ex2.temperature = (long) temperature;
         throw ex2;
      }
   }

   /**
    * Creates or edits a thread as a multipart post, and needs client credentials and a non-null
    * imageIds list.
    */
   public void submitThread(final JsonParser jsonParser, final String formId, final long threadId, final long typeId, final long morphTo, final String title, final String description, final List<String> imageIds, final String uri, final String price, final String nextBestPrice, final String priceOff, final String percentageOff, final String code, final long mainGroup, final String dispatchedFrom, final boolean keepImages, final String imageUri, final File file, final long startsAt, final long endsAt, final boolean local, final long[] locationIds, final boolean nsfw, final boolean freeShipping, final String shippingCosts, final boolean clearance) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      if (!this.hasClientCredentials()) {
         throw new AuthTokenRequiredSyncableException();
      }
      this.buffer.setLength(0);
      this.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("thread");
      // A threadId above -1 is appended to the path, so 7 gives thread/7; otherwise the post goes
      // to thread alone.
      if (threadId > -1L) {
         this.buffer.append('/').append(threadId);
      }
      final HttpParameters requestParams = new HttpParameters();
      requestParams.put("type_id", String.valueOf(typeId), false);
      // morphTo and mainGroup, like threadId, use -1 or less to mean absent, and are then left
      // out.
      if (morphTo > -1L) {
         requestParams.put("morph_to", String.valueOf(morphTo), false);
      }
      requestParams.put("title", title, false);
      requestParams.put("description", description, false);
      if (mainGroup > -1L) {
         requestParams.put("main_group", String.valueOf(mainGroup), false);
      }
      // typeId 1 adds the price, shipping and next best price fields, and typeId 2 adds the
      // voucher, price off and percentage off fields; any other type sends none of them.
      if (typeId == 1L) {
         String priceValue;
         if (TextUtils.isEmpty(price)) {
            priceValue = "";
         }
         else {
            priceValue = price;
         }
         requestParams.put("price", priceValue, false);
         // With free shipping the are_shipping_costs_free flag is sent instead of shipping_costs,
         // so only one of the two goes out.
         if (freeShipping) {
            requestParams.put("are_shipping_costs_free", "true", false);
         }
         else {
            String shippingCostsValue;
            if (TextUtils.isEmpty(shippingCosts)) {
               shippingCostsValue = "";
            }
            else {
               shippingCostsValue = shippingCosts;
            }
            requestParams.put("shipping_costs", shippingCostsValue, false);
         }
         String nextBestPriceValue;
         if (TextUtils.isEmpty(nextBestPrice)) {
            nextBestPriceValue = "";
         }
         else {
            nextBestPriceValue = nextBestPrice;
         }
         requestParams.put("next_best_price", nextBestPriceValue, false);
      }
      else if (typeId == 2L) {
         String freeShippingValue;
         if (freeShipping) {
            freeShippingValue = "true";
         }
         else {
            freeShippingValue = "false";
         }
         requestParams.put("free_shipping_voucher", freeShippingValue, false);
         String priceOffValue;
         if (TextUtils.isEmpty(priceOff)) {
            priceOffValue = "";
         }
         else {
            priceOffValue = priceOff;
         }
         requestParams.put("price_off", priceOffValue, false);
         String percentageOffValue;
         if (TextUtils.isEmpty(percentageOff)) {
            percentageOffValue = "";
         }
         else {
            percentageOffValue = percentageOff;
         }
         requestParams.put("percentage_off", percentageOffValue, false);
      }
      // From here on, each optional text is sent as "" when null or empty rather than left out, so
      // these fields are always present.
      String codeValue;
      if (TextUtils.isEmpty(code)) {
         codeValue = "";
      }
      else {
         codeValue = code;
      }
      requestParams.put("code", codeValue, false);
      String uriValue;
      if (TextUtils.isEmpty(uri)) {
         uriValue = "";
      }
      else {
         uriValue = uri;
      }
      requestParams.put("uri", uriValue, false);
      // starts and ends are sent unscaled when positive, unlike the divided time in
      // registerDevice, and as "" otherwise.
      String startsValue;
      if (startsAt > 0L) {
         startsValue = String.valueOf(startsAt);
      }
      else {
         startsValue = "";
      }
      requestParams.put("starts", startsValue, false);
      String endsValue;
      if (endsAt > 0L) {
         endsValue = String.valueOf(endsAt);
      }
      else {
         endsValue = "";
      }
      requestParams.put("ends", endsValue, false);
      String nsfwValue;
      if (nsfw) {
         nsfwValue = "true";
      }
      else {
         nsfwValue = "false";
      }
      requestParams.put("nsfw", nsfwValue, false);
      String localValue;
      if (local) {
         localValue = "true";
      }
      else {
         localValue = "false";
      }
      requestParams.put("local", localValue, false);
      String clearanceValue;
      if (clearance) {
         clearanceValue = "true";
      }
      else {
         clearanceValue = "false";
      }
      requestParams.put("clearance", clearanceValue, false);
      // Location ids are joined with commas and the trailing comma is dropped, so {3, 7} gives
      // "3,7"; an empty array sends "" and null leaves the field out.
      if (locationIds != null) {
         final StringBuilder sb = new StringBuilder();
         for (int length = locationIds.length, i = 0; i < length; ++i) {
            sb.append(locationIds[i]).append(",");
         }
         if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
         }
         requestParams.put("location_ids", sb.toString(), false);
      }
      String dispatchedFromValue;
      if (!TextUtils.isEmpty(dispatchedFrom)) {
         dispatchedFromValue = dispatchedFrom;
      }
      else {
         dispatchedFromValue = "";
      }
      requestParams.put("dispatched_from", dispatchedFromValue, false);
      FilePart[] files;
      // An optional file goes in as a one-element FilePart array under image; with no file, files
      // stays null.
      if (file != null) {
         files = new FilePart[] { new FilePart("image", file) };
      }
      else {
         files = null;
      }
      // keep_images takes precedence: image_uri is sent only when images are not kept and it is
      // non-empty.
      if (keepImages) {
         requestParams.put("keep_images", "true", false);
      }
      else if (!TextUtils.isEmpty(imageUri)) {
         requestParams.put("image_uri", imageUri, false);
      }
      this.addImageIds(requestParams, imageIds);
      try {
         // The URL is made before fullHeader writes its format text into the same buffer.
         final URL url = new URL(this.buffer.toString());
         final HttpHeader[] headers = new HttpHeader[2];
         headers[0] = new FormIdHeader(formId);
         headers[1] = fullHeader(this.buffer);
         sendMultipart(url, jsonParser, requestParams, headers, files);
      }
      catch (final MalformedURLException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   /**
    * Updates the profile description, with an optional avatar file; a null file sends no file
    * part.
    */
   public void updateUser(final JsonParser jsonParser, final String description, final File file) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      if (!this.hasClientCredentials()) {
         throw new AuthTokenRequiredSyncableException();
      }
      this.buffer.setLength(0);
      this.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("update");
      final HttpParameters requestParams = new HttpParameters();
      requestParams.put("description", description, false);
      try {
         final FilePart[] files = (file == null) ? null : new FilePart[] { new FilePart("avatar", file) };
         final URL url = new URL(this.buffer.toString());
         final HttpHeader[] headers = new HttpHeader[1];
         final StringBuilder formatBuilder = this.buffer;
         formatBuilder.setLength(0);
         // As in uploadImage, the two checks give "badge=user,message=with_code".
         if (formatBuilder.length() > 0) {
            formatBuilder.append(",");
         }
         formatBuilder.append("badge");
         formatBuilder.append("=");
         formatBuilder.append("user");
         if (formatBuilder.length() > 0) {
            formatBuilder.append(",");
         }
         formatBuilder.append("message").append("=").append("with_code");
         headers[0] = new HttpHeader("Pepper-JSON-Format", formatBuilder.toString());
         sendMultipart(url, jsonParser, requestParams, headers, files);
      }
      catch (final MalformedURLException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   /**
    * Sends one file under fieldName to user/update, with no other field, so only the uploaded
    * account field (the avatar) changes; the parser reads the updated user.
    */
   public void upload(final JsonParser jsonParser, final String fieldName, final File file) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      if (!this.hasClientCredentials()) {
         throw new AuthTokenRequiredSyncableException();
      }
      this.buffer.setLength(0);
      this.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("update");
      try {
         final FilePart[] files = (file == null) ? null : new FilePart[] { new FilePart(fieldName, file) };
         final URL url = new URL(this.buffer.toString());
         final StringBuilder formatBuilder = this.buffer;
         formatBuilder.setLength(0);
         // Writes the same format value that updateUser builds, without the length checks.
         formatBuilder.append("badge").append("=").append("user").append(",");
         formatBuilder.append("message").append("=").append("with_code");
         sendMultipart(url, jsonParser, new HttpParameters(), new HttpHeader[] { new HttpHeader("Pepper-JSON-Format", formatBuilder.toString()) }, files);
      }
      catch (final MalformedURLException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   /**
    * Adds the non-empty ids as image_id0, image_id1 and so on, numbered without gaps; for example,
    * ["a", "", "b"] gives image_id0=a and image_id1=b. The list must not be null.
    */
   public final void addImageIds(final HttpParameters requestParams, final List<String> list) {
      int index = 0;
      for (int i = 0; i < list.size(); ++i) {
         final String imageId = list.get(i);
         if (!TextUtils.isEmpty(imageId)) {
            requestParams.put("image_id" + index, imageId);
            ++index;
         }
      }
   }

   /**
    * Uploads each local image file (POST image, as uploadImage does) and adds the ids the server gives
    * back the way addImageIds does. The URL the caller has built in the shared buffer is kept.
    */
   public final void addUploadFiles(final HttpParameters requestParams, final List<String> files) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      // uploadImage clears the buffer, so its text is saved here and written back once all uploads
      // are done.
      final String url = this.buffer.toString();
      final List<String> imageIds = new ArrayList<String>(files.size());
      for (final String path : files) {
         // Each file gets a new parser, and the id it read is collected in file order with the
         // filter type thread_update.
         final ImageParser imageParser = new ImageParser();
         this.uploadImage(imageParser, "thread_update", new File(path));
         imageIds.add(imageParser.uploadedImage.imageIds);
      }
      this.addImageIds(requestParams, imageIds);
      this.buffer.setLength(0);
      this.buffer.append(url);
   }

   /**
    * Looks up this device with GET. hardwareId goes into the query without encoding, and every
    * other executeRequest argument is null.
    */
   public void getDevice(final JsonParser jsonParser, final String hardwareId) throws ErrorSyncableException {
      try {
         this.buffer.setLength(0);
         this.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("device").append('?').append("hardware_id").append('=').append(hardwareId).append('&').append("platform").append('=').append("android");
         this.executeRequest("GET", new URL(this.buffer.toString()), jsonParser, null, null, null, null);
      }
      catch (final MalformedURLException ex) {
         throw new ErrorSyncableException(ex);
      }
   }

   /**
    * Carries the form id in the Pepper-Form-Id header; sendMessage, sendMessageToUser and
    * submitThread put it first in their header arrays.
    */
   public static class FormIdHeader extends HttpHeader
   {
      public FormIdHeader(final String formId) {
         super("Pepper-Form-Id", formId);
      }
   }
}
