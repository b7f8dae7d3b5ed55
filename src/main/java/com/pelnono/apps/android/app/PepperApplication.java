package com.pelnono.apps.android.app;

import android.app.Application;

import com.pelnono.database.PepperDatabase;

/**
 * The application: started first by Android, it records the launch time and holds the databases
 * that the rest of the app reads through its static fields.
 */
public class PepperApplication extends Application {

    /**
     * The app's main database, shared by every screen, sync and task; set in onCreate.
     */
    public static PepperDatabase sharedDatabase;

    /**
     * When this process started the app, in milliseconds since the epoch; it tells one run of the
     * app from the next.
     */
    public static long launchTimeMillis;

    @Override
    public void onCreate() {
        super.onCreate();
        launchTimeMillis = System.currentTimeMillis();
    }
}
