package com.pelnono.apps.android.api.object;

/**
 * One push notification setting of the device as the server sends it: its name (e.g.
 * push_private_message), the label shown for it and whether it is on.
 */
public class PepperPushNotificationSetting {
    public final String name;
    public final String label;
    public boolean enabled;

    public PepperPushNotificationSetting(String name, String label, boolean enabled) {
        this.name = name;
        this.label = label;
        this.enabled = enabled;
    }
}
