// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which the registry here does not serve.
// Only the members the app calls; it accepts every call and sends nothing. Never started here, so it has no ad id (null).
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    public static void setEnabled(boolean enabled) {
    }

    public static String getAdid() {
        return null;
    }
}
