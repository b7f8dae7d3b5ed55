// Stand-in for the old Firebase Instance ID (com.google.firebase:firebase-iid), which the registry here does not serve.
// Only the members the app calls. There is no push service on this host: no token (null), as the real one before registration.
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
