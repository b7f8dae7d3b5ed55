package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.os.AsyncTask;

import c.e.a.e_2;
import c.e.a.k_2;
import c.e.a.p_2;
import c.e.a.r;
import c.e.a.w;
import c.e.a.x;

import com.common.android.base.data.util.helper.CommonUtils;
import com.firebase.jobdispatcher.ValidationEnforcer;

/**
 * Deletes the database named pepper.db, but only if the app's database list contains it.
 */
public class DeleteOldDatabaseFileService extends r {

    public AsyncTask<p_2, Void, Boolean> task;

    public static void schedule(Context context){
        e_2 dispatcher = new e_2(context);
        ValidationEnforcer enforcer = new ValidationEnforcer(dispatcher.a());
        k_2.a_2 builder = new k_2.a_2(enforcer);
        builder.a(DeleteOldDatabaseFileService.class);
        builder.d = "DeleteOldDatabaseFileService";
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
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        return true;
    }

    @Override
    public boolean a(p_2 job) {
        task = new DeleteDatabaseTask(this, job);
        task.execute(job);
        return true;
    }

    public static class DeleteDatabaseTask extends AsyncTask<p_2, Void, Boolean> {

        public final DeleteOldDatabaseFileService service;
        public final p_2 job;

        public DeleteDatabaseTask(DeleteOldDatabaseFileService service, p_2 job) {
            this.service = service;
            this.job = job;
        }

        @Override
        public Boolean doInBackground(p_2... jobs) {
            Context appContext = service.getApplicationContext();
            boolean exists = false;
            String oldDatabaseName = "pepper.db";
            try {
                // Any exception while listing goes to handleException and leaves exists false, so
                // the task returns true without deleting anything.
                String[] databaseList = appContext.databaseList();
                if (databaseList != null) {
                    for (String databaseName : databaseList) {
                        String msg = "doInBackground() database name = " + databaseName;
                        // The search stops at the first equal name.
                        if (oldDatabaseName.equals(databaseName)) {
                            exists = true;
                            break;
                        }
                    }
                }
            } catch(Exception e) {
                CommonUtils.handleException(e);
            }

            if (exists) {
                boolean deleted = false;
                try {
                    // The task returns false if deleteDatabase returns false or throws.
                    deleted = appContext.deleteDatabase(oldDatabaseName);
                    String msg = "doInBackground() deleteDatabase() success = " + deleted;
                } catch(Exception e) {
                    CommonUtils.handleException(e);
                }
                return deleted;
            }
            // When the file is not listed, the result is the same true as a successful delete.
            return true;
        }

        @Override
        public void onPostExecute(Boolean mustBeRescheduled) {
            // The returned value is negated before it is passed to a.
            service.a(job, !mustBeRescheduled);
        }
    }
}
