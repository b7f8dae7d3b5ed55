/*
 * Sends one authenticated DELETE to the user account endpoint and returns 1 once executeRequest
 * returns. When the service has no client credentials, it throws before building the URL or
 * sending anything.
 */
package app.sync.action;

import android.content.Context;

import app.api.request.PepperApiService;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class AccountDeleteSync extends Syncable {

	public AccountDeleteSync(Context context) {
		super(context);
	}

	@Override
	public int performSync(PepperApiService service)
			throws AuthTokenRequiredSyncableException, ErrorSyncableException {
		if (!service.hasClientCredentials()) {
			throw new AuthTokenRequiredSyncableException();
		}
		// Builds <api>/user/account
		service.buffer.setLength(0);
		// service.buffer is shared by calls on this service, so it is emptied before the URL is
		// built into it.
		service.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("user").append('/').append("account");
		try {
			// A malformed URL is rewrapped as ErrorSyncableException, the only checked failure
			// this method declares besides the missing-token case.
			URL url = new URL(service.buffer.toString());
			service.executeRequest("DELETE", url, null, null, null, null, null);
			return 1;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ErrorSyncableException(e);
		}
	}
}
