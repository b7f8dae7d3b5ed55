// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the registry here does not serve.
// Only the members the app calls. There is no push service on this host: the token task completes with an empty token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.forResult("");
    }
}
