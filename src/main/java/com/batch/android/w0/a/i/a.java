/*
 * Turns an s0.i.b response into one scheduling call on the shared a0_2.a() instance, choosing a, c
 * or d from result.d(). A failure, a rejected bump or a value the switch does not list ends in c
 * with the 15000 ms default.
 */
package com.batch.android.w0.a.i;

import com.batch.android.FailReason;
import com.batch.android.j0.b.a0_2;

public class a implements com.batch.android.w0.a.a {

    private static final long DEFAULT_DELAY_MS = 15000;

    @Override
    public void a(com.batch.android.s0.i.b result) {

        boolean bumped = true;

        switch (result.d()) {
            case BUMP:
                // A non-positive e counts as a rejected bump, so e = 0 ends in c(15000) below
                // instead of a(0).
                if (result.e <= 0) {
                    bumped = false;
                } else {
                    a0_2.a().a(result.e);
                }
                break;
            case RECHECK:
                // A missing f means 15000 ms here but 0 ms for RESEND. Negative values are
                // clamped, so f = -300 gives c(0).
                Long delay = (result.f != null) ? result.f : DEFAULT_DELAY_MS;
                if (delay < 0) {
                    delay = 0L;
                }

                a0_2.a().c(delay);
                break;
            case RESEND:
                delay = (result.f != null) ? result.f : 0L;
                if (delay < 0) {
                    delay = 0L;
                }

                a0_2.a().d(delay);
                break;
            case OK:
                break;
            default:
                bumped = false;
        }

        // Anything not handled above falls back to a recheck after the default delay
        if (!bumped) {
            a0_2.a().c(DEFAULT_DELAY_MS);
        }
    }

    @Override
    public void a(FailReason reason) {
        a0_2.a().c(DEFAULT_DELAY_MS);
    }
}
