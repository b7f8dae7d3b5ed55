/*
 * Coroutine body that saves one Attribution through the application's config store.
 */
package app.batch;

import com.pelnono.apps.android.app.PepperApplication;

import app.attribution.Attribution;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class AttributionSaveFunction implements Function2 {
    public final PepperApplication application;
    public final Attribution attribution;

    public AttributionSaveFunction(PepperApplication p, Attribution a) {
        this.application = p;
        this.attribution = a;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is unused. The second is cast to the Continuation that the suspending
        // saveAttribution needs, and whatever saveAttribution returns is passed back unchanged.
        return this.application.configStore.saveAttribution(this.attribution, (Continuation) p2);
    }
}
