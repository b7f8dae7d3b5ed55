package com.pelnono.apps.android.app;

import android.app.Application;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.work.Configuration;
import androidx.work.WorkerFactory;

import com.pelnono.database.PepperDatabase;
import com.pelnono.sharedpreferences.database.PreferencesDatabase;

import app.analytics.AnalyticsBindings;
import app.di.AppGraph;
import app.di.component.ApplicationComponentImpl;
import app.di.providers.WorkerFactoryFactory;
import app.lorlaza.LorlazaBindings;
import com.pelnono.apps.android.app.service.AndroidNotificationChannelService;
import app.di.providers.PreferencesDatabaseProvider;
import app.main.HomeBindings;
import app.network.NetworkBindings;
import app.notifications.NotificationBindings;
import app.groups.GroupBindings;
import app.search.SearchBindings;
import app.teldelor.MssuBindings;
import app.user.data.UserBindings;
import app.thread.submission.SubmissionBindings;
import app.thread.timeframe.TimeFrameBindings;
import app.threadlist.ThreadListBindings;
import app.work.WorkBindings;
import logout.LogoutBindings;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The application: started first by Android, it records the launch time, wires the dependency
 * graph and holds the databases that the rest of the app reads through its static fields.
 */
public class PepperApplication extends Application implements HasAndroidInjector, Configuration.Provider {

    /**
     * The app's main database, shared by every screen, sync and task.
     */
    public static PepperDatabase sharedDatabase;

    /**
     * The database of the user's preferences, account fields and activity counters.
     */
    public static PreferencesDatabase sharedPreferencesDatabase;

    /**
     * When this process started the app, in milliseconds since the epoch; it tells one run of the
     * app from the next.
     */
    public static long launchTimeMillis;

    @Override
    public void onCreate() {
        super.onCreate();
        launchTimeMillis = System.currentTimeMillis();
        sharedPreferencesDatabase = (PreferencesDatabase) new PreferencesDatabaseProvider(() -> this).get();
        AppGraph.init(this, sharedPreferencesDatabase);
        NetworkBindings.bindHttpClient(this);
        sharedDatabase = AppGraph.get(PepperDatabase.class);
        TimeFrameBindings.bindTimeFrameSheet();
        ThreadListBindings.bindThreadList(this);
        AnalyticsBindings.bindAnalytics(this);
        LogoutBindings.bindLogoutScreen();
        MssuBindings.bindMssuScreen();
        UserBindings.bindUserAccount(this);
        SearchBindings.bindSearchScreens();
        GroupBindings.bindGroupScreens();
        HomeBindings.bindHomeScreen(this);
        WorkBindings.bindWorkers(this);
        SubmissionBindings.bindThreadSubmissionCheck();
        LorlazaBindings.bindLorlaza(this);
        NotificationBindings.bindNotifications(this);
        JobIntentService.enqueueWork(this, AndroidNotificationChannelService.class, AndroidNotificationChannelService.jobId, new Intent());
    }

    /**
     * WorkManager starts on its first use with this configuration, so every worker is created by
     * the app's worker factory (AppWorkerFactory).
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        WorkerFactory workerFactory = (WorkerFactory) new WorkerFactoryFactory(ApplicationComponentImpl.WorkerBuilderImpl::new).get();
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    /** Receivers and fragments that inject themselves through dagger.android get the app's graph. */
    @Override
    public AndroidInjector<Object> androidInjector() {
        return AppGraph::injectMembers;
    }
}
