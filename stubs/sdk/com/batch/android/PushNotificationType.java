// Stand-in for the Batch push SDK (com.batch.android:batch-sdk), which the registry here does not serve.
// Only the members the app calls.
package com.batch.android;

public enum PushNotificationType {
    NONE, SOUND, VIBRATE, LIGHTS, ALERT
}
