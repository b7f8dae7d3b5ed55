// Stand-in for Firebase Installations (com.google.firebase:firebase-installations), which the registry here does not serve.
// Only the members the app calls. There is no Firebase backend on this host: the id task completes with an empty id.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

public final class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return Task.forResult("");
    }
}
