/*
 * Passes a sync response's d and e fields to a0_2.a().a. A failure instead calls a0_2.a().d with a
 * fixed 5000 ms.
 */
package com.batch.android.w0.a.i;

import com.batch.android.FailReason;
import com.batch.android.j0.b.a0_2;

public class b implements com.batch.android.w0.a.b {

    @Override
    public void a(com.batch.android.s0.i.c syncResult) {
        a0_2.a().a(syncResult.d, syncResult.e);
    }

    @Override
    public void a(FailReason reason) {
        a0_2.a().d(5000L);
    }
}
