/*
 * Follows the same three-step flow as NotificationPayloadTask, keyed by a device notification id.
 * It calls insert with STACK, then deleteByHash on the SearchDao with the id, then put for the id
 * under STACK.
 */
package app.sync.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.database.dao.SearchDao;
import app.database.dao.ViewedItemDao;
import app.criteria.model.NotificationPayloadType;

public class StackNotificationTask extends AsyncTask<String, Void, Boolean> {

    public final SearchDao templateNotificationDao;
    public final ViewedItemDao notificationPayloadStore;

    public StackNotificationTask(SearchDao templateNotificationDao, ViewedItemDao notificationPayloadStore) {
        this.templateNotificationDao = templateNotificationDao;
        this.notificationPayloadStore = notificationPayloadStore;
    }

    @Override
    public Boolean doInBackground(String... params) {

        // Needs at least one argument. A null or zero-length id skips every call.
        String deviceNotificationId = params[0];
        if (!TextUtils.isEmpty(deviceNotificationId)) {
            notificationPayloadStore.insert(NotificationPayloadType.STACK);
            templateNotificationDao.deleteByHash(deviceNotificationId);
            notificationPayloadStore.put(deviceNotificationId, NotificationPayloadType.STACK);
        }
        // Returns true in every case that does not throw.
        return true;
    }

}
