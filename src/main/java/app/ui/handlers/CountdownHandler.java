/*
 * Message-driven countdown: each message writes formatted text into the host's countdown view, so
 * the host must be an EventActivity, then posts the next message until endTime on the
 * elapsedRealtime clock has passed. Messages do nothing while paused is true, which is its
 * starting value, and startTime and endTime must be set by the caller.
 */
package app.ui.handlers;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.pelnono.apps.android.app.activity.EventActivity;

import time.DateFormatter;
import time.CountdownDateFormatter;
import time.format.CountdownDetailFormatter;

public class CountdownHandler extends Handler {
	public final ActivityHost activity;
	public final StringBuilder text;
	public final DateFormatter formatter;
	
	public long startTime;
	public long endTime;
	
	public boolean paused = true;
	
	public interface ActivityHost {
	}
	
	public CountdownHandler(ActivityHost activity, Resources res) {
		this.activity = activity;
		
		this.text = new StringBuilder();
		CountdownDetailFormatter format = new CountdownDetailFormatter();
		this.formatter = new CountdownDateFormatter(res, format);
	}
	
	@Override
	public void handleMessage(Message message) {
		if (paused) return;
		
		// When time left is zero or less, no message is posted and the loop ends.
		long timeLeft = this.endTime - SystemClock.elapsedRealtime();
		if (timeLeft > 0) {
			long loopStart = SystemClock.elapsedRealtime();
			
			this.formatter.format(this.text, this.startTime);
			String countdown = this.text.toString();
			((EventActivity) this.activity).countdownView.setText(countdown);
			
			long updateTime = SystemClock.elapsedRealtime() - loopStart;
			long delay;
			
			// In the last second the delay aims at endTime: 400 ms left with 10 ms spent updating
			// gives 390.
			if (timeLeft < 1000) {
				delay = timeLeft - updateTime;
				if (delay < 0) delay = 0;
			} else {
				// keep the next tick on a whole second even if the update took longer
				delay = 1000 - updateTime;
				while (delay < 0) delay += 1000;
			}
			
			Message updateMessage = obtainMessage(60109);
			sendMessageDelayed(updateMessage, delay);
		}
	}
	
}
