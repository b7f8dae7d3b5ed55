// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which the registry here does not serve.
// Only the members the app calls.
package com.firebase.jobdispatcher;

public class JobTrigger {
    JobTrigger() {
    }
}
