// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which the registry here does not serve.
// Only the members the app calls.
package com.firebase.jobdispatcher;

public final class Trigger {
    public static final JobTrigger NOW = new JobTrigger();

    private Trigger() {
    }

    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger();
    }
}
