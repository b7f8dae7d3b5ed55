// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which the registry here does not serve.
// Only the members the app calls; it keeps the enabled switch and sends nothing. Never started here, so it has no ad id (null).
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    private static volatile boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Adjust.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getAdid() {
        return null;
    }
}
