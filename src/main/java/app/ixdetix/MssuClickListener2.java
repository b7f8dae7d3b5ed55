/*
 * Click listener that, on any click, starts MssuActivity through its companion start method with
 * the stored activity and JsonContext.
 */
package app.ixdetix;

import android.app.Activity;
import android.view.View;

import app.feed.model.JsonContext;

import com.pelnono.presentation.mssu.MssuActivity;

public class MssuClickListener2 implements View.OnClickListener {

	public final JsonContext info;
	public final Activity   activity;

	public MssuClickListener2(Activity activity, JsonContext info) {

		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		MssuActivity.Companion.start(activity, info);
	}
}
