package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import c.e.a.e_2;
import c.e.a.k_2;
import c.e.a.p_2;
import c.e.a.r;
import c.e.a.w;
import c.e.a.x;

import com.app.shared.android.api.manager.core.SyncManager;
import com.app.shared.android.api.sync.SyncUnnamedAccount;
import com.app.shared.android.storage.preferences.AccountPreferences;
import com.common.android.base.data.util.helper.CommonUtils;
import com.firebase.jobdispatcher.ValidationEnforcer;

/**
 * Each job runs one account-name check on an AsyncTask. The job is reported back through a(job,
 * ...) only from onPostExecute.
 */
public class AccountWithoutNameService extends r {

    public AsyncTask<p_2, Void, Boolean> task;

    public static void schedule(Context context){
        e_2 dispatcher = new e_2(context);
        ValidationEnforcer enforcer = new ValidationEnforcer(dispatcher.a());
        k_2.a_2 builder = new k_2.a_2(enforcer);
        builder.a(AccountWithoutNameService.class);
        builder.d = "AccountWithoutNameService";
        builder.j = false;
        builder.f = 2;
        builder.e = x.a;
        builder.i = true;
        builder.h = w.a;
        builder.g = new int[] { 2 };
        k_2 job = builder.h();
        dispatcher.b();
        dispatcher.a(job);
    }

    @Override
    public boolean b(p_2 job) {
        // cancel(false) does not stop a running doInBackground, but AsyncTask then skips
        // onPostExecute, so no result is reported for this job.
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        return true;
    }

    @Override
    public boolean a(p_2 job) {
        // The task is kept in a field so that b can cancel it. A later call replaces the
        // reference.
        task = new AccountNameCheckTask(this, job);
        task.execute(job);
        return true;
    }

    public static class AccountNameCheckTask extends AsyncTask<p_2, Void, Boolean> {

        public final AccountWithoutNameService service;
        public final p_2 job;

        public AccountNameCheckTask(AccountWithoutNameService service, p_2 job) {
            this.service = service;
            this.job = job;
        }

        @Override
        public Boolean doInBackground(p_2... jobs) {
            Context appContext = service.getApplicationContext();
            boolean isNetworkAvailable = CommonUtils.isNetworkAvailable(appContext);
            // Being offline, being logged in and reaching a final sync status all return the same
            // true.
            if (!isNetworkAvailable) {
                return true;
            }

            AccountPreferences preferences = new AccountPreferences(appContext);
            boolean isLoggedIn = preferences.isLoggedIn();
            if (isLoggedIn) {
                return true;
            }

            String accountName = preferences.getAccountName();
            // TextUtils.isEmpty treats null and "" alike, so either one starts the sync.
            if (TextUtils.isEmpty(accountName)) {
                SyncUnnamedAccount syncable =
                    new SyncUnnamedAccount(appContext, -1L, null, true, true, null);
                SyncManager.Request request = new SyncManager.Request<>(appContext);
                request.syncables.add(syncable);
                int result = request.execute();
                // A final status returns true no matter what the request result is.
                if (CommonUtils.isFinal(syncable.status)) {
                    return true;
                }
                return result == 1;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean mustBeRescheduled) {
            // The returned value is negated before it is passed to a.
            service.a(job, !mustBeRescheduled);
        }
    }
}
