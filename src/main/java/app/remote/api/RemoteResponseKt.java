package app.remote.api;

import com.pelnono.network.apirepresentation.ApiErrorRepresentation;
import com.pelnono.network.apirepresentation.ApiErrorRepresentationKt;
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation;
import com.pelnono.network.exception.InvalidDataFromApiException;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import app.ixdetix.AppHelpers;
import app.model.Failure;
import app.core.model.exploration.source.BannerExplorationItem;
import app.thread.list.ListBannerModel;
import app.data.remote.DefaultErrorMapper;
import app.data.remote.NullResponseMapper;
import app.data.remote.RemoteDataStore;
import app.data.remote.ReturnTrueFunction;
import app.thread.list2.ApiErrorWrapper;
import app.data.repository.HttpErrorKind;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import app.logging.LogDispatcher;
import app.data.remote.MakeNetworkCallContinuationKt;
import kotlin.Pair;
import kotlin.coroutines.Continuation;

public final class RemoteResponseKt {

/**
 * Writes one name/value pair. The writer must already be inside an open JSON object, because the
 * name has to be written before its value.
 */
public static final void writeBooleanField(JsonWriter field, String name, Boolean value) throws IOException {
  field.name(name);
  field.value(value);
}

/**
 * The boxed Long argument resolves to JsonWriter's Number overload, not the primitive long one,
 * because overload resolution tries methods that need no unboxing first.
 */
public static final void writeLongField(JsonWriter field, String name, Long value) throws IOException {
  field.name(name);
  field.value(value);
}

public static final void writeStringField(JsonWriter field, String name, String value) throws IOException {
  field.name(name);
  field.value(value);
}

/**
 * Passes every argument unchanged, in the same order, to makeNetworkCallResult and returns its
 * result as it is.
 */
public static Object executeRequest(String endpoint, Call call, Function2 mapRequestHeaders, Function1 mapErrorPayload, Function1 transformResponse, Function2 mapRequestBody, Function1 mapResponseBody, Continuation continuation) {
  return MakeNetworkCallContinuationKt.makeNetworkCallResult(endpoint, call, mapRequestHeaders, mapErrorPayload, transformResponse, mapRequestBody, mapResponseBody, continuation);
}

// Applies the default arguments selected by the bits of mask.
public static Object executeRequestWithDefaults(
        RemoteDataStore instance, String endpoint, Call call,
       Function2 mapRequestHeaders,
       Function1 mapErrorPayload,
       Function1 transformResponse,
        Function2 mapRequestBody, Function1 mapResponseBody, Continuation continuation, int mask, Object obj) {
    // Bit 4 replaces mapRequestHeaders with ReturnTrueFunction.INSTANCE, and bit 8 replaces
    // mapErrorPayload with NullResponseMapper.INSTANCE; the other functions pass through
    // unchanged. For example, mask 12 replaces both, mask 4 replaces only the header mapper, and
    // mask 0 calls makeNetworkCall with the arguments as given.
    return instance.makeNetworkCall(endpoint, call,
            (mask & 4) != 0 ? ReturnTrueFunction.INSTANCE : mapRequestHeaders,
            (mask & 8) != 0 ? NullResponseMapper.INSTANCE : mapErrorPayload,
            transformResponse, mapRequestBody, mapResponseBody, continuation);
}

/**
 * httpResponse.body() must be an ApiSuccessRepresentation. Any other type throws ClassCastException, and
 * null throws NullPointerException.
 */
public static Object extractData(Response httpResponse) {
  ApiSuccessRepresentation apiSuccessRepresentation = (ApiSuccessRepresentation) httpResponse.body();
  return apiSuccessRepresentation.getData();
}

/**
 * The Failure is chosen by the ordinal of the wrapper's status kind, so reordering that enum's
 * constants changes which failure each kind yields. Ordinals above 7 throw
 * NoWhenBranchMatchedException.
 */
public static final Failure toDomainError(ApiErrorWrapper<?> errorWrapper) {
  Failure sendFailedError2;
  switch (errorWrapper.httpErrorStatusCode.ordinal()) {
    case 0:
      sendFailedError2 = Failure.StaleFailure.INSTANCE;
      break;
    case 1:
      sendFailedError2 = Failure.ServerFailure.INSTANCE;
      break;
    case 2: {
      // For ordinal 2 the API error code refines the result. When errorCodeOrNull returns null,
      // every code comparison below fails and the message check decides.
      Integer stage2Error = ApiErrorRepresentationKt.errorCodeOrNull(errorWrapper.apiErrorRepresentation);
      // Codes 20042, 20035, 20018 and 20043 carry the API's error message into the failure, while
      // 4010 maps to the NoDataFailure singleton without a message.
      if (stage2Error != null && stage2Error == 20042) {
        sendFailedError2 = new Failure.NotAuthenticatedErrorOrInvalidToken(ApiErrorRepresentationKt.errorMessageOrNull(errorWrapper.apiErrorRepresentation));
      } else if (stage2Error != null && stage2Error == 20035) {
        sendFailedError2 = new Failure.UserSuspendedError(ApiErrorRepresentationKt.errorMessageOrNull(errorWrapper.apiErrorRepresentation));
      } else if (stage2Error != null && stage2Error == 20018) {
        sendFailedError2 = new Failure.UserBannedError(ApiErrorRepresentationKt.errorMessageOrNull(errorWrapper.apiErrorRepresentation));
      } else if (stage2Error != null && stage2Error == 20043) {
        sendFailedError2 = new Failure.UserDeletedError(ApiErrorRepresentationKt.errorMessageOrNull(errorWrapper.apiErrorRepresentation));
      } else if (stage2Error != null && stage2Error == 4010) {
        sendFailedError2 = Failure.NoDataFailure.INSTANCE;
      } else {
        String errorMessage = ApiErrorRepresentationKt.errorMessageOrNull(errorWrapper.apiErrorRepresentation);
        // The hashCode test is a cheap pre-check before equals. Only a message exactly equal to
        // this string becomes DuplicateFailure; any other message, including null, becomes
        // NetworkConnection.
        if (errorMessage != null && errorMessage.hashCode() == 783985871 && errorMessage.equals("Your oauth signature is invalid.")) {
          sendFailedError2 = Failure.DuplicateFailure.INSTANCE;
        } else {
          sendFailedError2 = Failure.NetworkConnection.INSTANCE;
        }
      }
      break;
    }
    case 3:
      sendFailedError2 = Failure.QuotaFailure.INSTANCE;
      break;
    case 4:
      sendFailedError2 = Failure.InvalidInputFailure.INSTANCE;
      break;
    // Ordinals 5 and 6 both map to PermissionFailure.
    case 5:
      sendFailedError2 = Failure.PermissionFailure.INSTANCE;
      break;
    case 6:
      sendFailedError2 = Failure.PermissionFailure.INSTANCE;
      break;
    case 7:
      // For ordinal 7, only error code 5030 yields CancelledFailure; a null code or any other code
      // yields EmptyFailure.
      Integer stage1Error = ApiErrorRepresentationKt.errorCodeOrNull(errorWrapper.apiErrorRepresentation);
      if (stage1Error != null && stage1Error == 5030) {
        sendFailedError2 = Failure.CancelledFailure.INSTANCE;
      } else {
        sendFailedError2 = Failure.EmptyFailure.INSTANCE;
      }
      break;
    default:
      throw new NoWhenBranchMatchedException();
  }
  return sendFailedError2;
}

/**
 * Turns an unsuccessful Retrofit response into a Failure by parsing the error body with adapter,
 * sorting the status code into an HttpErrorKind, and letting the supplied function convert the
 * resulting ApiErrorWrapper. Two cases end in detailed logging and UnexpectedFailure: a parse that
 * returns null, and an IOException while reading or parsing. A status outside 400–599 throws
 * IllegalArgumentException to the caller.
 */
public static Failure mapErrorResponse(Response httpResponse, JsonAdapter adapter, Function1 mapErrorResponse) throws IOException {
  // Declared outside the try so the catch block can log whatever body text was read. It stays null
  // when reading the body itself failed.
  String errorBodyText = null;
  try {
    ResponseBody response = httpResponse.errorBody();
    // string() consumes the body stream, so the text is kept in errorBodyText and never read a
    // second time.
    errorBodyText = response.string();
    ApiErrorRepresentation receivedError = (ApiErrorRepresentation) adapter.fromJson(errorBodyText);
    // When the adapter returns null, the response is logged in detail for diagnosis and reported
    // as UnexpectedFailure, and no status classification happens.
    if (receivedError == null) {
      String errorMessage = httpResponse.raw().message();
      LogDispatcher logger = LogDispatcher.instance;
      AppHelpers.logError(logger, "RemoteDataStore", errorMessage);
      AppHelpers.logError(logger, "RemoteDataStore", httpResponse.raw().request().url().toString());
      StringBuilder sb = new StringBuilder();
      sb.append("Error Body: ");
      sb.append(errorBodyText);
      AppHelpers.logError(logger, "RemoteDataStore", sb.toString());
      AppHelpers.logError(logger, "RemoteDataStore", "Status Code: " + httpResponse.code());
      AppHelpers.logError(logger, "RemoteDataStore", "Body: " + httpResponse.body());
      Iterator headers = httpResponse.raw().request().headers().iterator();
      while (headers.hasNext()) {
        Pair pair = (Pair) headers.next();
        // Request header values may carry credentials, so only the name is logged.
        AppHelpers.logError(LogDispatcher.instance, "RemoteDataStore", "Request Header: " + pair.getFirst());
      }
      Iterator responseHeader = httpResponse.raw().headers().iterator();
      while (responseHeader.hasNext()) {
        Pair pair = (Pair) responseHeader.next();
         AppHelpers.logError(LogDispatcher.instance, "RemoteDataStore", "Response Header " + pair.getFirst() + " - " + pair.getSecond());
      }
      // No exception was thrown on this path, so a new InvalidDataFromApiException is created to
      // give the log a throwable and stack trace.
      AppHelpers.logErrorWithThrowable(LogDispatcher.instance, "RemoteDataStore", new InvalidDataFromApiException());
      return Failure.UnexpectedFailure.INSTANCE;
    }
    int statusRange = httpResponse.code();
    HttpErrorKind errorKind;
    boolean isClientError = true;
    // Codes 400 through 499 inclusive count as client errors. For example, 403 has no case of its
    // own, so it becomes UNKNOWN_CLIENT_ERROR.
    if (400 > statusRange || 499 < statusRange) {
      isClientError = false;
    }
    if (isClientError) {
      switch (statusRange) {
        case 400:
          errorKind = HttpErrorKind.BAD_REQUEST;
          break;
        case 401:
          errorKind = HttpErrorKind.UNAUTHORIZED;
          break;
        case 404:
          errorKind = HttpErrorKind.NOT_FOUND;
          break;
        case 405:
          errorKind = HttpErrorKind.METHOD_NOT_ALLOWED;
          break;
        default:
          errorKind = HttpErrorKind.UNKNOWN_CLIENT_ERROR;
          break;
      }
      return (Failure) mapErrorResponse.invoke(new ApiErrorWrapper<>(errorKind, receivedError));
    } else {
      // Codes 500 through 599 count as server errors, and 502 falls to UNKNOWN_SERVER_ERROR. Any
      // other code, such as 302 or 200, throws, and the exception escapes because only IOException
      // is caught.
      if (500 <= statusRange && 599 >= statusRange) {
        switch (statusRange) {
          case 500:
            errorKind = HttpErrorKind.INTERNAL_SERVER_ERROR;
            break;
          case 503:
            errorKind = HttpErrorKind.SERVICE_UNAVAILABLE;
            break;
          default:
            errorKind = HttpErrorKind.UNKNOWN_SERVER_ERROR;
            break;
        }
        return (Failure) mapErrorResponse.invoke(new ApiErrorWrapper<>(errorKind, receivedError));
      } else {
        throw new IllegalArgumentException("`statusCode` is not a valid HTTP error status code!");
      }
    }
  } catch (IOException throwable) {
    // Reached when reading or parsing the body throws an IOException. The same diagnostics are
    // logged as for a null parse, but the caught exception is passed as the throwable.
    String errorMessage = httpResponse.raw().message();
    LogDispatcher logger = LogDispatcher.instance;
    AppHelpers.logError(logger, "RemoteDataStore", errorMessage);
    AppHelpers.logError(logger, "RemoteDataStore", httpResponse.raw().request().url().toString());
    StringBuilder sb = new StringBuilder();
    sb.append("Error Body: ");
    sb.append(errorBodyText);
    AppHelpers.logError(logger, "RemoteDataStore", sb.toString());
    AppHelpers.logError(logger, "RemoteDataStore", "Status Code: " + httpResponse.code());
    AppHelpers.logError(logger, "RemoteDataStore", "Body: " + httpResponse.body());
    Iterator headers = httpResponse.raw().request().headers().iterator();
    while (headers.hasNext()) {
      Pair pair = (Pair) headers.next();
      // Request header values may carry credentials, so only the name is logged.
      AppHelpers.logError(LogDispatcher.instance, "RemoteDataStore", new StringBuilder("Request Header: ").append((String) pair.getFirst()).toString());
    }
    Iterator responseHeader = httpResponse.raw().headers().iterator();
    while (responseHeader.hasNext()) {
      Pair pair = (Pair) responseHeader.next();
      AppHelpers.logError(LogDispatcher.instance, "RemoteDataStore", new StringBuilder("Response Header ").append((String) pair.getFirst()).append(" - ").append((String) pair.getSecond()).toString());
    }
    AppHelpers.logErrorWithThrowable(LogDispatcher.instance, "RemoteDataStore", throwable);
    return Failure.UnexpectedFailure.INSTANCE;
  }
}

public static final BannerExplorationItem toExplorationItem(ListBannerModel listBannerModel) {
  return new BannerExplorationItem(listBannerModel);
}

/**
 * Builds a Moshi adapter for ApiErrorRepresentation parameterized with Void and passes it, with
 * DefaultErrorMapper.INSTANCE, to the data store's parseError. The resulting domain Failure is
 * wrapped in the paging Failure result type.
 */
public static app.paging.Failure<Failure> toErrorResult(RemoteDataStore instance, Moshi moshi, Response<?> response) {
  Class<ApiErrorRepresentation> clazz = ApiErrorRepresentation.class;
  ParameterizedType type = Types.newParameterizedType(clazz, Void.class);
  JsonAdapter adapter = moshi.adapter(type);
  return new app.paging.Failure<>(instance.parseError(response, adapter, DefaultErrorMapper.INSTANCE));
}
}
