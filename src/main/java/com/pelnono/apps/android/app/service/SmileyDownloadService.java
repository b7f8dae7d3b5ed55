/*
 * Downloads smiley images that the local database marks as missing or stale, as a one-off
 * background job that needs a network. schedule() enqueues the job, and onStartJob() hands the
 * work to a DownloadTask running off the main thread. The task asks getOutdatedSmileys() for
 * names, builds three size/code pairs with buildSmileyInfos(), and calls downloadSmiley() for each
 * name to write files into the folder from getSmileyDirectory(). It reports back through
 * jobFinished() and asks for a reschedule when any download failed. getOutdatedSmileys() and
 * buildSmileyInfos() use the same three codes, so the file names they build from a name and code
 * must agree.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import b.A.a.f_2;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import com.app.core.main.api.ApiClient;
import com.app.core.main.api.errors.types.ApiException;
import com.app.core.main.data.AppDatabase;
import com.app.core.main.database.Tables;
import com.app.core.main.util.SmileyUtils;
import com.app.core.main.util.TableSuffix;
import com.firebase.jobdispatcher.ValidationEnforcer;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.shared.text.helpers.StringHelper;
import com.tippingcanoe.mydealz.R;
import com.tools.core.base.diagnostics.logging.errors.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class SmileyDownloadService extends JobService {

    /**
     * Holds the running task so onStopJob() can cancel it; it is null before any start and after a
     * stop.
     */
    public AsyncTask<JobParameters, Void, Boolean> downloadTask;

    /**
     * Runs the whole download pass on a background thread and passes its boolean outcome back to
     * the owning service.
     */
    public static class DownloadTask extends AsyncTask<JobParameters, Void, Boolean> {

        public final SmileyDownloadService service;
        public final JobParameters params;

        public DownloadTask(SmileyDownloadService service, JobParameters params) {
            this.service = service;
            this.params = params;
        }
        
        /**
         * Ignores the varargs and uses the fields instead; it returns true when no smiley is
         * outdated.
         */
        @Override
        public Boolean doInBackground(JobParameters... params) {
            Context context = service.getApplicationContext();

            File smileyDirectory = SmileyDownloadService.getSmileyDirectory(context);
            String[] smileyNames = SmileyDownloadService.getOutdatedSmileys(context, smileyDirectory);
            
            boolean outcome = true;
            if (smileyNames.length > 0) {
                ApiClient downloader = ApiClient.getInstance(context);
                SmileyDownloadService.SmileyInfo[] smileyInfos = SmileyDownloadService.buildSmileyInfos(context);

                // Because of the short-circuit, the names after the first failed smiley are not
                // attempted. Their files stay missing or stale, so the retried job lists them
                // again.
                for (String smileyName : smileyNames) {
                    outcome = outcome
                            && SmileyDownloadService.downloadSmiley(downloader, smileyDirectory, smileyInfos, smileyName);
                }
            }
            
            return outcome;
        }
        
        @Override
        public void onPostExecute(Boolean result) {
            // needsReschedule is the inverse of success, so a false outcome makes the dispatcher
            // retry with the job's exponential backoff.
            service.jobFinished(params, !result);
        }
    }
    
    /**
     * Returns true because the work continues on the AsyncTask after this method returns, and the
     * job stays open until jobFinished() is called.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        downloadTask = new DownloadTask(this, params);
        downloadTask.execute(params);
        return true;
    }
    
    /**
     * cancel(false) does not interrupt the thread, so a fetch or write already in progress may
     * still finish. Returning true asks the dispatcher to run the job again later.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        if (downloadTask != null) {
            downloadTask.cancel(false);
            downloadTask = null;
        }
        return true;
    }
    
    /**
     * Builds a one-shot job that survives reboots and may start anywhere from 0 to 60 seconds
     * after scheduling. It needs any network, and it replaces a pending job with the same tag, so
     * repeated calls do not queue duplicates.
     */
    public static void schedule(Context context){
        GooglePlayDriver dispatcher =
                new GooglePlayDriver(context);
        ValidationEnforcer enforcer = new ValidationEnforcer(dispatcher.getValidator());
        Job.Builder builder = new Job.Builder(enforcer);
        builder.setService(SmileyDownloadService.class);
        // job tag
        builder.setTag("SmileyDownloadService");
        builder.setRecurring(false);
        builder.setLifetime(Lifetime.FOREVER);
        // execution window of 0 to 60 seconds
        builder.setTrigger(Trigger.executionWindow(0, 60));
        builder.setReplaceCurrent(true);
        builder.setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL);
        builder.setConstraints(Constraint.ON_ANY_NETWORK);
        Job job = builder.build();

        dispatcher.isAvailable();
        dispatcher.schedule(job);
    }

    /**
     * Fetches the named smiley once for each size and writes the raw bytes to a file named from
     * the name and that size's code. The bytes are decoded only to check that they form a
     * non-empty image; an undecodable result counts as a failure and writes nothing. Errors are
     * caught per size, so the other sizes are still tried, and the method returns true only if
     * every size succeeded.
     */
    public static boolean downloadSmiley(ApiClient downloader, File smileyDirectory, SmileyInfo[] smileyInfos, String smileyName) {
        boolean result = true;

        for (SmileyInfo smileyInfo : smileyInfos) {
            try {
                byte[] smileyBytes = downloader.fetchSmiley(smileyInfo.size, smileyName);
                Bitmap bitmap = BitmapFactory.decodeByteArray(smileyBytes, 0, smileyBytes.length);
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    File smileyFile = new File(smileyDirectory, SmileyUtils.getFileName(smileyName, smileyInfo.code));

                    String message = "downloadSmiley() smileyFile.getAbsolutePath() = " + smileyFile.getAbsolutePath();

                    // Overwrites any existing file, which gives it a fresh modification time that
                    // getOutdatedSmileys() compares with the row's update time.
                    FileOutputStream fos = new FileOutputStream(smileyFile);
                    try {
                        fos.write(smileyBytes);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } else {
                    result = false;
                }
            } catch (SyncableException exception) {
                ErrorReporter.report((ApiException) exception);
                result = false;
            } catch (IOException ioException) {
                ErrorReporter.report(ioException);
                result = false;
            }
        }

        return result;
    }

    /**
     * Maps three dimension resources to download size names, and pairs each with a fixed code used
     * in the file name. For example, a dimension that resolves to 24px becomes "32" through
     * getSizeName().
     */
    public static SmileyInfo[] buildSmileyInfos(Context context) {
        Resources resources = context.getResources();
        int smiley16Size = resources.getDimensionPixelSize(R.dimen.smiley_size_16);
        int smiley18Size = resources.getDimensionPixelSize(R.dimen.smiley_size_18);
        int smiley24Size = resources.getDimensionPixelSize(R.dimen.smiley_size_24);

        SmileyInfo[] smileyInfos = new SmileyInfo[3];
        smileyInfos[0] = new SmileyInfo();
        smileyInfos[0].size = getSizeName(smiley16Size);
        smileyInfos[0].code = 60694;

        smileyInfos[1] = new SmileyInfo();
        smileyInfos[1].size = getSizeName(smiley18Size);
        smileyInfos[1].code = 60696;

        smileyInfos[2] = new SmileyInfo();
        smileyInfos[2].size = getSizeName(smiley24Size);
        smileyInfos[2].code = 60708;
        return smileyInfos;
    }

    private static class SmileyInfo {
        public String size;
        public int code;
    }


    /**
     * Returns the smiley folder under the app's files directory and creates it if needed. A plain
     * file with that name is deleted first so the directory can be created in its place.
     */
    public static File getSmileyDirectory(Context context) {
        File smileyDirectory = new File(context.getFilesDir(), "smiley_directory");
        if (smileyDirectory.exists() && !smileyDirectory.isDirectory()) {
            smileyDirectory.delete();
        }
        if (!smileyDirectory.exists()) {
            smileyDirectory.mkdirs();
        }
        return smileyDirectory;
    }


    /**
     * Returns the distinct names of smileys that need downloading, and deletes files that are
     * stale or no longer needed. Each row is checked against all three codes, and the HashSet
     * keeps a name once even when several sizes or rows flag it. A null or empty cursor yields an
     * empty array.
     */
    public static String[] getOutdatedSmileys(Context context, File smileyDirectory) {
        Set<String> out = new HashSet<>();

        String tableName = StringHelper.join(Tables.SMILEYS, new TableSuffix());
        f_2 queryBuilder = new f_2(tableName);
        queryBuilder.d = new String[]{"smileys_text", "smileys_name", "smileys_file", "smileys_last_updated_at"};
        Cursor cursor = AppDatabase.instance.query(queryBuilder.a());
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int smileyNameColumnIndex = cursor.getColumnIndex("smileys_name");
                int lastUpdatedAtColumnIndex = cursor.getColumnIndex("smileys_last_updated_at");

                // Same three codes, in the same order, as buildSmileyInfos(), so the file names
                // match the ones downloadSmiley() writes.
                int[] smileyCodes = new int[]{60694, 60696, 60708};

                do {
                    for (int smileyCode : smileyCodes) {
                        String smileyName = cursor.getString(smileyNameColumnIndex);
                        int lastUpdatedAtSeconds = cursor.getInt(lastUpdatedAtColumnIndex);
                        
                        // bundled smileys not updated since the cutoff timestamp need no downloaded copy
                        if (SmileyUtils.getBundledResource(context, smileyName, smileyCode) == 0 || lastUpdatedAtSeconds >= 1569921387) {
                            // A downloaded file is needed for this size. A missing file queues the
                            // name, and an existing one is compared in whole seconds with the
                            // row's update time.
                            File smileyFile = new File(smileyDirectory, SmileyUtils.getFileName(smileyName, smileyCode));
                            if (!smileyFile.exists()) {
                                out.add(smileyName);
                            } else {
                                // lastModified() is in milliseconds. For example, 5,000,900 ms
                                // becomes 5000 s, so a row updated at 5001 deletes the file and
                                // queues the name, while a row updated at 5000 keeps it.
                                long smileyLastModified = smileyFile.lastModified() / 1000;
                                if (smileyLastModified < lastUpdatedAtSeconds) {
                                    smileyFile.delete();
                                    out.add(smileyName);
                                }
                            }
                        } else {
                            // The bundled resource serves this size, so any copy downloaded
                            // earlier is removed.
                            File smileyFile = new File(smileyDirectory, SmileyUtils.getFileName(smileyName, smileyCode));
                            if (smileyFile.exists()) {
                                smileyFile.delete();
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            
            cursor.close();
        }
        
        return out.size() > 0 ? out.toArray(new String[out.size()]) : new String[0];
    }

    /**
     * Picks the first bucket strictly above the pixel size: 16 gives "18", 20 gives "24" and 24
     * gives "32". Any size of 72 or more gives "96".
     */
    public static String getSizeName(int smileySize) {
        if (smileySize < 16) {
            return "16";
        } else if (smileySize < 18) {
            return "18";
        } else if (smileySize < 24) {
            return "24";
        } else if (smileySize < 32) {
            return "32";
        } else if (smileySize < 48) {
            return "48";
        } else if (smileySize < 54) {
            return "54";
        } else if (smileySize < 64) {
            return "64";
        } else if (smileySize < 72) {
            return "72";
        } else {
            return "96";
        }
    }
}
