package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out the request codes of the notifications' PendingIntents. The counter is kept in the
 * pending_intent_preferences file, so codes stay distinct across runs of the app and a new
 * PendingIntent never replaces an older one that differs only in its extras.
 */
public class BadgeStore {
    public final SharedPreferences preferences;

    public BadgeStore(Context context) {
        this.preferences = context.getSharedPreferences("pending_intent_preferences", Context.MODE_PRIVATE);
    }

    public int getRequestCode() {
        return preferences.getInt("request_code", 0);
    }

    /**
     * Moves the counter past the code just read; it wraps to 0 after Integer.MAX_VALUE.
     */
    public void incrementRequestCode() {
        int next = getRequestCode() == Integer.MAX_VALUE ? 0 : getRequestCode() + 1;
        preferences.edit().putInt("request_code", next).apply();
    }
}
