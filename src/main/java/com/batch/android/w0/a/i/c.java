/*
 * For each response of type s0.i.d in a received list, stores its d() value through the campaign
 * store and then posts a new o0.i.b event through the dispatcher; other types are skipped. A
 * failure stores nothing and passes a message built from the reason, tagged "LocalCampaigns", to
 * r_2.c.
 */
package com.batch.android.w0.a.i;

import com.batch.android.FailReason;
import com.batch.android.h0.r_2;
import com.batch.android.j0.b.n;
import com.batch.android.p0.f_2;

import java.util.List;

public class c implements com.batch.android.w0.a.e {

    /**
     * Event dispatcher
     */
    private f_2 eventDispatcher;

    /**
     * Campaign store
     */
    private com.batch.android.o0.a campaignStore;

    private c(f_2 eventDispatcher, com.batch.android.o0.a campaignStore) {
        this.eventDispatcher = eventDispatcher;
        this.campaignStore = campaignStore;
    }

    /**
     * Create a new campaign refresher
     * @return A new campaign refresher
     */
    public static c a() {
        // The constructor is private, so callers get an instance only here, wired to n.a() and
        // e.a().
        return new c(
            n.a(),
            com.batch.android.j0.b.e.a()
        );
    }

    @Override
    public void a(List<com.batch.android.s0.i.a> results) {
        for (com.batch.android.s0.i.a result: results) {
            if (result instanceof com.batch.android.s0.i.d) {
                saveCampaign((com.batch.android.s0.i.d) result);
            }
        }
    }

    @Override
    public void a(FailReason reason) {
        r_2.c("LocalCampaigns", new StringBuilder("Error while refreshing local campaigns: ").append(reason.toString()).toString());
    }

    private void saveCampaign(com.batch.android.s0.i.d campaign) {
        // The event follows each store call, so three matching results give three events.
        campaignStore.b(campaign.d());
        eventDispatcher.c(new com.batch.android.o0.i.b());
    }
}
