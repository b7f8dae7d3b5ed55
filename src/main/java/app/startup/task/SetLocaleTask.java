/*
 * Looks up the records in the helper's repository that match query, passes them to
 * cancelNotifications and returns 1.
 */
package app.startup.task;

import app.ixdetix.NotificationHelper;
import startup.task.base.Task;

public class SetLocaleTask extends Task {

    public final NotificationHelper store;
    public final String query;

    public SetLocaleTask(NotificationHelper store, String query) {
        this.store = store;
        this.query = query;
    }

    @Override
    public int run() {
        store.cancelNotifications(store.repository.getByCriteria(query));
        return 1;
    }

}
