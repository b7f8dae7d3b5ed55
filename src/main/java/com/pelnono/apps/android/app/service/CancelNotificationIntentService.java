/*
 * Removes stored push messages of one type, along with their notification entries, on an intent
 * service's background thread. cancel starts the service with the type as an extra. onHandleIntent
 * reads that type and walks each stored message of that type. For each one it hands the id, and a
 * summary key when there is one, to notificationManager, then deletes the row.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.j;

import com.pelnono.apps.android.room.dao.NotificationDao;
import com.pelnono.apps.android.room.entity.PushMessage;

import javax.inject.Inject;

import dagger.android.DaggerIntentService;

public class CancelNotificationIntentService extends DaggerIntentService {

	private static final String ARG_PUSH_MESSAGE_TYPE = "com.tippingcanoe.mydealz:arg:push_message_type";

	@Inject
	public NotificationDao notificationDao;

	public static void cancel(Context context, String type) {
		Intent service = new Intent(context, CancelNotificationIntentService.class);
		service.putExtra(ARG_PUSH_MESSAGE_TYPE, type);
		context.startService(service);
	}

	public CancelNotificationIntentService() {

		super("CancelNotificationIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String type = intent != null ? intent.getStringExtra(ARG_PUSH_MESSAGE_TYPE) : null;
		// A null intent, or a missing or empty type, makes the call a no-op.
		if (!TextUtils.isEmpty(type)) {
			j notificationManager = j.a(this);
			for (PushMessage entity : notificationDao.findByType(type)) {
				String id = entity.id;
				notificationManager.a(id);
				String summary = entity.summary;
				if (!TextUtils.isEmpty(summary)) {
					// A summary of "deals" produces the key "summary_deals". Several messages that
					// share a summary pass the same key more than once.
					notificationManager.a("summary_" + summary);
				}
				// The row is deleted only after its id has been handed on, so a later call with
				// the same type no longer finds it.
				notificationDao.deleteById(id);
			}
		}
	}
}
