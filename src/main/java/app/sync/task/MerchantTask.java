/*
 * Syncs a merchant. When both ids are above -1, MerchantEventStatsSync runs for that merchant and
 * event; otherwise MerchantSyncable runs for the merchant alone. Only the MerchantSyncable path
 * writes a merchant id back, on status 1.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import com.pelnono.apps.android.api.sync.base.Syncable;

import startup.task.base.ChainedTask;
import app.sync.action.MerchantEventStatsSync;
import app.sync.action.MerchantSyncable;
import app.tasks.runner.Loader;

public class MerchantTask extends Loader {

    public long merchantId = -1;
    public long eventId = -1;

    public MerchantTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public Object loadInBackground() {

        Syncable r;
        // Both ids must be above -1. For example, eventId 5 with merchantId -1 falls through to
        // MerchantSyncable with -1.
        if (eventId > -1 && merchantId > -1) {

            r = new MerchantEventStatsSync(context, merchantId, eventId);
        } else {

            r = new MerchantSyncable(context, merchantId);
        }

        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(r);

        int status = task.run();
        if (status == 1 && r instanceof MerchantSyncable) {
            // The id is read from the sync object, not from this.merchantId, so the value the sync
            // holds after running is what gets returned.
            bundle.putLong("arg:merchant_id", ((MerchantSyncable) r).merchantId);
        }

        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        this.merchantId = input.getLong("arg:merchant_id", -1);
        this.eventId = input.getLong("arg:event_id", -1);
    }
}
