// Stand-in for the old Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics), which the registry here does not serve.
// Only the members the app calls; it accepts every call and reports nothing.
package com.crashlytics.android;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserName(String name) {
    }
}
