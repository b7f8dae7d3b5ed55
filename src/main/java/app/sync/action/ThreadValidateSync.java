/*
 * Sends a URL to the thread url/validate endpoint, optionally together with an existing thread id,
 * and keeps the answer in public fields. performSync passes the URL as a parameter and lets a
 * FormFieldParser read the response. It then copies the parser's display type, text and submit
 * flag into validatedUrl, validatedTitle and isValid.
 */
package app.sync.action;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import app.api.parser.FormFieldParser;
import app.api.request.PepperApiService;

import java.net.MalformedURLException;
import java.net.URL;

import oauth.signpost.http.HttpParameters;

public class ThreadValidateSync extends Syncable {

  public final long threadId;
  public final String url;

  /**
   * These are written only after a send that does not throw. Until then they keep their defaults
   * of false and null.
   */
  public boolean isValid;
  public String validatedUrl;
  public String validatedTitle;

  public ThreadValidateSync(Context context, String url, long threadId) {
    super(context);
    this.url = url;
    this.threadId = threadId;
  }

  @Override public int performSync(PepperApiService service) throws ErrorSyncableException {
    FormFieldParser sessionParser = new FormFieldParser(null);

    String url = this.url;
    long threadId = this.threadId;

    service.buffer.setLength(0);
    StringBuilder urlBuilder = service.buffer;
    urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("thread").append('/').append("url");
    urlBuilder.append('/').append("validate");

    HttpParameters params = new HttpParameters();

    params.put("url", url, false);
    // A threadId of -1 leaves thread_id out of the request, so only url is sent.
    if (threadId != -1) params.put("thread_id", String.valueOf(threadId), false);

    try {
      service.send(new URL(service.buffer.toString()), sessionParser, params);
    } catch (MalformedURLException exception) {
      throw new ErrorSyncableException(exception);
    }

    // The parser's fields are read only after send returns, so this reflects the response just
    // received.
    this.validatedUrl = sessionParser.displayType;
    this.validatedTitle = sessionParser.text;
    this.isValid = sessionParser.canBeSubmitted;

    return 1;
  }
}
