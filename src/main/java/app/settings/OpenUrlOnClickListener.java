/*
 * Preference click listener that passes its stored context and URL to CoroutineUtilsKt.openUrl and
 * reports the click as handled by returning true.
 */
package app.settings;

import android.content.Context;

import androidx.preference.Preference;

import app.CoroutineUtilsKt;

public final class OpenUrlOnClickListener implements Preference.OnPreferenceClickListener {
	public final Context context;
	public final String url;
	
	public OpenUrlOnClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}
	
	@Override
	public final boolean onPreferenceClick(
			Preference preference) {
		CoroutineUtilsKt.openUrl(
				context,
				url);
		return true;
	}
}
