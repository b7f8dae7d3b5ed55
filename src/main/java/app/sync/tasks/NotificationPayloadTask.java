/*
 * On a background thread, takes a serialized criteria string and, if it is non-empty, makes three
 * calls in order. It calls insert with NOTIFICATIONPayload on the ViewedItemDao, then
 * deleteByCriteria on the SearchDao with the string, then put for the string under the same type.
 */
package app.sync.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.database.dao.SearchDao;
import app.database.dao.ViewedItemDao;
import app.criteria.model.NotificationPayloadType;

public class NotificationPayloadTask extends AsyncTask<String, Void, Boolean> {

    public final SearchDao templateNotificationDao;
    public final ViewedItemDao notificationPayloadStore;

    public NotificationPayloadTask(SearchDao templateNotificationDao, ViewedItemDao notificationPayloadStore) {
        this.templateNotificationDao = templateNotificationDao;
        this.notificationPayloadStore = notificationPayloadStore;
    }

    @Override
    public Boolean doInBackground(String... params) {

        // Reading params[0] needs at least one argument. TextUtils.isEmpty treats null and
        // zero-length strings alike, so either one skips all three calls.
        String serializedCriterias = params[0];
        if (!TextUtils.isEmpty(serializedCriterias)) {
            notificationPayloadStore.insert(NotificationPayloadType.NOTIFICATIONPayload);
            templateNotificationDao.deleteByCriteria(serializedCriterias);
            notificationPayloadStore.put(serializedCriterias, NotificationPayloadType.NOTIFICATIONPayload);
        }
        // Returns true in every case that does not throw, whether or not the calls ran.
        return true;
    }

}
