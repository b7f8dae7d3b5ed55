/*
 * Starts URL validation for the deal-posting fragment when a message carrying a URL string
 * arrives. The fragment is held weakly and must still be added, so messages arriving after it is
 * gone or detached do nothing. Empty or null URLs are ignored; otherwise the URL and the
 * fragment's thread id become loader arguments.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tippingcanoe.mydealz.R;

import app.ui.account.PostDealThreadFragment;

import java.lang.ref.WeakReference;

public class UrlValidationHandler extends Handler {
	public final WeakReference<PostDealThreadFragment> fragmentRef;
	
	public UrlValidationHandler(WeakReference<PostDealThreadFragment> fragment) {
		this.fragmentRef = fragment;
	}
	
	@Override
	public void handleMessage(Message message) {
		PostDealThreadFragment fragment = this.fragmentRef.get();
		if (fragment != null && fragment.isAdded()) {
			final String urlToValidate = (String) message.obj;
			if (!TextUtils.isEmpty(urlToValidate)) {
				Bundle extras = new Bundle(2);
				extras.putString("arg:url_to_validate",
						urlToValidate);
				extras.putLong("arg:thread_id",
						fragment.threadId);
				
				// restartLoader drops any earlier run with this id and starts one with these
				// arguments, so only the latest URL is validated.
				fragment.getLoaderManager().restartLoader(R.id.loader_post_thread_url_validate,
						extras, fragment.loaderCallbacks);
			}
		}
	}
}
