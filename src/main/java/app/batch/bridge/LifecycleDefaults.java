/*
 * Provides static defaults for the message lifecycle callbacks. Each takes the listener as an
 * explicit first argument, followed by that callback's own arguments. Each body is empty, so
 * calling one has no effect and returns nothing.
 */
package app.batch.bridge;

import com.batch.android.Batch;
import com.batch.android.BatchMessageAction;

public final class LifecycleDefaults {
    /**
     * The action index and action are received but not read, the same as every argument in this
     * class.
     */
    public static void $default$onBatchMessageActionTriggered(Batch.Messaging.LifecycleListener listener, String messageIdentifier, int actionIndex, BatchMessageAction action) {}
    public static void $default$onBatchMessageCancelledByAutoclose(Batch.Messaging.LifecycleListener listener, String messageIdentifier) {}
    public static void $default$onBatchMessageCancelledByError(Batch.Messaging.LifecycleListener listener, String messageIdentifier) {}
    public static void $default$onBatchMessageCancelledByUser(Batch.Messaging.LifecycleListener listener, String messageIdentifier) {}
    public static void $default$onBatchMessageWebViewActionTriggered(Batch.Messaging.LifecycleListener listener, String messageIdentifier, String actionIdentifier, BatchMessageAction action) {}
}
